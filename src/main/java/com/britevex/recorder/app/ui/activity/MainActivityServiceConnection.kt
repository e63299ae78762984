package com.britevex.recorder.app.ui.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.britevex.recorder.app.service.RecorderBinder

class MainActivityServiceConnection(
        private val activity: MainActivity
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // Throws ClassCastException if the bound service hands back any binder other than
        // RecorderBinder.
        activity.recorderService = (service as RecorderBinder).service
        MainActivity.`access$handleIntentAction`(activity)
        // A null service, or one that the intent's STOP has just unbound, counts as not recording,
        // so the flags stay unchanged.
        if (activity.serviceBound && activity.recorderService?.recording ?: false) {
            activity.recording = true
            if (activity.recorderService?.recorder?.isPaused ?: false) {
                activity.paused = true
            }
            MainActivity.`access$restoreRecordingState`(activity)
        }
        // The listener is added last, after any running recording's state is restored.
        activity.recorderService?.addListener(activity)
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

}
