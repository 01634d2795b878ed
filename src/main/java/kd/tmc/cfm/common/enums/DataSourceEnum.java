package kd.tmc.cfm.common.enums;

/**
 * The systems a report row comes from, as carried in its datasource.
 */
public enum DataSourceEnum {
    INVEST("invest"),
    IFM("ifm"),
    CFM("cfm");

    private final String value;

    DataSourceEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
