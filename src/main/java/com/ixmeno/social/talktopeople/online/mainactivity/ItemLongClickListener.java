/*
 * Handles a long press on a chat row by asking for confirmation; the OK button's
 * DeleteChatClickListener reads adapter and item from this listener to find the context and the
 * peer to delete.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.ads.interstitial.PeerInfo;

public class ItemLongClickListener implements View.OnLongClickListener
{
    public final MessagesScreen.MessagesAdapter adapter;
    /**
     * item.gender is the text shown in the question, the same text the row shows as its title.
     */
    public final PeerInfo item;

    public ItemLongClickListener(MessagesScreen.MessagesAdapter adapter, PeerInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v)
    {
        new AlertDialog.Builder(adapter.context)
                .setMessage("Do you Want to delete Chat with " + item.gender + " ?")
                .setPositiveButton("OK", new DeleteChatClickListener(this))
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
        // Returning true consumes the long press, so the row's click does not also open the chat
        // when the finger lifts.
        return true;
    }
}
