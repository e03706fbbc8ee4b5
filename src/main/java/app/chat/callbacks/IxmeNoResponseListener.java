package app.chat.callbacks;

import android.app.AlertDialog;

import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import n.a.a;
import n.a.c_2;

/**
 * When data.h() is 0, pendingChat is set. Otherwise only the uuid taken from data.e(0) is used.
 */
public class IxmeNoResponseListener implements g.b.b.q.b {
    public final IxmeNoActivity activity;

    public IxmeNoResponseListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        c_2 obj = (c_2) response;
        try {
            a data = obj.e("data");
            if (data.h() == 0) {
                activity.pendingChat = true;
            } else {
                String uuid = data.e(0).a("uuid").toString();
                // The comparison ignores case. If the uuid is this device's own, a dialog appears
                // instead of a chat starting. A wrong reply type or a missing key is only printed.
                if (!uuid.equalsIgnoreCase(RandomChatApp.uniqueId)) {
                    activity.sendNew(uuid);
                } else {
                    // The only user found is this device itself
                    new AlertDialog.Builder(activity)
                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                            .setPositiveButton("OK", new IxmeNoExitListener(activity)).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
