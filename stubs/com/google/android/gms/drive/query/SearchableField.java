// Stand-in for Google Drive's SearchableField (not served here): the title is the field searched.
package com.google.android.gms.drive.query;

public final class SearchableField {
    public static final SearchableField TITLE = new SearchableField();

    private SearchableField() {
    }
}
