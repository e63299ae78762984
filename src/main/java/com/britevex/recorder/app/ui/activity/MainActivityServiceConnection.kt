package com.britevex.recorder.app.ui.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.britevex.recorder.app.service.RecorderService

class MainActivityServiceConnection(
        private val activity: MainActivity
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // Throws ClassCastException if the bound service hands back any binder other than
        // RecorderService.RecorderBinder.
        activity.recorderService = (service as RecorderService.RecorderBinder).service
        handleIntentActionOf(activity)
        // A null service counts as not recording, so the flags stay unchanged.
        if (activity.recorderService?.isRecording() ?: false) {
            activity.isRecording = true
            if (activity.recorderService?.isRecorderActive() ?: false) {
                activity.isPaused = true
            }
            restoreRecordingStateOf(activity)
        }
        // The listener is added last, after any running recording's state is restored.
        activity.recorderService?.addListener(activity)
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

}
