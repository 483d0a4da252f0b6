/*
 * Shows the splash layout, starts the StartApp SDK and its splash ad, and animates the logo. A
 * Timer task then opens MainActivity after 7000 ms and finishes this screen, and onDestroy cancels
 * the timer so a destroyed splash opens nothing.
 */
package com.Tallalix.callanouncer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {
    private ImageView logoView;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID",
                "YOUR_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState);

        logoView = findViewById(R.id.imageView2);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.over);
        logoView.startAnimation(animation);
        // run executes once on the Timer's own thread, not the UI thread, 7000 ms after
        // scheduling.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so back from the main screen
                // does not return here.
                finish();
            }
        };
        timer = new Timer();
        timer.schedule(task, 7000);


    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread, so a splash that was left never opens the main screen.
        timer.cancel();
        super.onDestroy();
    }
}
