// Stand-in for Google Drive's query Filter (not served here): a title that an item must equal.
package com.google.android.gms.drive.query;

public final class Filter {
    final String title;

    Filter(String title) {
        this.title = title;
    }
}
