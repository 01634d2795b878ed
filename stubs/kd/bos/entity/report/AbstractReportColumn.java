// Stand-in for the host platform (kd.bos): a report list column of any kind.
package kd.bos.entity.report;

public abstract class AbstractReportColumn {
}
