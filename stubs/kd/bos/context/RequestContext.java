// Host stand-in: the logged-in user and current org.
package kd.bos.context;

public class RequestContext {
    /**
     * Shared by all callers in this stub, unlike the platform's context, which belongs to the
     * current request.
     */
    private static final RequestContext CURRENT = new RequestContext();
    private long orgId;
    private long currUserId;

    public static RequestContext get() { return CURRENT; }
    public long getOrgId() { return this.orgId; }
    public void setOrgId(long orgId) { this.orgId = orgId; }
    public long getCurrUserId() { return this.currUserId; }
    public void setCurrUserId(long currUserId) { this.currUserId = currUserId; }
}
