// Host stand-in: a field's change.
package kd.bos.entity.datamodel.events;

public class ChangeData {
    private final Object newValue;

    public ChangeData(Object newValue) { this.newValue = newValue; }
    public Object getNewValue() { return this.newValue; }
}
