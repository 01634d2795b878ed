// Host stand-in: a report's list control.
package kd.bos.report;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportColumn;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.report.plugin.AbstractReportFormPlugin;

public class ReportList {
    private final List<AbstractReportColumn> columns = new ArrayList<>();
    private final List<HyperLinkClickListener> listeners = new ArrayList<>();
    private List<DynamicObject> rows = new ArrayList<>();

    public ReportList(String... fieldKeys) {
        for (String fieldKey : fieldKeys) {
            this.columns.add(new ReportColumn(fieldKey));
        }
    }

    public List<AbstractReportColumn> getColumns() { return this.columns; }
    public IReportListModel getReportModel() { return this.rows::get; }
    public void addHyperClickListener(HyperLinkClickListener listener) { this.listeners.add(listener); }

    /** Host side: a click on the link in a row's cell. */
    public void click(String fieldName, int rowIndex) {
        for (HyperLinkClickListener listener : this.listeners) {
            listener.hyperLinkClick(new HyperLinkClickEvent(this, fieldName, rowIndex));
        }
    }

    /** Host side: packages each cell, one no-merge key set a row; a merged cell is shown blank. */
    public List<List<Object>> show(List<DynamicObject> rows, AbstractReportFormPlugin plugin) {
        this.rows = rows;
        List<List<Object>> table = new ArrayList<>();
        for (int row = 0; row < rows.size(); row++) {
            Set<String> noMergeKey = new HashSet<>();
            for (AbstractReportColumn column : this.columns) {
                plugin.packageData(new PackageDataEvent(column, rows.get(row).get(((ReportColumn) column).getFieldKey()), noMergeKey));
            }
            List<Object> cells = new ArrayList<>();
            for (AbstractReportColumn column : this.columns) {
                String key = ((ReportColumn) column).getFieldKey();
                Object value = rows.get(row).get(key);
                cells.add(row > 0 && plugin.getMergeColums().contains(key) && !noMergeKey.contains(key)
                        && Objects.equals(value, rows.get(row - 1).get(key)) ? "" : value);
            }
            table.add(cells);
        }
        return table;
    }
}
