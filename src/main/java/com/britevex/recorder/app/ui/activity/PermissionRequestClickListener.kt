/*
 * Handles the record button click: when not recording, it starts recording if audio and storage
 * permissions are both granted, otherwise it asks only for the missing ones; when recording, it
 * stops.
 */
package com.britevex.recorder.app.ui.activity

import android.Manifest
import android.support.v4.app.ActivityCompat
import android.view.View

private class PermissionRequestClickListener(
        private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // One button toggles, and the activity's recording flag picks start or stop.
        if (!activity.recording) {
            if (activity.hasRecordPermission() && activity.hasStoragePermission()) {
                activity.startRecording()
            } else {
                // Only missing permissions are added, so with audio granted but storage denied the
                // request holds just WRITE_EXTERNAL_STORAGE.
                val permissions = ArrayList<String>()
                if (!activity.hasRecordPermission()) {
                    permissions.add(Manifest.permission.RECORD_AUDIO)
                }
                if (!activity.hasStoragePermission()) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                // The result arrives later, tagged with the activity's request code.
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(),
                        MainActivity.`access$getReadWriteRequestCode$p`(activity))
            }
        } else {
            MainActivity.`stopRecording$default`(activity, false, 1, null)
        }
    }

}
