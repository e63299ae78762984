/*
 * When the floating action button finishes hiding, this listener asks MainActivity to update the
 * record button and then shows the button again. The update therefore happens while the button is
 * hidden.
 */
package com.britevex.recorder.app.ui.activity;

import android.support.design.widget.FloatingActionButton;

public final class FabHideListener extends FloatingActionButton.OnVisibilityChangedListener {

    final MainActivity activity;

    FabHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onHidden(FloatingActionButton fab) {
        MainActivity.access$updateRecordButton(activity);
        fab.show();
    }
}
