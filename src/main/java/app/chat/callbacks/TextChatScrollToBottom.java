/*
 * Runnable that scrolls the text chat list to its last row.
 */
package app.chat.callbacks;

import android.widget.ListView;

import com.ixmeno.social.talktopeople.online.mainactivity.TextChatScreen;

public class TextChatScrollToBottom implements Runnable {
    public final TextChatScreen screen;

    public TextChatScrollToBottom(TextChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        ListView chatList = screen.chatList;
        // With 5 rows this selects index 4; an empty list passes -1.
        chatList.setSelection(chatList.getCount() - 1);
    }
}
