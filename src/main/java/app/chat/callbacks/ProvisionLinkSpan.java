/*
 * Clickable text span: tapping the spanned text starts ProvisionScreen from the
 * ContentBarrierActivity given to the constructor, which serves as both the Intent's Context and
 * the caller of startActivity.
 */
package app.chat.callbacks;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixmeno.social.talktopeople.online.mainactivity.ContentBarrierActivity;
import com.ixmeno.social.talktopeople.online.mainactivity.ProvisionScreen;

public class ProvisionLinkSpan extends ClickableSpan {
    public final ContentBarrierActivity activity;

    public ProvisionLinkSpan(ContentBarrierActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, ProvisionScreen.class));
    }
}
