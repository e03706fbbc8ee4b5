/*
 * Holds the dialog and the activity in static fields shared by all instances. The Builder only
 * stores an activity and can dismiss whatever dialog the static field holds.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

public class DialogHolder {
    /**
     * Static, so it holds at most one dialog for the whole process.
     */
    public static Dialog dialog;
    public static Activity activity;

    public DialogHolder(Builder builder) {
        this.activity = builder.activity;
    }

    public static class Builder {
        public Activity activity;
        public boolean cancelable;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void dismiss()
        {
            // When no dialog has been stored, dismiss does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
