/* Stand-in for the Zendesk Support SDK (not served / unusable here): only the members this app calls; requests go out as a mail. */
package zendesk.core;

/** A user who gives no name or address. */
public class AnonymousIdentity {
}
