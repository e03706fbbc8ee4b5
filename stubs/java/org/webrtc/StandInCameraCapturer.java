// Stand-in for the WebRTC library (not served here): a camera capturer with no camera behind it.
// It tells its observer when capture starts and stops, and switches to the enumerator's next
// camera, reporting on the main looper whether that one faces front.
package org.webrtc;

import android.content.Context;

import java.util.Arrays;

class StandInCameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String deviceName;
    private CapturerObserver capturerObserver;

    StandInCameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                           CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (capturerObserver != null) {
            // Reported at once on the caller's thread here; WebRTC reports it from the camera
            // thread once the camera session opens, and reports false when opening fails.
            capturerObserver.onCapturerStarted(true);
        }
    }

    @Override
    public void stopCapture() {
        if (capturerObserver != null) {
            capturerObserver.onCapturerStopped();
        }
    }

    @Override
    public void dispose() {
        capturerObserver = null;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(final CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        deviceName = names[(Arrays.asList(names).indexOf(deviceName) + 1) % names.length];
        final boolean isFront = enumerator.isFrontFacing(deviceName);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchDone(isFront);
                }
            }
        });
    }
}
