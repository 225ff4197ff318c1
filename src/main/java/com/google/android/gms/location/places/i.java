/*
 * Metadata for one place photo: attributions and maximum size, plus calls that load the photo at
 * full or scaled size through an API client.
 */
package com.google.android.gms.location.places;

public interface i extends com.google.android.gms.common.data.f<i> {
   CharSequence getAttributions();

   int getMaxHeight();

   int getMaxWidth();

   com.google.android.gms.common.api.j<PlacePhotoResult> getPhoto(com.google.android.gms.common.api.h apiClient);

   /**
    * Width and height give the requested scaled size.
    */
   com.google.android.gms.common.api.j<PlacePhotoResult> getScaledPhoto(com.google.android.gms.common.api.h apiClient, int width, int height);
}
