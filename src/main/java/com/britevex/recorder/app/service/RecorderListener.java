/*
 * Callbacks for an elapsed-seconds count and a changed File; TickHandlerCallback calls
 * onSecondsChanged once per tick.
 */
package com.britevex.recorder.app.service;

import java.io.File;

public interface RecorderListener {

    void onSecondsChanged(int seconds);

    void onFileChanged(File file);
}
