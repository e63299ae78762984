// Stand-in for Google Drive's DriveContents (not served here): the bytes of a file to create.
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public final class DriveContents {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    DriveContents() {
    }

    public OutputStream getOutputStream() {
        return output;
    }

    byte[] bytes() {
        return output.toByteArray();
    }
}
