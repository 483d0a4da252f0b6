/*
 * A one-shot activity that speaks a text and closes. onCreate starts the speech engine, and onInit
 * then sets a progress listener and queues the text. The listener's done or error callback
 * finishes the activity, and onDestroy then releases the engine.
 */
package com.Tallalix.callanouncer;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Speaks the "MESSAGE" extra once the engine is ready and finishes when the utterance is done.
 */
public class Sayname extends Activity implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine reports readiness through onInit on this activity, and onInit uses this
        // field, so it has to be set here first.
        tts = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            finish();
            return;
        }
        // The listener is set before speak so that the done or error callback for this utterance
        // is not missed.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finish();
            }

            @Override
            public void onError(String utteranceId) {
                finish();
            }
        });
        // QUEUE_FLUSH drops anything already queued. The utterance id is the value the progress
        // listener receives.
        tts.speak(getIntent().getStringExtra("MESSAGE"), TextToSpeech.QUEUE_FLUSH, null, "MESSAGE");
    }

    @Override
    protected void onDestroy() {
        // This also runs after a failed init, since finish is called there too; tts is never null
        // here because onCreate always creates it.
        tts.shutdown();
        super.onDestroy();
    }
}
