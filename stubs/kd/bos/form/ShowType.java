// Host stand-in: where a form opens.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
