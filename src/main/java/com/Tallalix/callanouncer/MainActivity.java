/*
 * Shows a toggle whose checked value is stored under the "toggleButton" key in default shared
 * preferences and copied into the static state field that the call listener reads. getContactName
 * turns a phone number into a contact display name through the PhoneLookup filter URI, and
 * PhoneStateMonitor calls it on its own MainActivity instance. Pressing back finishes the screen,
 * then loads an interstitial ad and shows it once loading completes.
 */
package com.Tallalix.callanouncer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

public class MainActivity extends Activity {
    Context context;
    ToggleButton tgbutton;
    private SharedPreferences spref;
    private SharedPreferences.Editor editor;
    String num;
    private InterstitialAd interstitial;
    /**
     * Written by PhoneStateMonitor on its own instance: true on ringing, false on offhook or after
     * an announcement.
     */
    boolean ringing = false;
    protected int counter = 0;
    private TextToSpeech tts;
    /**
     * Static copy of the stored toggle that PhoneStateMonitor reads. It is set in onCreate and
     * onClick, and from storage by PhoneStateMonitor on each idle state.
     */
    static boolean state;
    private final int CHECK_CODE = 1;
    static TextToSpeech myTts;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tgbutton = findViewById(R.id.toggleButton1);
        spref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Logs the stored toggle, or false when the key was never written.
        Log.v("CallAnnouncer", "Current state -" + spref.getBoolean("toggleButton", false));

        tgbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh editor is taken on each click, and commit writes synchronously, so the
                // read just after already sees the new value.
                editor = spref.edit();
                editor.putBoolean("toggleButton", tgbutton.isChecked());
                editor.commit();
                // The default true never applies here because the key was just written, so state
                // equals tgbutton.isChecked().
                state = spref.getBoolean("toggleButton", true);
                Log.v("CallAnnouncer", "tgbutton-" + spref.getBoolean("toggleButton", true));

            }

        });
        // Sets state from storage before any click, so the listener sees the saved choice; an
        // absent key means off.
        state = spref.getBoolean("toggleButton", false);

        // setChecked does not invoke the click listener, so restoring the button does not write
        // the value back.
        tgbutton.setChecked(spref.getBoolean("toggleButton", false));
        editor = spref.edit();

    }

    /**
     * Queries the contacts provider for the number and returns DISPLAY_NAME from the first
     * matching row, or "unknown number" when there is none; the cursor is closed on both paths. It
     * uses the passed context rather than the activity, so it works on an instance that was never
     * started.
     */
    public String getContactName(Context context, String incomingNumber) {
        Log.v("CallAnnouncer", "getcontactname method");
        String contactName = null;
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
        // Encoding keeps the whole number as one path segment, for example "+1 555" becomes
        // "%2B1%20555".
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incomingNumber));
        Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            int column = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contactName = cursor.getString(column);
            Log.v("CallAnnouncer", "Started Contact name  = " + contactName);
            cursor.close();
            return contactName;
        }
        cursor.close();
        return "unknown number";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A new interstitial is built on every back press, after super.onBackPressed has already
        // begun finishing the activity.
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The ad is shown only from onAdLoaded, never right after loadAd.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

            private void displayInterstitial() {

                if (interstitial.isLoaded()) {
                    interstitial.show();

                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // The static state outlives this activity, so the logged value is what the call listener
        // keeps reading afterwards.
        Log.v("CallAnnouncer", "ondestry state-" + state);
        super.onDestroy();
    }
}
