// Host stand-in: a bill form to show.
package kd.bos.bill;

import kd.bos.form.ShowType;

public class BillShowParameter {
    private final OpenStyle openStyle = new OpenStyle();
    private String formId;
    private Object pkId;
    private OperationStatus status;

    public String getFormId() { return this.formId; }
    public void setFormId(String formId) { this.formId = formId; }
    public Object getPkId() { return this.pkId; }
    public void setPkId(Object pkId) { this.pkId = pkId; }
    public OperationStatus getStatus() { return this.status; }
    public void setStatus(OperationStatus status) { this.status = status; }
    public OpenStyle getOpenStyle() { return this.openStyle; }

    /** How the form opens. */
    public static class OpenStyle {
        private ShowType showType;

        public ShowType getShowType() { return this.showType; }
        public void setShowType(ShowType showType) { this.showType = showType; }
    }
}
