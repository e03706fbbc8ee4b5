// Stand-in for the WebRTC library (its native engine cannot run on a JVM): a peer connection that
// negotiates through plain SDP text and "connects" once both sides have swapped descriptions and a
// candidate, so two app instances in one JVM can hold a call. No media flows. Every callback is
// posted to the main looper; none runs once the connection is closed, except the CLOSED report.
package org.webrtc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PeerConnection {

    /** The states this stand-in reports. */
    public enum IceConnectionState { CONNECTED, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onIceConnectionChange(IceConnectionState newState);
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final List<String> urls = new ArrayList<>();
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                urls.add(uri);
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final Random RANDOM = new Random();

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean remoteCandidateAdded;
    private boolean candidateGathered;
    private boolean connected;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The constraints are ignored here, so every offer carries one audio and one video m-line;
        // WebRTC reads keys such as OfferToReceiveAudio from them.
        create(sdpObserver, SessionDescription.Type.OFFER);
    }

    /** An answer needs a remote offer. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            MainThread.post(() -> sdpObserver.onCreateFailure("No remote offer to answer"));
            return;
        }
        create(sdpObserver, SessionDescription.Type.ANSWER);
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed) {
            MainThread.post(() -> sdpObserver.onSetFailure("PeerConnection is closed"));
            return;
        }
        // Any text is accepted here; WebRTC parses the SDP and reports onSetFailure for malformed
        // text or a call out of signaling order.
        localDescription = sdp;
        descriptionSet(sdpObserver);
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed) {
            MainThread.post(() -> sdpObserver.onSetFailure("PeerConnection is closed"));
            return;
        }
        remoteDescription = sdp;
        descriptionSet(sdpObserver);
    }

    /** A remote candidate; one that comes before the remote description is used once that is set. */
    public boolean addIceCandidate(IceCandidate candidate) {
        // Unlike WebRTC, which returns false for a candidate added before a remote description is
        // set, this accepts it and connects once both descriptions are in place.
        if (closed || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
            return false;
        }
        remoteCandidateAdded = true;
        connectIfReady();
        return true;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        MainThread.post(() -> observer.onIceConnectionChange(IceConnectionState.CLOSED));
    }

    private void create(SdpObserver sdpObserver, SessionDescription.Type type) {
        if (closed) {
            MainThread.post(() -> sdpObserver.onCreateFailure("PeerConnection is closed"));
            return;
        }
        SessionDescription sdp = new SessionDescription(type, writeSdp());
        postUnlessClosed(() -> sdpObserver.onCreateSuccess(sdp));
    }

    private void descriptionSet(SdpObserver sdpObserver) {
        postUnlessClosed(sdpObserver::onSetSuccess);
        // With both descriptions the one host candidate (bundled on mid 0) is gathered.
        if (!candidateGathered && localDescription != null && remoteDescription != null) {
            // Only one loopback host candidate is made here, whatever the configuration; WebRTC
            // gathers host, server-reflexive and relay candidates through the configured ICE
            // servers.
            candidateGathered = true;
            IceCandidate candidate = new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 "
                    + (49152 + RANDOM.nextInt(16384)) + " typ host");
            postUnlessClosed(() -> observer.onIceCandidate(candidate));
        }
        connectIfReady();
    }

    private void connectIfReady() {
        if (connected || !remoteCandidateAdded || localDescription == null || remoteDescription == null) {
            return;
        }
        connected = true;
        for (MediaStream stream : readStreams(remoteDescription.description)) {
            postUnlessClosed(() -> observer.onAddStream(stream));
        }
        postUnlessClosed(() -> observer.onIceConnectionChange(IceConnectionState.CONNECTED));
    }

    private void postUnlessClosed(Runnable callback) {
        // WebRTC calls its observers on its own signaling thread, but here every callback runs on
        // the main looper, so code that touches views from these callbacks works here and may
        // still need a thread hop with WebRTC.
        MainThread.post(() -> {
            if (!closed) {
                callback.run();
            }
        });
    }

    /** One audio and one video m-line, each naming the local streams' tracks as "a=msid:stream track". */
    private String writeSdp() {
        StringBuilder audio = new StringBuilder("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n");
        StringBuilder video = new StringBuilder("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\n");
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) {
                audio.append("a=msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
            }
            for (VideoTrack track : stream.videoTracks) {
                video.append("a=msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
            }
        }
        return "v=0\r\no=- " + (RANDOM.nextLong() & Long.MAX_VALUE) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE 0 1\r\n" + audio + video;
    }

    /** The remote streams and tracks that the msid lines of an SDP name, by the kind of their m-line. */
    private static List<MediaStream> readStreams(String sdp) {
        Map<String, MediaStream> streams = new LinkedHashMap<>();
        String kind = "";
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2).split(" ")[0];
            } else if (line.startsWith("a=msid:")) {
                String[] ids = line.substring(7).split(" ");
                if (ids.length < 2) {
                    continue;
                }
                MediaStream stream = streams.get(ids[0]);
                if (stream == null) {
                    stream = new MediaStream(ids[0]);
                    streams.put(ids[0], stream);
                }
                if (kind.equals("audio")) {
                    stream.addTrack(new AudioTrack(ids[1]));
                } else if (kind.equals("video")) {
                    stream.addTrack(new VideoTrack(ids[1]));
                }
            }
        }
        return new ArrayList<>(streams.values());
    }
}
