// Host stand-in: a report column.
package kd.bos.entity.report;

public abstract class AbstractReportColumn {
}
