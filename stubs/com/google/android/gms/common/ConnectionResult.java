// Stand-in for Google Play services location, a device service: hands on to Android's LocationManager.
package com.google.android.gms.common;

public class ConnectionResult {
}
