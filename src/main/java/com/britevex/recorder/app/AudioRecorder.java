/*
 * Records microphone audio on a background thread into a raw PCM file inside a directory, then
 * converts it to a WAV file with the same base name and deletes the PCM file. start builds an
 * AudioRecord from the requested rate and channel count, and calls findWorkingConfig if that
 * recorder is uninitialized. It then starts capture, sets recording, and launches RecorderThread,
 * which runs writeToFile through RecordingTask. pause and resume flip a volatile flag that the
 * write loop checks on each pass. stop clears recording, then stops and releases the AudioRecord
 * under the lock that guards each read. The filename must be set before start, because
 * RecorderThread reads it.
 */
package com.britevex.recorder.app;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import audio.wav.WavConfigBuilder;
import audio.wav.WavConverter;

import com.britevex.context.LogKt;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AudioRecorder {

    /**
     * Shared accessor for the static defaults below; start and writeToFile read the encoding and
     * buffer sizes through it.
     */
    public static final RecorderDefaults defaults = new RecorderDefaults(null);
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Bytes requested per read in writeToFile, and the base of the AudioRecord buffer size that
     * start computes.
     */
    private static int bufferSize = 1024;
    private static int bufferMultiplier = 2;
    /**
     * Property references passed to the notNull delegates: index 0 is audioRecord, 1 is thread and
     * 2 is filename, and each getter and setter uses its matching index.
     */
    private static final KProperty[] $$delegatedProperties = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioRecorder.class), "audioRecord", "getAudioRecord()Landroid/media/AudioRecord;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioRecorder.class), "thread", "getThread()Ljava/lang/Thread;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioRecorder.class), "filename", "getFilename()Ljava/lang/String;"))};
    private final File directory;
    private final int sampleRate;
    private final int channels;
    /**
     * Both flags are written by the caller's thread and read by RecorderThread on each loop pass;
     * volatile makes those writes visible without locking.
     */
    private volatile boolean paused;
    private volatile boolean recording;
    /**
     * Each notNull delegate throws IllegalStateException if read before its setter runs, so
     * getAudioRecord fails until start sets it, and getFilename until the caller sets a name.
     */
    private final ReadWriteProperty audioRecord$delegate = Delegates.INSTANCE.notNull();
    private final ReadWriteProperty thread$delegate = Delegates.INSTANCE.notNull();
    private final ReadWriteProperty filename$delegate = Delegates.INSTANCE.notNull();

    public AudioRecorder(int sampleRate, int channels, File dir) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        directory = dir;
    }

    /**
     * Bridge that lets RecordingTask run the private writeToFile on RecorderThread.
     */
    public static final void access$writeToFile(AudioRecorder recorder) {
        recorder.writeToFile();
    }

    public static final int getAudioFormat() {
        return audioFormat;
    }

    public static final int getBufferSize() {
        return bufferSize;
    }

    public static final int getBufferMultiplier() {
        return bufferMultiplier;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isRecording() {
        return recording;
    }

    public final AudioRecord getAudioRecord() {
        return (AudioRecord) audioRecord$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setAudioRecord(AudioRecord record) {
        audioRecord$delegate.setValue(this, $$delegatedProperties[0], record);
    }

    public final Thread getThread() {
        return (Thread) thread$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final void setThread(Thread thread) {
        thread$delegate.setValue(this, $$delegatedProperties[1], thread);
    }

    public final String getFilename() {
        return (String) filename$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setFilename(String filename) {
        filename$delegate.setValue(this, $$delegatedProperties[2], filename);
    }

    /**
     * Runs on RecorderThread until recording is cleared: while paused the loop keeps cycling
     * without reading, and otherwise each pass appends one read to the PCM file. Any exception,
     * including a checked IOException, is rethrown unchecked and ends the thread before
     * conversion.
     */
    private void writeToFile() {
        try {
            File outputFile;
            byte[] packet;
            LogKt.debug(this, "Writing to file (sampleRate: " + sampleRate + ", channels: " + channels + ")");
            // mkdir creates only the final directory, not any missing parents.
            if (!directory.exists()) {
                directory.mkdir();
            }

            outputFile = new File(this.directory, this.getFilename() + ".pcm");

            FileOutputStream outputStream;
            // The packet is 1024 bytes, and each pass writes the bytes that the read filled.
            packet = new byte[defaults.getBufferSize()];
            // Opened in append mode, so if a PCM file with this name already exists, the new
            // samples are added after its old ones.
            outputStream = new FileOutputStream(outputFile, true);
            while (recording) {
                if (!paused) {
                    int read;
                    // stop releases the AudioRecord under the same lock, so no read runs into the
                    // release; a read after it returns an error code, and nothing is written.
                    synchronized (this) {
                        read = getAudioRecord().read(packet, 0, defaults.getBufferSize());
                    }
                    // Only positive counts are written, so a zero-length read leaves the file as
                    // it is.
                    if (read > 0) {
                        outputStream.write(packet, 0, read);
                    }
                }
            }
            outputStream.close();

            // Conversion runs only after the stream is closed, so every written byte is in the PCM
            // input. The rate and channels are the ones recorded, which the fallback may have
            // changed.
            WavConverter.convert(new WavConfigBuilder()
                            .sampleRate(getAudioRecord().getSampleRate())
                            .channels(getAudioRecord().getChannelCount())
                            .build(),
                    outputFile, new File(this.directory, this.getFilename() + ".wav"));
            // The PCM file is deleted only after convert returns; if convert throws, the file
            // stays on disk.
            outputFile.delete();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tries rates from highest to lowest, 16-bit before 8-bit and mono before stereo, and keeps
     * the first AudioRecord that initializes; each rejected one is released before the next is
     * tried. If none initializes, the last one tried stays set. The locals shadow the sampleRate
     * field and the static audioFormat, and neither of those changes here.
     */
    private void findWorkingConfig() {
        int[] sampleRates = {44100, 22050, 11025, 8000};
        int[] audioFormats = {AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT};
        int[] channelConfigs = {AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};
        // At most 4 rates × 2 formats × 2 layouts = 16 recorders are built. For example, if 44100
        // Hz 16-bit mono initializes, the first attempt is kept.
        for (int rateIndex = 0; rateIndex < sampleRates.length; rateIndex++) {
            int sampleRate = sampleRates[rateIndex];
            for (int formatIndex = 0; formatIndex < audioFormats.length; formatIndex++) {
                int audioFormat = audioFormats[formatIndex];
                for (int channelIndex = 0; channelIndex < channelConfigs.length; channelIndex++) {
                    int channelConfig = channelConfigs[channelIndex];
                    int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                    // The first release frees the recorder that start created, and each later
                    // release frees the previous attempt.
                    getAudioRecord().release();
                    setAudioRecord(new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, minBufferSize));
                    if (getAudioRecord().getState() == AudioRecord.STATE_INITIALIZED) {
                        LogKt.debug(this, "sample rate: " + sampleRate + ", audio format: " + audioFormat + ", channelConfig: " + channelConfig);
                        return;
                    }
                }
            }
        }
    }

    /**
     * recording is set before the thread starts, so the write loop's first check already sees
     * true; with the order reversed, writeToFile could exit at once and leave an empty file.
     */
    public final void start() {
        int channelConfig;
        int audioFormat;
        // setThreadPriority applies to the calling thread, so this raises the caller's priority,
        // not RecorderThread's.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // A channel count other than 1 or 2 throws before any recorder is created.
        switch (this.channels) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                break;
            default:
                throw new IllegalStateException("unknown channels: " + channels);
        }
        audioFormat = defaults.getAudioFormat();
        // 1024 * 2 = 2048 bytes, twice the size of each read packet.
        int minBufferSize = defaults.getBufferSize() * defaults.getBufferMultiplier();
        setAudioRecord(new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, minBufferSize));
        // If the requested rate, channels or buffer are rejected, findWorkingConfig chooses its
        // own settings, so the capture may not match the sampleRate and channels fields.
        if (getAudioRecord().getState() == AudioRecord.STATE_UNINITIALIZED) {
            findWorkingConfig();
        }
        getAudioRecord().startRecording();
        recording = true;
        setThread(new Thread(new RecordingTask(this), "RecorderThread"));
        getThread().start();
        LogKt.debug(this, "RecorderThread started");
    }

    /**
     * Only the flag changes; the AudioRecord is not stopped, and the write loop keeps running
     * while it skips reads.
     */
    public final void pause() {
        paused = true;
        LogKt.debug(this, "RecorderThread paused");
    }

    public final void resume() {
        paused = false;
        LogKt.debug(this, "RecorderThread resumed");
    }

    /**
     * Clearing recording ends the write loop. This method waits only for a read in progress, not
     * for RecorderThread to finish converting.
     */
    public final synchronized void stop() {
        recording = false;
        getAudioRecord().stop();
        getAudioRecord().release();
        LogKt.debug(this, "RecorderThread stopped");
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged and the RuntimeException
        // return is never produced; callers write throw sneakyThrow(...) so the compiler treats
        // that branch as ending.
        throw (T) thrown;
    }
}
