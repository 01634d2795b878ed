// Stand-in for the host platform (kd.bos): a report query's parameters.
package kd.bos.entity.report;

import java.util.HashMap;
import java.util.Map;

public class ReportQueryParam {
    private final FilterInfo filter = new FilterInfo();
    private final Map<String, Object> customParam = new HashMap<>();

    public FilterInfo getFilter() { return this.filter; }
    public Map<String, Object> getCustomParam() { return this.customParam; }
}
