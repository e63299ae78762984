/*
 * Runs the service's one-second tick loop. Each tick message adds a second unless the recorder is
 * paused, reports the count to all listeners, refreshes the notification and posts the next tick,
 * which repeats until the tick message is removed from the handler.
 */
package com.britevex.recorder.app.service;

import android.os.Handler;
import android.os.Message;

final class TickHandlerCallback implements Handler.Callback {
    final RecorderService service;

    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled;
        if (msg.what == this.service.getTickWhat()) {
            // While paused the count freezes, but listeners and the notification are still
            // refreshed every second.
            if (!this.service.getRecorder().isPaused()) {
                this.service.setElapsedSeconds(this.service.getElapsedSeconds() + 1);
            }

            for (RecorderListener listener : this.service.getListeners()) {
                listener.onSecondsChanged(this.service.getElapsedSeconds());
            }

            RecorderService.Companion.refreshNotification(this.service);
            // schedule the next tick in one second
            this.service.getHandler().sendEmptyMessageDelayed(this.service.getTickWhat(), 1000L);
            handled = true;
        } else {
            // Returning false lets the Handler pass any other message on to its own handleMessage.
            handled = false;
        }

        return handled;
    }

    TickHandlerCallback(RecorderService service) {
        this.service = service;
    }
}
