/*
 * A stand-in for the phone's media recorder (the host's records nothing): what is recorded between
 * start() and stop() is written to the output file as that long a silent WAV (8 kHz, 8-bit mono),
 * as a phone's recorder writes its file, so the app finds a recording and the media player plays it.
 * The start hands it to the host (robolectric.properties' shadows).
 */
package com.cybemex.gamewolfenglish.start;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

@Implements(MediaRecorder.class)
public class RecorderStandIn extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String path = ReflectionHelpers.getField(this, "outputPath");
        if (path == null) {
            return;
        }
        int samples = (int) ((SystemClock.uptimeMillis() - startedAt) * 8);
        try {
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[samples]), new AudioFormat(8000f, 8, 1, true, false), samples),
                    AudioFileFormat.Type.WAVE, new File(path));
        } catch (Exception e) {
            throw new IllegalStateException("recording to " + path, e);
        }
    }
}
