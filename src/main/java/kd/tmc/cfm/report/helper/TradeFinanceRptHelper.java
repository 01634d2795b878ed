package kd.tmc.cfm.report.helper;

import java.util.Map;

import kd.bos.org.OrgData;

/**
 * Org helpers of the trade finance reports.
 */
public class TradeFinanceRptHelper {

    /** Returns the id of the root org of the org view with this number, or null when it has none. */
    public static String getOrgRootId(String orgViewNumber) {
        for (Map.Entry<Long, Long> org : OrgData.getParents(orgViewNumber).entrySet()) {
            if (org.getValue() == null) {
                return String.valueOf(org.getKey());
            }
        }
        return null;
    }
}
