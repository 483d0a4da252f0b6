/*
 * Announces a caller whose call rang and then went idle without being answered. Ringing stores the
 * number and sets pendingAnnounce; offhook clears the flag, so answered calls are not announced;
 * idle, when the stored toggle is on and an announcement is pending, looks up the contact name and
 * starts Sayname with it as the "MESSAGE" extra. The toggle is reread from default preferences on
 * every idle event, and the pending flag is then cleared.
 */
package com.Tallalix.callanouncer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateMonitor extends PhoneStateListener {
    Context context;
    private SharedPreferences spref;
    private String number;

    private boolean pendingAnnounce;

    private boolean announceEnabled;
    /**
     * Created with new and never started as an activity; used only for getContactName and its
     * ringing flag.
     */
    MainActivity mainActivity = new MainActivity();
    PhoneStateReceiver receiver = new PhoneStateReceiver();

    /**
     * The context is used later for preferences, the contacts query and startActivity, so it must
     * still be usable when events arrive.
     */
    public PhoneStateMonitor(Context con) {
        context = con;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        String name;
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Rereading on each idle picks up toggle changes made after this listener was
                // registered.
                spref = PreferenceManager.getDefaultSharedPreferences(context);
                Log.v("CallAnnouncer", "pref Current state -" + spref.getBoolean("toggleButton", true));
                announceEnabled =spref.getBoolean("toggleButton", true);
                MainActivity.state = spref.getBoolean("toggleButton", false);

                // A ringing call ended without being answered: announce the caller
                if (MainActivity.state && pendingAnnounce) {
                    Log.v("CallAnnouncer", "number idle-" + number + " " + MainActivity.state);
                    // Uses the number saved at the last ringing event; with no contact match the
                    // spoken text is "unknown number".
                    name = mainActivity.getContactName(context, number);
                    announceEnabled = true;

                    Log.v("CallAnnouncer", "state----true");

                    Intent speechIntent = new Intent();
                    speechIntent.setClass(context, Sayname.class);
                    speechIntent.putExtra("MESSAGE", name);
                    // NEW_TASK is needed because the context may not be an activity;
                    // EXCLUDE_FROM_RECENTS keeps Sayname out of the recent tasks list.
                    speechIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(speechIntent);


                    Log.v("CallAnnouncer", "name from Contact's- " + name);

                    mainActivity.ringing = false;
                    // Clearing the flag stops a later idle event with no new ringing from
                    // repeating the announcement.
                    pendingAnnounce = false;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                mainActivity.ringing = false;
                // Sequence RINGING, OFFHOOK, IDLE announces nothing, while RINGING then IDLE
                // announces the caller.
                pendingAnnounce = false;
                Log.v("CallAnnouncer", "oFFHOOK");
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                number = incomingNumber;
                Log.v("CallAnnouncer", "Ringing");
                Log.v("CallAnnouncer", "number RInging-" + number);

                mainActivity.ringing = true;
                pendingAnnounce = true;
                break;
            default:
                break;

        }

    }
}
