package com.britevex.recorder.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.StoreBillingService;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.britevex.recorder.app.service.RecorderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part that Robolectric leaves out: the app's RecorderService is created once and
 * its binder handed to bindService, the startService and stopService calls reach it, and the Play
 * Store's billing service stand-in is installed and bound.
 */
public final class Host {
    public static final Intent STORE_INTENT =
            new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");

    public final Application app = RuntimeEnvironment.getApplication();
    public final RecorderService recorderService = Robolectric.buildService(RecorderService.class).create().get();
    public final StoreBillingService store = new StoreBillingService(app);

    public Host() {
        this(true);
    }

    public Host(boolean withStore) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RecorderService.class),
                new ComponentName(app, RecorderService.class), recorderService.onBind(new Intent()));
        if (withStore) {
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.android.vending";
            info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(STORE_INTENT, info);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(STORE_INTENT,
                    new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
        }
    }

    /** Starts the activity the intent names, as Android does. */
    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Delivers the startService and stopService calls made since the last call to RecorderService.
     * Robolectric lists each bindService among the started services too; those intents carry no
     * extras.
     */
    public void runServiceCalls() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getExtras() != null) {
                recorderService.onStartCommand(started, 0, 1);
            }
        }
        if (shadowOf(app).getNextStoppedService() != null) {
            recorderService.onDestroy();
        }
        idle();
    }

    /** The account chooser's part: the user picks this Google account. */
    public static Intent chosenAccount(String email, String idToken) {
        return new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, email).putExtra(GoogleSignInApi.EXTRA_NAME, "Jane Doe")
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, idToken).putExtra(GoogleSignInApi.EXTRA_PHOTO_URL, "https://photos.example/jane.png");
    }

    /** Waits, running the main looper, for work on other threads to bring the condition about. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run for millis, drawing the window each frame as Android does. */
    public static void run(Activity activity, long millis) {
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (window.isDirty()) {
                window.draw(new Canvas(frame));
            }
        }
        idle();
    }
}
