/*
 * On each broadcast builds a PhoneStateMonitor and registers it with TelephonyManager for
 * call-state events, but only on the first broadcast, as a static flag guards the registration.
 */
package com.Tallalix.callanouncer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {
    PhoneStateMonitor phoneStateListener;
    TelephonyManager telephonyManager;
    static boolean state2 = true;
    /**
     * Static, so it holds across receiver instances for the life of the process and resets when
     * the process restarts.
     */
    static boolean isAlreadyListening = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A monitor is built on every broadcast, yet only the one from the first broadcast is
        // passed to listen.
        phoneStateListener = new PhoneStateMonitor(context);

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!isAlreadyListening) {
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
            isAlreadyListening = true;
        }

    }
}
