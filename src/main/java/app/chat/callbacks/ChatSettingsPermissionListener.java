/*
 * Dialog button handler that cancels the dialog, opens the system app-details settings page for
 * this app so the user can grant permissions there, and shows a short toast saying so.
 */
package app.chat.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.ixmeno.social.talktopeople.online.mainactivity.ChatConnectionScreen;

public class ChatSettingsPermissionListener implements DialogInterface.OnClickListener {
    public final ChatConnectionScreen screen;

    public ChatSettingsPermissionListener(final ChatConnectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI carrying the app's package name tells that settings action which app's
        // page to open.
        Uri uri = Uri.fromParts("package", screen.getPackageName(), null);
        intent.setData(uri);
        screen.startActivity(intent);
        Toast.makeText(screen, "Go to Permissions & Grant All Permissions", Toast.LENGTH_SHORT)
                .show();
    }
}
