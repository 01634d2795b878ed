/*
 * Form plugin for a report list: it shows or hides filter fields, checks the filters before a
 * query and fills the query parameters. Those parameters carry the statistic options, the org ids
 * to query and a root org id. During a query, beforeQuery moves the statistic-dimension columns to
 * the front and resolves org ids through getQueryOrgIds. While rows are packaged, mergeCol keeps
 * state in the page cache, so contract and loan bill cells merge only across consecutive rows with
 * the same key. Clicking a loan bill number opens that bill read-only in a new tab.
 */
package kd.tmc.cfm.report.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.ShowType;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.report.ReportList;
import kd.tmc.cfm.common.enums.DataSourceEnum;
import kd.tmc.cfm.common.enums.LoanTypeEnum;
import kd.tmc.cfm.common.enums.QueryTypeEnum;
import kd.tmc.cfm.report.helper.ReportCommonHelper;
import kd.tmc.cfm.report.helper.TradeFinanceRptHelper;
import kd.tmc.fbp.common.enums.ReportOrgQueryWayEnum;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.helper.TmcViewInputHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * Acts as its own hyperlink listener; registerListener attaches it to the reportlistap control so
 * that hyperLinkClick receives clicks.
 */
public class PreIntFromListPlugin extends TradeFinanceBaseFormListPlugin implements HyperLinkClickListener {


    /**
     * Columns merged per contract.
     */
    protected static final String[] MERGECOLUMCONTRACT = {
            "contractid",
            "fincompanyname",
            "fincreditorname",
            "contractno",
            "contractname",
            "contractterm",
            "loancurrency",
            "contractamt",
            "unpaidamt",
            "intrate"
    };

    /**
     * Columns merged per loan bill.
     */
    protected static final String[] MERGECOLUMLOAN = {
            "loanbillno",
            "loanbillid",
            "drawamount",
            "drawdate",
            "expiredate",
            "renewalexpiredate",
            "returnamt"};

    /**
     * Org view id passed to getAllSubordinateOrgsForCache when the org query way asks to include
     * lower orgs.
     */
    private static final Long DEFAULTORGVIEWID = 8L;

    /**
     * Adds both the contract and loan bill groups to the merge list before the base class stores
     * it, so cells in these columns can merge unless mergeCol blocks them.
     */
    @Override
    public void setMergeColums(List<String> mergeColums) {
        mergeColums.addAll(Arrays.asList(MERGECOLUMCONTRACT));
        mergeColums.addAll(Arrays.asList(MERGECOLUMLOAN));
        super.setMergeColums(mergeColums);
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // Only one org filter is shown at a time; the hidden one's value is cleared so a stale
        // selection cannot reach the query.
        if (ReportOrgQueryWayEnum.ORG.getValue().equals(this.getModel().getValue("filter_queryway"))) {
            this.getView().setVisible(Boolean.TRUE, "filter_org");
            this.getView().setVisible(Boolean.FALSE, "filter_orgview");
            TmcViewInputHelper.clearValWithoutPropChgEvt(this.getView(), this.getModel(), new String[]{"filter_orgview"});
        } else {
            this.getView().setVisible(Boolean.FALSE, "filter_org");
            this.getView().setVisible(Boolean.TRUE, "filter_orgview");
            TmcViewInputHelper.clearValWithoutPropChgEvt(this.getView(), this.getModel(), new String[]{"filter_org"});
        }
        // Creditor type and creditor are cleared and shown again on every data bind, whatever was
        // picked before.
        TmcViewInputHelper.clearValWithoutPropChgEvt(this.getView(), this.getModel(), new String[]{"filter_creditortype", "filter_creditor"});
        this.getView().setVisible(true, "filter_creditortype", "filter_creditor");

        String queryCutOffDate = (String) this.getModel().getValue("filter_querycutoffdate");
        // The custom cutoff date field is visible only when the cutoff option is "custom";
        // propertyChanged applies the same rule when the option changes later.
        if (!"custom".equals(queryCutOffDate)){
            this.getView().setVisible(false, "filter_precutoffdate");
        } else {
            this.getView().setVisible(true, "filter_precutoffdate");
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs args) {
        super.propertyChanged(args);
        String propName = args.getProperty().getName();
        // Reads only the first change in the set, so only a single-row change is reflected.
        Object newValue = args.getChangeSet()[0].getNewValue();
        switch (propName) {
            case "filter_querycutoffdate":
                if (!"custom".equals(newValue)) {
                    this.getView().setVisible(false, "filter_precutoffdate");
                } else {
                    this.getView().setVisible(true, "filter_precutoffdate");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void packageData(PackageDataEvent packageDataEvent) {
        String fieldKey = ((ReportColumn) packageDataEvent.getSource()).getFieldKey();
        // The contractid cell decides merging for all contract columns of its row, and the
        // loanbillid cell does the same for the loan bill columns. Each group keeps its own
        // previous value under a separate page cache key.
        if (fieldKey.equals("contractid")) {
            this.mergeCol(packageDataEvent,Arrays.asList(MERGECOLUMCONTRACT),"contract_prevalue");
        }
        if (fieldKey.equals("loanbillid")) {
            this.mergeCol(packageDataEvent,Arrays.asList(MERGECOLUMLOAN),"loan_prevalue");
        }
        super.packageData(packageDataEvent);
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        ReportList reportList = this.getControl("reportlistap");
        reportList.addHyperClickListener(this);
    }

    @Override
    public void beforeQuery(ReportQueryParam queryParam) {
        String statdim = (String) this.getModel().getValue("filter_statdim");
        // Statistic dimension, statistic currency and currency unit are copied from the model into
        // the query filter so the query side can read them.
        queryParam.getFilter().addFilterItem("filter_statdim", statdim);
        DynamicObject currency = (DynamicObject) this.getModel().getValue("filter_statcurrency");
        queryParam.getFilter().addFilterItem("filter_statcurrency", currency);
        String currencyUnit = (String) this.getModel().getValue("filter_currencyunit");
        queryParam.getFilter().addFilterItem("filter_currencyunit", currencyUnit);
        // Reorders the visible columns by the chosen dimensions before the query runs.
        this.initQueryColumn(statdim, queryParam);

        queryParam.getFilter().addFilterItem("filter_org_id", getQueryOrgIds(queryParam));
        String queryType = (String) queryParam.getFilter().getFilterItem("filter_queryway").getValue();
        String orgRootId;
        // Root org: from the selected org view, otherwise the current org
        if (QueryTypeEnum.isCompview(queryType)) {
            DynamicObject companyView = ReportCommonHelper.getDynamicTypeFilterItem(queryParam, "filter_orgview");
            String companyViewNum = companyView == null ? null : companyView.getString("number");
            orgRootId = TradeFinanceRptHelper.getOrgRootId(companyViewNum);
        } else {
            orgRootId = String.valueOf(RequestContext.get().getOrgId());
        }

        queryParam.getCustomParam().put("orgid", orgRootId);
        super.beforeQuery(queryParam);
    }

    @Override
    public boolean verifyQuery(ReportQueryParam queryParam) {
        String queryCutOffDate = (String) this.getModel().getValue("filter_querycutoffdate");
        Date cutoffDate = (Date) this.getModel().getValue("filter_precutoffdate");
        // Checks run in a fixed order; the first failure shows a tip and stops the query. The
        // cutoff date is required only when the cutoff option is "custom".
        if (EmptyUtil.isEmpty(queryCutOffDate)) {
            this.getView().showTipNotification(ResManager.loadKDString("\u8bf7\u9009\u62e9\u9884\u63d0\u622a\u6b62\u65e5\u671f\u3002", "PreIntFromListPlugin_0", "tmc-cfm-report",new Object[0]));
            return false;
        }
        if ("custom".equals(queryCutOffDate) && EmptyUtil.isEmpty(cutoffDate)){
            this.getView().showTipNotification(ResManager.loadKDString("\u8bf7\u9009\u62e9\u81ea\u5b9a\u4e49\u9884\u63d0\u622a\u6b62\u65e5\u671f\u3002","PreIntFromListPlugin_6","tmc-cfm-report", new Object[0]));
            return false;
        }

        String lendernature = (String) this.getModel().getValue("filter_lendernature");
        if (EmptyUtil.isEmpty(lendernature)) {
            this.getView().showTipNotification(ResManager.loadKDString("\u8bf7\u9009\u62e9\u503a\u6743\u4eba\u6027\u8d28\u3002", "PreIntFromListPlugin_3", "tmc-cfm-report",new Object[0]));
            return false;
        }

        // Creditor type and creditor are required unless the lender nature contains both
        // "outgroup" and "ingroup". A creditor passes if either filter_creditor or
        // filter_creditorid holds a value.
        if (!lendernature.contains("outgroup") || !lendernature.contains("ingroup")) {
            if (EmptyUtil.isEmpty(this.getModel().getValue("filter_creditortype"))) {
                this.getView().showTipNotification(ResManager.loadKDString("\u8bf7\u9009\u62e9\u503a\u6743\u4eba\u7c7b\u578b\u3002", "PreIntFromListPlugin_4", "tmc-cfm-report",new Object[0]));
                return false;
            }
            if (EmptyUtil.isEmpty(this.getModel().getValue("filter_creditor"))&&EmptyUtil.isEmpty(this.getModel().getValue("filter_creditorid"))) {
                this.getView().showTipNotification(ResManager.loadKDString("\u8bf7\u9009\u62e9\u503a\u6743\u4eba\u3002", "PreIntFromListPlugin_5", "tmc-cfm-report",new Object[0]));
                return false;
            }
        }

        if (EmptyUtil.isEmpty(this.getModel().getValue("filter_statcurrency"))) {
            this.getView().showTipNotification(ResManager.loadKDString("\u8bf7\u9009\u62e9\u7edf\u8ba1\u5e01\u79cd\u3002", "PreIntFromListPlugin_1", "tmc-cfm-report",new Object[0]));
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the column list in place. Columns whose field key matches a dimension come first,
     * in dimension order, and every other column follows in its original order. For example,
     * statdim "loancurrency,contractno" puts loancurrency first, then contractno, then the rest.
     */
    private void initQueryColumn(String statdim, ReportQueryParam param) {
        ReportList listTable = this.getView().getControl("reportlistap");
        List<AbstractReportColumn> columns = listTable.getColumns();
        List<AbstractReportColumn> rebuildColumns = new ArrayList<>(columns.size());
        for (String dim : statdim.split(",")) {
            for (AbstractReportColumn column : columns) {
                // Only ReportColumn instances carry a field key; other column kinds are kept in
                // the tail group.
                if (!(column instanceof ReportColumn)) {
                    continue;
                }
                ReportColumn reportColumn = (ReportColumn) column;
                if (reportColumn.getFieldKey().equals(dim)) {
                    rebuildColumns.add(reportColumn);

                }
            }
        }
        for (AbstractReportColumn column : columns) {
            if (!rebuildColumns.contains(column)) {
                rebuildColumns.add(column);
            }
        }
        // The control's own list is cleared and refilled instead of replaced, so the control sees
        // the new order.
        columns.clear();
        columns.addAll(rebuildColumns);
    }

    /**
     * Opens the loan bill of the clicked row in view mode.
     *
     * @param evt hyperlink click event
     */
    public void hyperLinkClick(HyperLinkClickEvent evt) {
        // Only loanbillno links act. The bill id is read from the hidden loanbillid value of the
        // same row, and the form id is chosen from that row's data.
        if ("loanbillno".equals(evt.getFieldName())) {
            int rowIdx = evt.getRowIndex();
            ReportList reportList = (ReportList) evt.getSource();
            IReportListModel reportModel = reportList.getReportModel();
            DynamicObject rowData = reportModel.getRowData(rowIdx);
            BillShowParameter sp = new BillShowParameter();
            Long loanBillId = (Long) rowData.get("loanbillid");
            sp.setFormId(getShowBillFormId(rowData));
            sp.setPkId(loanBillId);
            sp.setStatus(OperationStatus.VIEW);
            sp.getOpenStyle().setShowType(ShowType.MainNewTabPage);
            this.getView().showForm(sp);
        }
    }

    /**
     * Resolves the loan bill form id from the row's data source and loan type.
     */
    private String getShowBillFormId(DynamicObject rowData) {
        // The default form covers any datasource not matched below, including a CFM row whose loan
        // type is neither entrust loan nor link lend.
        String formId = "cfm_loanbill_b_l";
        String datasource = rowData.getString("datasource");
        if (EmptyUtil.equals(datasource, DataSourceEnum.INVEST.getValue())) {
            formId = "cim_invest_loanbill";
        } else if (EmptyUtil.equals(datasource, DataSourceEnum.IFM.getValue())) {
            formId = "ifm_loanbill";
        } else if (EmptyUtil.equals(datasource, DataSourceEnum.CFM.getValue())) {
            String loanType = rowData.getString("loantype");
            if (EmptyUtil.equals(LoanTypeEnum.ENTRUSTLOAN.getValue(), loanType) || EmptyUtil.equals(LoanTypeEnum.LINKLEND.getValue(), loanType)) {
                formId = "cfm_loanbill_e_l";
            }
        }
        return formId;
    }

    /**
     * Stops merging the given columns when the key value is empty or differs from the previous row's value.
     */
    private void mergeCol(PackageDataEvent packageDataEvent, List mergeCol,String cache) {
        // An empty key blocks merging for the whole group and leaves the cached value untouched.
        // The next non-empty key is therefore compared with the last non-empty one.
        if (EmptyUtil.isEmpty(packageDataEvent.getFormatValue())) {
            packageDataEvent.getNoMergeKey().addAll(mergeCol);
            return;
        }
        String value = packageDataEvent.getFormatValue().toString();
        // A missing cached value means no earlier row, so the first row never gets no-merge keys.
        // For contract ids A, A, B, the second row merges with the first and the third gets the
        // no-merge keys.
        String prevValue = this.getPageCache().get(cache);
        if (prevValue != null && !prevValue.isEmpty()) {
            if (!prevValue.equals(value)) {
                packageDataEvent.getNoMergeKey().addAll(mergeCol);
            }
        }
        // The current value is always cached so the next packaged row compares against it.
        this.getPageCache().put(cache, value);

    }

    /** Returns the org ids to query. */
    public List<Long> getQueryOrgIds(ReportQueryParam queryParam) {
        return getQueryOrgIds(queryParam, "filter_org", "filter_orgview");
    }
    /** Returns the org ids to query, by org view or by org, limited to the user's authorized orgs. */
    public List<Long> getQueryOrgIds(ReportQueryParam queryParam, String orgField, String orgViewField) {
        // If the query way is org view and no view is chosen, this empty list is returned.
        List<Long> orgIds = new ArrayList<>(10);
        Long userId = RequestContext.get().getCurrUserId();
        String formId = (String) queryParam.getCustomParam().get("formid");
        String appId = (String) queryParam.getCustomParam().get("appid");
        String queryWay = (String) queryParam.getFilter().getFilterItem("filter_queryway").getValue();
        if (ReportOrgQueryWayEnum.ORGVIEW.getValue().equals(queryWay)) {

            DynamicObject orgView = ReportCommonHelper.getDynamicTypeFilterItem(queryParam, orgViewField);

            if (EmptyUtil.isNoEmpty(orgView)) {
                // In an org view query, chosen orgs are expanded to all their subordinates within
                // the view. With no orgs chosen, the user's authorized orgs and their subordinates
                // in that view are used.
                orgIds = (List<Long>) queryParam.getFilter().getFilterItem(orgField).getValue();
                if (EmptyUtil.isEmpty(orgIds)) {
                    orgIds = TmcOrgDataHelper.getAuthorizedAndSubordinateOrgByView(orgView.getLong("id"), userId, appId, formId, "47150e89000000ac", true, true);
                } else {
                    orgIds = TmcOrgDataHelper.getAllSubordinateOrgs(orgView.getLong("id"), orgIds, true, true);
                }
            }
        } else {
            orgIds = (List<Long>) queryParam.getFilter().getFilterItem(orgField).getValue();
            // With no orgs chosen, the user's authorized orgs for this app and form are used
            // instead.
            if (EmptyUtil.isEmpty(orgIds)) {
                orgIds = TmcOrgDataHelper.getAuthorizedBankOrgId(userId, appId, formId, "47150e89000000ac");
            }
            // Subordinate expansion happens only when the filter has filter_isincludelower and its
            // value is true.
            if (queryParam.getFilter().containProp("filter_isincludelower")) {
                boolean isincludelower = (boolean) queryParam.getFilter().getFilterItem("filter_isincludelower").getValue();
                if (isincludelower){
                    orgIds = TmcOrgDataHelper.getAllSubordinateOrgsForCache(DEFAULTORGVIEWID, orgIds, true);
                }
            }
        }
        return orgIds;
    }

}
