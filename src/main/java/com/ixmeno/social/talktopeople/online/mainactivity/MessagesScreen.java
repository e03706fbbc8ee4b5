/*
 * Shows the stored chats, newest first, each with an unread badge, and keeps that list current.
 * onStart, each CONNECTION_CHAT_REFRESH broadcast and the delete dialog call loadChats, which
 * reads the users table, counts rows with isread 0 in each peer's own table and hands the list to
 * one MessagesAdapter. Rows open TextChatScreen on tap and the delete dialog on long press.
 * onResume starts the message service when the network is up and no connected client exists.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.RandomMesService;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;
import app.common.util.AppUtils;

import app.ads.interstitial.ChatDatabaseHelper;
import app.ads.interstitial.PeerInfo;

import java.util.ArrayList;
import java.util.List;

public class MessagesScreen extends AppCompatActivity
{
    public ListView chatListView;
    public MessagesAdapter chatAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy, so refresh broadcasts reach this
     * screen for its whole life, including while it is in the background.
     */
    public ChatRefreshReceiver chatRefreshReceiver;
    public Button addcontact;
    public ImageView profile;
    public ImageView home;
    public LinearLayout nomessages;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_screen);

        chatListView = (ListView) findViewById(R.id.chatListview);
        home = (ImageView) findViewById(R.id.back_activity);
        addcontact = (Button) findViewById(R.id.savechatprofile);
        profile = (ImageView) findViewById(R.id.profile_section);
        nomessages = (LinearLayout) findViewById(R.id.nomessages);
        addcontact.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(MessagesScreen.this, ChatConnectionScreen.class));
            }
        });
        profile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(MessagesScreen.this, ProfileRandomChat.class));
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registering here pairs with the unregister in onDestroy; both must move together, or
        // unregisterReceiver throws for a receiver that is not registered.
        chatRefreshReceiver = new ChatRefreshReceiver();
        registerReceiver(chatRefreshReceiver, new IntentFilter("CONNECTION_CHAT_REFRESH"));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(chatRefreshReceiver);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        IronSource.onResume(this);
        if(AppUtils.isNetworkAvailable(this))
        {
            // Starts the service only when no client exists or the existing one is not connected;
            // a failure is printed and the screen still resumes.
            if (RandomMesService.client == null || !RandomMesService.client.isConnected())
            {
                try
                {
                    RandomChatApp.instance.startMesService(true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Reloading on each start picks up chats and read state that changed while another screen
        // was in front.
        loadChats();
    }



    /**
     * Rebuilds the whole list from the database on each call rather than patching it; it can run
     * repeatedly because each call opens and closes its own database helpers.
     */
    public void loadChats()
    {
        List<PeerInfo> chats = new ArrayList<PeerInfo>();
        SQLiteOpenHelper sqLiteOpenHelper = new ChatDatabaseHelper(this);
        SQLiteDatabase usersDatabase = sqLiteOpenHelper.getWritableDatabase();
        Cursor cursor = usersDatabase.rawQuery("Select * from users ORDER BY time DESC", new String[]{});
        ArrayList<PeerInfo> allUsersList = new ArrayList<PeerInfo>();
        // moveToFirst returns false on an empty table, so no columns are read and the list stays
        // empty, which later shows the nomessages panel.
        if (cursor.moveToFirst())
        {
            int userUuid = cursor.getColumnIndex("fuuid");
            int uName = cursor.getColumnIndex("fname");
            int gndr = cursor.getColumnIndex("fgender");
            int ctr = cursor.getColumnIndex("fcountry");
            int time = cursor.getColumnIndex("time");
            int msg = cursor.getColumnIndex("message");
            do
            {
                String uuId = cursor.getString(userUuid);
                String usrname = cursor.getString(uName);
                String usrgender = cursor.getString(gndr);
                String usrcounty = cursor.getString(ctr);
                String curtime = cursor.getString(time);
                String mesg = cursor.getString(msg);
                allUsersList.add(new PeerInfo(uuId, usrname, usrgender, usrcounty, curtime, mesg));

            } while (cursor.moveToNext());
        }
        cursor.close();
        usersDatabase.close();
        sqLiteOpenHelper.close();
        String mychannel ="user" + "user";

        SQLiteOpenHelper chatdb = new ChatDatabaseHelper(this);
        SQLiteDatabase chatdatabase = chatdb.getWritableDatabase();
        for (PeerInfo connection : allUsersList)
        {
            int unreadCount = 0;
            // each peer has its own message table named "user" + uuid
            String peerChannel = "user" + connection.nickname;

            try
            {

                // Counts rows in the peer's table whose isread equals 0. If that table does not
                // exist, queryNumEntries throws, the error is printed and the count stays 0, so
                // one peer without a table does not stop the rest.
                unreadCount = (int)DatabaseUtils.queryNumEntries(chatdatabase,quoteIdentifier(peerChannel),"isread = ?", new String[]{"0"});
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // version carries the unread count to getView; a count that is not positive is stored
            // as 0, which hides the badge.
            if (unreadCount > 0)
            {
                connection.version = unreadCount;
            }
            else
            {
                connection.version = 0;
            }
        }
        chatdatabase.close();
        chatdb.close();

        // The adapter is made once; later loads only swap its items and call notifyDataSetChanged,
        // so the ListView keeps the same adapter.
        if (chatAdapter == null)
        {
            chatAdapter = new MessagesAdapter(this, allUsersList);
            chatListView.setAdapter(chatAdapter);
        } else
        {
            chatAdapter.items = allUsersList;
            chatAdapter.notifyDataSetChanged();
        }

        try
        {
            // With no chats the list is hidden with GONE and the nomessages panel shown; with at
            // least one, the reverse.
            if (allUsersList.size() > 0)
            {
                chatListView.setVisibility(View.VISIBLE);
                nomessages.setVisibility(View.GONE);
            } else
            {
                chatListView.setVisibility(View.GONE);
                nomessages.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same quoting as in DeleteChatClickListener: double quotes around the name and inner quotes
     * doubled, so both classes address the same table for a given peer.
     */
    private static String quoteIdentifier(String name)
    {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Reloads the list when a CONNECTION_CHAT_REFRESH broadcast arrives; the action check repeats
     * the filter used at registration.
     */
    public class ChatRefreshReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("CONNECTION_CHAT_REFRESH"))
            {
                loadChats();
            }
        }
    }

    /**
     * Binds each PeerInfo to a messages_layout row and wires its tap and long-press handlers.
     */
    public class MessagesAdapter extends BaseAdapter
    {

        public List<PeerInfo> items = new ArrayList<PeerInfo>();
        public Context context;

        public MessagesAdapter(Context context, List<PeerInfo> items)
        {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            final View rowView;
            // A row is inflated only when there is no recycled view; its child views are found
            // once and kept in a ViewHolder set as the tag, so reused rows skip findViewById.
            if (convertView == null)
            {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(R.layout.messages_layout, null);
                holder.titleView = (TextView) rowView.findViewById(R.id.title);
                holder.descriptionView = (TextView) rowView.findViewById(R.id.description);
                holder.timeView = (TextView) rowView.findViewById(R.id.time);
                holder.unreadView = (TextView) rowView.findViewById(R.id.unread);
                holder.avatarView = (ImageView) rowView.findViewById(R.id.dp);
                rowView.setTag(holder);
            }
            else
            {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }

            // Every text, icon, listener and badge below is set on each call, because a recycled
            // row may still show another peer's data.
            final PeerInfo item = items.get(position);
            holder.titleView.setText(item.gender);
            holder.descriptionView.setText(item.extra);
            String timeStamp = item.status;
            String timeago="";
            try
            {
                // status holds epoch milliseconds and day counts use integer division. Example: 45
                // days gives 45 / 30 = 1, so 1 month ago; 400 days gives 400 / 365 = 1, so 1 year
                // ago. A future time shows Today, and a value that is not a number leaves the
                // label blank.
                long miliSeconds = Long.parseLong(timeStamp);
                long timenow = System.currentTimeMillis();
                long timeago1 = timenow - miliSeconds;
                if (timeago1 < 0)
                {
                    timeago = "Today";
                } else if (timeago1 < DateUtils.DAY_IN_MILLIS)
                {
                    timeago = "Today";
                } else if (timeago1 < 2 * DateUtils.DAY_IN_MILLIS)
                {
                    timeago = "Yesterday";
                } else if (timeago1 / DateUtils.DAY_IN_MILLIS < 30)
                {
                    timeago = timeago1 / DateUtils.DAY_IN_MILLIS + " days ago";
                } else if (timeago1 / DateUtils.DAY_IN_MILLIS < 365)
                {
                    // From 30 to 364 days the month count is days divided by 30, from 1 to 12; 360
                    // to 364 days show 12 months ago.
                    if (timeago1 / DateUtils.DAY_IN_MILLIS / 30 == 1)
                    {
                        timeago1 = timeago1 / DateUtils.DAY_IN_MILLIS / 30;
                        timeago = timeago1 + " month ago";
                    } else
                    {
                        timeago1 = timeago1 / DateUtils.DAY_IN_MILLIS / 30;
                        timeago = timeago1 + " months ago";
                    }

                } else
                {
                    if (timeago1 / DateUtils.DAY_IN_MILLIS / 365 == 1)
                    {
                        timeago1 = timeago1 / DateUtils.DAY_IN_MILLIS / 365;
                        timeago = timeago1 + " year ago";
                    } else
                    {
                        timeago1 = timeago1 / DateUtils.DAY_IN_MILLIS / 365;
                        timeago = timeago1 + " years ago";
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            holder.timeView.setText(timeago);
            int ps;
            // Only a country value of 1 picks genticon; empty, null or any other value picks
            // ladyicon.
            if(!TextUtils.isEmpty(item.country) && item.country.equalsIgnoreCase("1"))
            {
                ps = R.drawable.genticon;
            }
            else
            {
                ps = R.drawable.ladyicon;
            }

            holder.avatarView.setImageResource(ps);

            rowView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Extras pass nickname as uuid, gender as nm, avatarUrl as ctr and country as
                    // gndr.
                    final Intent intent = new Intent(context, TextChatScreen.class);
                    intent.putExtra("uuid",item.nickname);
                    intent.putExtra("nm",item.gender);
                    intent.putExtra("ctr",item.avatarUrl);
                    intent.putExtra("gndr",item.country);
                    context.startActivity(intent);
                }
            });
            // A new long-press listener on each bind keeps the delete dialog tied to the item now
            // in this row.
            rowView.setOnLongClickListener(new ItemLongClickListener(MessagesAdapter.this,item));
            try
            {
                if (item.version >0)
                {
                    // The badge shows the unread count set in loadChats; INVISIBLE rather than
                    // GONE keeps its space, so the row layout does not shift.
                    holder.unreadView.setVisibility(View.VISIBLE);
                    holder.unreadView.setText(item.version + "");
                } else
                {
                    holder.unreadView.setVisibility(View.INVISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return rowView;
        }
    }

    public class ViewHolder
    {
        public ImageView avatarView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView timeView;
        public TextView unreadView;
    }
}
