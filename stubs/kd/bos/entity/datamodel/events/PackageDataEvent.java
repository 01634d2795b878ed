// Host stand-in: packaging one report cell; the source is its column.
package kd.bos.entity.datamodel.events;

import java.util.EventObject;
import java.util.Set;

public class PackageDataEvent extends EventObject {
    private final Object formatValue;
    private final Set<String> noMergeKey;

    public PackageDataEvent(Object column, Object formatValue, Set<String> noMergeKey) {
        super(column);
        this.formatValue = formatValue;
        this.noMergeKey = noMergeKey;
    }

    public Object getFormatValue() { return this.formatValue; }
    public Set<String> getNoMergeKey() { return this.noMergeKey; }
}
