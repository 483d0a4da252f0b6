/*
 * Robolectric tests of the announce path. A stub contacts provider holds one contact, phone-state
 * broadcasts start the receiver's listening, and simulated call states then drive it. Each test
 * checks which activity was started, if any, and its MESSAGE extra. The call helper sets the
 * MainActivity toggle first, and ring only replays the states. The Sayname test then drives the
 * speech engine by hand.
 */
package com.Tallalix.callanouncer;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import contacts.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class AnnounceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // This flag is static, so it is reset before each test so that state left by an earlier
        // test cannot carry over.
        PhoneStateReceiver.isAlreadyListening = false;
        // Registering under ContactsContract.AUTHORITY sends the app's contact lookups to the stub
        // provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues contact = new ContentValues();
        // This is the only contact. Any other number, such as +15559999, finds no row.
        contact.put(PhoneLookup.NUMBER, "+15551234");
        contact.put(PhoneLookup.DISPLAY_NAME, "Alice");
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
    }

    private Intent call(boolean announce, String number, int... states) {
        ToggleButton toggle = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.toggleButton1);
        // The toggle is clicked only when its state differs from announce, so it ends in the
        // wanted state from either starting state.
        if (toggle.isChecked() != announce) toggle.performClick();
        return ring(number, states);
    }

    private Intent ring(String number, int... states) {
        // The second broadcast must not register a second listener.
        app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED));
        // Running the queued broadcasts makes the listener exist before any call state changes.
        shadowOf(Looper.getMainLooper()).idle();
        // The states are applied in order with one number. For example, RINGING then IDLE is a
        // missed call, while RINGING, OFFHOOK, IDLE is an answered one.
        for (int state : states) shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
        Intent started = shadowOf(app).getNextStartedActivity();
        // At most one activity may have been started. The result is null when none was.
        assertNull(shadowOf(app).getNextStartedActivity());
        return started;
    }

    @Test
    public void missedCallIsAnnouncedByName() {
        Intent started = call(true, "+15551234", CALL_STATE_RINGING, CALL_STATE_IDLE);
        assertEquals(Sayname.class.getName(), started.getComponent().getClassName());
        assertEquals("Alice", started.getStringExtra("MESSAGE"));
        Sayname sayname = Robolectric.buildActivity(Sayname.class, started).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls the stored init listener itself with SUCCESS, so that Sayname registers
        // its listener and speaks.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Anything posted to the main looper runs before the test checks the spoken text and that
        // Sayname is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", shadowOf(tts).getLastSpokenText());
        assertTrue(sayname.isFinishing());
    }

    @Test
    public void unknownCallerIsAnnouncedAsUnknownNumber() {
        assertEquals("unknown number", call(true, "+15559999", CALL_STATE_RINGING, CALL_STATE_IDLE).getStringExtra("MESSAGE"));
    }

    @Test
    public void answeredCallOrAnnouncingOffAnnouncesNothing() {
        // An answered call gives no announcement, and neither does a missed call while the toggle
        // is off.
        assertNull(call(true, "+15551234", CALL_STATE_RINGING, CALL_STATE_OFFHOOK, CALL_STATE_IDLE));
        assertNull(call(false, "+15551234", CALL_STATE_RINGING, CALL_STATE_IDLE));
    }

    @Test
    public void storedToggleAnnouncesBeforeMainScreenOpens() {
        // The stored preference is true while the static field is false. The expected announcement
        // shows the receiver follows the stored value even before MainActivity has set the field.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("toggleButton", true).commit();
        MainActivity.state = false;
        assertEquals("Alice", ring("+15551234", CALL_STATE_RINGING, CALL_STATE_IDLE).getStringExtra("MESSAGE"));
    }
}
