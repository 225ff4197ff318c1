/*
 * Read-only view of one autocomplete suggestion. It exposes the full, primary and secondary text,
 * each taking a character style argument, plus a place id and a list of integer types.
 */
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import java.util.List;

public interface AutocompletePrediction extends com.google.android.gms.common.data.f<AutocompletePrediction> {
   CharSequence getFullText(@android.support.annotation.aa CharacterStyle style);

   /**
    * Callers should be ready for the id and the type list to be absent.
    */
   @android.support.annotation.aa
   String getPlaceId();

   @android.support.annotation.aa
   List<Integer> getPlaceTypes();

   CharSequence getPrimaryText(@android.support.annotation.aa CharacterStyle style);

   CharSequence getSecondaryText(@android.support.annotation.aa CharacterStyle style);
}
