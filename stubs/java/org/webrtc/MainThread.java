// Stand-in for the WebRTC library (its native engine cannot run on a JVM): the engine's
// callbacks are all posted to the main looper, where the app's views can be touched.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private MainThread() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
