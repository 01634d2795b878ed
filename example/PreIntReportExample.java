/*
 * Drives the report plugin through one session the way the host would, printing what each step
 * yields. The static RequestContext and OrgData are filled first, because the plugin reads the
 * current user, the current org, the org views and the permitted orgs from them. Filters are
 * loaded inside beginInit/endInit so that no propertyChanged fires. The steps then run in order:
 * afterBindData, one setValue that fires, two verifyQuery calls, beforeQuery, rendering three rows
 * and one link click. The plugin's own view and model carry the state from one step to the next.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import kd.bos.bill.BillShowParameter;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.org.OrgData;
import kd.bos.report.ReportList;
import kd.tmc.cfm.report.form.PreIntFromListPlugin;

/** Plays the host: user 7 in org 100, org views 8 and 20, opens the report, queries, shows rows, clicks. */
public class PreIntReportExample {
    public static void main(String[] args) {
        // User 7 plus the form id preint and app id cfm that newQueryParam adds make up the key of
        // the permission granted below. Org 100 is the current org, which the test expects as the
        // orgid of a query by org.
        RequestContext.get().setCurrUserId(7L);
        RequestContext.get().setOrgId(100L);
        // Each triple is view id, org id, parent id, where 0 stands for a root and becomes a null
        // parent. View 8 holds 100 at the root, 101 and 102 under 100, and 103 under 101. View 20
        // holds 200 at the root and 102 under it. Each view is also stored under its number, "v8"
        // or "v20", so it can be found either way.
        for (long[] org : new long[][]{{8, 100, 0}, {8, 101, 100}, {8, 102, 100}, {8, 103, 101}, {20, 200, 0}, {20, 102, 200}}) {
            OrgData.addOrg(org[0], "v" + org[0], org[1], org[2] == 0 ? null : org[2]);
        }
        // The lookup matches only when user, app, form and item are all equal. Any other
        // combination gets an empty list, so with no org chosen this user can query only 101 and
        // 102.
        OrgData.permit(7L, "cfm", "preint", "47150e89000000ac", Arrays.asList(101L, 102L));

        PreIntFromListPlugin plugin = new PreIntFromListPlugin();
        // The model calls back into this plugin, so a setValue made outside an init bracket
        // reaches plugin.propertyChanged.
        DataModel model = plugin.getModel();
        // The column order fixes the order in which packageData sees each row's cells and the
        // order in which cells print, until beforeQuery moves the stat dimensions to the front.
        ReportList list = new ReportList("contractid", "contractno", "loancurrency", "loanbillno", "loanbillid");
        // The list must be added under reportlistap before registerListener runs. Clicks reach the
        // plugin only through listeners that were added to this list, and without one the click
        // below would leave no shown form.
        plugin.getView().addControl("reportlistap", list);
        // The values set inside this bracket fire no propertyChanged, as when a form loads its
        // saved filters.
        model.beginInit();
        set(model, "filter_queryway", "org", "filter_isincludelower", true, "filter_querycutoffdate", "monthend");
        // After endInit, each setValue fires propertyChanged again.
        model.endInit();
        // The merge list starts empty; the test shows that all five list columns merge once
        // registerListener has run.
        plugin.setMergeColums(new ArrayList<>());
        plugin.registerListener(null);
        // Querying by org with a month-end cutoff should print org, creditor type and creditor as
        // visible, and org view and custom date as hidden.
        plugin.afterBindData(null);
        System.out.print("Opened, visible:");
        // isVisible gives null for any field whose visibility was never set.
        for (String field : new String[]{"filter_org", "filter_orgview", "filter_creditortype", "filter_creditor", "filter_precutoffdate"}) {
            System.out.print(" " + field + "=" + plugin.getView().isVisible(field));
        }
        // This change fires propertyChanged, which shows the custom cutoff date field.
        model.setValue("filter_querycutoffdate", "custom");
        System.out.println("\nCutoff custom: filter_precutoffdate visible=" + plugin.getView().isVisible("filter_precutoffdate"));

        set(model, "filter_lendernature", "outgroup", "filter_creditortype", "bank", "filter_creditor", "B", "filter_org",
                Arrays.asList(101L), "filter_statcurrency", new DynamicObject().set("number", "CNY"), "filter_currencyunit", "yuan",
                "filter_statdim", "loancurrency,contractno");
        // The cutoff is now custom but filter_precutoffdate was never set, so verifyQuery prints
        // false and the tip it showed.
        System.out.println("No cutoff date: goes on=" + plugin.verifyQuery(model.newQueryParam("preint", "cfm"))
                + " " + plugin.getView().getTip());
        model.setValue("filter_precutoffdate", new Date());
        // The query copies the filter_ values held at this moment; later setValue calls do not add
        // items to it.
        ReportQueryParam query = model.newQueryParam("preint", "cfm");
        // If a check still fails, the session stops without printing anything more.
        if (!plugin.verifyQuery(query)) {
            return;
        }
        // Expected: org 101 with lower orgs in view 8 gives filter_org_id [101, 103], and orgid
        // becomes "100". The statdim "loancurrency,contractno" reorders the columns to
        // loancurrency, contractno, contractid, loanbillno, loanbillid.
        plugin.beforeQuery(query);
        System.out.print("All filled: goes on\nQuery:");
        for (String item : new String[]{"filter_statdim", "filter_currencyunit", "filter_org_id"}) {
            System.out.print(" " + item + "=" + query.getFilter().getFilterItem(item).getValue());
        }
        // The cast relies on beforeQuery keeping the currency record that the model held.
        DynamicObject currency = (DynamicObject) query.getFilter().getFilterItem("filter_statcurrency").getValue();
        System.out.print(" filter_statcurrency=" + currency.getString("number") + " orgid=" + query.getCustomParam().get("orgid") + " columns:");
        list.getColumns().forEach(column -> System.out.print(" " + ((ReportColumn) column).getFieldKey()));
        System.out.println("\nRows, merged cells blank:");
        // Row 2 shares contract 11 with row 1, so its contract cells print blank while its new
        // loan bill 2 shows. Row 3 starts contract 12, and the test shows that a new contract
        // blanks no cell, even an equal currency.
        list.show(Arrays.asList(row(11L, 1L), row(11L, 2L), row(12L, null)), plugin).forEach(System.out::println);
        // Row 0 carries datasource ifm and loan bill 1, so the plugin should open ifm_loanbill
        // with pk 1, read-only, in a new tab.
        list.click("loanbillno", 0);
        // This is null when no form was shown, and the next line would then throw.
        BillShowParameter shown = plugin.getView().getShownForm();
        System.out.println("Loanbillno clicked: " + shown.getFormId() + " pk " + shown.getPkId() + " "
                + shown.getStatus() + " " + shown.getOpenStyle().getShowType());
    }

    /**
     * Takes alternating key and value arguments. An odd count throws on values[i + 1], and a key
     * that is not a String throws ClassCastException.
     */
    private static void set(DataModel model, Object... values) {
        for (int i = 0; i < values.length; i += 2) {
            model.setValue((String) values[i], values[i + 1]);
        }
    }

    /**
     * A null loan bill id also leaves loanbillno null, so both loan bill cells of that row stay
     * empty. Every row comes from the ifm data source.
     */
    private static DynamicObject row(Long contractId, Long loanBillId) {
        return new DynamicObject().set("contractid", contractId).set("contractno", "C" + contractId).set("loancurrency", "CNY")
                .set("loanbillid", loanBillId).set("loanbillno", loanBillId == null ? null : "LB" + loanBillId).set("datasource", "ifm");
    }
}
