/*
 * Plain holder for one chat entry's text, type, time and count.
 */
package app.ads.interstitial;

public class ChatItem {
    public int count=0;
    public String text;
    public String type;
    public String time;
}
