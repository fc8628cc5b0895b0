/*
 * Carries the fields of one scheduled-task request: an id, domain name and code, country code, an
 * array of std codes, a schedule type, a cron expression and a status. It has only plain getters
 * and setters with no validation and does not override equals or hashCode, so instances compare by
 * identity.
 */
package com.raldarel.supplier.payload.request;

public class ScheduleTaskRequest {
    private Integer id;
    private String domainName;
    private String countryCode;
    private String domainCode;
    /**
     * The array is stored and returned by reference with no copy, so changes made through the
     * caller's array or the getter's result show up in this object.
     */
    private String[] stdCode;
    private String scheduledType;
    /**
     * Kept as a raw string, and nothing here parses or checks its syntax.
     */
    private String cronExpression;
    private String status;

    public Integer getId() {
        return id;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public String[] getStdCode() {
        return stdCode;
    }

    public String getScheduledType() {
        return scheduledType;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public String getStatus() {
        return status;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setDomainName(final String domainName) {
        this.domainName = domainName;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDomainCode(final String domainCode) {
        this.domainCode = domainCode;
    }

    public void setStdCode(final String[] stdCode) {
        this.stdCode = stdCode;
    }

    public void setScheduledType(final String scheduledType) {
        this.scheduledType = scheduledType;
    }

    public void setCronExpression(final String cronExpression) {
        this.cronExpression = cronExpression;
    }

    /**
     * Status is free text with no check against any fixed set of values.
     */
    public void setStatus(final String status) {
        this.status = status;
    }
}
