/*
 * Parcel creator that reads a string at id 1 and an int at id 2 into a zzo; any other id goes to
 * a.zzb.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;

public final class ab implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = a.zzd(parcel);
      String text = null;
      // Missing fields keep these defaults, so a parcel holding only id 2 with value 5 yields
      // zzo(null, 5).
      int number = 0;

      // Fields are read in whatever order they appear until the position reaches end.
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         switch(65535 & header) {
         case 1:
            text = a.zzq(parcel, header);
            break;
         case 2:
            number = a.zzg(parcel, header);
            break;
         default:
            a.zzb(parcel, header);
         }
      }

      // a.zzF receives end once the loop stops.
      a.zzF(parcel, end);
      return new zzo(text, number);
   }

   public final Object[] newArray(int size) {
      return new zzo[size];
   }
}
