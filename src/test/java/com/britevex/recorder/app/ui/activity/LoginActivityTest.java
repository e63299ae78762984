/*
 * Tests LoginActivity under Robolectric in two ways: skipping sign-in with the button or with
 * back, and signing in with Google. Google sign-in runs as a sign-in request answered by the
 * account chooser and then a Firebase sign-in. Each test builds a fresh Host and signs Firebase
 * out, so no user carries over between tests. Results are read from three places: DriveSettings
 * flags, the Robolectric log through logged, and the started-activity queue through nextActivity.
 * The other activity tests also use logged.
 */
package com.britevex.recorder.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.britevex.recorder.app.AnalyticsApplication;
import com.britevex.recorder.app.Host;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.service2.DriveSettings;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Matches by substring over every log entry for the tag, so a prefix such as "event remove_ads
     * " can be checked. Returns false when the tag has no entries.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The next activity started by class name; the sign-in intents the account chooser answers are passed over. */
    private static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as the sign-in request, are skipped. Each call takes
        // entries off the queue, so a second call returns the next start or null.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // null means that no intent with a component was left in the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void skipOpensTheMainScreenAndIsRemembered() {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        // Analytics hits are checked through their logged text: the screen name is in the cd
        // parameter and the event action in ea.
        assertTrue(logged("Tracker", "&cd=LoginScreen"));
        // getTracker hands back the same instance on repeated calls.
        assertSame(((AnalyticsApplication) host.app).getTracker(), ((AnalyticsApplication) host.app).getTracker());
        login.findViewById(ViewIds.skipButton).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertTrue(login.isFinishing());
        assertTrue(DriveSettings.instance.isSignInSkipped(host.app));
        assertTrue(logged("Tracker", "&ea=Skip"));
        assertTrue(logged("FirebaseAnalytics", "event skip"));

        // After the skip, the main screen shows the toolbar, the FAB, the empty view and a drawer,
        // and it logs its screen name.
        MainActivity main = host.launch(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.toolbar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.fab).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.emptyView).getVisibility());
        assertTrue(main.getDrawer() != null);
        assertTrue(logged("Tracker", "&cd=MainScreen"));

        // The skip is remembered: opening login again goes straight on to the main screen and
        // finishes.
        LoginActivity again = host.launch(LoginActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextActivity(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void backSkipsToo() {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        // Back takes the same path as Skip: it opens the main screen and records the skip.
        login.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertTrue(DriveSettings.instance.isSignInSkipped(host.app));
    }

    @Test
    public void googleSignInOfAnAllowedUserSignsInAdFree() {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(ViewIds.signInButton).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        // Answers the sign-in request as the chooser would, with an account and a token.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Host.chosenAccount("user.1@gmail.com", "token"));
        Host.idle();
        assertTrue(DriveSettings.instance.isSignedIn(host.app));
        // This account ends up ad-free. In the next test a different account signs in the same way
        // but is not ad-free.
        assertTrue(DriveSettings.instance.isAddFree(host.app));
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() != null);
        assertTrue(logged("LoginActivity", "signed in"));
        assertTrue(logged("FirebaseAnalytics", "event sign_in"));
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void otherUsersAreNotAdFreeAndAFailedFirebaseSignInStays() {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(ViewIds.signInButton).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // A null token makes the Firebase step fail: a toast is shown, no sign-in flag is set, no
        // activity starts and the screen stays open.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, Host.chosenAccount("someone@gmail.com", null));
        Host.idle();
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(DriveSettings.instance.isSignedIn(host.app));
        assertNull(nextActivity(login));
        assertFalse(login.isFinishing());

        login.findViewById(ViewIds.signInButton).performClick();
        signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The same account with a token signs in, but it is not ad-free.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, Host.chosenAccount("someone@gmail.com", "token"));
        Host.idle();
        assertTrue(DriveSettings.instance.isSignedIn(host.app));
        assertFalse(DriveSettings.instance.isAddFree(host.app));

        login.findViewById(ViewIds.signInButton).performClick();
        signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        Host.idle();
        // After the failed first attempt, exactly one main-screen start is queued: the first call
        // finds it and the second finds nothing.
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertNull(nextActivity(login));
    }
}
