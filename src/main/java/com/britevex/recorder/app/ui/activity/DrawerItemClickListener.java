/*
 * Routes drawer item clicks by identifier to MainActivity actions: settings, about, remove ads and
 * sign out. It returns true for these four and false for any other identifier.
 */
package com.britevex.recorder.app.ui.activity;

import android.view.View;

import com.britevex.recorder.app.service2.AnalyticsEvents;

final class DrawerItemClickListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener {

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {
        boolean result;
        com.mikepenz.materialdrawer.Drawer drawer;
        switch (drawerItem.getIdentifier()) {
            // For settings, about and remove ads, the selection is moved back to identifier 1 and
            // the drawer is closed before the action runs. Each step is skipped when getDrawer
            // returns null.
            case 2:
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.setSelection(1);
                }
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.closeDrawer();
                }
                MainActivity.access$openSettings(activity);
                result = true;
                break;
            case 3:
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.setSelection(1);
                }
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.closeDrawer();
                }
                MainActivity.access$openAbout(activity);
                result = true;
                break;
            case 5:
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.setSelection(1);
                }
                if ((drawer = activity.getDrawer()) != null) {
                    drawer.closeDrawer();
                }
                // Records the intention in both the analytics tracker and Firebase Analytics
                // before the purchase flow starts.
                AnalyticsEvents.logRemoveAdsIntention(activity.getAnalyticsTracker());
                AnalyticsEvents.logRemoveAdsMenuIntention(activity.getFirebaseAnalytics());
                MainActivity.access$purchaseRemoveAds(activity);
                result = true;
                break;
            // Sign out leaves the drawer selection and open state unchanged.
            case 4:
                MainActivity.access$signOut(activity);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

}
