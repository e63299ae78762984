/*
 * Entry screen that goes straight to MainActivity when the stored settings say the user has signed
 * in or skipped sign-in; otherwise it offers Google sign-in and a skip option. Sign-in flows
 * through an activity result: startSignInIntent launches the Google flow, onActivityResult
 * extracts the account, and firebaseAuthWithGoogle exchanges its ID token for a Firebase
 * credential. A Firebase auth-state listener, registered from onStart to onStop, only logs
 * changes. The GoogleApiClient is built only on the sign-in path, so startSignInIntent depends on
 * buildGoogleApiClient having run in onCreate.
 */
package com.britevex.recorder.app.ui.activity;

import static com.britevex.context.LogKt.debug;

import kotlin.LazyKt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.service2.AnalyticsEvents;
import com.britevex.recorder.app.service2.AnalyticsScreens;
import com.britevex.recorder.app.service2.DriveSettings;

import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.properties.Delegates;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;

public final class LoginActivity extends Activity implements FirebaseAuth.AuthStateListener {

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        // Firebase calls this when the listener is registered and again whenever the signed-in
        // user changes.
        Intrinsics.checkParameterIsNotNull(firebaseAuth, "firebaseAuth");
        if (firebaseAuth.getCurrentUser() != null) {
            debug(this, "signed in: " + firebaseAuth);
        } else {
            debug(this, "signed out");
        }
    }

    /**
     * Property metadata for the delegates. Only index 2, googleApiClient, is passed to delegate
     * calls in this class.
     */
    private static final KProperty[] propertyDelegates = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginActivity.class), "analyticsTracker", "getAnalyticsTracker()Lcom/google/android/gms/analytics/Tracker;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginActivity.class), "firebaseAnalytics", "getFirebaseAnalytics()Lcom/google/firebase/analytics/FirebaseAnalytics;")),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginActivity.class), "googleApiClient", "getGoogleApiClient()Lcom/google/android/gms/common/api/GoogleApiClient;"))
    };

    /**
     * Uses Kotlin's default synchronized lazy, so the initializer runs at most once even if the
     * value is first read from several threads.
     */
    private final Lazy analyticsTracker$delegate = LazyKt.lazy(new LoginActivityTracker(this));

    public final Tracker getAnalyticsTracker() {
        return (Tracker) analyticsTracker$delegate.getValue();
    }

    private final Lazy firebaseAnalytics$delegate = LazyKt.lazy(new LoginFirebaseAnalyticsProvider(this));

    public final com.google.firebase.analytics.FirebaseAnalytics getFirebaseAnalytics() {
        return (com.google.firebase.analytics.FirebaseAnalytics) firebaseAnalytics$delegate.getValue();
    }

    /**
     * notNull holds no value until it is set, so getGoogleApiClient throws IllegalStateException
     * if called before setGoogleApiClient.
     */
    private final ReadWriteProperty googleApiClient$delegate = Delegates.INSTANCE.notNull();

    public final GoogleApiClient getGoogleApiClient() {
        return (GoogleApiClient) googleApiClient$delegate.getValue(this, propertyDelegates[2]);
    }
    public final void setGoogleApiClient(GoogleApiClient googleApiClient) {
        Intrinsics.checkParameterIsNotNull(googleApiClient, "<set-?>");
        googleApiClient$delegate.setValue(this, propertyDelegates[2], googleApiClient);
    }

    /**
     * Request code passed to startActivityForResult and compared in onActivityResult. It is not
     * assigned in this class, so it keeps its default of 0.
     */
    private int RC_SIGN_IN;
    private FirebaseAuth firebaseAuth;

    private final List<String> allowedUsers = CollectionsKt.listOf(new String[]{"user1", "user2", "user3"});

    public final List<String> getAllowedUsers() {
        return this.allowedUsers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        trackScreenView();
        setupClickListeners();
        // Assigned before the branch, so firebaseAuthWithGoogle and the listener methods see an
        // instance on the sign-in path.
        firebaseAuth = FirebaseAuth.getInstance();
        if (DriveSettings.instance.isSignedIn(this) || DriveSettings.instance.isSignInSkipped(this)) {
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this screen from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        } else {
            buildGoogleApiClient();
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        debug(this, "firebaseAuthWithGoogle: " + account.getId());
        // Uses the ID token that buildGoogleApiClient requests; the null argument is the access
        // token.
        com.google.firebase.auth.AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(account.getIdToken(), null);
        if (firebaseAuth != null) {
            // SignInCompleteListener receives the task result together with the account.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new SignInCompleteListener(this, account));
        }
    }

    /**
     * Actions
     */
    private final void startSignInIntent() {
        Intent googleSignInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
        startActivityForResult(googleSignInIntent, RC_SIGN_IN);
    }

    private final void openMainActivity() {
        // Logs the skip to both analytics back ends, then saves the skip flag so the next onCreate
        // goes straight to MainActivity.
        AnalyticsEvents.logSkip(getAnalyticsTracker());
        AnalyticsEvents.logSkip(getFirebaseAnalytics());
        DriveSettings.instance.setSignInSkipped(this, true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in, a result with no data, or a null account, is dropped
        // without feedback, and the user stays on this screen.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    firebaseAuthWithGoogle(account);
                }
            }
        }
    }

    public void onBackPressed() {
        // Back counts as skipping sign-in: it logs the skip, saves the flag and opens
        // MainActivity.
        openMainActivity();
    }

    /**
     * Listeners implementation
     */
    protected void onStart() {
        super.onStart();
        if (firebaseAuth != null) {
            // Registration is paired with removal in onStop, so the listener is attached only
            // while the activity is started.
            firebaseAuth.addAuthStateListener(this);
        }
    }

    protected void onStop() {
        super.onStop();
        if (firebaseAuth != null) {
            firebaseAuth.removeAuthStateListener(this);
        }
    }

    private void buildGoogleApiClient() {
        // The two Drive scopes, an ID token for the configured web client ID and the email are all
        // requested in a single sign-in. firebaseAuthWithGoogle relies on the ID token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"),
                        new Scope("https://www.googleapis.com/auth/drive.file"))
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Throws if build returned null, before the value reaches the notNull delegate.
        Intrinsics.checkExpressionValueIsNotNull(googleApiClient, "GoogleApiClient.Builder(\u2026\n                .build()");
        setGoogleApiClient(googleApiClient);
    }

    private void setupClickListeners() {
        ((SignInButton)findCachedView(com.britevex.recorder.app.ViewIds.signInButton)).setOnClickListener(new SignInClickListener(this));
        ((LinearLayout)findCachedView(com.britevex.recorder.app.ViewIds.skipButton)).setOnClickListener(new SkipSignInClickListener(this));
    }

    /**
     * Returns the cached view for id, or calls findViewById and stores the result. A stored null
     * still reads as a miss, so the lookup repeats until the view exists.
     */
    public View findCachedView(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Tracks Login screen
     */
    private final void trackScreenView() {
        AnalyticsScreens analyticsScreens = AnalyticsScreens.instance;
        // The screen name is set before send, so the screen-view hit is attributed to the login
        // screen.
        getAnalyticsTracker().setScreenName(analyticsScreens.getLoginScreen());
        getAnalyticsTracker().send((new HitBuilders.ScreenViewBuilder()).build());
    }

    private HashMap _$_findViewCache;

    /**
     * Static forwarders to the private startSignInIntent and openMainActivity, for callers outside
     * this class.
     */
    public static final void launchSignIn(LoginActivity activity) {
        activity.startSignInIntent();
    }
    public static final void openMainActivityFrom(LoginActivity activity) {
        activity.openMainActivity();
    }

}
