/*
 * Shows twelve numbered chat rooms in a two-row horizontal grid with a native ad, and lets a room
 * open only once phone-state, camera and microphone permissions are granted. A tap calls
 * checkPermissions, which may request the three permissions with code 3;
 * onRequestPermissionsResult then checks them again and shows a dialog if any is still missing.
 * With permissions in place, the tap goes through InterstitialAdManager, whose callback opens
 * ProfileRandomCall. The manager's static handler, show task and loading dialog are shared state,
 * so onPause and onDestroy cancel the task and dismiss the dialog.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeno.social.talktopeople.online.R;
import com.facebook.ads.NativeAdLayout;
import com.ironsource.mediationsdk.IronSource;

import app.ads.interstitial.AdFlowCallback;
import app.ads.interstitial.GridSpacingDecoration;
import app.ads.interstitial.InterstitialAdManager;
import app.chat.callbacks.CallDismissListener;
import app.chat.callbacks.CallSettingsPermissionListener;
import app.common.util.AppUtils;

public class CallConnectionScreen extends AppCompatActivity {

    public RecyclerView roomList;

    // Permission related
    public int permissionState = -1;

    /**
     * Below Android M it returns true with no checks; from M on, it is true only if all three
     * permissions are granted. When any is missing it returns false and starts the system request,
     * but only while screen.permissionState is -1; the answer arrives later in
     * onRequestPermissionsResult, so the caller cannot wait for it.
     */
    public static boolean checkPermissions(CallConnectionScreen screen, Activity activity) {
        boolean hasPermissions = true;
        //get permission for Android M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermissions = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            if (!hasPermissions) {
                if (screen.permissionState == -1) {
                    // Request code 3 must match the check in onRequestPermissionsResult, or the
                    // follow-up dialog never appears.
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 3);
                }
            }
        }

        return hasPermissions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callconnectionscreen);

        roomList = findViewById(R.id.chat_rooms_list);

        // orientation 0: horizontal
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2, 0, false);
        roomList.setLayoutManager(linearLayoutManager);
        roomList.setHasFixedSize(true);
        roomList.setItemAnimator(new DefaultItemAnimator());
        CallRoomAdapter callConnectionScreenAdapter = new CallRoomAdapter(this);
        roomList.setAdapter(callConnectionScreenAdapter);
        // The decoration gets the same count of 2 as the layout manager's span count, so its
        // spacing lines up with the grid.
        int numberOfColumns = 2;
        float dpi = getResources().getDisplayMetrics().densityDpi;
        // densityDpi/160 is the density scale, so this is 8 dp in pixels: at 480 dpi, 480/160*8 =
        // 24 px; at 420 dpi it is 21.0, and the int cast below drops any fraction.
        float spacing = dpi / 160 * 8;

        roomList.addItemDecoration(new GridSpacingDecoration(numberOfColumns, (int) spacing, true));

        InterstitialAdManager.loadInterstitials(this);
        LinearLayout nativeAdView = (LinearLayout) findViewById(R.id.admobNative);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        AppUtils.loadNativeAd(CallConnectionScreen.this, nativeAdView, nativeAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are static on InterstitialAdManager and may be null, so each is checked
        // before removing the pending show task.
        if (null != InterstitialAdManager.handler && null != InterstitialAdManager.showTask) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }
        if (null != InterstitialAdManager.loadingDialog) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    // Function to launch the activity
    public static void launch(Context context) {

        // creating intent
        Intent intent = new Intent(
                context, CallConnectionScreen.class);

        // No extras are added, so this screen always starts with no input from the caller.
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is not read; the three permissions are checked again directly, so a grant
        // made earlier also counts, and the dialog appears if any one is still denied.
        if (requestCode == 3) {
            boolean hasAllPermissions = true;
            boolean hasPermissions = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                hasAllPermissions = false;
            }

            if (!hasAllPermissions) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Access");
                builder.setMessage("Please allow these permissions for working this app");
                builder.setPositiveButton("Grant", new CallSettingsPermissionListener(this));

                builder.setNegativeButton("Cancel", new CallDismissListener(this));
                builder.show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Adapter that lists the numbered chat rooms.
     */
    public class CallRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The context argument is ignored; rows get their inflater from the parent view.
         */
        public CallRoomAdapter(Context context) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CallRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.connection_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CallRoomViewHolder holder = (CallRoomViewHolder) viewHolder;

            // Positions start at 0, so labels run from 1 to 12: position 0 shows "1" and "Chat
            // Room 1".
            String roomNo = String.valueOf(position + 1);
            holder.roomNumberText.setText(roomNo);

            String roomTitle = "Chat Room " + String.valueOf(position + 1);
            holder.roomTitleText.setText(roomTitle);

            // Each bind attaches a new listener that replaces the one left from the view's earlier
            // position; every room leads to the same flow, so the position is not used inside it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A false result means the permission request may now be showing, so this tap
                    // is dropped and the user must tap again after granting.
                    if (!checkPermissions(CallConnectionScreen.this, CallConnectionScreen.this)) {
                        return;
                    }

                    InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback() {
                        @Override
                        public void onFlowComplete() {
                            // The next screen opens only from onFlowComplete, after the interstitial
                            // flow reports back.
                            ProfileRandomCall.start(CallConnectionScreen.this);
                        }
                    }, CallConnectionScreen.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The room count is fixed at 12, not taken from data; changing it changes both the
            // grid size and the highest room number shown.
            return 12;
        }

        /**
         * The ViewHolder for call room item.
         */
        public class CallRoomViewHolder extends RecyclerView.ViewHolder {
            public TextView roomNumberText;
            public TextView roomTitleText;

            public CallRoomViewHolder(View itemView) {
                super(itemView);

                roomNumberText = itemView.findViewById(R.id.room_no_text);
                roomTitleText = itemView.findViewById(R.id.room_title);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
        // The same cleanup as onDestroy runs on every pause, so leaving the screen cancels a
        // pending ad show and closes the loading dialog even when the activity is not destroyed.
        if (null != InterstitialAdManager.handler && null != InterstitialAdManager.showTask) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }
        if (null != InterstitialAdManager.loadingDialog) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }
}
