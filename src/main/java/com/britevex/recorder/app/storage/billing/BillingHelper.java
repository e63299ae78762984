/*
 * Binds the store's billing service, checks that it supports in-app items, pages through the owned
 * purchases and runs the buy flow. startSetup's connection stores the service that queryInventory
 * and launchPurchaseFlow call. queryInventoryAsync starts a thread running RefreshTask with this
 * helper and a Handler on the calling thread. launchPurchaseFlow stores a request code and
 * listener that handleActivityResult uses up once. dispose unbinds and clears that shared state.
 */
package com.britevex.recorder.app.storage.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.britevex.context.LogKt;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service (version 3): setup, the owned items and the
 * purchase flow. Every purchase the store reports is checked against the app's public key, and
 * one whose signature does not verify is dropped.
 */
public class BillingHelper {
    public static final int RESPONSE_OK = 0;
    static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    static final int REMOTE_EXCEPTION = -1001;
    static final int BAD_RESPONSE = -1002;
    static final int VERIFICATION_FAILED = -1003;
    static final int SEND_INTENT_FAILED = -1004;
    static final int USER_CANCELLED = -1005;
    static final int UNKNOWN_PURCHASE_RESPONSE = -1006;
    static final String ITEM_TYPE_INAPP = "inapp";
    private static final int API_VERSION = 3;

    private final Context context;
    private final String publicKey;
    /**
     * Set when the connection comes up, and cleared on disconnect or dispose; launchPurchaseFlow
     * takes null to mean there is no store.
     */
    private IInAppBillingService service;
    private ServiceConnection serviceConnection;
    private String asyncOperation;
    /**
     * Request code and listener of the pending purchase flow; handleActivityResult answers only
     * while the listener is set and the code matches.
     */
    private int purchaseRequestCode;
    private ResultCallback2 purchaseListener;
    /** Read by RefreshTask: after dispose nothing is delivered. */
    boolean disposed;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    /**
     * Binds the store's billing service and reports whether it supports in-app items. Without a
     * store on the device the listener hears so at once.
     */
    public void startSetup(final StatusCallback listener) {
        // The action finds the billing service, and setPackage restricts resolution to the store's
        // package.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // No matching service means no store is installed: the listener gets code 3 and no
        // connection is made, so dispose has nothing to unbind.
        if (context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            listener.onStatus(new RefreshStatus(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            return;
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose is ignored, so the listener hears
                // nothing and service stays null.
                if (disposed) {
                    return;
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    // The store's own code is passed on: 0 reports success, and any other code
                    // comes with the error message.
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    listener.onStatus(new RefreshStatus(response,
                            response == RESPONSE_OK ? "Setup successful." : "Error checking for billing v3 support."));
                } catch (RemoteException e) {
                    listener.onStatus(new RefreshStatus(REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // The listener is called later from onServiceConnected, not from here.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Queries the owned items on a background thread; the callback runs on this thread's looper.
     */
    public void queryInventoryAsync(InventoryCallback callback) {
        asyncOperation = "refresh inventory";
        // new Handler() takes the calling thread's looper, which is how the callback returns to
        // this thread; a thread without a looper can't create one.
        new Thread(new RefreshTask(this, true, null, callback, new Handler())).start();
    }

    /**
     * The owned in-app items whose signatures verify. Blocks on the store, so it runs off the main
     * thread.
     */
    Inventory queryInventory(boolean forceRefresh, List items) throws RefreshFailure {
        try {
            Inventory inventory = new Inventory();
            String continuationToken = null;
            do {
                // Owned items come in pages: a null token asks for the first page, and each
                // reply's continuation token asks for the next until a reply carries none.
                Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                int response = owned.getInt("RESPONSE_CODE");
                // A non-zero code on any page aborts the whole query, and purchases from earlier
                // pages are dropped with it.
                if (response != RESPONSE_OK) {
                    throw new RefreshFailure(new RefreshStatus(response, "Error refreshing inventory (querying owned items)."));
                }
                ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                for (int i = 0; i < purchases.size(); i++) {
                    // The signature at index i belongs to the purchase JSON at index i; a purchase
                    // that fails verification is logged and left out.
                    if (verifyPurchase(purchases.get(i), signatures.get(i))) {
                        inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchases.get(i), signatures.get(i)));
                    } else {
                        LogKt.debug(this, "Purchase signature verification FAILED: " + purchases.get(i));
                    }
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null);
            return inventory;
        } catch (RemoteException e) {
            // A RemoteException maps to -1001, and a purchase JSON that Purchase can't parse maps
            // to -1002, which fails the whole query.
            throw new RefreshFailure(new RefreshStatus(REMOTE_EXCEPTION, "Remote exception while refreshing inventory."));
        } catch (JSONException e) {
            throw new RefreshFailure(new RefreshStatus(BAD_RESPONSE, "Error parsing JSON response while refreshing inventory."));
        }
    }

    void endOperation() {
        LogKt.debug(this, "Ending async operation: " + asyncOperation);
        asyncOperation = null;
    }

    /**
     * Opens the store's purchase screen for the item; its result comes back to the activity with
     * requestCode and is handed on by handleActivityResult. Without a bound store the listener
     * hears so at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, ResultCallback2 listener,
            String payload) {
        // Before setup connects, or after a disconnect or dispose, the flow ends here with code 3.
        if (service == null) {
            listener.onResult(new RefreshStatus(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on device."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            // The store's refusal is reported before any flow state is stored, so no activity
            // result is awaited.
            if (response != RESPONSE_OK) {
                listener.onResult(new RefreshStatus(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // These are stored only once a buy intent exists, so handleActivityResult matches only
            // a flow that was actually started.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            // resultCode and data arrive in the activity's onActivityResult, which must pass them
            // to handleActivityResult.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            listener.onResult(new RefreshStatus(SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onResult(new RefreshStatus(REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * True when the result is the purchase flow's; the purchase listener then hears how it ended.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves every other result for the caller to handle.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        // The listener is cleared before it is called, so each flow is reported exactly once, even
        // if the same code comes back again.
        ResultCallback2 listener = purchaseListener;
        purchaseListener = null;
        // Checked in order: cancel, then a non-OK result or missing data, then a non-zero store
        // code in the extras (a missing code counts as 0), and only then the signed purchase.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onResult(new RefreshStatus(USER_CANCELLED, "User canceled."), null);
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onResult(new RefreshStatus(UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        } else if (data.getIntExtra("RESPONSE_CODE", RESPONSE_OK) != RESPONSE_OK) {
            listener.onResult(new RefreshStatus(data.getIntExtra("RESPONSE_CODE", RESPONSE_OK), "Problem purchasing item."), null);
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            try {
                // A missing extra or a failed check gives -1003; a verified purchase becomes a
                // Purchase, whose JSON parse can still give -1002.
                if (purchaseData == null || signature == null || !verifyPurchase(purchaseData, signature)) {
                    listener.onResult(new RefreshStatus(VERIFICATION_FAILED, "Signature verification failed."), null);
                } else {
                    listener.onResult(new RefreshStatus(RESPONSE_OK, "Success"), new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
                }
            } catch (JSONException e) {
                listener.onResult(new RefreshStatus(BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        }
        return true;
    }

    public void dispose() {
        // The flag is set first so that a connection still pending is ignored; clearing the
        // listener makes later activity results return false.
        disposed = true;
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
        service = null;
        purchaseListener = null;
    }

    /**
     * The store signs the purchase JSON with SHA1withRSA; a key or signature that can't be read
     * doesn't verify.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        try {
            // The key is decoded on every call; bad Base64 throws IllegalArgumentException and an
            // unreadable key throws GeneralSecurityException, and both end as not verified.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogKt.debug(this, "Purchase not verified: " + e);
            return false;
        }
    }
}
