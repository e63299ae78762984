/*
 * A service that records audio into a file named by its start intent, runs in the foreground while
 * recording, and shows a notification with the elapsed time and Pause and Stop actions.
 * onStartCommand sets the recorder's filename and then starts recording. Stopping, which happens
 * here only in onDestroy, cancels the pending tick, stops the recorder and passes each listener
 * the saved .wav file in the records folder. Bound clients reach the service through the binder,
 * register listeners and pause or resume the recorder.
 */
package com.britevex.recorder.app.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import com.britevex.recandsave.R
import com.britevex.recorder.app.AudioRecorder
import com.britevex.recorder.app.service2.RecordsLocation
import com.britevex.recorder.app.ui.activity.MainActivity
import java.io.File

class RecorderService : Service() {

    companion object {
        val extraFilename = "filename"
        val actionPause = "action_pause"
        val actionStop = "action_stop"

        fun refreshNotification(service: RecorderService) {
            service.updateNotification()
        }
    }

    val listeners = ArrayList<RecorderListener>()
    /**
     * Set only by startRecording and stopRecording, and onDestroy reads it to decide whether a
     * stop is needed.
     */
    var recording = false
        private set
    // Message id of the once-per-second timer tick
    var tickWhat = 0
        private set
    var elapsedSeconds = 0
    private val binder = RecorderBinder(this)
    /**
     * The recorder is created on first access, which is normally the filename assignment in
     * onStartCommand; NONE means the lazy initialisation does no locking.
     */
    val recorder: AudioRecorder by lazy(LazyThreadSafetyMode.NONE) { RecordingConfigProvider(this).createConfig() }
    val handler = Handler(TickHandlerCallback(this))
    private val notificationId = 1

    /**
     * Splits a second count into hours, minutes and seconds, e.g. 3725 gives 1, 62 - 60 = 2 and
     * 3725 - 3600 - 120 = 5, so "01:02:05"; hours are not capped.
     */
    private fun formatTime(seconds: Int) = String.format("%02d:%02d:%02d",
        seconds / 3600,
        seconds / 60 - (seconds / 3600) * 60,
        seconds - (seconds / 3600) * 3600 - (seconds / 60 - (seconds / 3600) * 60) * 60)

    private fun updateNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, buildNotification())
    }

    /**
     * The notification's Pause and Stop reach MainActivity as the intent actions it handles once
     * it is bound to this service again.
     */
    private fun actionIntent(action: String) = PendingIntent.getActivity(this, 0,
        Intent(this, MainActivity::class.java).setAction(action)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        PendingIntent.FLAG_UPDATE_CURRENT)

    /**
     * The content intent opens MainActivity with no action, unlike the Pause and Stop intents, and
     * the title shows the recorder's current filename.
     */
    private fun buildNotification(): Notification {
        val mainActivityIntent = Intent(this, MainActivity::class.java)
        mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val launchMainActivityPendingIntent = PendingIntent.getActivity(this, 0, mainActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.ic_microphone_outline)
            .setContentTitle(recorder.filename)
            .setContentText("Recording: ${formatTime(elapsedSeconds)}")
            .apply { setContentIntent(launchMainActivityPendingIntent) }
            .addAction(0, "Pause", actionIntent(actionPause))
            .addAction(0, "Stop", actionIntent(actionStop))

        return builder.build()
    }

    private fun startRecording() {
        recorder.start()
        recording = true
        // The first tick fires one second after the start; stopRecording removes messages by this
        // same what value, so both must use tickWhat.
        handler.sendEmptyMessageDelayed(tickWhat, 1000)
        startForeground(notificationId, buildNotification())
    }

    private fun stopRecording() {
        handler.removeMessages(tickWhat)
        recorder.stop()
        recording = false
        // The listeners get a path built from the records folder, the filename and ".wav", not one
        // read back from the recorder.
        val savedRecording = File(RecordsLocation.instance.getRecordsFolder(this), "${recorder.filename}.wav")
        listeners.forEach { it.onFileChanged(savedRecording) }
        // true also removes the recording notification.
        stopForeground(true)
    }

    fun addListener(listener: RecorderListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: RecorderListener) {
        listeners.remove(listener)
    }

    fun isRecorderActive() = recorder.isRecording

    fun pauseRecorder() = recorder.pause()

    fun resumeRecorder() = recorder.resume()

    override fun onBind(intent: Intent) = binder

    override fun onDestroy() {
        super.onDestroy()
        if (recording) stopRecording()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart can deliver a null intent, and then no filename is set and recording
        // does not start.
        if (intent != null) {
            val filename = intent.getStringExtra(extraFilename)
            recorder.filename = filename
            startRecording()
        }
        return Service.START_STICKY
    }
}
