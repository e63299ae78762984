/*
 * Runnable that RecorderThread executes; it runs writeToFile for a single recorder on that thread.
 */
package com.britevex.recorder.app;

final class RecordingTask implements Runnable {
    final AudioRecorder recorder;

    RecordingTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        AudioRecorder.access$writeToFile(this.recorder);
    }

}
