/*
 * Stand-in for BitmapDescriptor of the Google Maps SDK, which needs Google Play services on a device:
 * holds the decoded marker image (nothing draws it).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
