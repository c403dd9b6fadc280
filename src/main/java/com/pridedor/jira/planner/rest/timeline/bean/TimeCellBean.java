/*
 * Holds one day of a timeline block: its date as text, a year, a day number and a today flag.
 * Instances are built only through TimeCellBeanBuilder, which requires a date. The class has no
 * root-element annotation, so it is written through the timeCells element of TimeBlockBean.
 */
package com.pridedor.jira.planner.rest.timeline.bean;

import static com.pridedor.jira.planner.util.PlannerConstants.DATE_FORMAT;
import static com.pridedor.jira.planner.util.PlannerConstants.PARAMETERS_MISSING;

import javax.xml.bind.annotation.XmlAttribute;

import org.joda.time.LocalDate;

public final class TimeCellBean
{
    @XmlAttribute
    private String date;
    @XmlAttribute
    private int year;
    @XmlAttribute
    private int day;
    @XmlAttribute
    private Boolean isToday;

    private TimeCellBean(){
    }

    private TimeCellBean(TimeCellBeanBuilder builder) {
        // The Joda LocalDate is formatted here with DATE_FORMAT (yyyy-MM-dd), giving a zero-padded
        // year-month-day string. year and day are copied without being checked against it.
        this.date = builder.date.toString(DATE_FORMAT);
        this.year = builder.year;
        this.day = builder.day;
        this.isToday = builder.isToday;
    }

    public int getDay() {
        return day;
    }

    public static class TimeCellBeanBuilder {
        private LocalDate date;
        private int year;
        private int day;
        private Boolean isToday;

        public TimeCellBeanBuilder date(LocalDate date) {
            this.date = date;
            return this;
        }

        public TimeCellBeanBuilder year(int year) {
            this.year = year;
            return this;
        }

        public TimeCellBeanBuilder day(int day) {
            this.day = day;
            return this;
        }

        public TimeCellBeanBuilder isToday(Boolean isToday) {
            this.isToday = isToday;
            return this;
        }

        public TimeCellBean build() {
            // Only the date is required, because the constructor dereferences it; the other fields
            // default to 0 or null.
            if (date == null) {
                throw new IllegalStateException(PARAMETERS_MISSING);
            }
            return new TimeCellBean(this);
        }
    }
}
