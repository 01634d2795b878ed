// Stand-in for the host platform (kd.bos): the places a form can open in.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
