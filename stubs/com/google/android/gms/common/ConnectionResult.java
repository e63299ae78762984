// Stand-in for Google Play services' ConnectionResult (not served here): the stand-in client never
// fails to connect, so nothing creates one.
package com.google.android.gms.common;

public final class ConnectionResult {
}
