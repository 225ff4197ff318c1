/*
 * Place detection API: get the current place for an API client under an optional filter, or report
 * that the device is at a place. Both calls return a j typed by their result.
 */
package com.google.android.gms.location.places;

import android.support.annotation.af;

import com.google.android.gms.common.api.Status;

public interface f {
   /**
    * Declared as requiring the fine location permission.
    */
   @af({"android.permission.ACCESS_FINE_LOCATION"})
   com.google.android.gms.common.api.j<h> getCurrentPlace(com.google.android.gms.common.api.h apiClient, @android.support.annotation.aa PlaceFilter filter);

   com.google.android.gms.common.api.j<Status> reportDeviceAtPlace(com.google.android.gms.common.api.h apiClient, PlaceReport report);
}
