/*
 * Tests the terms gate. Ticking both boxes and pressing continue stores the acceptance and opens
 * MainScreen, while ticking one box only shows a toast and stores nothing. The two links in the
 * terms text open ProvisionScreen, which loads the bundled provision.html and closes from its up
 * button. A fresh gate activity is built before each test, and starts are read from the
 * application's shadow.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import app.chat.callbacks.ProvisionLinkSpan;
import app.random.chat.core.common.callbacks.PrivacyLinkSpan;

@RunWith(RobolectricTestRunner.class)
public class ContentBarrierActivityTest {

    private final Application app = AppHost.app();
    /**
     * The preferences file named after the package, where the gate stores its acceptance.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private ContentBarrierActivity gate;

    @Before
    public void openTheGate() throws Exception {
        gate = Robolectric.buildActivity(ContentBarrierActivity.class).setup().get();
    }

    @Test
    public void bothBoxesTickedStoreTheAcceptanceAndOpenMainScreen() {
        gate.findViewById(R.id.first_check).performClick();
        gate.findViewById(R.id.second_check).performClick();
        // randomvc acts as the continue button; the outcome depends on both boxes being ticked.
        gate.findViewById(R.id.randomvc).performClick();

        // The default is false, so a missing key fails the check.
        assertTrue(prefs.getBoolean(CipherClient.tcondpar(), false));
        assertEquals(MainScreen.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void oneBoxAloneOnlyAsksForBoth() {
        gate.findViewById(R.id.second_check).performClick();
        gate.findViewById(R.id.randomvc).performClick();

        assertEquals("Select Above Options to Continue", ShadowToast.getTextOfLatestToast());
        // contains() rather than getBoolean(), so even a stored false would fail: nothing may be
        // written.
        assertFalse(prefs.contains(CipherClient.tcondpar()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void theLinksOpenTheBundledTermsWhoseUpButtonClosesThem() throws Exception {
        TextView terms = gate.findViewById(R.id.termsacceptance);
        Spanned text = (Spanned) terms.getText();
        // Spans come back in text order, so index 0 is the terms link and index 1 the privacy
        // link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertTrue(links[0] instanceof ProvisionLinkSpan);
        assertEquals("Terms of service", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertTrue(links[1] instanceof PrivacyLinkSpan);
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // The privacy link opens ProvisionScreen too; reading the start consumes it, so the next
        // start read belongs to the terms link.
        links[1].onClick(terms);
        assertEquals(ProvisionScreen.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        links[0].onClick(terms);
        ProvisionScreen page = (ProvisionScreen) AppHost.startNextActivity();
        assertEquals("file:///android_asset/provision.html", shadowOf(page.termsWebView).getLastLoadedUrl());
        // Checks the bundled asset itself, since the shadow WebView only records the URL it was
        // given.
        try (InputStream html = app.getAssets().open("provision.html")) {
            assertTrue(new String(html.readAllBytes(), "UTF-8").contains("Terms of Service"));
        }
        ActionBar bar = page.getSupportActionBar();
        // DISPLAY_HOME_AS_UP is a bit flag, so it is masked out of the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // android.R.id.home is the up button's menu item.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
