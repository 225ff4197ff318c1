/*
 * Pairs a place with a float likelihood for it.
 */
package com.google.android.gms.location.places;

public interface PlaceLikelihood extends com.google.android.gms.common.data.f<PlaceLikelihood> {
   float getLikelihood();

   Place getPlace();
}
