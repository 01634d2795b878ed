import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import kd.bos.bill.BillShowParameter;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormView;
import kd.bos.org.OrgData;
import kd.bos.report.ReportList;
import kd.tmc.cfm.report.form.PreIntFromListPlugin;

/** Plays the host: opens the report, changes a filter, queries, shows rows and clicks a loan bill. */
public class PreIntReportExample {
    public static void main(String[] args) {
        RequestContext.get().setCurrUserId(7L);
        RequestContext.get().setOrgId(100L);
        for (long[] org : new long[][]{{8, 100, 0}, {8, 101, 100}, {8, 102, 100}, {8, 103, 101}, {20, 200, 0}, {20, 102, 200}}) {
            OrgData.addOrg(org[0], org[0] == 8 ? "01" : "fin", org[1], org[2] == 0 ? null : org[2]);
        }
        OrgData.permit(7L, "cfm", "cfm_preintreport", "47150e89000000ac", Arrays.asList(101L, 102L));
        System.out.println("user 7, org 100; view 8 (01): 100>101,102, 101>103; view 20 (fin): 200>102; permitted: 101,102");

        PreIntFromListPlugin plugin = new PreIntFromListPlugin();
        FormView view = plugin.getView();
        DataModel model = plugin.getModel();
        ReportList list = new ReportList("contractid", "contractno", "loancurrency", "loanbillno", "loanbillid");
        view.addControl("reportlistap", list);
        model.beginInit();
        for (String field : new String[]{"filter_org", "filter_orgview", "filter_precutoffdate", "filter_creditorid"}) {
            model.setValue(field, null);
        }
        model.setValue("filter_queryway", "org");
        model.setValue("filter_isincludelower", true);
        model.setValue("filter_querycutoffdate", "monthend");
        model.endInit();
        plugin.setMergeColums(new ArrayList<>());
        plugin.registerListener(null);
        plugin.afterBindData(null);
        for (String field : new String[]{"filter_org", "filter_orgview", "filter_creditortype", "filter_creditor", "filter_precutoffdate"}) {
            System.out.println("[J1] " + field + " visible: " + view.isVisible(field));
        }
        model.setValue("filter_querycutoffdate", "custom");
        System.out.println("[J2] cutoff custom, filter_precutoffdate visible: " + view.isVisible("filter_precutoffdate"));

        model.setValue("filter_lendernature", "outgroup");
        model.setValue("filter_creditortype", "bank");
        model.setValue("filter_creditor", "B01");
        model.setValue("filter_statcurrency", new DynamicObject().set("number", "CNY"));
        model.setValue("filter_statdim", "loancurrency,contractno");
        model.setValue("filter_currencyunit", "yuan");
        model.setValue("filter_org", Arrays.asList(101L));
        System.out.println("[J3] no cutoff date, goes on: " + plugin.verifyQuery(model.newQueryParam("cfm_preintreport", "cfm"))
                + ", tip: " + view.getTip());
        model.setValue("filter_precutoffdate", new Date());
        ReportQueryParam queryParam = model.newQueryParam("cfm_preintreport", "cfm");
        boolean goesOn = plugin.verifyQuery(queryParam);
        System.out.println("[J3] all filled, goes on: " + goesOn);
        if (goesOn) {
            plugin.beforeQuery(queryParam);
            for (String item : new String[]{"filter_statdim", "filter_currencyunit", "filter_org_id"}) {
                System.out.println("[J4] " + item + ": " + queryParam.getFilter().getFilterItem(item).getValue());
            }
            System.out.println("[J4] filter_statcurrency: "
                    + ((DynamicObject) queryParam.getFilter().getFilterItem("filter_statcurrency").getValue()).getString("number"));
            list.getColumns().forEach(column -> System.out.print(((ReportColumn) column).getFieldKey() + " "));
            System.out.println("<- [J4] columns; custom param orgid: " + queryParam.getCustomParam().get("orgid"));
        }

        System.out.println("[J6] rows, merged cells blank:");
        list.show(Arrays.asList(row(11L, "C-11", 1L, "LB-1", "cfm", "entrustloan"), row(11L, "C-11", 2L, "LB-2", "cfm", "loan"),
                row(12L, "C-12", null, null, "ifm", null)), plugin).forEach(System.out::println);
        list.click("loanbillno", 0);
        BillShowParameter shown = view.getShownForm();
        System.out.println("[J7] loanbillno clicked on row 0: form " + shown.getFormId() + ", pk " + shown.getPkId()
                + ", " + shown.getStatus() + ", " + shown.getOpenStyle().getShowType());
    }

    private static DynamicObject row(Long contractId, String contractNo, Long loanBillId, String loanBillNo, String dataSource,
            String loanType) {
        return new DynamicObject().set("contractid", contractId).set("contractno", contractNo).set("loancurrency", "CNY")
                .set("loanbillid", loanBillId).set("loanbillno", loanBillNo).set("datasource", dataSource).set("loantype", loanType);
    }
}
