// Stand-in for the host platform (kd.bos): a report query's filter.
package kd.bos.entity.report;

import java.util.HashMap;
import java.util.Map;

public class FilterInfo {
    private final Map<String, FilterItemInfo> items = new HashMap<>();

    public void addFilterItem(String key, Object value) { this.items.put(key, new FilterItemInfo(value)); }
    public FilterItemInfo getFilterItem(String key) { return this.items.get(key); }
    public boolean containProp(String key) { return this.items.containsKey(key); }

    /** One filter item. */
    public static class FilterItemInfo {
        private final Object value;

        FilterItemInfo(Object value) { this.value = value; }
        public Object getValue() { return this.value; }
    }
}
