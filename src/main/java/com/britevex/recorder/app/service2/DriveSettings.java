/*
 * Keeps the Drive sign-in, skip, ad-free and auto-sync flags and the Drive folder id in the
 * default shared preferences, behind one eagerly built shared instance. Each setter writes one key
 * and commits it at once. Each getter reads the key back, giving false or an empty string before
 * anything was written.
 */
package com.britevex.recorder.app.service2;

import android.content.Context;
import android.preference.PreferenceManager;

import com.britevex.context.ContextUtilsKt;

public final class DriveSettings {
    private static String signedInKey = "is_signed_in";
    private static String addFreeKey = "is_add_free";
    private static String signInSkippedKey = "is_sign_in_skipped";
    private static String driveIdKey = "drive_id";
    private static String autoSyncKey = "auto_sync_preference";

    /**
     * Set by the static block below, and again by the constructor, so both assignments hold the
     * same single object.
     */
    public static DriveSettings instance;

    static {
        instance = new DriveSettings();
    }

    public final void setDriveId(Context context, String driveId) {
        // commit() writes synchronously, so a read right after this call sees the new id.
        ContextUtilsKt.getDefaultSharedPreferences(context).edit().putString(driveIdKey, driveId).commit();
    }

    public final void setSignedIn(Context context, boolean flag) {
        ContextUtilsKt.getDefaultSharedPreferences(context).edit().putBoolean(signedInKey, flag).commit();
    }

    public final boolean isSignedIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(signedInKey, false);
    }

    public final void setSignInSkipped(Context context, boolean flag) {
        ContextUtilsKt.getDefaultSharedPreferences(context).edit().putBoolean(signInSkippedKey, flag).commit();
    }

    public final boolean isSignInSkipped(Context context) {
        return ContextUtilsKt.getDefaultSharedPreferences(context).getBoolean(signInSkippedKey, false);
    }

    public final void setAddFree(Context context, boolean flag) {
        ContextUtilsKt.getDefaultSharedPreferences(context).edit().putBoolean(addFreeKey, flag).commit();
    }

    public final boolean isAddFree(Context context) {
        return ContextUtilsKt.getDefaultSharedPreferences(context).getBoolean(addFreeKey, false);
    }

    /**
     * Only the reader for this key lives here, and it gives false until the key is stored.
     */
    public final boolean isAutoSync(Context context) {
        return ContextUtilsKt.getDefaultSharedPreferences(context).getBoolean(autoSyncKey, false);
    }

    public final String getDriveId(Context context) {
        // Gives an empty string, not null, when no id was ever saved.
        return ContextUtilsKt.getDefaultSharedPreferences(context).getString(driveIdKey, "");
    }

    private DriveSettings() {
        instance = this;
    }
}
