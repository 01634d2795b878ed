package kd.tmc.cfm.report.form;

import kd.bos.report.plugin.AbstractReportFormPlugin;

/**
 * Base of the trade finance report list plugins.
 */
public abstract class TradeFinanceBaseFormListPlugin extends AbstractReportFormPlugin {
}
