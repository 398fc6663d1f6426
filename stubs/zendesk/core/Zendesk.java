/* Stand-in for the Zendesk Support SDK (not served / unusable here): only the members this app calls; requests go out as a mail. */
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private AnonymousIdentity identity;

    public void setIdentity(AnonymousIdentity identity) {
        this.identity = identity;
    }
}
