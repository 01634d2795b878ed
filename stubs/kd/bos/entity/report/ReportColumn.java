// Host stand-in: a report column of a field.
package kd.bos.entity.report;

public class ReportColumn extends AbstractReportColumn {
    private final String fieldKey;

    public ReportColumn(String fieldKey) { this.fieldKey = fieldKey; }
    public String getFieldKey() { return this.fieldKey; }
}
