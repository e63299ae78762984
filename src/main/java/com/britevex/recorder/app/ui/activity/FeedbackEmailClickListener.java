/*
 * Opens a feedback email from AboutActivity. The mailto intent carries a fixed recipient and a
 * fixed subject.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FeedbackEmailClickListener implements View.OnClickListener {

    final AboutActivity activity;

    FeedbackEmailClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Recorder Feedback");
        // Wrapping the intent in a chooser lets the user pick a mail app each time instead of
        // going straight to a default handler.
        activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}
