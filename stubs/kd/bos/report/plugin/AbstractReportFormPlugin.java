// Host stand-in: the report form plugin base, with view, model, page cache, merge list.
package kd.bos.report.plugin;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormView;

public abstract class AbstractReportFormPlugin {
    private final FormView view = new FormView();
    private final DataModel model = new DataModel(this);
    private final Map<String, String> pageCache = new HashMap<>();
    private List<String> mergeColums = new ArrayList<>();

    public FormView getView() { return this.view; }
    public DataModel getModel() { return this.model; }
    public Map<String, String> getPageCache() { return this.pageCache; }
    public <T> T getControl(String key) { return this.view.getControl(key); }
    public List<String> getMergeColums() { return this.mergeColums; }
    public void setMergeColums(List<String> mergeColums) { this.mergeColums = mergeColums; }
    public void registerListener(EventObject e) { }
    public void afterBindData(EventObject e) { }
    public void propertyChanged(PropertyChangedArgs args) { }
    public boolean verifyQuery(ReportQueryParam queryParam) { return true; }
    public void beforeQuery(ReportQueryParam queryParam) { }
    public void packageData(PackageDataEvent packageDataEvent) { }
}
