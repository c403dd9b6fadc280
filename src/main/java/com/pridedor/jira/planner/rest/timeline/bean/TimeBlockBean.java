/*
 * Describes one period of a timeline (a week, day or month, per TimelineViewType) for JAXB
 * serialization: its calendar position, a milliseconds value, header text, current and past flags,
 * and the day cells it contains. Instances come only from the nested TimeBlockBeanBuilder. Its
 * build() checks the required parts, then hands the builder to the private constructor, which
 * copies each setting across. Scalar fields become XML attributes and the cells become child
 * elements. getTimeCells is the only accessor.
 */
package com.pridedor.jira.planner.rest.timeline.bean;

import static com.pridedor.jira.planner.util.PlannerConstants.PARAMETERS_MISSING;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement(name = "timeblock")
public class TimeBlockBean
{
    @XmlAttribute
    private int year;
    /**
     * The annotation covers all three fields declared on this line, so each one is written as its
     * own attribute.
     */
    @XmlAttribute
    private int dayOfYear, monthOfYear, weekOfYear;
    @XmlAttribute
    private long milliseconds;
    @XmlAttribute
    private int quarter;
    @XmlAttribute
    private TimelineViewType type;
    @XmlElement
    private List<TimeCellBean> timeCells;
    /**
     * These are wrapper Booleans, not primitives, so a flag the builder never set stays null and
     * JAXB leaves that attribute out instead of writing false.
     */
    @XmlAttribute
    private Boolean isCurrentPeriod, isPastPeriod;
    @XmlAttribute
    private String timeBlockHeader;

    public static enum TimelineViewType {
        WEEK, DAY, MONTH
    }

    /**
     * JAXB needs a no-arg constructor and can use a private one; application code has to go
     * through the builder.
     */
    private TimeBlockBean(){
    }

    private TimeBlockBean(TimeBlockBeanBuilder builder) {
        this.year = builder.year;
        this.dayOfYear = builder.dayOfYear;
        this.monthOfYear = builder.monthOfYear;
        this.weekOfYear = builder.weekOfYear;
        this.type = builder.type;
        // Stores the builder's list reference as it is, so later changes to that list show up in
        // this bean.
        this.timeCells = builder.timeCells;
        this.milliseconds = builder.milliseconds;
        // The builder's headerTitle becomes the timeBlockHeader attribute.
        this.timeBlockHeader = builder.headerTitle;
        this.isCurrentPeriod = builder.isCurrentPeriod;
        this.isPastPeriod = builder.isPastPeriod;
        this.quarter = builder.quarter;
    }

    public List<TimeCellBean> getTimeCells() {
        return timeCells;
    }

    public static class TimeBlockBeanBuilder {
        private int year;
        private int dayOfYear;
        private int monthOfYear;
        private int weekOfYear;
        private int quarter;
        private TimeBlockBean.TimelineViewType type;
        private List<TimeCellBean> timeCells;
        private long milliseconds;
        private String headerTitle;
        private Boolean isCurrentPeriod;
        private Boolean isPastPeriod;

        public TimeBlockBeanBuilder year(int year) {
            this.year = year;
            return this;
        }

        public TimeBlockBeanBuilder dayOfYear(int dayOfYear) {
            this.dayOfYear = dayOfYear;
            return this;
        }

        public TimeBlockBeanBuilder monthOfYear(int monthOfYear) {
            this.monthOfYear = monthOfYear;
            return this;
        }

        public TimeBlockBeanBuilder weekOfYear(int weekOfYear) {
            this.weekOfYear = weekOfYear;
            return this;
        }

        public TimeBlockBeanBuilder quarter(int quarter) {
            this.quarter = quarter;
            return this;
        }
        public TimeBlockBeanBuilder type(TimeBlockBean.TimelineViewType type) {
            this.type = type;
            return this;
        }

        public TimeBlockBeanBuilder timeCells(List<TimeCellBean> timeCells) {
            this.timeCells = timeCells;
            return this;
        }

        public TimeBlockBeanBuilder milliseconds(long milliseconds) {
            this.milliseconds = milliseconds;
            return this;
        }

        public TimeBlockBeanBuilder headerTitle(String headerTitle) {
            this.headerTitle = headerTitle;
            return this;
        }

        public TimeBlockBeanBuilder isCurrentPeriod(Boolean isCurrentPeriod) {
            this.isCurrentPeriod = isCurrentPeriod;
            return this;
        }
        public TimeBlockBeanBuilder isPastPeriod(Boolean isPastPeriod) {
            this.isPastPeriod = isPastPeriod;
            return this;
        }

        /**
         * Throws IllegalStateException with PARAMETERS_MISSING when the type is unset, the cell
         * list is empty, or the header is null, empty or whitespace. timeCells must be set before
         * this call, because isEmpty() is invoked on it directly. Year, day, month, week, quarter
         * and milliseconds are not checked and stay 0 if never set.
         */
        public TimeBlockBean build() {
            if (type == null || timeCells.isEmpty() || StringUtils.isBlank(headerTitle)) {
                throw new IllegalStateException(PARAMETERS_MISSING);
            }
            return new TimeBlockBean(this);
        }
    }

}
