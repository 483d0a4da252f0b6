// Stand-in for the StartApp ads: no network; showSplash only logs that it was asked.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        // Only logs, whereas StartApp's real call displays a splash ad.
        Log.v("StartAppAd", "showSplash " + activity.getClass().getSimpleName());
    }
}
