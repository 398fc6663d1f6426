/* Stand-in for the Zendesk Support SDK (not served / unusable here): only the members this app calls; requests go out as a mail. */
package zendesk.support.request;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.commonui.UiConfig;
import zendesk.support.CustomField;

/** Builds the request a user sends: subject, tags and custom fields go into the mail's subject and body. */
public final class RequestActivity {

    private RequestActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String subject;
        private final List<String> tags = new ArrayList<>();
        private final List<CustomField> fields = new ArrayList<>();

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withTags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        public Builder withCustomFields(List<CustomField> fields) {
            this.fields.addAll(fields);
            return this;
        }

        public UiConfig config() {
            final String subject = this.subject;
            final StringBuilder body = new StringBuilder();
            if (!tags.isEmpty()) {
                body.append("Tags: ").append(TextUtils.join(", ", tags)).append('\n');
            }
            for (CustomField field : fields) {
                body.append(field).append('\n');
            }
            return intent -> {
                if (subject != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                }
                intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            };
        }
    }
}
