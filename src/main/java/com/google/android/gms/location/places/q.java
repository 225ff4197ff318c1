/*
 * Callback that forwards photo results to one of two receivers; each constructor sets either an r
 * or an s and leaves the other null.
 */
package com.google.android.gms.location.places;

import android.os.RemoteException;

import com.google.android.gms.location.places.internal.ai;

public final class q extends ai {
   private final s a;
   private final r b;

   public q(r photoCallback) {
      this.a = null;
      this.b = photoCallback;
   }

   public q(s metadataCallback) {
      this.a = metadataCallback;
      this.b = null;
   }

   public final void zza(PlacePhotoMetadataResult result) throws RemoteException {
      // The instance must come from the s constructor, because field a is null otherwise.
      this.a.setResult(result);
   }

   public final void zza(PlacePhotoResult result) throws RemoteException {
      // The instance must come from the r constructor, because field b is null otherwise.
      this.b.setResult(result);
   }
}
