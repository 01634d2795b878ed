// Host stand-in: a data entity.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {
    private final Map<String, Object> values = new HashMap<>();

    /** Sets a value and returns this record. */
    public DynamicObject set(String key, Object value) {
        this.values.put(key, value);
        return this;
    }

    public Object get(String key) { return this.values.get(key); }
    public String getString(String key) { return (String) this.values.get(key); }
    public long getLong(String key) { return ((Number) this.values.get(key)).longValue(); }
}
