// Stand-in for the host platform (kd.bos): org views (each org's parent) and users' permitted orgs; filled by the host's player.
package kd.bos.org;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrgData {
    private static final Map<String, Long> VIEW_IDS = new HashMap<>();
    private static final Map<Long, Map<Long, Long>> VIEW_PARENTS = new HashMap<>();
    private static final Map<String, List<Long>> PERMITTED_ORGS = new HashMap<>();

    /** Adds an org to an org view under its parent, null for the root. */
    public static void addOrg(long viewId, String viewNumber, long orgId, Long parentId) {
        VIEW_IDS.put(viewNumber, viewId);
        VIEW_PARENTS.computeIfAbsent(viewId, id -> new LinkedHashMap<>()).put(orgId, parentId);
    }

    /** Each org of the view with its parent. */
    public static Map<Long, Long> getParents(Long viewId) {
        return VIEW_PARENTS.getOrDefault(viewId, Collections.emptyMap());
    }

    public static Long getViewId(String viewNumber) { return VIEW_IDS.get(viewNumber); }

    /** Grants the user a permission item on orgs for an app and form. */
    public static void permit(long userId, String appId, String formId, String permItem, List<Long> orgIds) {
        PERMITTED_ORGS.put(userId + "/" + appId + "/" + formId + "/" + permItem, orgIds);
    }

    public static List<Long> getPermittedOrgs(long userId, String appId, String formId, String permItem) {
        return PERMITTED_ORGS.getOrDefault(userId + "/" + appId + "/" + formId + "/" + permItem, Collections.emptyList());
    }
}
