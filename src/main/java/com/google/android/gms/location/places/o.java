/*
 * Parcel creator that rebuilds an AddPlaceRequest field by field. It reads three strings, a
 * LatLng, a list of integers and a Uri, matched by ids 1 to 6, and passes them to the constructor
 * in id order.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class o implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      // These locals start null, so any id missing from the parcel reaches the constructor as
      // null. For example, a parcel with only ids 1 and 2 gives AddPlaceRequest(s1, latLng, null,
      // null, null, null).
      String firstString = null;
      Uri uri = null;
      int end = a.zzd(parcel);
      String thirdString = null;
      ArrayList<Integer> numbers = null;
      String secondString = null;
      LatLng latLng = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         switch(65535 & header) {
         case 1:
            firstString = a.zzq(parcel, header);
            break;
         case 2:
            // Nested parcelables are read with their own creator: LatLng.CREATOR here and
            // Uri.CREATOR for id 6.
            latLng = a.zza(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            secondString = a.zzq(parcel, header);
            break;
         case 4:
            // zzB reads the integer list for id 4.
            numbers = a.zzB(parcel, header);
            break;
         case 5:
            thirdString = a.zzq(parcel, header);
            break;
         case 6:
            uri = a.zza(parcel, header, Uri.CREATOR);
            break;
         default:
            // Ids other than 1 to 6 go to a.zzb and are not kept.
            a.zzb(parcel, header);
         }
      }

      a.zzF(parcel, end);
      return new AddPlaceRequest(firstString, latLng, secondString, numbers, thirdString, uri);
   }

   public final Object[] newArray(int size) {
      return new AddPlaceRequest[size];
   }
}
