/*
 * Stand-in for BitmapDescriptorFactory of the Google Maps SDK, which needs Google Play services on a
 * device. fromResource really decodes the resource, so a missing one or one that is not a bitmap
 * (a vector or other XML drawable) fails, as with the SDK. Like the SDK's it works only once a map
 * has been made: SupportMapFragment hands it the application context then.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /** Stand-in plumbing, not in the SDK: called by SupportMapFragment when it makes its map. */
    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        if (context == null) {
            throw new NullPointerException("IBitmapDescriptorFactory is not initialized");
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed to decode image. The provided image must be a Bitmap.");
        }
        return new BitmapDescriptor();
    }
}
