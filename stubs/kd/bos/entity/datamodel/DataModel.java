// Host stand-in: a form's model; setValue fires propertyChanged, not between beginInit and endInit.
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

    /** Host side: a query whose filter carries the filter fields and whose custom params the form and app ids. */
    public ReportQueryParam newQueryParam(String formId, String appId) {
        ReportQueryParam queryParam = new ReportQueryParam();
        this.values.forEach((key, value) -> {
            if (key.startsWith("filter_")) {
                queryParam.getFilter().addFilterItem(key, value);
            }
        });
        queryParam.getCustomParam().put("formid", formId);
        queryParam.getCustomParam().put("appid", appId);
        return queryParam;
    }
}
