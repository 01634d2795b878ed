// Stand-in for the host platform (kd.bos): a form's data model; setValue fires propertyChanged except between beginInit and endInit.
package kd.bos.entity.datamodel;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.report.plugin.AbstractReportFormPlugin;

public class DataModel {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final AbstractReportFormPlugin plugin;
    private boolean initializing;

    public DataModel(AbstractReportFormPlugin plugin) { this.plugin = plugin; }
    public Object getValue(String key) { return this.values.get(key); }
    public void beginInit() { this.initializing = true; }
    public void endInit() { this.initializing = false; }

    public void setValue(String key, Object value) {
        this.values.put(key, value);
        if (!this.initializing) {
            this.plugin.propertyChanged(new PropertyChangedArgs(key, new ChangeData[]{new ChangeData(value)}));
        }
    }

    /** Host side: a query's parameters; the filter carries the filter fields, the custom params the form and app ids. */
    public ReportQueryParam newQueryParam(String formId, String appId) {
        ReportQueryParam queryParam = new ReportQueryParam();
        for (Map.Entry<String, Object> field : this.values.entrySet()) {
            if (field.getKey().startsWith("filter_")) {
                queryParam.getFilter().addFilterItem(field.getKey(), field.getValue());
            }
        }
        queryParam.getCustomParam().put("formid", formId);
        queryParam.getCustomParam().put("appid", appId);
        return queryParam;
    }
}
