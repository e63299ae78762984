/*
 * Shows the recordings list of a voice recorder and drives recording, renaming, sharing, deleting
 * and Drive sync from one screen. Recording runs in RecorderService, which this activity starts
 * with a generated file name and binds to; the service reports back through the RecorderListener
 * methods with elapsed seconds for the timer and the finished file. onCreate runs the setup steps
 * in a fixed order, onStart connects the Google API client, and onConnected either signs in
 * silently and syncs records to Drive or shows an anonymous profile. The recording and paused
 * flags decide the button icon, overlay visibility and pause label. Preferences, billing and
 * analytics are built lazily on first use; views, animations, adapter and client are set once
 * during setup, and reading them earlier throws.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.britevex.context.AlertKt;
import com.britevex.context.ContextUtilsKt;
import com.britevex.context.ThreadKt;
import com.britevex.context.ToastKt;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;
import com.britevex.recorder.app.service.RecorderListener;
import com.britevex.recorder.app.service.RecorderService;
import com.britevex.recorder.app.ui.adapter.RecordingsAdapter;
import com.britevex.recorder.app.ui.widget.DividerItemDecoration;
import com.britevex.recorder.app.service2.AnalyticsEvents;
import com.britevex.recorder.app.service2.AnalyticsScreens;
import com.britevex.recorder.app.service2.DriveSettings;
import com.britevex.recorder.app.service2.DriveStorage;
import com.britevex.recorder.app.service2.RecordsLocation;
import com.britevex.recorder.app.storage.billing.BillingHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.apache.commons.io.FileUtils;

public final class MainActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RecorderListener {
    /**
     * Metadata handed to each not-null delegate on get and set. Every accessor passes a fixed
     * index into this array (4 and 5 for the animations, 6 adapter, 7 layout manager, 8
     * decoration, 9 action mode callback, 10 API client), so the order here must stay in step with
     * those indexes.
     */
    private static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class),
                    "sharedPreferences", "getSharedPreferences()Landroid/content/SharedPreferences;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class),
                    "iabHelper", "getIabHelper()Lcom/britevex/recorder/app/storage/billing/BillingHelper;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class),
                    "analyticsTracker", "getAnalyticsTracker()Lcom/google/android/gms/analytics/Tracker;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class),
                    "firebaseAnalytics",
                    "getFirebaseAnalytics()Lcom/google/firebase/analytics/FirebaseAnalytics;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MainActivity.class), "slideInAnimation",
                    "getSlideInAnimation()Landroid/view/animation/Animation;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MainActivity.class), "slideOutAnimation",
                    "getSlideOutAnimation()Landroid/view/animation/Animation;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MainActivity.class), "adapter",
                    "getAdapter()Lcom/britevex/recorder/app/ui/adapter/RecordingsAdapter;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MainActivity.class), "layoutManager",
                    "getLayoutManager()Landroid/support/v7/widget/RecyclerView$LayoutManager;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MainActivity.class), "itemDecoration",
                    "getItemDecoration()Landroid/support/v7/widget/RecyclerView$ItemDecoration;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MainActivity.class), "actionModeCallback",
                    "getActionModeCallback()Landroid/view/ActionMode$Callback;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(MainActivity.class), "googleApiClient",
                    "getGoogleApiClient()Lcom/google/android/gms/common/api/GoogleApiClient;"))};
    /**
     * Created in onConnected only when the user is signed in, and cleared in onStop. Every use
     * checks it for null, so Drive actions between onStop and the next connect do nothing.
     */
    private DriveStorage recordSyncer;
    /**
     * True from startRecording until stopRecording; updateRecordButton and restoreRecordingState
     * read it to choose the icon and overlay.
     */
    private boolean recording;
    /**
     * Decides whether the notification PAUSE action and the pause button pause or resume. It is
     * not reset by stopRecording.
     */
    private boolean paused;
    /**
     * Kept only through setActionMode and getActionMode; nothing in this class starts or finishes
     * an action mode.
     */
    private ActionMode actionMode;
    private RecorderService recorderService;
    /**
     * Keeps bindService and unbindService paired. Android throws IllegalArgumentException when
     * unbindService gets a connection that is not bound, so unbind checks this first.
     */
    boolean serviceBound;
    private com.mikepenz.materialdrawer.Drawer drawer;
    private com.mikepenz.materialdrawer.AccountHeader accountHeader;
    /**
     * Maps view ids to views found once in the content view; filled by _$_findCachedViewById and
     * never cleared.
     */
    private HashMap<Integer, View> _$_findViewCache;
    /**
     * The four providers below run on first access, not at construction, so they can use the
     * activity once it has a context.
     */
    private final Lazy sharedPreferences$delegate = LazyKt.lazy(new PreferencesProvider(this));
    private final Lazy iabHelper$delegate = LazyKt.lazy(new BillingClientProvider(this));
    private final Lazy analyticsTracker$delegate = LazyKt.lazy(new MainActivityTracker(this));
    private final Lazy firebaseAnalytics$delegate = LazyKt.lazy(new MainFirebaseAnalyticsProvider(this));
    /**
     * Not-null delegates: reading one before its setter has run throws IllegalStateException, so
     * the setup methods in onCreate must run before any use.
     */
    private final ReadWriteProperty slideInAnimation$delegate = Delegates.INSTANCE.notNull();
    private final ReadWriteProperty slideOutAnimation$delegate = Delegates.INSTANCE.notNull();
    private final ReadWriteProperty adapter$delegate = Delegates.INSTANCE.notNull();
    private final ReadWriteProperty layoutManager$delegate = Delegates.INSTANCE.notNull();
    private final ReadWriteProperty itemDecoration$delegate = Delegates.INSTANCE.notNull();
    private final ReadWriteProperty actionModeCallback$delegate = Delegates.INSTANCE.notNull();
    /**
     * One connection object serves both bindService and unbindService; Android matches the two
     * calls by this instance.
     */
    private final ServiceConnection serviceConnection = new MainActivityServiceConnection(this);
    private final ReadWriteProperty googleApiClient$delegate = Delegates.INSTANCE.notNull();
    /**
     * Request code for the permission request; onRequestPermissionsResult starts recording only
     * when the code it receives equals this value (8).
     */
    private final int readWriteRequestCode;

    public MainActivity() {
        readWriteRequestCode = 8;
    }

    /**
     * Runs in onCreate before setupRecyclerView, so files moved here already appear in the list
     * the adapter builds.
     */
    private final void moveLegacyRecords() {
        // Move old records location
        String oldFolderName = "Rec and Save";
        // The old folder sits at the root of external storage, whatever the current records
        // setting is.
        File oldRecordsFolder = new File(Environment.getExternalStorageDirectory(), "/" + oldFolderName);
        // Skipped when the current records folder has the old name, which would make the move
        // target and source the same folder; only names are compared.
        if (oldRecordsFolder.exists()
                && !Intrinsics.areEqual(RecordsLocation.instance.getRecordsFolder(this).getName(), oldFolderName)) {
            // Each file moves on its own, so one failure doesn't stop the rest.
            File[] files = oldRecordsFolder.listFiles();
            boolean allMoved = true;
            for (int i = 0; i < files.length; i++) {
                try {
                    // The final true creates the destination folder if it is missing. A file that
                    // can't move, such as one whose name the records folder already has, stays.
                    FileUtils.moveFileToDirectory(files[i], RecordsLocation.instance.getRecordsFolder(this), true);
                } catch (IOException e) {
                    // A failed move keeps the old folder. It then still exists on the next launch,
                    // so the dialog and analytics event below repeat until every file has moved.
                    allMoved = false;
                }
            }
            // The old folder is deleted only when every file has moved, so no record is lost.
            if (allMoved) {
                FilesKt.deleteRecursively(oldRecordsFolder);
            }

            // Notify user about changes
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                    .title("Changed default directory")
                    .content("Thanks for updating to new Recorder! Your records from \"/Rec and Save\" directory were moved to \"/records\" direcory. You can change this location in application settings.")
                    .positiveText("OK").build().show();

            // Report about storage change
            AnalyticsEvents.logMoveOldDir(getAnalyticsTracker());
            // The same event goes to both analytics back ends, as with every other event in this
            // class.
            AnalyticsEvents.logMoveOldDir(getFirebaseAnalytics());
        }
    }

    /**
     * Does nothing for ad-free users. Otherwise it shows the ad view, loads an ad and offers a
     * remove-ads entry in both the menu and the drawer.
     */
    private final void showAds() {
        if (!DriveSettings.instance.isAddFree(this)) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("16BED208DE6E37AF96F05C403260E059")
                    .addTestDevice("DBC343E7DA64D8ED9CB4EB22ED855EE1").build();

            ((AdView) _$_findCachedViewById(ViewIds.adView)).setVisibility(View.VISIBLE);
            ((AdView) _$_findCachedViewById(ViewIds.adView)).loadAd(adRequest);

            // Makes the system call onPrepareOptionsMenu again, which makes the remove-ads menu
            // item visible.
            supportInvalidateOptionsMenu();
            // The drawer is null if setupDrawer hasn't run yet; then only the ad and menu change.
            com.mikepenz.materialdrawer.Drawer drawer = this.drawer;
            if (drawer != null) {
                // Identifier 5 follows the 1 to 4 used in setupDrawer, so the click listener can
                // tell this entry apart; it is inserted at position 3 of the drawer list.
                drawer.addItemAtPosition((com.mikepenz.materialdrawer.model.interfaces.IDrawerItem) new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName("Remove ads")
                        .withIcon((com.mikepenz.iconics.typeface.IIcon) com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_lock_open)
                        .withIconColorRes(R.color.accent).withTextColorRes(R.color.accent).withIdentifier(5), 3);
            }
        }
    }

    /**
     * Sets the toolbar as the action bar, then builds the account header and attaches it to a
     * drawer with four entries identified 1 to 4.
     */
    private final void setupDrawer() {
        ((Toolbar) _$_findCachedViewById(ViewIds.toolbar)).setTitle(getString(R.string.app_name));
        // The toolbar must be the action bar before the drawer is built with it, so the drawer can
        // add its toggle.
        setSupportActionBar((Toolbar) _$_findCachedViewById(ViewIds.toolbar));
        // Kept in a field so showAnonymousAccount and handleSignInResult can replace the profile
        // later.
        this.accountHeader = new AccountHeaderBuilder().withActivity(this).withHeaderBackground(R.drawable.header).withSelectionListEnabledForSingleProfile(false).build();
        com.mikepenz.materialdrawer.DrawerBuilder drawerBuilder = new com.mikepenz.materialdrawer.DrawerBuilder().withActivity(this)
                .withToolbar((Toolbar) _$_findCachedViewById(ViewIds.toolbar));
        // Item clicks go to DrawerItemClickListener, which can call back into this activity
        // through the static forwarders below.
        drawer = drawerBuilder.withAccountHeader(this.accountHeader)
                .addDrawerItems((com.mikepenz.materialdrawer.model.interfaces.IDrawerItem) new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName("Records list")
                        .withIcon((com.mikepenz.iconics.typeface.IIcon) com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_view_list).withIdentifier(1),
                        (com.mikepenz.materialdrawer.model.interfaces.IDrawerItem) new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName("Settings")
                        .withIcon((com.mikepenz.iconics.typeface.IIcon) com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_settings).withIdentifier(2),
                        (com.mikepenz.materialdrawer.model.interfaces.IDrawerItem) new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName("About")
                        .withIcon((com.mikepenz.iconics.typeface.IIcon) com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_info).withIdentifier(3),
                        (com.mikepenz.materialdrawer.model.interfaces.IDrawerItem) new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName("Sign out")
                        .withIcon((com.mikepenz.iconics.typeface.IIcon) com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_exit_to_app).withIdentifier(4))
                .withOnDrawerItemClickListener((com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener) new DrawerItemClickListener(this)).build();

        // Registers the image loader that the drawer library uses for profile pictures given as
        // URIs, such as the account photo set in handleSignInResult.
        com.mikepenz.materialdrawer.util.DrawerImageLoader.init((com.mikepenz.materialdrawer.util.DrawerImageLoader.IDrawerImageLoader) new DrawerImageLoader());
    }

    /**
     * PAUSE toggles between pause and resume based on the current paused flag. STOP stops without
     * animation. Any other action, or none, is ignored. The action is cleared, so it is handled once.
     */
    private final void handleIntentAction() {
        // Read and cleared before dispatch, so a later call with the same intent sees null and
        // does nothing.
        String action = getIntent().getAction();
        getIntent().setAction(null);
        if (action != null) {
            if (Intrinsics.areEqual(action, RecorderService.Companion.getActionPause())) {
                if (paused) {
                    resumeRecording();
                } else {
                    pauseRecording();
                }
            } else if (Intrinsics.areEqual(action, RecorderService.Companion.getActionStop())) {
                // No animation here, so the overlay and button are not changed; only the service
                // stops and the flag clears.
                stopRecording(false);
            }
        }
    }

    /**
     * Order matters: the overlay slides in, the button hides, the timer shows 00:00:00, then the
     * service starts with a fresh name and is bound. Only then is the flag set.
     */
    final void startRecording() {
        // Show timer overlay
        _$_findCachedViewById(ViewIds.newRecordLayout).startAnimation(getSlideInAnimation());

        // Hide main button
        ((FloatingActionButton) _$_findCachedViewById(ViewIds.fab)).hide(new FabHideListener(this));

        // Set initial timer value
        updateTimer(0);

        // Start service and bind it
        startRecorderService(createRecordName());

        // Set after the service is started, so anything reading it afterwards sees a recording in
        // progress.
        recording = true;

        // Report about record
        AnalyticsEvents.logRecord(getAnalyticsTracker());
        AnalyticsEvents.logRecord(getFirebaseAnalytics());
    }

    /**
     * If the service isn't bound yet, only the flag and label change; the recorder keeps running.
     */
    private final void pauseRecording() {
        RecorderService recorderService = this.recorderService;
        if (recorderService != null) {
            recorderService.pauseRecorder();
        }
        paused = true;
        ((Button) _$_findCachedViewById(ViewIds.pauseButton)).setText("Resume");
    }

    /**
     * Like pauseRecording, the flag and label change even when no service is bound.
     */
    private final void resumeRecording() {
        RecorderService recorderService = this.recorderService;
        if (recorderService != null) {
            recorderService.resumeRecorder();
        }
        paused = false;
        ((Button) _$_findCachedViewById(ViewIds.pauseButton)).setText("Pause");
    }

    /**
     * Clearing first and adding at index 0 leaves exactly one profile, which is then made active.
     */
    private final void showAnonymousAccount() {
        com.mikepenz.materialdrawer.model.ProfileDrawerItem profile = new com.mikepenz.materialdrawer.model.ProfileDrawerItem().withName("Anonymous User")
                .withIcon(R.drawable.profile);
        if (accountHeader != null) {
            accountHeader.clear();
        }
        if (accountHeader != null) {
            accountHeader.addProfile((com.mikepenz.materialdrawer.model.interfaces.IProfile) profile, 0);
        }
        if (accountHeader != null) {
            accountHeader.setActiveProfile(0);
        }
    }

    private final void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private final void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Firebase sign-out always runs; Google sign-out only when the client is connected, with its
     * result passed to SignOutResultCallback.
     */
    private final void signOut() {
        // Report about sign out
        AnalyticsEvents.logSignOut(getAnalyticsTracker());
        AnalyticsEvents.logSignOut(getFirebaseAnalytics());

        // Runs before the Google sign-out, so Firebase is signed out even when the client is
        // disconnected.
        FirebaseAuth.getInstance().signOut();

        // Google sign out
        if (getGoogleApiClient().isConnected()) {
            Auth.GoogleSignInApi.signOut(getGoogleApiClient()).setResultCallback(new SignOutResultCallback(this));
        }
    }

    /**
     * Builds the list from the current records folder. The empty view is set once here from the
     * initial record count.
     */
    private final void setupRecyclerView() {
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerView)).setHasFixedSize(true);

        // Kept in a delegate as well as on the RecyclerView, so it can be read back through
        // getLayoutManager.
        setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerView)).setLayoutManager(getLayoutManager());

        // The folder is read once here, so a folder changed later in settings is not reflected
        // until the list is rebuilt.
        File recordsFolder = RecordsLocation.instance.getRecordsFolder(this);
        // MainUiListener lets the adapter call back into this activity.
        setAdapter(new RecordingsAdapter(recordsFolder, new MainUiListener(this)));

        // Visible only when the adapter found no records, for example a fresh install with an
        // empty folder.
        _$_findCachedViewById(ViewIds.emptyView)
                .setVisibility(getAdapter().getRecords().isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerView)).setAdapter(getAdapter());

        setItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerView)).addItemDecoration(getItemDecoration());
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerView)).setItemAnimator(new DefaultItemAnimator());

        // Long presses open a context menu; onContextItemSelected then picks the record at the
        // adapter's last position.
        registerForContextMenu(_$_findCachedViewById(ViewIds.recyclerView));
    }

    /**
     * A tap goes to PermissionRequestClickListener. When permissions are granted later,
     * onRequestPermissionsResult starts recording.
     */
    private final void setupFab() {
        _$_findCachedViewById(ViewIds.fab).setOnClickListener(new PermissionRequestClickListener(this));
    }

    /**
     * Must run before startRecording or stopRecording, which read these animations through
     * not-null delegates.
     */
    private final void setupAnimations() {
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
        setSlideInAnimation(slideIn);
        // The overlay is shown and hidden at animation boundaries by these listeners, not by the
        // callers of startAnimation.
        getSlideInAnimation().setAnimationListener(new ShowOverlayAnimationListener(this));

        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
        setSlideOutAnimation(slideOut);
        getSlideOutAnimation().setAnimationListener(new HideOverlayAnimationListener(this));

        // The pause button toggles through PauseButtonClickListener using the paused flag.
        _$_findCachedViewById(ViewIds.pauseButton).setOnClickListener(new PauseButtonClickListener(this));
    }

    /**
     * The callback is only stored here; whoever starts an action mode reads it through
     * getActionModeCallback.
     */
    private final void setupActionMode() {
        setActionModeCallback(new ActionModeCallback(this));
    }

    /**
     * Stop icon while recording, microphone icon otherwise. stopRecording doesn't call this, so
     * the icon changes only where this is called.
     */
    private final void updateRecordButton() {
        ((FloatingActionButton) _$_findCachedViewById(ViewIds.fab))
                .setImageResource(recording ? R.drawable.ic_stop : R.drawable.ic_microphone);
    }

    /**
     * Called in onCreate and again by startRecorderService; the flag makes the second call do
     * nothing when already bound.
     */
    private final void bindRecorderService() {
        if (!serviceBound) {
            // BIND_AUTO_CREATE creates the service if it isn't running, so binding in onCreate
            // works before any recording starts.
            bindService(new Intent(this, RecorderService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
    }

    /**
     * Called from onDestroy and stopRecorderService; safe to repeat because of the flag.
     */
    private final void unbindRecorderService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * A started service that is still bound is not destroyed by stopService, so unbinding comes
     * first.
     */
    private final void stopRecorderService() {
        unbindRecorderService();
        stopService(new Intent(this, RecorderService.class));
    }

    /**
     * Shows the overlay at once, without animation, and sets the pause label from the current
     * flags.
     */
    private final void restoreRecordingState() {
        updateRecordButton();
        if (recording) {
            _$_findCachedViewById(ViewIds.newRecordLayout).setVisibility(View.VISIBLE);
            // Only the Resume label is set; a running recording keeps whatever label the layout
            // had.
            if (paused) {
                ((Button) _$_findCachedViewById(ViewIds.pauseButton)).setText("Resume");
            }
        }
    }

    /**
     * Format is "record-" + yyMMdd + "_" + HHmmss, on a 24-hour clock. The result is the word
     * record, a dash, six date digits, an underscore and six time digits. There is no extension;
     * renameRecord adds .wav.
     */
    private final String createRecordName() {
        long millis = System.currentTimeMillis();
        // The dash is part of the pattern, so the prefix has none. At 21:05:07 the time part is
        // 210507.
        SimpleDateFormat dateFormat = new SimpleDateFormat("-yyMMdd_HHmmss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return "record" + dateFormat.format(calendar.getTime());
    }

    /**
     * True when the preference has never been saved.
     */
    private final boolean isRenameEnabled() {
        return getSharedPreferences().getBoolean("rename_record_preference", true);
    }

    /**
     * Bit 4 of mask marks silent as omitted, so it becomes false; a non-null marker throws.
     */
    static File renameRecord$default(MainActivity activity, File file, String newName, boolean silent, int mask,
            Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: renameRecord");
        }
        return activity.renameRecord(file, newName, (mask & 4) != 0 ? false : silent);
    }

    /**
     * Returns null when the records folder or the file is missing, when the name is unchanged, when
     * the target exists, or when the rename fails (another storage volume, say). The result always
     * lands in the records folder, whatever folder the file was in.
     */
    private final File renameRecord(File file, String newName, boolean silent) {
        File folder = RecordsLocation.instance.getRecordsFolder(this);
        // The name is compared before .wav is added. Renaming a.wav to a passes this check,
        // becomes a.wav, finds the file already there, shows the exists toast and returns null.
        if (folder.exists() && file.exists() && !Intrinsics.areEqual(file.getName(), newName)) {
            // For example talk becomes talk.wav, while talk.wav is left as it is.
            if (!newName.endsWith(".wav")) {
                newName = newName + ".wav";
            }
            File renamedFile = new File(folder, newName);
            if (!renamedFile.exists()) {
                // File.renameTo reports failure only by returning false, so null is returned
                // without a toast.
                if (!file.renameTo(renamedFile)) {
                    return null;
                }
                if (!silent) {
                    ToastKt.showToast(this, "Record " + newName + " renamed.");
                }
                return renamedFile;
            }
            // Shown even when silent is true.
            ToastKt.showToast(this, "Record " + newName + " already exists.");
        }
        return null;
    }

    /**
     * Static forwarder so code outside this class can reach the private formatTime; the other
     * access$ methods below do the same for their targets.
     */
    public static final String access$formatTime(MainActivity activity, int seconds) {
        return activity.formatTime(seconds);
    }

    /**
     * A result without an account leaves the header as it was. Name, email and photo are passed on
     * as given and may be null.
     */
    private final void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount account = result.getSignInAccount();
        if (account != null) {
            String name = account.getDisplayName();
            Uri imageUri = account.getPhotoUrl();
            String email = account.getEmail();
            com.mikepenz.materialdrawer.model.ProfileDrawerItem profile = new com.mikepenz.materialdrawer.model.ProfileDrawerItem().withName(name).withEmail(email)
                    .withIcon(imageUri);
            if (accountHeader != null) {
                accountHeader.clear();
            }
            if (accountHeader != null) {
                accountHeader.addProfile((com.mikepenz.materialdrawer.model.interfaces.IProfile) profile, 0);
            }
            if (accountHeader != null) {
                accountHeader.setActiveProfile(0);
            }
        }
    }

    /**
     * Only the adapter changes here; whether the file is deleted depends on RecordingsAdapter.
     */
    private final void removeRecord(Record record) {
        getAdapter().removeRecording(record);
    }

    /**
     * The same inflated view goes to the dialog and to RenameDialogCallback, so the callback reads
     * the name the user typed.
     */
    private final void showRenameRecordDialog(Record record, boolean saveToCloud) {
        View view = getLayoutInflater().inflate(R.layout.layout_rename_dialog, null);
        com.afollestad.materialdialogs.MaterialDialog renameDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .theme(com.afollestad.materialdialogs.Theme.LIGHT).title("Rename record file")
                .positiveText("OK").negativeText("Cancel").customView(view, true)
                .callback((com.afollestad.materialdialogs.MaterialDialog.ButtonCallback) new RenameDialogCallback(this, view, record, saveToCloud)).build();

        // Update file name in input
        ((EditText) view.findViewById(ViewIds.renameEditText)).setText(record.getFile().getName());
        // Shown before the field gets focus, so the field is attached to a window when the
        // keyboard is requested.
        renameDialog.show();

        // Show keyboard
        ((EditText) view.findViewById(ViewIds.renameEditText)).requestFocus();
        // SHOW_FORCED forces the keyboard open, since focusing the field alone may not show it.
        ContextUtilsKt.getInputMethodManager(this).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static final void access$handleSignInResult(MainActivity activity, GoogleSignInResult result) {
        activity.handleSignInResult(result);
    }

    public static final void access$removeRecord(MainActivity activity, Record record) {
        activity.removeRecord(record);
    }

    public static final void access$showRenameRecordDialog(MainActivity activity, Record record,
            boolean saveToCloud) {
        activity.showRenameRecordDialog(record, saveToCloud);
    }

    /**
     * Bit 2 of mask marks saveToCloud as omitted, so it becomes false.
     */
    static void showRenameRecordDialog$default(MainActivity activity, Record record, boolean saveToCloud, int mask,
            Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showRenameRecordDialog");
        }
        activity.showRenameRecordDialog(record, (mask & 2) != 0 ? false : saveToCloud);
    }

    /**
     * Bit 1 of mask marks animate as omitted, so it becomes true and the overlay slides out.
     */
    static void stopRecording$default(MainActivity activity, boolean animate, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stopRecording");
        }
        activity.stopRecording((mask & 1) != 0 ? true : animate);
    }

    /**
     * Starting before binding keeps the service alive after unbinding, until stopService is
     * called.
     */
    private final void startRecorderService(String fileName) {
        Intent intent = new Intent(this, RecorderService.class);
        // The service receives the name without an extension; see createRecordName.
        intent.putExtra(RecorderService.Companion.getExtraFilename(), fileName);
        startService(intent);
        bindRecorderService();
    }

    public static final boolean access$isRenameEnabled(MainActivity activity) {
        return activity.isRenameEnabled();
    }

    public static final void access$syncRecords(MainActivity activity) {
        activity.syncRecords();
    }

    private final void shareRecord(File file) {
        // The file is shared as a file URI with the audio/wav type.
        startActivity(ShareCompat.IntentBuilder.from(this).setType("audio/wav").setStream(Uri.fromFile(file))
                .getIntent());

        // Report about share
        AnalyticsEvents.logShare(getAnalyticsTracker());
        AnalyticsEvents.logShare(getFirebaseAnalytics());
    }

    private final void updateTimer(int seconds) {
        ((TextView) _$_findCachedViewById(ViewIds.timerView)).setText(formatTime(seconds));
    }

    public static final void access$signOut(MainActivity activity) {
        activity.signOut();
    }

    /**
     * With animate false only the service stops and the flag clears; the overlay, button and icon
     * keep their state.
     */
    private final void stopRecording(boolean animate) {
        // Hide timer overlay
        if (animate) {
            _$_findCachedViewById(ViewIds.newRecordLayout).startAnimation(getSlideOutAnimation());
            ((FloatingActionButton) _$_findCachedViewById(ViewIds.fab)).hide(new FabHideRestoreListener(this));
        }

        // Unbinds and stops the service.
        stopRecorderService();

        recording = false;
    }

    /**
     * For 3725 seconds: hours = 1, minutes = 62 - 60 = 2, seconds = 3725 - 3600 - 120 = 5, giving
     * 01:02:05. Past 99 hours the first field grows beyond two digits.
     */
    private final String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 - hours * 60;
        return String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes),
                Integer.valueOf(seconds - hours * 3600 - minutes * 60));
    }

    public static final void access$queryInventory(MainActivity activity) {
        activity.queryInventory();
    }

    public static final void access$showAds(MainActivity activity) {
        activity.showAds();
    }

    public static final void access$openSettings(MainActivity activity) {
        activity.openSettings();
    }

    public static final void access$openAbout(MainActivity activity) {
        activity.openAbout();
    }

    public static final void access$purchaseRemoveAds(MainActivity activity) {
        activity.purchaseRemoveAds();
    }

    public static final void access$updateRecordButton(MainActivity activity) {
        activity.updateRecordButton();
    }

    public static final boolean access$hasRecordPermission(MainActivity activity) {
        return activity.hasRecordPermission();
    }

    public static final boolean access$hasStoragePermission(MainActivity activity) {
        return activity.hasStoragePermission();
    }

    public static final void access$startRecording(MainActivity activity) {
        activity.startRecording();
    }

    public static final int access$getReadWriteRequestCode$p(MainActivity activity) {
        return activity.readWriteRequestCode;
    }

    public static final void access$resumeRecording(MainActivity activity) {
        activity.resumeRecording();
    }

    public static final void access$pauseRecording(MainActivity activity) {
        activity.pauseRecording();
    }

    public static final void access$handleIntentAction(MainActivity activity) {
        activity.handleIntentAction();
    }

    public static final void access$restoreRecordingState(MainActivity activity) {
        activity.restoreRecordingState();
    }

    /**
     * Checked with the other permission before recording; see onRequestPermissionsResult.
     */
    final boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /*
     Upload records to the cloud
     */
    private final void syncRecords() {
        // An empty Drive id means no Drive folder is known yet, so the folder is found or created
        // first and SyncRecordsAction carries on from there.
        if (DriveSettings.instance.getDriveId(this).length() == 0) {
            DriveStorage recordSyncer = this.recordSyncer;
            if (recordSyncer != null) {
                recordSyncer.findOrCreateFolder(new SyncRecordsAction(this));
            }
        } else {
            // With a known folder, the current adapter records go to syncMissingFiles and
            // RecordStateHandler receives each record's state.
            DriveStorage recordSyncer = this.recordSyncer;
            if (recordSyncer != null) {
                DriveStorage.syncMissingFiles$default(recordSyncer, getAdapter().getRecords(), false,
                        new RecordStateHandler(this), 2, null);
            }
        }
    }

    /**
     * Called once from onCreate, not on every return to the screen.
     */
    private final void reportScreenView() {
        // Report about screen view
        getAnalyticsTracker().setScreenName(AnalyticsScreens.instance.getMainScreen());
        // A screen view is sent only to the Tracker, not to Firebase.
        getAnalyticsTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Asks for email plus the Drive app-data and per-file scopes. The client is built here but
     * connects only in onStart.
     */
    private final void setupGoogleClient() {
        // Setup Google Drive API client
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"),
                        new Scope("https://www.googleapis.com/auth/drive.file")).requestEmail().build();
        // Both connection callbacks come back to this activity: onConnected and
        // onConnectionSuspended.
        GoogleApiClient client = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options).addApi(Drive.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // Must be set before onStart, which reads the client through its not-null delegate.
        setGoogleApiClient(client);
    }

    /**
     * Setup is asynchronous; BillingSetupListener gets the outcome.
     */
    private final void setupBilling() {
        // Setup In-app billing - init billing helper
        getIabHelper().startSetup(new BillingSetupListener(this));
    }

    /**
     * Runs in onDestroy after unbinding the service.
     */
    private final void disposeBilling() {
        // Dispose billing helper
        getIabHelper().dispose();
    }

    /**
     * InventoryListener receives the owned items.
     */
    private final void queryInventory() {
        // Query inventory for paid items
        getIabHelper().queryInventoryAsync(new InventoryListener(this));
    }

    /**
     * Request code 10001 comes back through onActivityResult, which passes it to the billing
     * helper first.
     */
    private final void purchaseRemoveAds() {
        // Launch purchase flow for remove ads
        getIabHelper().launchPurchaseFlow(this, "removed_ads", 10001, new BillingPurchaseListener(this), "");
    }

    /**
     * No-argument overload, separate from Activity's getSharedPreferences(String, int); built on
     * first use.
     */
    public final SharedPreferences getSharedPreferences() {
        return (SharedPreferences) sharedPreferences$delegate.getValue();
    }

    @Override
    public void onSecondsChanged(int seconds) {
        // The service reports elapsed seconds; each call redraws the timer text as HH:MM:SS.
        updateTimer(seconds);
    }

    public final void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        itemDecoration$delegate.setValue(this, $$delegatedProperties[8], itemDecoration);
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        layoutManager$delegate.setValue(this, $$delegatedProperties[7], layoutManager);
    }

    public final void setActionModeCallback(ActionMode.Callback actionModeCallback) {
        actionModeCallback$delegate.setValue(this, $$delegatedProperties[9], actionModeCallback);
    }

    public final void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public final void setSlideInAnimation(Animation slideInAnimation) {
        slideInAnimation$delegate.setValue(this, $$delegatedProperties[4], slideInAnimation);
    }

    public final void setGoogleApiClient(GoogleApiClient googleApiClient) {
        googleApiClient$delegate.setValue(this, $$delegatedProperties[10], googleApiClient);
    }

    public final void setRecorderService(RecorderService recorderService) {
        this.recorderService = recorderService;
    }

    public final void setAdapter(RecordingsAdapter adapter) {
        adapter$delegate.setValue(this, $$delegatedProperties[6], adapter);
    }

    @Override
    public void onFileChanged(File recordFile) {
        // NewRecordAction runs after a 100 ms delay with the file the service reports.
        ThreadKt.runDelayed(100L, new NewRecordAction(this, recordFile));
    }

    public final void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * Each id is looked up once and kept. A lookup that finds nothing stores null, so the next
     * call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public final BillingHelper getIabHelper() {
        return (BillingHelper) iabHelper$delegate.getValue();
    }

    public final void setSlideOutAnimation(Animation slideOutAnimation) {
        slideOutAnimation$delegate.setValue(this, $$delegatedProperties[5], slideOutAnimation);
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final Tracker getAnalyticsTracker() {
        return (Tracker) analyticsTracker$delegate.getValue();
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return (FirebaseAnalytics) firebaseAnalytics$delegate.getValue();
    }

    public final DriveStorage getRecordSyncer() {
        return recordSyncer;
    }

    public final boolean getRecording() {
        return recording;
    }

    public final boolean getPaused() {
        return paused;
    }

    public final Animation getSlideInAnimation() {
        return (Animation) slideInAnimation$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public final Animation getSlideOutAnimation() {
        return (Animation) slideOutAnimation$delegate.getValue(this, $$delegatedProperties[5]);
    }

    public final RecordingsAdapter getAdapter() {
        return (RecordingsAdapter) adapter$delegate.getValue(this, $$delegatedProperties[6]);
    }

    public final RecyclerView.LayoutManager getLayoutManager() {
        return (RecyclerView.LayoutManager) layoutManager$delegate.getValue(this, $$delegatedProperties[7]);
    }

    public final RecyclerView.ItemDecoration getItemDecoration() {
        return (RecyclerView.ItemDecoration) itemDecoration$delegate.getValue(this, $$delegatedProperties[8]);
    }

    public final ActionMode getActionMode() {
        return actionMode;
    }

    public final ActionMode.Callback getActionModeCallback() {
        return (ActionMode.Callback) actionModeCallback$delegate.getValue(this, $$delegatedProperties[9]);
    }

    public final RecorderService getRecorderService() {
        return recorderService;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees every result first; only results it doesn't handle reach the
        // superclass.
        if (!getIabHelper().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the activity.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (DriveSettings.instance.isSignedIn(this)) {
            // Created before sign-in finishes, so syncRecords can use it right after a successful
            // silent sign-in.
            recordSyncer = new DriveStorage(this, getGoogleApiClient());

            // Login at existing account
            OptionalPendingResult<GoogleSignInResult> pendingResult =
                    Auth.GoogleSignInApi.silentSignIn(getGoogleApiClient());
            // When silent sign-in is not done yet, the same result is handled later by
            // SignInResultCallback rather than here.
            if (pendingResult.isDone()) {
                // Cached credentials are valid, so the result is available instantly
                GoogleSignInResult result = pendingResult.get();
                // A failed silent sign-in signs out of both Firebase and Google.
                if (result.getStatus().isSuccess()) {
                    handleSignInResult(result);

                    // Start sync of the existing records
                    syncRecords();
                } else {
                    // if SignIn not success - sign out
                    signOut();
                }
            } else {
                // Without this callback a pending silent sign-in would never update the header or
                // sync.
                pendingResult.setResultCallback(new SignInResultCallback(this));
            }
        } else {
            // Create anonymous account
            showAnonymousAccount();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Same two paths as syncRecords, with RefreshRecordsAction and RecordStateForwarder in
        // place of its handlers.
        if (DriveSettings.instance.getDriveId(this).length() == 0) {
            DriveStorage recordSyncer = this.recordSyncer;
            if (recordSyncer != null) {
                recordSyncer.findOrCreateFolder(new RefreshRecordsAction(this));
            }
        } else {
            DriveStorage recordSyncer = this.recordSyncer;
            if (recordSyncer != null) {
                DriveStorage.syncMissingFiles$default(recordSyncer, getAdapter().getRecords(), false,
                        new RecordStateForwarder(this), 2, null);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses the adapter's last position, which must point at the long-pressed row when the
        // context menu opened.
        Record record = (Record) getAdapter().getRecords().get(getAdapter().getLastPosition());
        int itemId = item.getItemId();
        if (itemId == RecordingsAdapter.Companion.getRenameOption()) {
            // Bit 2 leaves saveToCloud false.
            showRenameRecordDialog$default(this, record, false, 2, null);
        } else if (itemId == RecordingsAdapter.Companion.getShareOption()) {
            shareRecord(record.getFile());
        } else if (itemId == RecordingsAdapter.Companion.getSyncOption()) {
            // If not synced - upload to Google Drive
            if (record.getState() == SyncState.NOT_SYNCED) {
                DriveStorage recordSyncer = this.recordSyncer;
                if (recordSyncer != null) {
                    recordSyncer.uploadRecord(record, new MainRecordStateUpdater(this));
                }
            }
        } else if (itemId == RecordingsAdapter.Companion.getDeleteOption()) {
            // Nothing is deleted until DeleteRecordDialog handles the answer.
            AlertKt.alert(this, "Are you sure you want to delete this file?", null,
                    new DeleteRecordDialog(this, record), 2, null).show();
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }

    /**
     * Order matters: legacy files move before the list is built, the drawer exists before showAds
     * can add to it, animations are loaded before any start or stop, and the API client exists
     * before onStart connects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        moveLegacyRecords();
        reportScreenView();
        setupDrawer();
        setupRecyclerView();
        setupFab();
        setupAnimations();
        setupActionMode();
        // Binding now reconnects to a service that is still recording from an earlier launch.
        bindRecorderService();
        setupGoogleClient();
        setupBilling();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Listener removal uses the service reference still held after unbinding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindRecorderService();
        disposeBilling();
        RecorderService recorderService = this.recorderService;
        if (recorderService != null) {
            recorderService.removeListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Logs intent to both back ends, then starts the purchase flow.
            case R.id.action_remove_ads:
                AnalyticsEvents.logRemoveAdsIntention(getAnalyticsTracker());
                AnalyticsEvents.logRemoveAdsIntention(getFirebaseAnalytics());
                purchaseRemoveAds();
                handled = true;
                break;
            case R.id.action_sync:
                // Only signed-in users get the sync confirmation; others get a plain notice.
                if (DriveSettings.instance.isSignedIn(this)) {
                    AlertKt.alert(this, "Do you want to sync all records with Google Drive now?", null,
                            new SyncAllConfirmDialog(this), 2, null).show();
                } else {
                    AlertKt.alert(this, "You must be signed in to sync your records with Google Drive", null,
                            OkDialog.INSTANCE, 2, null).show();
                }
                handled = true;
                break;
            // Items not matched here, such as the home toggle, go to the superclass.
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is only ever made visible here, never hidden, so its hidden state must come
        // from the menu resource.
        if (!DriveSettings.instance.isAddFree(this)) {
            menu.findItem(R.id.action_remove_ads).setVisible(true);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Recording starts only when both permissions are granted for this request code; a denial
        // does nothing.
        if (requestCode == readWriteRequestCode && hasRecordPermission() && hasStoragePermission()) {
            startRecording();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after the superclass has restored view state, so the overlay and labels set here
        // are not overwritten.
        restoreRecordingState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Optional sign-in mode lets the client connect even when no account is signed in;
        // onConnected then decides what to show.
        getGoogleApiClient().connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
    }

    @Override
    protected void onStop() {
        // Cleared before disconnecting, so no Drive call starts on a client that is going away.
        recordSyncer = null;
        getGoogleApiClient().disconnect();
        super.onStop();
    }

    public final com.mikepenz.materialdrawer.Drawer getDrawer() {
        return drawer;
    }

    public final GoogleApiClient getGoogleApiClient() {
        return (GoogleApiClient) googleApiClient$delegate.getValue(this, $$delegatedProperties[10]);
    }
}
