package com.britevex.recorder.app;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;

/**
 * The device's microphone under Robolectric: each AudioRecord reads a counting byte pattern at the
 * pace of real audio for its format, and what was handed out is kept.
 */
public final class Microphone implements ShadowAudioRecord.AudioRecordSource {
    public static Microphone last;

    public final ByteArrayOutputStream fed = new ByteArrayOutputStream();
    private final AudioRecord record;
    private final int bytesPerSecond;
    private byte next;

    private Microphone(AudioRecord record) {
        this.record = record;
        bytesPerSecond = record.getSampleRate() * record.getChannelCount() * 2;
    }

    /** The shadow asks for the source on each read: one microphone serves each AudioRecord. */
    public static void install() {
        last = null;
        ShadowAudioRecord.setSourceProvider(record -> last != null && last.record == record ? last : (last = new Microphone(record)));
    }

    @Override
    public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
        try {
            Thread.sleep(size * 1000L / bytesPerSecond);
        } catch (InterruptedException e) {
            return 0;
        }
        synchronized (fed) {
            for (int i = 0; i < size; i++) {
                buffer[offset + i] = next++;
            }
            fed.write(buffer, offset, size);
        }
        return size;
    }

    public byte[] fedBytes() {
        synchronized (fed) {
            return fed.toByteArray();
        }
    }
}
