// Stand-in for the WebRTC library (not served here): the cameras of a JVM "device": one back and
// one front camera, told apart by their names.
package org.webrtc;

abstract class StandInCameraEnumerator implements CameraEnumerator {
    /**
     * Fixed names on every device, whereas WebRTC's enumerators list the cameras the device really
     * has.
     */
    private static final String[] DEVICE_NAMES = {"Camera 0, Facing back", "Camera 1, Facing front"};

    @Override
    public String[] getDeviceNames() {
        return DEVICE_NAMES.clone();
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return deviceName.contains("front");
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName,
                                              CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new StandInCameraCapturer(this, deviceName);
    }
}
