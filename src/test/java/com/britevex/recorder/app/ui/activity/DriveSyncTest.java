/*
 * Tests syncing recordings with Google Drive from MainActivity under Robolectric. The Drive side
 * is a "drive" directory under the app's files dir, with "Recorder" as the remote folder. setUp
 * builds a fresh Host and ensures the local records folder exists. write lays down files with set
 * contents and modified times, and signIn feeds a chosen account to the sign-in API and marks
 * DriveSettings signed in. Tests then launch the main screen, wait for a stored drive id, and use
 * the toolbar sync, the row's More menu and the rename dialog. They compare bytes on both sides
 * and check each record's SyncState. signIn has to run before launch; the last test shows that a
 * signed-in flag without an account is undone at start-up.
 */
package com.britevex.recorder.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.Host;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.model.SyncState;
import com.britevex.recorder.app.service2.DriveSettings;
import com.britevex.recorder.app.service2.RecordsLocation;
import com.google.android.gms.auth.api.Auth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DriveSyncTest {
    private Host host;
    private File folder;
    private File drive;

    @Before
    public void setUp() {
        host = new Host();
        folder = RecordsLocation.instance.getRecordsFolder(host.app);
        folder.mkdirs();
        drive = new File(host.app.getFilesDir(), "drive");
    }

    /**
     * Creates the directory if needed and writes content as UTF-8. The modified time is set only
     * after the stream is closed, so the write cannot reset it. The list puts the latest time on
     * top: in the first test newer.wav, with the time now, is row 0 and older.wav, with now -
     * 10000, is row 1.
     */
    private File write(File dir, String name, String content, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        file.setLastModified(modified);
        return file;
    }

    private void signIn() {
        Auth.GoogleSignInApi.getSignInResultFromIntent(Host.chosenAccount("jane.doe@gmail.com", "token"));
        DriveSettings.instance.setSignedIn(host.app, true);
    }

    private static SyncState state(MainActivity main, int position) {
        // Positions follow the adapter's order, with the top row at 0.
        return main.getAdapter().getRecords().get(position).getState();
    }

    private static int cloudIcon(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // only works for rows on screen.
        ImageView cloud = (ImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.cloudView);
        // Drawables are compared by the resource id they were created from, because the drawables
        // themselves have no value equality.
        return shadowOf(cloud.getDrawable()).getCreatedFromResId();
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /** The top row's More, then Rename, and the dialog answered with the name. */
    private static void renameTopRecord(MainActivity main, String name) {
        RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.moreButton).performClick();
        main.onContextItemSelected(new RoboMenuItem(1));
        // The latest dialog is taken to be the rename dialog just opened; the cast fails if some
        // other dialog showed after it.
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.getCustomView().findViewById(ViewIds.renameEditText)).setText(name);
        rename.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void createsTheFolderThenSyncsAllFromTheToolbarAndRenamesTheDriveCopy() throws Exception {
        long now = System.currentTimeMillis();
        File older = write(folder, "older.wav", "older record", now - 10_000);
        File newer = write(folder, "newer.wav", "newer record", now);
        signIn();
        MainActivity main = host.launch(MainActivity.class, new Intent());
        // Waits until the drive id is a non-empty string. After that the folder is expected as
        // "DriveId:Recorder" and as a directory.
        Host.await(() -> DriveSettings.instance.getDriveId(host.app).length() > 0);
        assertEquals("DriveId:Recorder", DriveSettings.instance.getDriveId(host.app));
        assertTrue(new File(drive, "Recorder").isDirectory());
        // The pause gives any start-up work time to run. The empty folder shows that, with default
        // preferences, nothing is uploaded before the user asks.
        Thread.sleep(300);
        Host.idle();
        assertEquals(0, new File(drive, "Recorder").list().length);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        // The sync item asks for confirmation first; nothing is uploaded until the positive button
        // is clicked.
        assertEquals("Do you want to sync all records with Google Drive now?", RecordsListTest.alertMessage());
        RecordsListTest.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both rows must reach SYNCED, and each Drive copy must match its local file byte for
        // byte.
        Host.await(() -> state(main, 0) == SyncState.SYNCED && state(main, 1) == SyncState.SYNCED);
        assertArrayEquals(bytes(newer), bytes(new File(drive, "Recorder/newer.wav")));
        assertArrayEquals(bytes(older), bytes(new File(drive, "Recorder/older.wav")));
        assertEquals(R.drawable.ic_cloud_done, cloudIcon(main, 0));

        // Renames the top row, newer.wav. The Drive copy must be renamed in place: latest.wav
        // appears and newer.wav is gone.
        renameTopRecord(main, "latest");
        Host.await(() -> new File(drive, "Recorder/latest.wav").exists());
        assertFalse(new File(drive, "Recorder/newer.wav").exists());

        // Stopping the screen drops the record syncer and disconnects the Google API client.
        main.onStop();
        assertNull(main.getRecordSyncer());
        assertFalse(main.getGoogleApiClient().isConnected());
    }

    @Test
    public void renamingARecordWithNoDriveCopyLeavesTheDriveAsItWas() throws Exception {
        // The Drive folder already holds an unrelated file, while memo.wav has no copy there.
        write(new File(drive, "Recorder"), "other.wav", "copy on drive", System.currentTimeMillis());
        write(folder, "memo.wav", "not on drive", System.currentTimeMillis());
        signIn();
        MainActivity main = host.launch(MainActivity.class, new Intent());
        Host.await(() -> DriveSettings.instance.getDriveId(host.app).length() > 0);

        renameTopRecord(main, "memo-final");
        Host.idle();
        // The local rename succeeds and is reported, and the adapter entry now points at the
        // renamed file.
        assertEquals("Record memo-final.wav renamed.", ShadowToast.getTextOfLatestToast());
        assertEquals(new File(folder, "memo-final.wav"), main.getAdapter().getRecords().get(0).getFile());
        assertTrue(new File(folder, "memo-final.wav").exists());
        // The Drive listing is unchanged: only other.wav, and nothing under the new name.
        assertArrayEquals(new String[]{"other.wav"}, new File(drive, "Recorder").list());
    }

    @Test
    public void aDriveFolderDeletedMeanwhileFailsRenameSyncAndUploadWithoutACrash() throws Exception {
        write(folder, "memo.wav", "not on drive", System.currentTimeMillis());
        signIn();
        MainActivity main = host.launch(MainActivity.class, new Intent());
        Host.await(() -> DriveSettings.instance.getDriveId(host.app).length() > 0);
        Thread.sleep(300);
        Host.idle();
        // Deletes the Drive folder after start-up, so the later rename, sync and upload all hit a
        // missing folder.
        assertTrue(new File(drive, "Recorder").delete());

        // An uncaught exception on any thread ends the app on Android.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous handler is kept and restored in finally, so later tests get it back even if
        // an action throws.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread are collected instead of ending the run, and the list is
        // checked below.
        Thread.setDefaultUncaughtExceptionHandler((thread, thrown) -> crashes.add(thrown));
        try {
            renameTopRecord(main, "memo-final");
            Host.idle();
            main.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
            RecordsListTest.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerView);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.moreButton).performClick();
            // Menu item 3 is the per-row upload, the same action the auto-sync test uses to sync
            // another.wav.
            main.onContextItemSelected(new RoboMenuItem(3));
            Thread.sleep(300);
            Host.idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Passing the list as the message prints every collected throwable if the check fails.
        assertTrue(crashes.toString(), crashes.isEmpty());
        // The failed upload leaves row 0 in SYNCING, while the local rename still took effect.
        assertEquals(SyncState.SYNCING, state(main, 0));
        assertTrue(new File(folder, "memo-final.wav").exists());
        assertFalse(new File(drive, "Recorder").exists());
    }

    @Test
    public void marksRecordsAlreadyInTheFolderAndUploadsTheRestWithAutoSync() throws Exception {
        long now = System.currentTimeMillis();
        write(new File(drive, "Recorder"), "there.wav", "copy on drive", now);
        write(folder, "there.wav", "local copy", now - 10_000);
        File missing = write(folder, "missing.wav", "not on drive yet", now);
        // Turns auto sync on and rename-after-recording off, committed synchronously before launch
        // so that start-up reads them.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("auto_sync_preference", true)
                .putBoolean("rename_record_preference", false).commit();
        signIn();
        MainActivity main = host.launch(MainActivity.class, new Intent());
        Host.await(() -> state(main, 0) == SyncState.SYNCED && state(main, 1) == SyncState.SYNCED);
        assertEquals("DriveId:Recorder", DriveSettings.instance.getDriveId(host.app));
        assertArrayEquals(bytes(missing), bytes(new File(drive, "Recorder/missing.wav")));
        // there.wav counts as synced because its name is already in the folder. The Drive copy
        // keeps its own contents and is not overwritten by the older local file.
        assertEquals("copy on drive", new String(bytes(new File(drive, "Recorder/there.wav")), "UTF-8"));

        // A later modified time puts the new recording on top once onFileChanged reports it. With
        // auto sync on, it is uploaded without any menu action.
        File recorded = write(folder, "record-261216_101010.wav", "just recorded", now + 1_000);
        main.onFileChanged(recorded);
        Host.run(main, 120);
        assertEquals(recorded, main.getAdapter().getRecords().get(0).getFile());
        Host.await(() -> state(main, 0) == SyncState.SYNCED);
        assertArrayEquals(bytes(recorded), bytes(new File(drive, "Recorder/" + recorded.getName())));

        // With renaming switched on, the next recording opens the rename dialog, and the name
        // given there becomes the Drive name lecture.wav.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("rename_record_preference", true).commit();
        File named = write(folder, "record-261216_111111.wav", "renamed after recording", now + 1_500);
        main.onFileChanged(named);
        Host.run(main, 120);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.getCustomView().findViewById(ViewIds.renameEditText)).setText("lecture");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        Host.await(() -> new File(drive, "Recorder/lecture.wav").exists() && state(main, 0) == SyncState.SYNCED);

        File another = write(folder, "another.wav", "from the menu", now + 2_000);
        // Added through the adapter rather than onFileChanged. The upload is then started from the
        // row menu below.
        main.getAdapter().addRecording(another);
        Host.idle();
        RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.moreButton).performClick();
        main.onContextItemSelected(new RoboMenuItem(3));
        Host.await(() -> state(main, 0) == SyncState.SYNCED);
        assertTrue(new File(drive, "Recorder/another.wav").exists());
    }

    @Test
    public void signedOutSyncExplainsAndAFailedSilentSignInSignsOut() throws Exception {
        // Without sign-in, the sync item only explains in an alert with an Ok button and creates
        // no syncer.
        MainActivity anonymous = host.launch(MainActivity.class, new Intent());
        anonymous.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        assertEquals("You must be signed in to sync your records with Google Drive", RecordsListTest.alertMessage());
        assertEquals("Ok", RecordsListTest.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(anonymous.getRecordSyncer());

        // Sets the signed-in flag and a drive id with no account chosen. Launch must clear both,
        // start LoginActivity and finish itself.
        DriveSettings.instance.setSignedIn(host.app, true);
        DriveSettings.instance.setDriveId(host.app, "DriveId:Recorder");
        MainActivity lapsed = host.launch(MainActivity.class, new Intent());
        assertFalse(DriveSettings.instance.isSignedIn(host.app));
        assertEquals("", DriveSettings.instance.getDriveId(host.app));
        assertEquals(LoginActivity.class.getName(), shadowOf(lapsed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lapsed.isFinishing());
    }
}
