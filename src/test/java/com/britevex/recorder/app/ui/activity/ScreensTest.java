/*
 * Launches the main, settings and about activities under Robolectric through Host and checks what
 * each shows and starts. Sign-in state is set through Host.chosenAccount and DriveSettings before
 * a launch, and a second launch picks up the signed-in account. started() reads the intents an
 * activity fires, in order, and LoginActivityTest.logged checks analytics output. The preference
 * tests take the settings fragment from its container and check that summaries and RecordsLocation
 * follow stored values.
 */
package com.britevex.recorder.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.britevex.recandsave.R;
import com.britevex.recorder.app.Host;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.service2.DriveSettings;
import com.britevex.recorder.app.service2.RecordsLocation;
import com.google.android.gms.auth.api.Auth;
import com.google.firebase.auth.FirebaseAuth;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

/** The drawer and the screens it opens: settings, about, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    /**
     * Collects each drawer item's name text in list order; every item must implement Nameable, or
     * the cast throws ClassCastException.
     */
    private static List<String> drawerItems(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : main.getDrawer().getDrawerItems()) {
            names.add(((Nameable) item).getName().getText());
        }
        return names;
    }

    /**
     * Takes the next started intent off the shadow's queue and returns its target class name, so
     * successive calls see successive starts; with none left it throws NullPointerException.
     */
    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerShowsTheAccountAndOpensEachScreen() throws Exception {
        // With no account set up, the header shows the anonymous name.
        MainActivity anonymous = host.launch(MainActivity.class, new Intent());
        assertEquals("Anonymous User", header(anonymous, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name));

        Auth.GoogleSignInApi.getSignInResultFromIntent(Host.chosenAccount("jane.doe@gmail.com", "token"));
        DriveSettings.instance.setSignedIn(host.app, true);
        MainActivity main = host.launch(MainActivity.class, new Intent());
        // "Remove ads" appears some time after launch rather than at once, so the test waits for
        // it before counting five items with it at position 2.
        Host.await(() -> drawerItems(main).contains("Remove ads"));
        assertEquals("Jane Doe", header(main, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name));
        assertEquals("jane.doe@gmail.com", header(main, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_email));
        assertEquals(5, drawerItems(main).size());
        assertEquals("Remove ads", drawerItems(main).get(2));

        // The number given to setSelection does not pick by list position: 2 opens settings
        // although position 2 is "Remove ads", and 3 opens about; true fires the item's click
        // handling.
        main.getDrawer().setSelection(2, true);
        assertEquals(SettingsActivity.class.getName(), started(main));
        main.getDrawer().setSelection(3, true);
        assertEquals(AboutActivity.class.getName(), started(main));

        // Back with the drawer open only closes the drawer and does not finish the activity; 500
        // ms of looper time lets the close complete before the check.
        main.getDrawer().getDrawerLayout().openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        Host.run(main, 500);
        assertFalse(main.getDrawer().isDrawerOpen());
        assertFalse(main.isFinishing());
    }

    private static String header(MainActivity main, int id) {
        return ((TextView) main.getDrawer().getHeader().findViewById(id)).getText().toString();
    }

    @Test
    public void signOutClearsTheAccountAndReturnsToSignIn() throws Exception {
        // Signed in, ad-free and with a Drive id stored, so sign-out (item 4) has state to clear.
        // Afterwards the flags are false, the id is an empty string, Firebase has no user and
        // silent Google sign-in fails.
        Auth.GoogleSignInApi.getSignInResultFromIntent(Host.chosenAccount("jane.doe@gmail.com", "token"));
        DriveSettings.instance.setSignedIn(host.app, true);
        DriveSettings.instance.setAddFree(host.app, true);
        DriveSettings.instance.setDriveId(host.app, "DriveId:Recorder");
        MainActivity main = host.launch(MainActivity.class, new Intent());
        main.getDrawer().setSelection(4, true);
        Host.idle();
        assertFalse(DriveSettings.instance.isSignedIn(host.app));
        assertFalse(DriveSettings.instance.isAddFree(host.app));
        assertEquals("", DriveSettings.instance.getDriveId(host.app));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(Auth.GoogleSignInApi.silentSignIn(main.getGoogleApiClient()).get().isSuccess());
        // Sign-out then starts the login screen, finishes the main activity and logs a sign_out
        // event.
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
        assertTrue(LoginActivityTest.logged("FirebaseAnalytics", "event sign_out"));
    }

    @Test
    public void settingsSummariesFollowTheValues() {
        SettingsActivity settings = host.launch(SettingsActivity.class, new Intent());
        assertEquals("Settings", ((Toolbar) settings.findViewById(ViewIds.toolbar)).getTitle().toString());
        assertTrue(LoginActivityTest.logged("Tracker", "&cd=SettingsScreen"));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ListPreference rate = (ListPreference) fragment.findPreference("sample_rate_preference");
        ListPreference channels = (ListPreference) fragment.findPreference("audio_channels_preference");
        EditTextPreference location = (EditTextPreference) fragment.findPreference("location_preference");
        // Defaults before any change: 44100 Hz, Mono, and a location summary equal to the records
        // folder path.
        assertEquals("44100 Hz", rate.getSummary().toString());
        assertEquals("Mono", channels.getSummary().toString());
        assertEquals(RecordsLocation.instance.getRecordsFolder(host.app).getAbsolutePath(), location.getSummary().toString());

        // Changing values updates each summary at once. The folder name "voice" shows as a full
        // path ending in /voice, and RecordsLocation returns that same path, so the setting moves
        // where records go.
        rate.setValue("11025");
        channels.setValue("2");
        location.setText("voice");
        assertEquals("11025 Hz", rate.getSummary().toString());
        assertEquals("Stereo", channels.getSummary().toString());
        assertTrue(location.getSummary().toString().endsWith("/voice"));
        assertEquals(location.getSummary().toString(), RecordsLocation.instance.getRecordsFolder(host.app).getAbsolutePath());

        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aStoredValueOutsideTheListFallsBackToTheDefault() {
        // 12345 is not one of the list's values, so on launch the summary shows the 44100 default
        // and the stored value is rewritten to 44100.
        android.preference.PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                .putString("sample_rate_preference", "12345").commit();
        SettingsActivity settings = host.launch(SettingsActivity.class, new Intent());
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("44100 Hz", fragment.findPreference("sample_rate_preference").getSummary().toString());
        assertEquals("44100", android.preference.PreferenceManager.getDefaultSharedPreferences(host.app).getString("sample_rate_preference", null));
    }

    @Test
    public void aboutShowsTheVersionAndSendsFeedback() {
        AboutActivity about = host.launch(AboutActivity.class, new Intent());
        assertEquals("About", ((Toolbar) about.findViewById(ViewIds.toolbar)).getTitle().toString());
        assertEquals("Version: 1.0", ((TextView) about.findViewById(ViewIds.versionView)).getText().toString());
        assertTrue(LoginActivityTest.logged("Tracker", "&cd=AboutScreen"));
        // Feedback opens a chooser wrapping a mailto ACTION_SENDTO intent with the subject
        // asserted below.
        about.findViewById(ViewIds.feedbackButton).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("Recorder Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Home in the toolbar finishes the screen, as it does in settings.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }
}
