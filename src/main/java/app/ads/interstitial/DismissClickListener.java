package app.ads.interstitial;

import android.view.View;

import com.ixmeno.social.talktopeople.online.RandomChatApp;

/**
 * Dismisses the given dialog on click; the app argument is not kept.
 */
public class DismissClickListener implements View.OnClickListener {
    public final g.g.b.e.r.c_2 dialog;

    public DismissClickListener(RandomChatApp randomChatApp, g.g.b.e.r.c_2 dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
