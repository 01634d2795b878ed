// Host stand-in: a form's view: visibility, controls, last tip and last form shown.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.BillShowParameter;

public class FormView {
    private final Map<String, Boolean> visible = new HashMap<>();
    private final Map<String, Object> controls = new HashMap<>();
    private String tip;
    private BillShowParameter shownForm;

    public Boolean isVisible(String key) { return this.visible.get(key); }
    public String getTip() { return this.tip; }
    public void showTipNotification(String tip) { this.tip = tip; }
    public BillShowParameter getShownForm() { return this.shownForm; }
    public void showForm(BillShowParameter parameter) { this.shownForm = parameter; }
    public void addControl(String key, Object control) { this.controls.put(key, control); }

    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) { return (T) this.controls.get(key); }

    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }
}
