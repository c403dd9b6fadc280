package com.pridedor.jira.planner.rest.reports.bean;

import com.pridedor.team.api.link.TeamLink;

import javax.xml.bind.annotation.XmlAttribute;

public class TeamLinkBean {

    @XmlAttribute
    private int id;
    @XmlAttribute
    private int linkId;
    @XmlAttribute
    private long scope;
    @XmlAttribute
    private String scopeType;

    private TeamLinkBean() {}

    public TeamLinkBean(TeamLink link){
        this.id = link.getId();
        this.linkId = link.getId();
        this.scope = link.getScope();
        this.scopeType = link.getScopeType().toString();
    }
}
