/*
 * Robolectric tests of the screens. The launcher intent opens Splash, which starts MainActivity
 * after a delay. The MainActivity toggle is written to the static MainActivity.state and to the
 * default shared preferences, and is restored on the next launch. A back press finishes
 * MainActivity and shows the interstitial, which is detected through the ad stub's log line.
 */
package com.Tallalix.callanouncer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherSplashOpensMainAfterSevenSeconds() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Real sleeps place the switch between 6 and 8 seconds, so this test takes about 8
        // seconds. The peek leaves the queue untouched for the later get.
        Thread.sleep(6000);
        assertNull(shadowOf(app).peekNextStartedActivity());
        Thread.sleep(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void toggleIsStoredAndShown() {
        ToggleButton button = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.toggleButton1);
        // With fresh preferences the toggle starts unchecked.
        assertFalse(button.isChecked());
        button.performClick();
        assertTrue(MainActivity.state);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("toggleButton", false));
        // A new MainActivity reads the stored value back into the button.
        button = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.toggleButton1);
        assertTrue(button.isChecked());
    }

    @Test
    public void backPressFinishesAndShowsInterstitial() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Idling runs the ad stub's posted onAdLoaded. Exactly one "InterstitialAd" log entry
        // means show ran once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
