package kd.tmc.cfm.report.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.report.ReportQueryParam;

/**
 * Helpers shared by report plugins.
 */
public class ReportCommonHelper {

    /** Returns the filter item's DynamicObject, or null when the item is absent or holds none. */
    public static DynamicObject getDynamicTypeFilterItem(ReportQueryParam queryParam, String key) {
        Object value = queryParam.getFilter().containProp(key) ? queryParam.getFilter().getFilterItem(key).getValue() : null;
        return value instanceof DynamicObject ? (DynamicObject) value : null;
    }
}
