// Stand-in for the host platform (kd.bos): how a form is opened.
package kd.bos.form;

public class OpenStyle {
    private ShowType showType;

    public ShowType getShowType() { return this.showType; }
    public void setShowType(ShowType showType) { this.showType = showType; }
}
