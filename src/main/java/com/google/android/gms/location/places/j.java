/*
 * Buffer of photo metadata entries over a DataHolder; get builds a new row view at the given index
 * each time.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;

public class j extends a<i> {
   public j(DataHolder holder) {
      super(holder);
   }

   public i get(int index) {
      return new com.google.android.gms.location.places.internal.l(this.a_4, index);
   }
}
