/*
 * Drives the main activity's record list under Robolectric, end to end. Each test writes small
 * fake recordings into the records folder and registers their durations with the shadow media
 * retriever and player. It then launches the activity through Host and acts on rows, menus and
 * dialogs as a user would. The row, text and menu helpers read views back out of the RecyclerView.
 * Host.idle or Host.run has to follow any action whose effect lands on the main looper, before the
 * result is asserted, and every test starts from a fresh Host built in setUp.
 */
package com.britevex.recorder.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.Host;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.service2.RecordsLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecordsListTest {
    private Host host;
    private File folder;

    @Before
    public void setUp() {
        host = new Host();
        folder = RecordsLocation.instance.getRecordsFolder(host.app);
        // The folder is made before any test writes into it, because record() opens files there
        // without creating parent directories.
        folder.mkdirs();
    }

    /**
     * Writes a three-byte file and backdates it to modified, which decides its place in the
     * newest-first list. It registers durationMillis both as the retriever's metadata value and as
     * the shadow player's media length, so the row description and the player dialog see the same
     * duration. Non-audio names such as notes.txt go through the same path.
     */
    private File record(File dir, String name, long modified, int durationMillis) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        file.setLastModified(modified);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), 9, Integer.toString(durationMillis));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        return file;
    }

    /**
     * Returns the bound row view for an adapter position; findViewHolderForAdapterPosition gives
     * null for a position that is not laid out, so this throws NullPointerException there.
     */
    private static View row(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the row's more button before handing the item to onContextItemSelected ties the
     * choice to that row. As the tests' asserts show, item 1 opens the rename dialog, 2 shares and
     * 4 asks to delete.
     */
    private static void chooseFromRowMenu(MainActivity main, int position, int item) {
        row(main, position).findViewById(ViewIds.moreButton).performClick();
        main.onContextItemSelected(new RoboMenuItem(item));
        Host.idle();
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String alertMessage() {
        return ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listsWavFilesNewestFirstAndMovesTheOldFolderOnce() throws Exception {
        long now = System.currentTimeMillis();
        // Worked durations: 65_000 ms is 1 min 5 s, shown as 00:01:05, and 3_725_000 ms is 3725 s,
        // or 1 h 2 min 5 s, shown as 01:02:05.
        record(folder, "older.wav", now - 3 * 3600_000L, 65_000);
        record(folder, "newer.wav", now - 60_000L, 3_725_000);
        record(folder, "notes.txt", now, 0);
        File oldFolder = new File(Environment.getExternalStorageDirectory(), "Rec and Save");
        oldFolder.mkdirs();
        // On launch the legacy folder on external storage is moved: its file joins the records
        // folder, the folder itself is removed, and a dialog with the asserted title reports the
        // change.
        record(oldFolder, "moved.wav", now - 24 * 3600_000L * 3, 0);

        MainActivity main = host.launch(MainActivity.class, new Intent());
        assertFalse(oldFolder.exists());
        assertTrue(new File(folder, "moved.wav").exists());
        assertEquals("Changed default directory", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        assertEquals(View.GONE, main.findViewById(ViewIds.emptyView).getVisibility());
        // Three rows, newest first: newer (1 minute old), older (3 hours) and moved (3 days);
        // notes.txt is left out.
        assertEquals(3, main.getAdapter().getItemCount());
        assertEquals("newer.wav", text(row(main, 0), ViewIds.name));
        assertEquals("01:02:05 - 1 minute ago", text(row(main, 0), ViewIds.description));
        assertEquals("00:01:05 - 3 hours ago", text(row(main, 1), ViewIds.description));
        assertEquals("moved.wav", text(row(main, 2), ViewIds.name));
    }

    @Test
    public void anOldRecordWhoseNameIsTakenStaysInTheOldFolder() throws Exception {
        long now = System.currentTimeMillis();
        record(folder, "talk.wav", now, 1_000);
        File oldFolder = new File(Environment.getExternalStorageDirectory(), "Rec and Save");
        oldFolder.mkdirs();
        File taken = record(oldFolder, "talk.wav", now - 60_000, 1_000);
        record(oldFolder, "moved.wav", now - 120_000, 1_000);

        MainActivity main = host.launch(MainActivity.class, new Intent());
        // talk.wav already exists in the records folder, so the old copy is neither moved nor
        // overwritten. moved.wav has no clash and moves, which gives two rows.
        assertTrue(taken.exists());
        assertTrue(new File(folder, "moved.wav").exists());
        assertEquals(2, main.getAdapter().getItemCount());
    }

    @Test
    public void playsARecordInTheDialogUntilItEndsOrIsStopped() throws Exception {
        File gone = record(folder, "gone.wav", System.currentTimeMillis() - 60_000, 1_000);
        record(folder, "talk.wav", System.currentTimeMillis(), 5_000);
        MainActivity main = host.launch(MainActivity.class, new Intent());

        // Row 0 is talk.wav, the newer file; clicking it opens the player dialog with the seek
        // bar's max set to the 5_000 ms duration.
        row(main, 0).performClick();
        MaterialDialog player = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("talk.wav", player.getTitleView().getText().toString());
        SeekBar seekBar = (SeekBar) player.getCustomView().findViewById(ViewIds.playerSeekBar);
        assertEquals(5_000, seekBar.getMax());
        // After 1_100 ms of scheduled updates the elapsed label shows whole seconds, 00:00:01 of
        // 00:00:05.
        Host.run(main, 1_100);
        assertEquals("00:00:01 / 00:00:05", text(player.getCustomView(), ViewIds.playerElapsedTimeView));

        // Calls the listener directly with fromUser true, as a drag would, seeking to 3_000 ms;
        // 300 ms later the label reads 00:00:03.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3_000, true);
        Host.run(main, 300);
        assertEquals("00:00:03 / 00:00:05", text(player.getCustomView(), ViewIds.playerElapsedTimeView));
        // Advances in 16 ms steps until progress reaches the end, capped at 200 steps (3.2 s),
        // which is more than the roughly 1.7 s left from the 3.3 s mark.
        for (int i = 0; i < 200 && seekBar.getProgress() < 5_000; i++) {
            Host.run(main, 16);
        }
        assertEquals(5_000, seekBar.getProgress());
        // At the end the dialog is still showing; it closes on its own within the next 120 ms.
        assertTrue(player.isShowing());
        Host.run(main, 120);
        assertFalse(player.isShowing());

        row(main, 0).performClick();
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button stops playback and dismisses this second dialog.
        second.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(second.isShowing());

        // Deleted after it was listed: the player can't open it.
        gone.delete();
        // The shadow player throws FileNotFoundException for this path, so clicking gone.wav's row
        // shows a toast instead of a dialog, and the latest dialog is still the one dismissed
        // above.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone.getPath()), new FileNotFoundException(gone.getPath()));
        row(main, 1).performClick();
        assertEquals("Record gone.wav can't be played.", ShadowToast.getTextOfLatestToast());
        assertTrue(second == ShadowDialog.getLatestDialog());
    }

    @Test
    public void renamesSharesAndDeletesFromTheRowMenu() throws Exception {
        long now = System.currentTimeMillis();
        File taken = record(folder, "taken.wav", now - 10_000, 1_000);
        File talk = record(folder, "talk.wav", now, 1_000);
        MainActivity main = host.launch(MainActivity.class, new Intent());

        // Row 0 is talk.wav; the rename dialog is prefilled with its full name.
        chooseFromRowMenu(main, 0, 1);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rename record file", rename.getTitleView().getText().toString());
        EditText name = (EditText) rename.getCustomView().findViewById(ViewIds.renameEditText);
        assertEquals("talk.wav", name.getText().toString());
        // The typed name gets .wav appended, so "taken" clashes with taken.wav: a toast reports it
        // and talk.wav is left in place.
        name.setText("taken");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Record taken.wav already exists.", ShadowToast.getTextOfLatestToast());
        assertTrue(talk.exists());

        chooseFromRowMenu(main, 0, 1);
        rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.getCustomView().findViewById(ViewIds.renameEditText)).setText("interview");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        // The rename completes on the looper, hence the idle before checking the toast, the files
        // and the refreshed row.
        Host.idle();
        assertEquals("Record interview.wav renamed.", ShadowToast.getTextOfLatestToast());
        assertFalse(talk.exists());
        assertTrue(new File(folder, "interview.wav").exists());
        assertEquals("interview.wav", text(row(main, 0), ViewIds.name));

        // Row 1 is taken.wav; sharing sends one file Uri with type audio/wav.
        chooseFromRowMenu(main, 1, 2);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/wav", share.getType());
        assertEquals(Uri.fromFile(taken), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete asks first: the negative button keeps the file, and the positive one removes it
        // and its row.
        chooseFromRowMenu(main, 1, 4);
        assertEquals("Are you sure you want to delete this file?", alertMessage());
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(taken.exists());
        chooseFromRowMenu(main, 1, 4);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(taken.exists());
        assertEquals(1, main.getAdapter().getItemCount());
        // One row is left, so the empty view stays hidden until the last row is deleted below.
        assertEquals(View.GONE, main.findViewById(ViewIds.emptyView).getVisibility());

        chooseFromRowMenu(main, 0, 4);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.emptyView).getVisibility());
    }

    @Test
    public void selectsRecordsToShareAndDeleteTogether() throws Exception {
        long now = System.currentTimeMillis();
        File first = record(folder, "first.wav", now - 20_000, 1_000);
        File second = record(folder, "second.wav", now - 10_000, 1_000);
        File third = record(folder, "third.wav", now, 1_000);
        MainActivity main = host.launch(MainActivity.class, new Intent());

        // Rows run third, second, first. A long click starts selection mode, and the action mode
        // title counts the selected rows.
        row(main, 0).performLongClick();
        Host.idle();
        assertEquals("1", main.getActionMode().getTitle().toString());
        // While selecting, a plain click adds a row and swaps its icon to the selected drawable.
        // Clicking that icon again deselects it, taking the count from 2 back to 1.
        row(main, 1).performClick();
        Host.idle();
        assertEquals("2", main.getActionMode().getTitle().toString());
        assertEquals(R.drawable.icon_selected, shadowOf(((android.widget.ImageView) row(main, 1).findViewById(ViewIds.iconBg)).getDrawable()).getCreatedFromResId());
        row(main, 1).findViewById(ViewIds.iconBg).performClick();
        Host.idle();
        assertEquals("1", main.getActionMode().getTitle().toString());

        // Check all selects every row, 3 here, and share then sends all three in one
        // ACTION_SEND_MULTIPLE intent.
        main.getActionModeCallback().onActionItemClicked(main.getActionMode(), new RoboMenuItem(R.id.action_check_all));
        Host.idle();
        assertEquals("3", main.getActionMode().getTitle().toString());
        main.getActionModeCallback().onActionItemClicked(main.getActionMode(), new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, streams.size());

        main.getActionModeCallback().onActionItemClicked(main.getActionMode(), new RoboMenuItem(R.id.action_delete));
        assertEquals("Are you sure you want to delete 3 file(s)?", alertMessage());
        // Cancelling the delete still ends the action mode and clears the selection, and no file
        // is touched.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertNull(main.getActionMode());
        assertTrue(main.getAdapter().getSelectedRecordings().isEmpty());
        assertTrue(first.exists() && second.exists() && third.exists());

        // Long clicks on rows 0 and 2 select third.wav and first.wav; confirming deletes exactly
        // those, leaving second.wav as the only row.
        row(main, 0).performLongClick();
        row(main, 2).performLongClick();
        main.getActionModeCallback().onActionItemClicked(main.getActionMode(), new RoboMenuItem(R.id.action_delete));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertNull(main.getActionMode());
        assertFalse(third.exists());
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, main.getAdapter().getItemCount());
    }
}
