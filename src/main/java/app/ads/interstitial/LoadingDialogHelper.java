/*
 * Shows a transparent dialog with no title and the dialog_fanshow layout. The dialog and the
 * activity live in static fields, so each show overwrites the reference and only the most recent
 * dialog can be dismissed.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.ixmeno.social.talktopeople.online.R;

public class LoadingDialogHelper {
    public static Dialog dialog;
    public static Activity activity;

    public LoadingDialogHelper(LoadingDialogBuilder builder) {
        this.activity = builder.activity;
    }

    public static class LoadingDialogBuilder {
        public Activity activity;
        public boolean cancelable;

        public LoadingDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public LoadingDialogHelper show() {
            dialog = new Dialog(activity);
            // A window feature must be requested before setContentView, so this call has to stay
            // ahead of it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // cancelable is false unless the caller sets it on the builder before calling show.
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.dialog_fanshow);
            dialog.show();
            return new LoadingDialogHelper(this);
        }

        public void dismiss()
        {
            // Requires show to have run first; before that, dialog is null and this call throws.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
