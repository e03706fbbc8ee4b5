/*
 * Shows a one-to-one text chat with one remote user, whose id comes from the "uuid" extra, backed
 * by local SQLite tables. Sending a message writes it to that user's "user"+id table and to the
 * user's summary row in "users", clears the input, publishes a JSON payload through
 * RandomMesService and reloads the list. A "CONNECTION_CHAT_REFRESH" broadcast carrying the same
 * id reloads the list and marks rows read, and loadMessages rebuilds MessageAdapter's list from
 * ChatHistoryReader on every call. Reporting queues a Volley GET with the report details in its
 * headers, deletes the user's summary row, drops their message table and closes the screen. Back
 * navigation goes through InterstitialAdManager, which finishes the activity once its ad flow
 * ends.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.RandomMesService;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.interstitial.AdFlowCallback;
import app.ads.interstitial.ChatDatabaseHelper;
import app.ads.interstitial.ChatHistoryReader;
import app.ads.interstitial.ChatItem;
import app.ads.interstitial.InterstitialAdManager;
import app.common.util.text.codec.StringCodec;
import app.chat.callbacks.TextChatScrollToBottom;

import app.common.util.AppUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;

/**
 * The view fields are bound in onCreate and stay null until then, so the listeners and
 * loadMessages depend on onCreate having run first.
 */
public class TextChatScreen extends AppCompatActivity {
    public ImageView sendButton;
    public TextView usernameView;
    public TextView genderView;
    public ImageView reportButton;
    public ImageView backButton;
    public ImageView emojiButton;
    public EditText messageInput;
    public ListView chatList;
    public MessageAdapter adapter;
    public RelativeLayout rootLayout;
    public EmojiPopup emojiPopup;

    public ConnectionReceiver connectionReceiver;
    /**
     * userId names both the per-user table ("user" + userId) and the summary row matched by fuuid;
     * with no intent extras it stays null, and string concatenation then produces the table name
     * "usernull".
     */
    public String userId, userName, gender;

    /**
     * Marks every row in this user's message table whose isread is not "1" as read, opening and
     * closing its own helper and database on each call; it runs after each reload so the unread
     * state matches what is on screen.
     */
    public void clearUnread() {
        String DB_NAME = "user";
        DB_NAME = DB_NAME + userId;
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isread", "1");
        // The where clause skips rows that are already "1", so calling this repeatedly changes
        // nothing new.
        db.update(DB_NAME, values, "isread != ?",  new String[] { "1" });
        db.close();
        dbHelper.close();
    }



    /**
     * Both the system back action and backButton end up here; finish runs only inside
     * onFlowComplete, so the screen stays open until the ad manager reports that its flow is done.
     */
    @Override
    public void onBackPressed() {

        InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback() {
            @Override
            public void onFlowComplete() {
                finish();
            }
        },TextChatScreen.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textchatscreen);
        // Reads the extras "uuid", "nm", "ctr" and "gndr"; without extras, userId, userName and
        // gender all stay null.
        Bundle b = getIntent().getExtras();
        if (null != b) {
            userId = b.getString("uuid");
            userName = b.getString("nm");
            String country_code = b.getString("ctr");
            gender = b.getString("gndr");
        }
        messageInput = (EditText) findViewById(R.id.myEditText);
        sendButton = (ImageView) findViewById(R.id.sendtext);
        chatList = (ListView)findViewById(R.id.chatListview);
        usernameView = (TextView)findViewById(R.id.username);
        genderView = (TextView)findViewById(R.id.gender_text);
        reportButton = (ImageView) findViewById(R.id.report_user);
        backButton = (ImageView) findViewById(R.id.backnav);
        emojiButton = (ImageView) findViewById(R.id.emojiopen);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        EditText editText = messageInput;
        // The popup is anchored on rootLayout and inserts emoji into messageInput.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootLayout).build(editText);
        // Loading starts here so an interstitial may already be ready by the time back is pressed.
        InterstitialAdManager.loadInterstitials(TextChatScreen.this);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!emojiPopup.isShowing()){
                    // Toggle the emoji popup, bringing up the keyboard first when it is not showing
                    emojiPopup.toggle();
                }
                else {
                    emojiPopup.dismiss();
                }
            }
        });
        // On a press while the emoji popup is open, this closes it, focuses the input and shows
        // the keyboard, returning true to consume the event; otherwise it returns false so the
        // EditText handles the touch normally.
        messageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (emojiPopup.isShowing()) {
                        emojiPopup.dismiss();
                        messageInput.requestFocus();
                        messageInput.setFocusableInTouchMode(true);

                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                        return true;
                    }
                }
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is inflated on each click, and the selected radio button maps to
                // report codes 4, 5 or 6; with nothing selected the id is -1, no case matches, and
                // the dialog closes without sending a report.
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_messageviolation, null);
                final BottomSheetDialog dialog = new BottomSheetDialog(TextChatScreen.this);
                Button saveButton = (Button) dialogView.findViewById(R.id.buttonsubmit);
                final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.reportgroup);
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        switch (radioGroup.getCheckedRadioButtonId()) {
                            case R.id.report_issue_0:
                                reportUser(4);
                                break;
                            case R.id.report_issue_1:
                                reportUser(5);
                                break;
                            case R.id.report_issue_2:
                                reportUser(6);
                                break;
                        }
                    }
                });
                dialog.setContentView(dialogView);
                dialog.show();
            }
        });
        reportButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(TextChatScreen.this, "Report About User", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Only a gender of "1" (case-insensitive) shows "Male"; any other value, including null,
        // empty or "0", shows "Female".
        String gender_text = "Female";
        if (!TextUtils.isEmpty(gender) && gender.equalsIgnoreCase("1")) {
            gender_text = "Male";
        }
        genderView.setText(gender_text);
        usernameView.setText(userName);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, which shows the toast and
                // sends nothing.
                String messageString = messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(messageString)) {
                    Toast toast = Toast.makeText(TextChatScreen.this, "Enter message.", Toast.LENGTH_LONG);
                    // getView can return null for plain text toasts, so the text is centred only
                    // when the default message view is actually found.
                    TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                    if (v != null) v.setGravity(Gravity.CENTER);
                    toast.show();
                    return;
                }
                // Without a network connection the click does nothing at all: no toast appears and
                // the text stays in the input.
                boolean isConnected = AppUtils.isNetworkAvailable(TextChatScreen.this);
                if (isConnected) {
                    // The message is stored and published only when RandomMesService's static
                    // client exists and reports connected; otherwise the input is kept, a toast is
                    // shown and a service restart is requested.
                    if (null != RandomMesService.client && RandomMesService.client.isConnected()) {
                        String DB_NAME = "user";
                        DB_NAME = DB_NAME + userId;
                        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(TextChatScreen.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // The same timestamp string goes into both tables, so the summary row and
                        // the message row agree.
                        String msgtime = System.currentTimeMillis() + "";
                        ContentValues values = new ContentValues();
                        // Type "1" marks the local user's own message, which MessageAdapter
                        // renders as a sent bubble, and isread is set to 1 because one's own
                        // message is never unread.
                        values.put("type", "1");
                        values.put("message", messageString);
                        values.put("time", msgtime);
                        values.put("isread", 1);
                        db.insert(DB_NAME, null, values);
                        db.close();
                        dbHelper.close();
                        ChatDatabaseHelper dbHelper2 = new ChatDatabaseHelper(getApplicationContext());
                        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
                        String tableName = "users";
                        String uuid = userId;
                        ContentValues values2 = new ContentValues();
                        values2.put("message", messageString);
                        values2.put("time", msgtime);
                        // Overwrites the last message and time on the summary row whose fuuid
                        // equals userId; if no such row exists, nothing is inserted.
                        db2.update(tableName, values2, "fuuid = ?", new String[]{uuid});
                        db2.close();
                        dbHelper2.close();
                        // The input is cleared before publishing, so if publishing throws below,
                        // the message is still saved locally and the input is already empty.
                        messageInput.setText("");
                        JSONObject payload = new JSONObject();
                        try {
                            // The payload carries "c" = "ch", the text in "ms" and the sender's
                            // own RandomChatApp.uniqueId in "uuid"; publish receives the remote
                            // userId as its destination.
                            payload.put("c", "ch");
                            payload.put("ms", messageString);
                            payload.put("uuid", RandomChatApp.uniqueId);
                            String payloadString = payload.toString();
                            RandomMesService.publish(userId, payloadString, 1, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reloading reads the inserted row back from the database, so the new
                        // message appears; the return skips the not-connected branch below.
                        loadMessages();
                        return;
                    }
                    Toast toast = Toast.makeText(TextChatScreen.this, "You are not connected to our server. Try again.", Toast.LENGTH_SHORT);
                    toast.show();
                    try {
                        // Asks the app to start the messaging service again; any failure is only
                        // printed.
                        RandomChatApp.instance.startMesService(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        // The receiver is registered here and unregistered in onDestroy; the two must stay paired,
        // because unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        connectionReceiver = new ConnectionReceiver();
        registerReceiver(connectionReceiver,new IntentFilter("CONNECTION_CHAT_REFRESH"));
        // The list is loaded before clearUnread so that the first render still reads the stored
        // flags.
        loadMessages();
        clearUnread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectionReceiver);
        // Cancels any pending ad show task and dismisses the loading dialog held in
        // InterstitialAdManager's static fields, so neither outlives this screen.
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null){
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }
        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the ad SDK; onResume makes the matching call.
        IronSource.onPause(this);
        // Same cleanup as in onDestroy, so a queued interstitial does not appear while the screen
        // is in the background.
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null){
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }
        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    /**
     * Reads the whole history for userId on every call; the first call creates and attaches the
     * adapter, and later calls swap its list and notify it, so the ListView keeps one adapter. The
     * scroll is posted so that it runs after the list has laid out the new rows, and any exception
     * is printed, leaving the previous contents on screen.
     */
    public void loadMessages(){
        try {
            ChatHistoryReader chatHistoryReader = new ChatHistoryReader(this, userId);
            List<ChatItem> chats = chatHistoryReader.loadChats();
            if (adapter == null){
                adapter = new MessageAdapter(this,chats);
                chatList.setAdapter(adapter);
            }
            else {
                adapter.messages = chats;
                adapter.notifyDataSetChanged();
            }
            chatHistoryReader.close();
            chatList.post(new TextChatScrollToBottom(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * type is 4, 5 or 6 from the report dialog. The request is only queued, and the local deletion
     * and finish happen right away without waiting for a reply; errors are ignored, and the
     * success toast uses the application instance because this activity may already be finished.
     */
    public void reportUser(final int type){
        try {
            SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
            // The stored value, or the default when it is absent, is passed through StringCodec
            // before the path is appended.
            String live = prefs.getString(CipherClient.livetalk(), CipherClient.ip());
            String url = StringCodec.decode(live) + CipherClient.ru2();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Toast.makeText(RandomChatApp.appInstance, "User Reported & Deleted Successfully",Toast.LENGTH_SHORT).show();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("uuid", userId);
                    switch (type) {
                        case 4:
                            params.put("type", "Chat_Inappropriate");
                            break;
                        case 5:
                            params.put("type", "Chat_Sexual_Content");
                            break;
                        case 6:
                            params.put("type", "Chat_Inappropriate");
                            break;
                        default:
                            params.put("type", "Chat_Inappropriate");
                            break;
                    }
                    return params;
                }
            };

            AppUtils.getRequestQueue(this).add(request);
            // Deleting the summary row removes the user from the "users" table, and dropping their
            // table then removes the whole message history.
            ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String tableName = "users";
            String uuidToDelete = userId;
            db.delete(tableName, "fuuid = ?", new String[]{uuidToDelete});
            db.close();
            dbHelper.close();

            String tableName2 = "user" + userId;
            ChatDatabaseHelper dbHelper2 = new ChatDatabaseHelper(this);
            SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
            // Quote the table name, as it is built from the remote user's id
            db2.execSQL("DROP TABLE IF EXISTS \"" + tableName2.replace("\"", "\"\"") + "\"");
            db2.close();
            dbHelper2.close();

            // Closes the chat at once, since its data has just been removed.
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Caches the six views of one message row so that recycled rows skip the findViewById lookups.
     */
    public class MessageHolder {
        public LinearLayout sentLayout, receivedLayout;
        public TextView sentText, receivedText;
        public TextView sentTime, receivedTime;
    }


    /**
     * Acts only when the broadcast's "uuid" matches userId, ignoring case, so messages for other
     * users are ignored here; the refresh then reads from the database rather than from the
     * broadcast's own extras.
     */
    public class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CONNECTION_CHAT_REFRESH")){
                Bundle bundle=intent.getExtras();
                if (bundle != null){
                    if (bundle.containsKey("uuid")){
                        String uuid= bundle.getString("uuid");
                        String msg = bundle.getString("ms");
                        if (uuid.equalsIgnoreCase(userId)){
                            TextChatScreen.this.loadMessages();
                            TextChatScreen.this.clearUnread();
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds its message list by reference; loadMessages replaces messages and calls
     * notifyDataSetChanged, and getItemId simply returns the position.
     */
    public class MessageAdapter extends BaseAdapter {
        public Context context;
        public List<ChatItem> messages = new ArrayList<ChatItem>();
        public MessageAdapter(Context context, List<ChatItem> messages){
            this.context = context;
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            MessageHolder holder;
            // A null convertView means a new row, which is inflated and gets its holder stored as
            // the tag; recycled rows take their holder back from that tag.
            if (convertView == null) {
                holder = new MessageHolder();
                vi = LayoutInflater.from(context).inflate(R.layout.message_layout, null);

                holder.sentLayout = (LinearLayout)vi.findViewById(R.id.sentLayout);
                holder.receivedLayout = (LinearLayout)vi.findViewById(R.id.receivedLayout);

                holder.sentText = (TextView)vi.findViewById(R.id.message_body);
                holder.sentTime = (TextView)vi.findViewById(R.id.time1);

                holder.receivedText = (TextView)vi.findViewById(R.id.message_their);
                holder.receivedTime = (TextView)vi.findViewById(R.id.time2);

                vi.setTag(holder);
            }
            else {
                holder = (MessageHolder) vi.getTag();
            }
            ChatItem message = messages.get(position);
            // Type "1" shows the sent bubble, anything else the received one; both layouts are
            // set every time because recycled rows keep their old visibility.
            if (message.type.equalsIgnoreCase("1")){
                holder.sentLayout.setVisibility(View.VISIBLE);
                holder.receivedLayout.setVisibility(View.GONE);
                holder.sentText.setText(message.text);
                holder.sentTime.setText(AppUtils.formatMessageTime(message.time));
            }
            else {
                holder.sentLayout.setVisibility(View.GONE);
                holder.receivedLayout.setVisibility(View.VISIBLE);
                holder.receivedText.setText(message.text);
                holder.receivedTime.setText(AppUtils.formatMessageTime(message.time));
            }
            return vi;
        }
    }

}
