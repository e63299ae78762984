/*
 * Checks under Robolectric that a recorder given a channel count of three refuses to start.
 */
package com.britevex.recorder.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    @Test
    public void onlyMonoOrStereoStarts() {
        AudioRecorder recorder = new AudioRecorder(44100, 3, RuntimeEnvironment.getApplication().getFilesDir());
        recorder.setFilename("three");
        try {
            // start must throw; reaching fail() means the count was accepted.
            recorder.start();
            fail();
        } catch (IllegalStateException e) {
            // The message must match exactly, including the count.
            assertEquals("unknown channels: 3", e.getMessage());
        }
    }
}
