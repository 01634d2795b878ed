// Stand-in for the host platform (kd.bos): one change of a field's value.
package kd.bos.entity.datamodel.events;

public class ChangeData {
    private final Object newValue;

    public ChangeData(Object newValue) { this.newValue = newValue; }
    public Object getNewValue() { return this.newValue; }
}
