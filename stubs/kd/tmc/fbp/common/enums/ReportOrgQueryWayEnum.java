// kd.tmc.fbp replacement: the values of filter_queryway.
package kd.tmc.fbp.common.enums;

public enum ReportOrgQueryWayEnum {
    ORG("org"),
    ORGVIEW("orgview");

    private final String value;

    ReportOrgQueryWayEnum(String value) { this.value = value; }
    public String getValue() { return this.value; }
}
