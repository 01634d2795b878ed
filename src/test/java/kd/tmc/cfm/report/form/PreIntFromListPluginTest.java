/*
 * Checks the report plugin through the host classes. A static block sets up one user, current org
 * 100, org views 8 and 20, and the orgs 101 and 102 permitted to that user. JUnit builds a fresh
 * instance for each test. Its constructor silently loads a valid by-org filter and registers the
 * list before registerListener. Tests change single filters either through load, which fires
 * nothing, or through model.setValue, which fires propertyChanged. They then assert on visibility,
 * tips, query contents, resolved org ids, merged cells and the form a link opens.
 */
package kd.tmc.cfm.report.form;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.org.OrgData;
import kd.bos.report.ReportList;
import org.junit.jupiter.api.Test;

class PreIntFromListPluginTest {
    /**
     * DynamicObject does not override equals, so assertions on CNY check that beforeQuery keeps
     * this very object.
     */
    private static final DynamicObject CNY = new DynamicObject();
    /**
     * Collects the name of every field whose change reached propertyChanged; a change made by load
     * never reaches it.
     */
    private final List<String> fired = new ArrayList<>();
    /**
     * Records the field name before delegating, so the real plugin logic still runs.
     */
    private final PreIntFromListPlugin plugin = new PreIntFromListPlugin() {
        @Override
        public void propertyChanged(PropertyChangedArgs args) {
            PreIntFromListPluginTest.this.fired.add(args.getProperty().getName());
            super.propertyChanged(args);
        }
    };
    private final FormView view = this.plugin.getView();
    private final DataModel model = this.plugin.getModel();
    /**
     * The column order here differs from the statdim order, which lets the reorder done by
     * beforeQuery show up in the results.
     */
    private final ReportList list = new ReportList("loancurrency", "contractid", "contractno", "loanbillno", "loanbillid");

    static {
        RequestContext.get().setCurrUserId(7L);
        RequestContext.get().setOrgId(100L);
        // View 8 has no root entry, since org 100 is only a parent there: 101 sits under 100 and
        // 103 under 101. View 20 has root 200, with 101 and 102 under it and 104 under 102.
        for (long[] org : new long[][]{{8, 101, 100}, {8, 103, 101}, {20, 200, 0}, {20, 101, 200}, {20, 102, 200}, {20, 104, 102}}) {
            OrgData.addOrg(org[0], "v" + org[0], org[1], org[2] == 0 ? null : org[2]);
        }
        OrgData.permit(7L, "cfm", "preint", "47150e89000000ac", asList(101L, 102L));
    }

    /** The form as the host opens it, by org, once a user has filled every filter of a query. */
    PreIntFromListPluginTest() {
        this.view.addControl("reportlistap", this.list);
        // The org view v20 is set even though the query way is by org, so tests can switch the way
        // with a single load.
        this.load("filter_queryway", "org", "filter_org", null, "filter_isincludelower", false,
                "filter_orgview", new DynamicObject().set("id", 20L).set("number", "v20"), "filter_querycutoffdate", "monthend",
                "filter_precutoffdate", new Date(), "filter_lendernature", "outgroup", "filter_creditortype", "bank",
                "filter_creditor", "B", "filter_statcurrency", CNY, "filter_statdim", "contractno,loancurrency", "filter_currencyunit", "yuan");
        // The merge list must be set before registerListener; the merge test relies on the columns
        // that are listed once registration has run.
        this.plugin.setMergeColums(new ArrayList<>());
        this.plugin.registerListener(null);
    }

    /**
     * The init bracket keeps the plugin from reacting, so fired stays empty and no visibility
     * changes.
     */
    private void load(Object... values) {
        this.model.beginInit();
        for (int i = 0; i < values.length; i += 2) {
            this.model.setValue((String) values[i], values[i + 1]);
        }
        this.model.endInit();
    }

    private ReportQueryParam query() {
        // The form id preint and app id cfm must match the permission granted in the static block
        // for authorized orgs to be found.
        return this.model.newQueryParam("preint", "cfm");
    }

    private static List<Object> each(Function<String, Object> get, String... keys) {
        return Arrays.stream(keys).map(get).collect(Collectors.toList());
    }

    private void click(String dataSource, String loanType) {
        // A single row whose loanbillno is never set, so the click works on loanbillid, datasource
        // and loantype alone.
        this.list.show(asList(new DynamicObject().set("loanbillid", 2L).set("datasource", dataSource).set("loantype", loanType)), this.plugin);
        this.list.click("loanbillno", 0);
    }

    @Test
    void openShowsTheFiltersOfTheQueryWayAndClearsTheOthersSilently() {
        // By org: org, creditor type and creditor are shown, while org view and the custom date
        // are hidden. The hidden org view is cleared, and so are the creditor type and creditor
        // the constructor had loaded.
        this.plugin.afterBindData(null);
        assertEquals(asList(true, false, true, true, false), each(this.view::isVisible,
                "filter_org", "filter_orgview", "filter_creditortype", "filter_creditor", "filter_precutoffdate"));
        assertEquals(asList(null, null, null), each(this.model::getValue, "filter_orgview", "filter_creditortype", "filter_creditor"));
        // By org view with a custom cutoff: the org field is hidden and cleared, and org view and
        // the custom date are shown.
        this.load("filter_queryway", "orgview", "filter_org", asList(101L), "filter_querycutoffdate", "custom");
        this.plugin.afterBindData(null);
        assertEquals(asList(false, true, true), each(this.view::isVisible, "filter_org", "filter_orgview", "filter_precutoffdate"));
        assertNull(this.model.getValue("filter_org"));
        // None of the clearing went through propertyChanged.
        assertEquals(asList(), this.fired);
    }

    @Test
    void cutoffOptionShowsTheCustomDateOnlyForCustom() {
        // This change fires, unlike load, so the custom date field is shown and hidden again at
        // once.
        this.model.setValue("filter_querycutoffdate", "custom");
        assertTrue(this.view.isVisible("filter_precutoffdate"));
        this.model.setValue("filter_querycutoffdate", "monthend");
        assertFalse(this.view.isVisible("filter_precutoffdate"));
    }

    @Test
    void queryGoesOnWhenAllFiltersAreFilled() {
        assertTrue(this.plugin.verifyQuery(this.query()));
        // With a month-end cutoff, an empty custom date does not block the query, and no tip is
        // shown.
        this.load("filter_precutoffdate", null);
        assertTrue(this.plugin.verifyQuery(this.query()));
        assertNull(this.view.getTip());
    }

    @Test
    void eachEmptyFilterStopsTheQueryWithItsTipInOrder() {
        // Each pass empties one more field, and its tip must be the one shown. That holds only if
        // verifyQuery checks the fields in the reverse of this order, so that the newly emptied
        // field is checked before those already empty. The tip texts must match exactly, because
        // the host returns resource strings untranslated.
        String[][] lastCheckFirst = {{"filter_statcurrency", "\u8bf7\u9009\u62e9\u7edf\u8ba1\u5e01\u79cd\u3002"},
                {"filter_creditor", "\u8bf7\u9009\u62e9\u503a\u6743\u4eba\u3002"},
                {"filter_creditortype", "\u8bf7\u9009\u62e9\u503a\u6743\u4eba\u7c7b\u578b\u3002"},
                {"filter_lendernature", "\u8bf7\u9009\u62e9\u503a\u6743\u4eba\u6027\u8d28\u3002"},
                {"filter_precutoffdate", "\u8bf7\u9009\u62e9\u81ea\u5b9a\u4e49\u9884\u63d0\u622a\u6b62\u65e5\u671f\u3002"},
                {"filter_querycutoffdate", "\u8bf7\u9009\u62e9\u9884\u63d0\u622a\u6b62\u65e5\u671f\u3002"}};
        // Custom is needed so that an empty filter_precutoffdate fails the query.
        this.load("filter_querycutoffdate", "custom");
        for (String[] check : lastCheckFirst) {
            this.load(check[0], null);
            assertFalse(this.plugin.verifyQuery(this.query()));
            assertEquals(check[1], this.view.getTip());
        }
    }

    @Test
    void creditorIdOrBothLenderNaturesSatisfyTheCreditorCheck() {
        // A creditor id satisfies the check in place of a creditor name.
        this.load("filter_creditor", null, "filter_creditorid", 5L);
        assertTrue(this.plugin.verifyQuery(this.query()));
        // With both lender natures chosen, neither creditor type nor creditor is required, and
        // creditor is still empty from the line above.
        this.load("filter_lendernature", "outgroup,ingroup", "filter_creditortype", null, "filter_creditorid", null);
        assertTrue(this.plugin.verifyQuery(this.query()));
    }

    @Test
    void beforeQueryFillsItemsColumnsAndCurrentOrg() {
        this.load("filter_org", asList(101L));
        ReportQueryParam query = this.query();
        this.plugin.beforeQuery(query);
        // Without lower orgs, filter_org_id is just the chosen [101].
        assertEquals(asList("contractno,loancurrency", CNY, "yuan", asList(101L)), each(key -> query.getFilter().getFilterItem(key).getValue(),
                "filter_statdim", "filter_statcurrency", "filter_currencyunit", "filter_org_id"));
        // The statdim "contractno,loancurrency" puts these two first in that order; the other
        // columns keep their order after them.
        assertEquals(asList("contractno", "loancurrency", "contractid", "loanbillno", "loanbillid"),
                this.list.getColumns().stream().map(column -> ((ReportColumn) column).getFieldKey()).collect(Collectors.toList()));
        // Querying by org sends the current org as a String.
        assertEquals("100", query.getCustomParam().get("orgid"));
    }

    @Test
    void beforeQueryByOrgViewTakesItsRootAndTheChosenOrgsSubordinates() {
        this.load("filter_queryway", "orgview", "filter_org", asList(102L));
        ReportQueryParam query = this.query();
        this.plugin.beforeQuery(query);
        // "200" is the org in v20 with no parent.
        assertEquals("200", query.getCustomParam().get("orgid"));
        // By org view, 102 brings in 104, which sits under it, even though filter_isincludelower
        // is false.
        assertEquals(asList(102L, 104L), query.getFilter().getFilterItem("filter_org_id").getValue());
    }

    @Test
    void queryOrgIdsIncludeLowerOrgsInView8() {
        this.load("filter_org", asList(101L), "filter_isincludelower", true);
        // View 8 puts 103 under 101, so including lower orgs gives [101, 103].
        assertEquals(asList(101L, 103L), this.plugin.getQueryOrgIds(this.query()));
    }

    @Test
    void queryOrgIdsWithNoOrgChosenTakeTheAuthorizedOrgs() {
        // With no org chosen, the permitted orgs 101 and 102 are used.
        assertEquals(asList(101L, 102L), this.plugin.getQueryOrgIds(this.query()));
        this.load("filter_queryway", "orgview");
        // By org view v20, 104 is added because it sits under the permitted 102.
        assertEquals(asList(101L, 102L, 104L), this.plugin.getQueryOrgIds(this.query()));
        this.load("filter_orgview", null);
        // With no org view, nothing resolves, giving an empty list rather than null.
        assertEquals(asList(), this.plugin.getQueryOrgIds(this.query()));
        // There is no assertion; this checks only that beforeQuery completes when no org resolves.
        this.plugin.beforeQuery(this.query());
    }

    @Test
    void cellsMergeWithinOneContractAndOneLoanBill() {
        List<DynamicObject> rows = new ArrayList<>();
        for (long[] ids : new long[][]{{11, 1}, {11, 1}, {11, 2}, {12, 3}}) {
            rows.add(new DynamicObject().set("loancurrency", "CNY").set("contractid", ids[0]).set("loanbillid", ids[1]));
        }
        // Row 2 repeats contract 11 and bill 1, so every cell is blank. Row 3 keeps the contract
        // but changes the bill to 2, so the contract cells blank while loanbillno shows null. Row
        // 4 starts contract 12, so CNY shows even though it equals the row above.
        assertEquals(asList(asList("CNY", 11L, null, null, 1L), asList("", "", "", "", ""), asList("", "", "", null, 2L),
                asList("CNY", 12L, null, null, 3L)), this.list.show(rows, this.plugin));
    }

    @Test
    void emptyLoanBillIdBlocksItsGroupAndKeepsTheCachedKey() {
        Set<String> first = new HashSet<>();
        Set<String> empty = new HashSet<>();
        // A loan bill id of 1 adds no no-merge key and caches "1" as the previous value.
        this.plugin.packageData(new PackageDataEvent(new ReportColumn("loanbillid"), 1L, first));
        // A null id adds MERGECOLUMLOAN, so its loan bill cells never merge, and it leaves the
        // cached "1" unchanged.
        this.plugin.packageData(new PackageDataEvent(new ReportColumn("loanbillid"), null, empty));
        assertEquals(asList(new HashSet<>(), new HashSet<>(asList(PreIntFromListPlugin.MERGECOLUMLOAN))), asList(first, empty));
        assertEquals("1", this.plugin.getPageCache().get("loan_prevalue"));
    }

    @Test
    void clickOnLoanBillNoOpensTheBillReadOnlyInANewTab() {
        this.click("cfm", "entrustloan");
        BillShowParameter shown = this.view.getShownForm();
        // A cfm row with loan type entrustloan opens cfm_loanbill_e_l on loan bill 2, read-only,
        // in a new tab.
        assertEquals(asList("cfm_loanbill_e_l", 2L, OperationStatus.VIEW, ShowType.MainNewTabPage),
                asList(shown.getFormId(), shown.getPkId(), shown.getStatus(), shown.getOpenStyle().getShowType()));
        // A click on any other column opens nothing, so the last shown form stays the same object.
        this.list.click("contractno", 0);
        assertSame(shown, this.view.getShownForm());
    }

    @Test
    void loanBillFormFollowsDataSourceAndLoanType() {
        // invest and ifm choose their form whatever the loan type. For cfm, linklend maps to
        // cfm_loanbill_e_l as entrustloan does, and any other loan type maps to cfm_loanbill_b_l.
        for (String[] testCase : new String[][]{{"invest", null, "cim_invest_loanbill"}, {"ifm", null, "ifm_loanbill"},
                {"cfm", "linklend", "cfm_loanbill_e_l"}, {"cfm", "loan", "cfm_loanbill_b_l"}}) {
            this.click(testCase[0], testCase[1]);
            assertEquals(testCase[2], this.view.getShownForm().getFormId());
        }
    }
}
