/*
 * Tests recording audio from MainActivity through the recorder service under Robolectric. A fake
 * Microphone is installed before each Host, so the bytes it fed can be compared with the WAV file
 * written. Tests tap the FAB and deliver the pending service calls with host.runServiceCalls. They
 * then advance the screen with Host.run and check the timer, the foreground notification, the
 * pause state and the saved file. stop and saved wait for the recorder thread to turn the
 * temporary .pcm file into a .wav, and assertWav checks the 44-byte header field by field and
 * again through javax.sound. The @After hook destroys a service still recording and joins its
 * thread.
 */
package com.britevex.recorder.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.Host;
import com.britevex.recorder.app.Microphone;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.service2.RecordsLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private Host host;

    @Before
    public void setUp() {
        Microphone.install();
        host = new Host();
    }

    @After
    public void stopRecorder() throws Exception {
        // Only a test left recording needs this cleanup. The join waits at most 5 seconds for the
        // recorder thread to end.
        if (host.recorderService.getRecording()) {
            host.recorderService.onDestroy();
            host.recorderService.getRecorder().getThread().join(5000);
        }
    }

    private MainActivity launchWithPermissions() {
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return host.launch(MainActivity.class, new Intent());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads notification id 1 from the notification manager. If none was posted under that id,
        // it falls back to the service's last foreground notification.
        Notification notification = shadowOf(manager).getNotification(1);
        if (notification == null) {
            notification = shadowOf(host.recorderService).getLastForegroundNotification();
        }
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private File pcmFile() {
        // While recording, raw samples go to the recorder's filename plus .pcm in the records
        // folder.
        return new File(RecordsLocation.instance.getRecordsFolder(host.app), host.recorderService.getRecorder().getFilename() + ".pcm");
    }

    /** Stops through the FAB and waits for the recorder thread to write the WAV file. */
    private File stop(MainActivity main) throws Exception {
        main.findViewById(ViewIds.fab).performClick();
        return saved(main);
    }

    /** Delivers the service calls and waits for the recorder thread to write the WAV file. */
    private File saved(MainActivity main) throws Exception {
        host.runServiceCalls();
        File wav = new File(RecordsLocation.instance.getRecordsFolder(host.app), host.recorderService.getRecorder().getFilename() + ".wav");
        // Polls every 20 ms, up to 250 times (about 5 s), until the .pcm file is gone and the .wav
        // exists. The wav path is returned even on timeout, so assertWav reports the failure.
        for (int i = 0; i < 250 && (pcmFile().exists() || !wav.exists()); i++) {
            Thread.sleep(20);
        }
        // Then runs the screen for 500 ms, so the list and the rename dialog catch up with the
        // saved file.
        Host.run(main, 500);
        return wav;
    }

    private static void assertWav(File wav, int sampleRate, int channels, byte[] data) throws Exception {
        // WAV fields are little-endian, and the offsets below follow the 44-byte PCM header, with
        // sample data starting at byte 44.
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes.array(), 0, 4, "US-ASCII"));
        // The RIFF size is the file length minus the 8 bytes of the RIFF id and the size field
        // itself.
        assertEquals(bytes.capacity() - 8, bytes.getInt(4));
        assertEquals("WAVE", new String(bytes.array(), 8, 4, "US-ASCII"));
        // Format tag 1 is uncompressed PCM.
        assertEquals(1, bytes.getShort(20));
        assertEquals(channels, bytes.getShort(22));
        assertEquals(sampleRate, bytes.getInt(24));
        // Byte rate for 16-bit samples is rate times channels times 2: for 8000 Hz stereo, 8000 *
        // 2 * 2 = 32000.
        assertEquals(sampleRate * channels * 2, bytes.getInt(28));
        assertEquals(16, bytes.getShort(34));
        // The data size at offset 40 must equal the number of bytes the microphone fed, and those
        // bytes must follow byte for byte.
        assertEquals(data.length, bytes.getInt(40));
        assertArrayEquals(data, Arrays.copyOfRange(bytes.array(), 44, bytes.capacity()));
        AudioFormat format = AudioSystem.getAudioFileFormat(wav).getFormat();
        assertEquals(sampleRate, format.getSampleRate(), 0);
        assertEquals(channels, format.getChannels());
        // Frame count is bytes / (2 * channels); for example, 32000 bytes of stereo data gives
        // 8000 frames.
        assertEquals(data.length / (2 * channels), AudioSystem.getAudioFileFormat(wav).getFrameLength());
    }

    @Test
    public void recordsPausesAndSavesTheWavFile() throws Exception {
        MainActivity main = launchWithPermissions();
        main.findViewById(ViewIds.fab).performClick();
        // Read before runServiceCalls, while the service has not yet handled the start: this is
        // the filename extra of the last started service intent.
        String name = host.recorderService.getRecording() ? null : shadowOf(host.app).getAllStartedServices()
                .get(shadowOf(host.app).getAllStartedServices().size() - 1).getStringExtra("filename");
        // The name is "record-", six digits, an underscore and six more digits.
        assertTrue(name.matches("record-\\d{6}_\\d{6}"));
        host.runServiceCalls();
        Host.run(main, 200);
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.newRecordLayout).getVisibility());
        assertEquals(R.drawable.ic_stop, shadowOf(((android.widget.ImageView) main.findViewById(ViewIds.fab)).getDrawable()).getCreatedFromResId());
        assertEquals("00:00:00", text(main, ViewIds.timerView));
        assertEquals("Recording: 00:00:00", notificationText());

        // 200 ms plus 2900 ms of screen time comes to 3.1 s, which shows as 00:00:03 in the timer
        // and the notification.
        Host.run(main, 2900);
        assertEquals("00:00:03", text(main, ViewIds.timerView));
        assertEquals("Recording: 00:00:03", notificationText());

        main.findViewById(ViewIds.pauseButton).performClick();
        assertEquals("Resume", text(main, ViewIds.pauseButton));
        // The short sleep lets writes already in flight land before the size is taken. The size
        // taken then must not grow during the 2 s pause.
        Thread.sleep(100);
        long length = pcmFile().length();
        Host.run(main, 2000);
        Thread.sleep(200);
        assertEquals(length, pcmFile().length());
        // Paused time is not counted by the timer.
        assertEquals("00:00:03", text(main, ViewIds.timerView));

        main.findViewById(ViewIds.pauseButton).performClick();
        assertEquals("Pause", text(main, ViewIds.pauseButton));
        Host.run(main, 1000);
        // Resumed for 1 s more: 3 + 1 shows as 00:00:04.
        assertEquals("00:00:04", text(main, ViewIds.timerView));

        File wav = stop(main);
        assertFalse(pcmFile().exists());
        // Without any settings changed, the file is expected at 44100 Hz mono.
        assertWav(wav, 44100, 1, Microphone.last.fedBytes());
        assertStoppedWithRenameDialog(main, wav);
    }

    /** The stopped screen: microphone FAB, no overlay, the record on top and its rename dialog. */
    private static void assertStoppedWithRenameDialog(MainActivity main, File wav) {
        assertFalse(main.getRecording());
        assertEquals(R.drawable.ic_microphone, shadowOf(((android.widget.ImageView) main.findViewById(ViewIds.fab)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(ViewIds.newRecordLayout).getVisibility());
        RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerView);
        TextView topName = list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.name);
        assertEquals(wav.getName(), topName.getText().toString());
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename dialog is built on the main activity itself, not on the application context.
        assertSame(main, ((ContextWrapper) rename.getContext()).getBaseContext());
        assertEquals(wav.getName(), ((EditText) rename.getCustomView().findViewById(ViewIds.renameEditText)).getText().toString());
    }

    @Test
    public void recordsWithTheRateAndChannelsChosenInSettings() throws Exception {
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = host.launch(SettingsActivity.class, new Intent());
        // The values set on these preferences are expected to reach the next recording as 8000 Hz
        // stereo.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ((ListPreference) fragment.findPreference("sample_rate_preference")).setValue("8000");
        ((ListPreference) fragment.findPreference("audio_channels_preference")).setValue("2");

        MainActivity main = host.launch(MainActivity.class, new Intent());
        main.findViewById(ViewIds.fab).performClick();
        host.runServiceCalls();
        Host.run(main, 1000);
        assertWav(stop(main), 8000, 2, Microphone.last.fedBytes());
    }

    @Test
    public void asksForMissingPermissionsAndStartsOnceBothAreGranted() {
        MainActivity main = host.launch(MainActivity.class, new Intent());
        main.findViewById(ViewIds.fab).performClick();
        // Request code 8 asks for both permissions in this order, and the service does not start
        // recording while they are missing.
        assertEquals(8, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        host.runServiceCalls();
        assertFalse(host.recorderService.getRecording());

        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(ViewIds.fab).performClick();
        // Once audio is granted, only the missing storage permission is asked for.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // -1 is PERMISSION_DENIED, so recording still does not start.
        main.onRequestPermissionsResult(8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        host.runServiceCalls();
        assertFalse(host.recorderService.getRecording());

        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED. With both permissions now held, the result starts recording.
        main.onRequestPermissionsResult(8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        host.runServiceCalls();
        assertTrue(host.recorderService.getRecording());
    }

    @Test
    public void notificationActionsAndARebuiltScreenFollowTheRecorder() throws Exception {
        MainActivity main = launchWithPermissions();
        main.findViewById(ViewIds.fab).performClick();
        host.runServiceCalls();

        // A second MainActivity launched mid-recording takes its state from the service: the
        // overlay is shown and the button reads Pause.
        MainActivity rebuilt = host.launch(MainActivity.class, new Intent());
        assertTrue(rebuilt.getRecording());
        assertEquals(View.VISIBLE, rebuilt.findViewById(ViewIds.newRecordLayout).getVisibility());
        assertEquals("Pause", text(rebuilt, ViewIds.pauseButton));

        Notification notification = shadowOf(host.recorderService).getLastForegroundNotification();
        assertEquals("Pause", notification.actions[0].title.toString());
        // The Pause action's PendingIntent opens MainActivity, and that screen performs the pause.
        Intent pause = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        ActivityController<MainActivity> paused = Robolectric.buildActivity(MainActivity.class, pause).setup();
        Host.idle();
        assertTrue(host.recorderService.getRecorder().isPaused());
        assertEquals("Resume", text(paused.get(), ViewIds.pauseButton));

        MainActivity rebuiltWhilePaused = host.launch(MainActivity.class, new Intent());
        assertEquals("Resume", text(rebuiltWhilePaused, ViewIds.pauseButton));

        // The Pause is handled once: resumed with the button, a recreated screen keeps recording.
        paused.get().findViewById(ViewIds.pauseButton).performClick();
        paused.recreate();
        Host.idle();
        assertFalse(host.recorderService.getRecorder().isPaused());
        assertEquals("Pause", text(paused.get(), ViewIds.pauseButton));
    }

    @Test
    public void theNotificationsStopOpensTheStoppedScreenWhereANewRecordingRuns() throws Exception {
        MainActivity main = launchWithPermissions();
        main.findViewById(ViewIds.fab).performClick();
        host.runServiceCalls();
        Host.run(main, 1000);

        Notification notification = shadowOf(host.recorderService).getLastForegroundNotification();
        assertEquals("Stop", notification.actions[1].title.toString());
        // The Stop action's intent opens a MainActivity that stops the recorder, and saved then
        // waits for the WAV file.
        MainActivity stopped = host.launch(MainActivity.class, shadowOf(notification.actions[1].actionIntent).getSavedIntent());
        File wav = saved(stopped);
        assertFalse(host.recorderService.getRecording());
        assertStoppedWithRenameDialog(stopped, wav);

        // From the stopped screen the FAB starts a fresh recording.
        stopped.findViewById(ViewIds.fab).performClick();
        host.runServiceCalls();
        Host.run(stopped, 1000);
        assertTrue(host.recorderService.getRecording());
        assertTrue(stopped.getRecording());
    }
}
