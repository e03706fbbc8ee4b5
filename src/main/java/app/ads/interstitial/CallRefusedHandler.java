package app.ads.interstitial;

import net.idik.lib.cipher.so.CipherClient;

import n.a.c_2;

/**
 * Answers an incoming event by sending a refuse back to its sender.
 */
public class CallRefusedHandler implements g.f.a.b.a.a_2 {
    public final SignalingManager owner;

    public CallRefusedHandler(SignalingManager owner)
    {
        this.owner=owner;
    }

    @Override
    public void a(Object... args) {
        final c_2 rejectEventParams=(c_2)args[0];
        try {
            // Uses the opuid and onam values from the event as the target and the name.
            owner.sendRefuse(rejectEventParams.d(CipherClient.opuid()),
                    rejectEventParams.h(CipherClient.onam()));
        } catch (n.a.b exception) {
            exception.printStackTrace();
        }
    }
}
