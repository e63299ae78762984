/*
 * Click handler for MainActivity's pause control; it keeps no state of its own and reads the
 * activity's current paused flag on every click to pick the accessor it calls.
 */
package com.britevex.recorder.app.ui.activity;

import android.view.View;

final class PauseButtonClickListener implements View.OnClickListener {

    PauseButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Toggles the recording: it resumes while paused and pauses otherwise.
        if (activity.getPaused()) {
            MainActivity.access$resumeRecording(activity);
        } else {
            MainActivity.access$pauseRecording(activity);
        }
    }

}
