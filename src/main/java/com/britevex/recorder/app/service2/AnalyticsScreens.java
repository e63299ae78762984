/*
 * Holds the analytics tracking id and the screen names on one instance. The static block creates
 * that instance, and the private constructor stores it in instance.
 */
package com.britevex.recorder.app.service2;

public final class AnalyticsScreens {
    private static String trackingId = "UA-XXXXXXXX-X";
    private static String loginScreen = "LoginScreen";
    private static String mainScreen = "MainScreen";
    private static String settingsScreen = "SettingsScreen";
    private static String aboutScreen = "AboutScreen";
    /**
     * This null initializer runs before the static block, so the block's assignment is the one
     * that remains; if this declaration were moved below the block, instance would end up null.
     */
    public static AnalyticsScreens instance = null;

    static {
        new AnalyticsScreens();
    }

    private AnalyticsScreens() {
        instance = this;
    }

    public final String getTrackingId() {
        return trackingId;
    }

    public final String getLoginScreen() {
        return loginScreen;
    }

    public final String getMainScreen() {
        return mainScreen;
    }

    public final String getSettingsScreen() {
        return settingsScreen;
    }

    public final String getAboutScreen() {
        return aboutScreen;
    }

}
