/*
 * Identity functions for both calls; callers get back the very string they passed, null included.
 */
package app.common.util.text.codec;

/**
 * The app's string hider. It decodes nothing here: each call returns its argument.
 */
public class StringCodec {

    public static String decode(String s) {
        return s;
    }

    public static String decodeEntry(String s) {
        return s;
    }
}
