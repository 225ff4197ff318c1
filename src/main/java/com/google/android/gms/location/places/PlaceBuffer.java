/*
 * Buffer of places over a DataHolder that also serves as an API result. The constructor fixes the
 * status once and reads an attributions string from the holder's extras bundle.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;

public class PlaceBuffer extends a<Place> implements com.google.android.gms.common.api.o {
   private final Status b;
   private final String c;

   public PlaceBuffer(DataHolder holder) {
      super(holder);
      this.b = n.zzaH(holder.getStatusCode());
      if(holder != null && holder.zzqN() != null) {
         // The attributions stay null when the holder has no extras bundle.
         this.c = holder.zzqN().getString("com.google.android.gms.location.places.PlaceBuffer.ATTRIBUTIONS_EXTRA_KEY");
      } else {
         this.c = null;
      }

   }

   public Place get(int index) {
      // Each call returns a new row view at index over the same holder.
      return new com.google.android.gms.location.places.internal.m(this.a_4, index);
   }

   @android.support.annotation.aa
   public CharSequence getAttributions() {
      return this.c;
   }

   public Status getStatus() {
      return this.b;
   }
}
