/*
 * Click listener that closes the bottom sheet dialog passed to its constructor.
 */
package app.ads.interstitial;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ixmeno.social.talktopeople.online.RandomChatApp;

public class DismissClickListener implements View.OnClickListener {
    /**
     * Final, so one listener always closes the same dialog.
     */
    public final BottomSheetDialog dialog;

    public DismissClickListener(RandomChatApp randomChatApp, BottomSheetDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
