// kd.tmc.fbp replacement: org queries on the host's org data.
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.org.OrgData;

public class TmcOrgDataHelper {
    /** The orgs where the user holds the permission item for the app and form. */
    public static List<Long> getAuthorizedBankOrgId(Long userId, String appId, String formId, String permItem) {
        return OrgData.getPermittedOrgs(userId, appId, formId, permItem);
    }

    /** The authorized orgs expanded by getAllSubordinateOrgs. */
    public static List<Long> getAuthorizedAndSubordinateOrgByView(Long viewId, Long userId, String appId, String formId,
            String permItem, boolean includeSelf, boolean allLevels) {
        return getAllSubordinateOrgs(viewId, getAuthorizedBankOrgId(userId, appId, formId, permItem), includeSelf, allLevels);
    }

    /** getAllSubordinateOrgs at all levels. */
    public static List<Long> getAllSubordinateOrgsForCache(Long viewId, List<Long> orgIds, boolean includeSelf) {
        return getAllSubordinateOrgs(viewId, orgIds, includeSelf, true);
    }

    /** The orgs' subordinates in the view, at all levels or direct, and with includeSelf those orgs in it. */
    public static List<Long> getAllSubordinateOrgs(Long viewId, List<Long> orgIds, boolean includeSelf, boolean allLevels) {
        Map<Long, Long> parents = OrgData.getParents(viewId);
        Set<Long> result = new LinkedHashSet<>();
        for (Long orgId : orgIds) {
            if (includeSelf && parents.containsKey(orgId)) {
                result.add(orgId);
            }
            addChildren(parents, orgId, allLevels, result);
        }
        return new ArrayList<>(result);
    }

    private static void addChildren(Map<Long, Long> parents, Long orgId, boolean allLevels, Set<Long> result) {
        for (Map.Entry<Long, Long> org : parents.entrySet()) {
            if (orgId.equals(org.getValue()) && result.add(org.getKey()) && allLevels) {
                addChildren(parents, org.getKey(), true, result);
            }
        }
    }
}
