/*
 * A ClickableSpan set on the consent screen's text; a tap opens ProvisionScreen from the activity
 * the span was built with.
 */
package app.random.chat.core.common.callbacks;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixmeno.social.talktopeople.online.mainactivity.ContentBarrierActivity;
import com.ixmeno.social.talktopeople.online.mainactivity.ProvisionScreen;

/**
 * Clickable "Privacy Policy" text beside ProvisionLinkSpan. The app bundles one policy page,
 * provision.html, so this opens ProvisionScreen as well.
 */
public class PrivacyLinkSpan extends ClickableSpan {
    public final ContentBarrierActivity activity;

    public PrivacyLinkSpan(ContentBarrierActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The intent carries no extras; the span holds on to the activity for as long as the text
        // carrying it lives.
        activity.startActivity(new Intent(activity, ProvisionScreen.class));
    }
}
