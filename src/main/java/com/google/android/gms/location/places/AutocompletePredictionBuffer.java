/*
 * Buffer of autocomplete predictions over a DataHolder that also serves as an API result; items
 * are row views and the status comes from the holder's status code.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;
import com.google.android.gms.common.internal.ag;

public class AutocompletePredictionBuffer extends a<AutocompletePrediction> implements com.google.android.gms.common.api.o {
   public AutocompletePredictionBuffer(DataHolder holder) {
      super(holder);
   }

   public AutocompletePrediction get(int index) {
      // Each call makes a new view over row index of the shared holder.
      return new com.google.android.gms.location.places.internal.r(this.a_4, index);
   }

   public Status getStatus() {
      // The status is rebuilt from the holder's code on every call, whereas PlaceBuffer computes
      // it once in its constructor.
      return n.zzaH(this.a_4.getStatusCode());
   }

   public String toString() {
      return ag.zzt(this).zzg("status", this.getStatus()).toString();
   }
}
