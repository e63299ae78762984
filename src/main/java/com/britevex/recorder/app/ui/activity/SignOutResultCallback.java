/*
 * Completes sign-out for MainActivity. The returned status is ignored, so the same steps run
 * whatever it reports. The signed-in, sign-in-skipped and ad-free flags are set to false and the
 * drive id is reset. The activity then opens LoginActivity and finishes itself.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.britevex.recorder.app.service2.DriveSettings;

final class SignOutResultCallback<R extends Result> implements ResultCallback {

    final MainActivity activity;

    SignOutResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        handleSignOut((Status) result);
    }
    public final void handleSignOut(Status status) {
        DriveSettings.instance.setSignedIn(activity, false);
        DriveSettings.instance.setSignInSkipped(activity, false);
        DriveSettings.instance.setAddFree(activity, false);
        DriveSettings.instance.setDriveId(activity, "");
        // The settings are cleared before LoginActivity starts, so the login screen opens with the
        // reset state.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
