// Stand-in for the host platform (kd.bos): resource strings; with no translations here, the given text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
