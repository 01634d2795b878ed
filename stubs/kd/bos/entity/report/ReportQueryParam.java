// Host stand-in: a report query's parameters.
package kd.bos.entity.report;

import java.util.AbstractMap.SimpleEntry;
import java.util.HashMap;
import java.util.Map;

public class ReportQueryParam {
    private final FilterInfo filter = new FilterInfo();
    private final Map<String, Object> customParam = new HashMap<>();

    public FilterInfo getFilter() { return this.filter; }
    public Map<String, Object> getCustomParam() { return this.customParam; }

    /** The query's filter, whose items are field keys with values. */
    public static class FilterInfo {
        private final Map<String, Map.Entry<String, Object>> items = new HashMap<>();

        public void addFilterItem(String key, Object value) { this.items.put(key, new SimpleEntry<>(key, value)); }
        public Map.Entry<String, Object> getFilterItem(String key) { return this.items.get(key); }
        public boolean containProp(String key) { return this.items.containsKey(key); }
    }
}
