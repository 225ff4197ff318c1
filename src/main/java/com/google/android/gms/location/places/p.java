/*
 * Parcel creator that rebuilds an AutocompleteFilter from a boolean at id 1, an integer list at id
 * 2, a string at id 3 and an int at id 1000. It passes them to the constructor as (int, boolean,
 * list, string).
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;

import java.util.ArrayList;

public final class p implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = a.zzd(parcel);
      // Absent fields default to 0, null, null and false.
      int number = 0;
      String text = null;
      ArrayList<Integer> numbers = null;
      boolean flag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         switch(65535 & header) {
         case 1:
            flag = a.zzc(parcel, header);
            break;
         case 2:
            numbers = a.zzB(parcel, header);
            break;
         case 3:
            text = a.zzq(parcel, header);
            break;
         // Id 1000 sits apart from 1 to 3 but is matched by value, so its position in the parcel
         // does not matter.
         case 1000:
            number = a.zzg(parcel, header);
            break;
         default:
            a.zzb(parcel, header);
         }
      }

      a.zzF(parcel, end);
      return new AutocompleteFilter(number, flag, numbers, text);
   }

   public final Object[] newArray(int size) {
      return new AutocompleteFilter[size];
   }
}
