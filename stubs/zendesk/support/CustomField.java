/* Stand-in for the Zendesk Support SDK (not served / unusable here): only the members this app calls; requests go out as a mail. */
package zendesk.support;

public class CustomField {
    private final long id;
    private final String value;

    public CustomField(long id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return id + ": " + value;
    }
}
