// Host stand-in: org views (each org's parent) and users' permitted orgs.
package kd.bos.org;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrgData {
    private static final Map<Object, Map<Long, Long>> VIEWS = new HashMap<>();
    private static final Map<List<Object>, List<Long>> PERMITTED_ORGS = new HashMap<>();

    /** Adds an org to an org view under its parent, null for the root. */
    public static void addOrg(long viewId, String viewNumber, long orgId, Long parentId) {
        VIEWS.computeIfAbsent(viewId, id -> new LinkedHashMap<>()).put(orgId, parentId);
        VIEWS.put(viewNumber, VIEWS.get(viewId));
    }

    /** Each org of the view, found by its id or its number, with its parent. */
    public static Map<Long, Long> getParents(Object view) {
        return VIEWS.getOrDefault(view, Collections.emptyMap());
    }

    /** Grants the user a permission item on orgs for an app and form. */
    public static void permit(long userId, String appId, String formId, String permItem, List<Long> orgIds) {
        PERMITTED_ORGS.put(Arrays.asList(userId, appId, formId, permItem), orgIds);
    }

    public static List<Long> getPermittedOrgs(long userId, String appId, String formId, String permItem) {
        return PERMITTED_ORGS.getOrDefault(Arrays.asList(userId, appId, formId, permItem), Collections.emptyList());
    }
}
