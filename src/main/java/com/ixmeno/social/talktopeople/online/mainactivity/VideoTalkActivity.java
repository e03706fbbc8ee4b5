/*
 * Runs one peer-to-peer video call screen. It sets up the window and the audio routing, asks for
 * camera and microphone access, builds the WebRTC media (camera capture, local audio and video
 * tracks, a peer connection), and trades offers, answers, ICE candidates and rejects with the
 * other side through the SignalingManager singleton. That singleton reaches this screen through
 * its videoHost field. The static initCall needs the views found in onCreate and fills eglBase
 * before anything else reads it. A calling side emits a connect request and waits for a ready
 * message before it builds the connection and offers, while a called side parses the offer from
 * its intent and answers at once; endCall releases the media objects, nulls them and finishes the
 * screen.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ironsource.mediationsdk.IronSource;
import com.karumi.dexter.Dexter;
import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import app.common.util.AppUtils;

import app.ads.interstitial.PeerConnectionAdapter;
import app.common.util.text.codec.StringCodec;
import app.ads.interstitial.CallHost;
import app.chat.callbacks.RemoteVideoAttacher;
import app.chat.callbacks.OfferCreateObserver;
import app.chat.callbacks.AnswerCreateObserver;
import app.chat.callbacks.CameraSwitchMirrorHandler;
import app.chat.callbacks.ReportOptionClickListener;
import app.chat.callbacks.PermissionListener;
import app.ads.interstitial.SignalingManager;
import app.ads.interstitial.LoggingSdpObserver;
import io.socket.client.Socket;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import egl.EglFactory;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Acts as the click listener for the call buttons, but the listeners are wired in initRenderers
 * and not in onCreate, so until initRenderers runs the buttons ignore taps.
 */
public class VideoTalkActivity extends AppCompatActivity implements View.OnClickListener,CallHost {

    public SurfaceViewRenderer localRenderer, remoteRenderer;
    public Chronometer timerChronometer;
    public ImageView hangUpButton, muteButton, reportButton,switchCameraButton;
    public TextView callerNameText;
    public AudioSwitch audioSwitch;
    /**
     * Filled with two servers by initCall and read by createPeerConnection, so initCall must run
     * before any connection is built.
     */
    public List<PeerConnection.IceServer> iceServers;
    public PeerConnectionFactory peerConnectionFactory;
    /**
     * Built by createPeerConnection (in initCall on the called side, on the ready message on the
     * calling side) and nulled by endCall; every handler that finds it null drops its message.
     */
    public PeerConnection peerConnection;

    public VideoCapturer videoCapturer;
    public VideoSource videoSource;
    public AudioSource audioSource;
    public AudioTrack localAudioTrack;
    public VideoTrack localVideoTrack;
    /**
     * One GL context shared by both renderers, the encoder and decoder factories and the capture
     * texture helper, so initRenderers must create it before the rest of initCall uses it.
     */
    public EglBase eglBase;
    public SurfaceTextureHelper surfaceTextureHelper;
    public MediaConstraints audioConstraints, offerConstraints;

    /**
     * Stays -1 until initCall reads the peer's id; sendReject and sendIceCandidate address this
     * value.
     */
    public int callerId = -1;
    public String callerName;
    /**
     * Set from the offer on the called side and from the answer on the calling side; reportUser
     * sends it as the uuid header.
     */
    public String callId;
    /**
     * Mirrors the state pushed to the AudioManager and decides which background the mute button
     * shows.
     */
    public boolean muted = false;
    /**
     * Set true on the UI thread once ICE reports CONNECTED.
     */
    public boolean iceConnected;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags go on before super.onCreate and setContentView. FLAG_SECURE keeps the call
        // out of screenshots and non-secure displays; the others keep the screen on and let the
        // call show over the lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videotalkactivity);

        localRenderer =  findViewById(R.id.localVideoView);
        remoteRenderer = findViewById(R.id.remoteVideoView);
        callerNameText =  findViewById(R.id.callerName);
        hangUpButton = findViewById(R.id.ibHangUp);
        timerChronometer = findViewById(R.id.timer_chronometer_action_bar);
        switchCameraButton = findViewById(R.id.ibSwitch);
        muteButton =  findViewById(R.id.ibMute);
        // The long press only shows a hint; the tap that opens the report sheet is wired in
        // initRenderers.
        reportButton = (ImageView) findViewById(R.id.report_user);
        reportButton.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v){
                Toast.makeText(VideoTalkActivity.this,"Report About User",Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Starts empty; initCall appends to it.
        iceServers = new ArrayList<>();

        //Check for media permission
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .withListener(new PermissionListener(this)).check();

        // The device-change listener below ignores the device list and only returns Unit, so
        // device selection is left to AudioSwitch; activate follows start, which registers that
        // listener.
        audioSwitch = new AudioSwitch(getApplicationContext());
        // Microphone mute is device-wide AudioManager state, so a mute left by an earlier call is
        // cleared before this one starts.
        setMicMuted(false);
        Function2<List<? extends AudioDevice>, AudioDevice, Unit> listener = (devices, selectedDevice) -> Unit.INSTANCE;
        //Start listening for headset changes unless the audio switch is already started
        audioSwitch.start(listener);
        audioSwitch.activate();

        // The local preview is sized now and sized again when an answer arrives.
        adjustLocalVideoSize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the IronSource SDK, as onResume forwards the resume.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The system or the task's removal can destroy the screen without endCall; its release
        // steps skip what is already released. Not on a rotation, where finish() would close the
        // new screen.
        if (!isChangingConfigurations()) {
            endCall();
        }
        // Clears the registration only if it still points at this instance, so a newer call screen
        // that has registered itself keeps receiving messages.
        if (SignalingManager.getInstance().videoHost == this) {
            SignalingManager.getInstance().videoHost = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Back asks before hanging up; Yes sends the reject to the peer and then ends locally,
        // while No or a tap outside (the dialog is cancelable) keeps the call.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("End Call");
        builder.setMessage("Do you really want to end this call?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The reject goes out before endCall, because endCall finishes this
                        // screen.
                        SignalingManager.getInstance().sendReject(callerId);
                        endCall();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibHangUp:
                SignalingManager.getInstance().sendReject(callerId);
                endCall();
                break;
            case R.id.ibMute:
                // Flips the flag, the button background and the system microphone mute together,
                // so the three stay in step.
                if(!muted) {
                    muteButton.setBackgroundResource(R.drawable.shape_oval_accent);
                    muted = true;
                    setMicMuted(true);
                } else {
                    muteButton.setBackgroundResource(R.drawable.shape_oval_darkgray);
                    muted = false;
                    setMicMuted(false);

                }
                break;
            case R.id.ibSwitch:
                // Only a CameraVideoCapturer can switch cameras; CameraSwitchMirrorHandler gets
                // the switch result.
                if (videoCapturer!= null && videoCapturer instanceof CameraVideoCapturer)
                    ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraSwitchMirrorHandler(this));

                break;
            case R.id.report_user:
                // A fresh sheet is inflated on each tap; the submit handler is given the sheet and
                // the radio group of report reasons.
                View mView = getLayoutInflater().inflate(R.layout.dialog_callviolation, null);
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(VideoTalkActivity.this);
                RadioGroup reportgroup = mView.findViewById(R.id.reportgroup);
                Button submit = (Button)mView.findViewById(R.id.buttonsubmit);

                submit.setOnClickListener(new ReportOptionClickListener(this,mBottomSheetDialog,reportgroup));
                mBottomSheetDialog.setContentView(mView);
                mBottomSheetDialog.show();
                break;
            default:
                break;
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    //PROJECT RTC METHODS

    public static void initCall(VideoTalkActivity activity) {
        // Must come first: it creates eglBase, which the codec factories and the texture helper
        // below need, and it registers this screen with SignalingManager.
        activity.initRenderers();

        //Make ICE Servers
        PeerConnection.IceServer stunServer = PeerConnection.IceServer.builder(CipherClient.wsturi()).createIceServer();
        activity.iceServers.add(stunServer);

        PeerConnection.IceServer turnServer = PeerConnection.IceServer.builder(CipherClient.wturi()).setUsername(CipherClient.wun()).setPassword(CipherClient.wpwd()).createIceServer();
        activity.iceServers.add(turnServer);

        //Initialize PeerConnection Factory globals.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(activity).createInitializationOptions());

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // The two flags enable the Intel VP8 encoder and H.264 High Profile; both factories share
        // eglBase so frames stay in GL textures.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(activity.eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(activity.eglBase.getEglBaseContext());

        //Create a new PeerConnectionFactory instance - using the default video encoder and decoder factories.
        activity.peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setVideoEncoderFactory(defaultVideoEncoderFactory).setVideoDecoderFactory(defaultVideoDecoderFactory).createPeerConnectionFactory();

        //Create MediaConstraints for the audio source
        activity.audioConstraints = new MediaConstraints();

        // Camera2 is used where the device supports it; Camera1Enumerator(false) delivers frames
        // as byte buffers rather than textures.
        if (Camera2Enumerator.isSupported(activity)) {
            activity.videoCapturer = activity.createCameraCapturer(new Camera2Enumerator(activity));
        } else {
            activity.videoCapturer = activity.createCameraCapturer(new Camera1Enumerator(false));
        }

        //First create a Video Source, then we can make a Video Track
        if (activity.videoCapturer != null) {
            // The texture helper runs its own thread named CaptureThread on the shared GL context;
            // it is disposed in endCall after capture stops.
            activity.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", activity.eglBase.getEglBaseContext());
            if (activity.peerConnectionFactory != null) {
                activity.videoSource = activity.peerConnectionFactory.createVideoSource(activity.videoCapturer.isScreencast());
            }
            if (activity.videoSource != null) {
                // Connects the capturer's output to the video source; it must come before
                // startCapture, or the frames have nowhere to go.
                activity.videoCapturer.initialize(activity.surfaceTextureHelper, activity.getApplicationContext(), activity.videoSource.getCapturerObserver());
            }

            if (activity.peerConnectionFactory != null) {
                activity.localVideoTrack = activity.peerConnectionFactory.createVideoTrack("100", activity.videoSource);
            }
            //Start capturing
            activity.videoCapturer.startCapture(1080, 720, 30);

            //Show local Renderer
            activity.localRenderer.setVisibility(View.VISIBLE);

            //Display the local video track
            if (activity.localVideoTrack != null) {
                activity.localVideoTrack.addSink(activity.localRenderer);
            }

            //Mirror front facing camera.
            activity.localRenderer.setMirror(true);
        }

        //Create AudioSource and AudioTrack
        if (activity.peerConnectionFactory != null) {
            activity.audioSource = activity.peerConnectionFactory.createAudioSource(activity.audioConstraints);
            activity.localAudioTrack = activity.peerConnectionFactory.createAudioTrack("101", activity.audioSource);
        }

        //Check if this is a new call OR we are about to accept a call.
        if (activity.getIntent().getBooleanExtra(CipherClient.init(), false)) {
            //This is a new Call.
            activity.callerId = activity.getIntent().getIntExtra(CipherClient.cuid(), 0);
            activity.callerName = activity.getIntent().getStringExtra(CipherClient.cuname());
            String callerPic = activity.getIntent().getStringExtra(CipherClient.cuimg());

            //Make connection request using Signalling Server (Make sure the socket is connected).
            SignalingManager.getInstance();
            JsonObject connectRequest = new JsonObject();
            connectRequest.addProperty(CipherClient.typ(), CipherClient.nc());
            connectRequest.addProperty(CipherClient.opuid(), activity.callerId);
            Socket socket = SignalingManager.socket;
            // With no socket the request is not sent, and the screen waits without a connection.
            if (socket != null) {
                socket.emit(CipherClient.nc(), connectRequest);
            }
        } else {
            // Called side: the intent carries the whole signaling payload as a JSON string.
            String strCallServiceRTC = activity.getIntent().getStringExtra(CipherClient.rtcjsn());
            //This was an incoming call. Create connection and set the remote offer.
            JSONObject offerJSON = null;
            try {
                offerJSON = new JSONObject(strCallServiceRTC);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // The offer is itself a JSON string nested in the payload, so it is parsed a
                // second time to reach its SDP.
                JSONObject remoteSDP = new JSONObject(offerJSON.getString(CipherClient.ofr()));

                activity.callerId = offerJSON.getInt(CipherClient.opuid());
                // The connection, with its local stream, is built before the remote offer is set,
                // so the answer created next includes the local tracks.
                activity.createPeerConnection();

                if (activity.peerConnection != null) {
                    activity.peerConnection.setRemoteDescription(new LoggingSdpObserver(CipherClient.lsr()), new SessionDescription(SessionDescription.Type.OFFER, remoteSDP.getString(CipherClient.sdp())));
                    // The answer needs the remote offer, so it is created here, on the callee side only.
                    activity.peerConnection.createAnswer(new AnswerCreateObserver(activity,CipherClient.lclans()), new MediaConstraints());
                }

                // These reads run after the answer has been started, so a failure here leaves the
                // call running with callerName or callId unset.
                String callerPic = offerJSON.optString(CipherClient.picurl());
                activity.callerName = offerJSON.getString(CipherClient.onam());
                activity.callId = offerJSON.getString(CipherClient.callid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Set the name of the caller
        activity.callerNameText.setVisibility(View.VISIBLE);
        // A null callerName shows as empty text.
        activity.callerNameText.setText(activity.callerName);
    }

    /**
     * Must run on the UI thread before any media is built. It creates the shared GL context,
     * initializes both renderers, wires the button taps and registers this screen as
     * SignalingManager's video host, so signaling messages reach onSignalingMessage from then on.
     */
    public final void initRenderers() {

        //Create an EGLBase instance
        eglBase = EglFactory.createEglBase();

        //Initialize the renderers with the base context.
        localRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);

        //Set Zordering
        localRenderer.setZOrderMediaOverlay(true);
        // Both views are placed in the media-overlay layer above the window.
        remoteRenderer.setZOrderMediaOverlay(true);

        switchCameraButton.setOnClickListener(this);

        reportButton.setOnClickListener(this);

        hangUpButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);

        SignalingManager.getInstance().videoHost = this;

    }

    /**
     * Builds the peer connection from iceServers and attaches one local stream. Only UDP
     * candidates are gathered, all media share one transport with RTCP muxed on it, candidates
     * keep being gathered after the first round as networks change, and an ECDSA certificate is
     * used. Without a factory no connection is made and the stream is not created.
     */
    public final void createPeerConnection() {

        PeerConnection.RTCConfiguration configuration = new  PeerConnection.RTCConfiguration(iceServers);
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        configuration.keyType = PeerConnection.KeyType.ECDSA;

        //Create peerConnection
        if (peerConnectionFactory != null) {
            // WebRTC calls these callbacks on its own thread, which is why the state change hops
            // to the UI thread before touching views.
            peerConnection = peerConnectionFactory.createPeerConnection(configuration, new PeerConnectionAdapter(CipherClient.lpc()) {

                @Override
                public void onIceCandidate(IceCandidate iceCandidate) {
                    //When received an Ice Candidate, send it to remote peer through signalling.
                    try {
                        // The three keys here are the ones handleRemoteIceCandidate reads on the
                        // other side, so both ends must use the same names.
                        JSONObject iceCandidateJson = new JSONObject();
                        iceCandidateJson.put(CipherClient.sdp(), iceCandidate.sdp);
                        iceCandidateJson.put(CipherClient.sdpind(), iceCandidate.sdpMLineIndex);
                        iceCandidateJson.put(CipherClient.sdpmd(), iceCandidate.sdpMid);
                        SignalingManager.getInstance().sendIceCandidate(iceCandidateJson, callerId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Fires under the stream-based API that addStream below uses; the remote video is
                // drawn from this stream.
                @Override
                public void onAddStream(MediaStream mediaStream) {
                    //Add stream to the Renderer.
                    onRemoteStream(VideoTalkActivity.this, mediaStream);
                }

                @Override
                public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            //Check if connected and show timer
                            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                                //Start the timer
                                timerChronometer.setVisibility(View.VISIBLE);
                                // The base is reset at each CONNECTED report, so a drop and
                                // reconnect restarts the timer from zero.
                                timerChronometer.setBase(SystemClock.elapsedRealtime());
                                timerChronometer.start();
                                //show the report and mute buttons
                                muteButton.setVisibility(View.VISIBLE);
                                reportButton.setVisibility(View.VISIBLE);
                                iceConnected = true;
                                switchCameraButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }

        //Now that peerConnection has been created, add the audio and video tracks to the peerConnection
        MediaStream stream = null;
        if (peerConnectionFactory != null) {
            stream = peerConnectionFactory.createLocalMediaStream("102");
        }

        if (stream != null) {
            // The audio track is always added; localAudioTrack comes from initCall, so this must
            // run after it.
            stream.addTrack(localAudioTrack);
            // Without a camera there is no video track, and the call goes on with audio alone.
            if (localVideoTrack != null) {
                stream.addTrack(localVideoTrack);
            }

            if (peerConnection != null) {
                // The stream is added before any offer or answer is created, so its tracks are
                // negotiated.
                peerConnection.addStream(stream);
            }
        }
    }

    /**
     * Takes the first video track of the remote stream and attaches it to the remote renderer on
     * the UI thread through RemoteVideoAttacher.
     */
    public static void onRemoteStream(VideoTalkActivity activity, MediaStream stream) {
        VideoTrack videoTrack = stream.videoTracks.get(0);
        activity.runOnUiThread(new RemoteVideoAttacher(activity,videoTrack));
    }

    /**
     * Entry point for signaling messages sent to this screen. Work moves to the UI thread, so
     * every change to the peer connection from signaling runs on one thread in arrival order. The
     * type field picks the handler; unknown types are ignored.
     */
    public void onSignalingMessage(final JSONObject signalingData) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (signalingData.getString(CipherClient.typ()).equals(CipherClient.cdate())) {
                        handleRemoteIceCandidate(VideoTalkActivity.this, signalingData);
                    } else if (signalingData.getString(CipherClient.typ()).equals(CipherClient.ans())) {
                        handleAnswer(VideoTalkActivity.this, signalingData);
                    } else if (signalingData.getString(CipherClient.typ()).equals(CipherClient.rjc())) {
                        endCallFromRemote(VideoTalkActivity.this);
                    } else if (signalingData.getString(CipherClient.typ()).equals(CipherClient.rfc())) {
                        // The connection must exist before the offer, since createOfferAndSend
                        // skips the offer when peerConnection is null.
                        handleRemoteReady(VideoTalkActivity.this);
                        createOfferAndSend(VideoTalkActivity.this, signalingData.getString(CipherClient.onam()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void handleRemoteReady(VideoTalkActivity activity) {
        activity.createPeerConnection();
    }

    /**
     * The candidate is a JSON string nested under the same key whose value marked the message
     * type. A null peerConnection drops it, and any exception is only logged.
     */
    public static void handleRemoteIceCandidate(VideoTalkActivity activity, JSONObject signalingData) {
        //Add new ICECandidate to peerConnection
        try {
            JSONObject data = new JSONObject(signalingData.getString(CipherClient.cdate()));

            if (activity.peerConnection != null) {
                // IceCandidate takes sdpMid, then sdpMLineIndex, then the candidate SDP.
                activity.peerConnection.addIceCandidate(new IceCandidate(data.getString(CipherClient.sdpmd()), data.getInt(CipherClient.sdpind()), data.getString(CipherClient.sdp())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling side only. It stores the call id, sets the answer as the remote description and
     * resizes the preview; a JSON failure is logged and leaves the session incomplete.
     */
    public static void handleAnswer(VideoTalkActivity activity, JSONObject signalingData) {
        //Got an ANSWER from peer. Create session.
        try {
            activity.callId = signalingData.getString(CipherClient.callid());

            JSONObject answerJSON = new JSONObject(signalingData.getString(CipherClient.ofr()));

            if (activity.peerConnection != null) {
                // The SDP type comes from the message's own type field in lowercase, so the value
                // that routed the message here also names the description type.
                activity.peerConnection.setRemoteDescription(new LoggingSdpObserver(CipherClient.lsr()), new SessionDescription(SessionDescription.Type.fromCanonicalForm(signalingData.getString(CipherClient.typ()).toLowerCase()), answerJSON.getString(CipherClient.sdp())));
            }
            activity.adjustLocalVideoSize();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores two mandatory offer constraints, both set to true, and starts the offer;
     * OfferCreateObserver gets the label and the peer name to send the result on.
     */
    public static void createOfferAndSend(VideoTalkActivity activity, String callerName) {

        //Make Session Constraints.
        activity.offerConstraints = new MediaConstraints();
        activity.offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(CipherClient.offraudio(), "true"));
        activity.offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(CipherClient.offrvedio(), "true"));

        if (activity.peerConnection != null) {
            activity.peerConnection.createOffer(new OfferCreateObserver(activity,CipherClient.lclofr(),callerName),activity.offerConstraints);
        }
    }

    /**
     * Releases the call in dependency order: the connection closes before its media sources,
     * capture stops before the capturer is disposed, and the texture helper goes only after the
     * capturer no longer uses it. It then stops AudioSwitch, releases the renderers, clears the
     * system mute and finishes the screen.
     */
    public final void endCall() {

        try {
            //close the peerConnection

            if (peerConnectionFactory != null) {
                peerConnectionFactory.stopAecDump();
            }

            // Fields are nulled after release, so a second endCall skips the connection, the
            // capturer and its texture helper.
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }

            if (videoCapturer != null) {
                // stopCapture comes before dispose; disposing a capturer that is still running is
                // not allowed.
                videoCapturer.stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            //Release Audio Switch
            if (audioSwitch != null)
                audioSwitch.stop();

            //Release the Renderers
            localRenderer.release();
            remoteRenderer.release();
            // The mute is system-wide, so it is cleared here or it would outlast the call.
            setMicMuted(false);

            finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A reject from the peer ends the call the same way as a local hang-up but sends no reject
     * back.
     */
    public static void endCallFromRemote(VideoTalkActivity activity) {

        activity.endCall();

    }

    /**
     * Acts on the application context's AudioManager, the same service AudioSwitch drives; the
     * mute applies to the whole device.
     */
    public final void setMicMuted(boolean state) {
        // The application's AudioManager, the one audioSwitch drives.
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(state);
    }

    /**
     * The response body is ignored; the application instance is used because the activity is
     * usually already finishing when the reply arrives.
     */
    public static void showReportedToast(JSONObject response){
        Toast.makeText(RandomChatApp.appInstance, "User Reported Successfully", Toast.LENGTH_SHORT).show();
    }



    /**
     * Sends a report and then hangs up. The server address is read from SharedPreferences (falling
     * back to a built-in default), decoded with StringCodec and given a path suffix. The uuid and
     * type go in request headers. The request is queued without waiting, so the hang-up below runs
     * before any reply.
     */
    public void reportUser(int reportType) {
        try {
            SharedPreferences sharedPreferencesurl = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            String url = sharedPreferencesurl.getString(CipherClient.livetalk(), CipherClient.ip());
            url = StringCodec.decode(url);
            url += CipherClient.ru2();
            AppUtils.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null, VideoTalkActivity::showReportedToast, error -> {

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uuid", callId);
                    // Only 0 maps to the incorrect-info type; 1, 2 and every other value,
                    // negatives included, send the sexual-content type.
                    switch (reportType) {
                        case 0 : params.put("type","VCall_Incorrect_Info");break;
                        case 1 : params.put("type","VCall_Sexual_Content");break;
                        case 2 : params.put("type","VCall_Sexual_Content");break;
                        default: params.put("type","VCall_Sexual_Content");break;
                    }

                    return params;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click goes through onClick, which sends the reject and calls endCall, so this works
        // only after initRenderers has wired the listener.
        hangUpButton.performClick();
    }

    /**
     * Looks in two passes: the first front-facing camera that yields a capturer, then any other
     * camera. It returns null when none does. It also writes the videoCapturer field as it goes,
     * and initCall then assigns the same value again.
     */
    public final VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();
        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        // Front facing camera not found, try something else
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }
    /**
     * Makes the preview 22.5% of the screen width with a 2:3 width-to-height ratio; for a
     * 1080-pixel-wide screen the width is 243.0, giving 243, and the height is 243 / 2 * 3 =
     * 364.5, giving 364.
     */
    public final void adjustLocalVideoSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localRenderer.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        double width = displayMetrics.widthPixels * 0.225;
        params.width = (int) width;
        params.height = (int) (width / 2.0 * 3.0);
        localRenderer.setLayoutParams(params);
    }


}
