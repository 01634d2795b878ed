// Host stand-in: a click on a link cell.
package kd.bos.form.events;

import java.util.EventObject;

public class HyperLinkClickEvent extends EventObject {
    private final String fieldName;
    private final int rowIndex;

    public HyperLinkClickEvent(Object control, String fieldName, int rowIndex) {
        super(control);
        this.fieldName = fieldName;
        this.rowIndex = rowIndex;
    }

    public String getFieldName() { return this.fieldName; }
    public int getRowIndex() { return this.rowIndex; }
}
