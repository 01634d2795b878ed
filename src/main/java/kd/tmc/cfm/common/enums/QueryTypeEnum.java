package kd.tmc.cfm.common.enums;

import kd.tmc.fbp.common.enums.ReportOrgQueryWayEnum;

/**
 * Query ways of the report filter filter_queryway.
 */
public enum QueryTypeEnum {
    COMPVIEW(ReportOrgQueryWayEnum.ORGVIEW.getValue());

    private final String value;

    QueryTypeEnum(String value) {
        this.value = value;
    }

    /** Whether the query way is by org view. */
    public static boolean isCompview(String queryType) {
        return COMPVIEW.value.equals(queryType);
    }
}
