package com.britevex.recorder.app.ui.activity;

import android.view.View;

import com.britevex.recorder.app.service2.AnalyticsEvents;

/**
 * Handles drawer clicks by item identifier. It returns true for the handled identifiers 2, 3, 4
 * and 5 and false for any other.
 */
final class DrawerItemClickListener implements com.mikepenz.materialdrawer.k {

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final boolean a(View $noName_0, int $noName_1, com.mikepenz.materialdrawer.d.a.a_2<Object> drawerItem) {
        boolean result;
        com.mikepenz.materialdrawer.j drawer;
        switch (drawerItem.a()) {
            case 2:
                // getDrawer may return null, so it is fetched and checked again before each call.
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.b(1);
                }
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.a();
                }
                MainActivity.openSettingsOf(activity);
                result = true;
                break;
            case 3:
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.b(1);
                }
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.a();
                }
                MainActivity.openAboutOf(activity);
                result = true;
                break;
            case 5:
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.b(1);
                }
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.a();
                }
                // The intention is logged to both trackers before the purchase flow starts.
                AnalyticsEvents.logRemoveAdsIntention(activity.getAnalyticsTracker());
                AnalyticsEvents.logRemoveAdsMenuIntention(activity.getFirebaseAnalytics());
                MainActivity.purchaseRemoveAdsOf(activity);
                result = true;
                break;
            case 4:
                // Unlike the other handled items, sign-out makes neither drawer call before
                // acting.
                MainActivity.signOutOf(activity);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

}
