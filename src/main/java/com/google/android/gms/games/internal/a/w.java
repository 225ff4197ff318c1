/*
 * Result returned when a score-data call fails. It holds the given status and hands out score data
 * backed by DataHolder.zzau(14).
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class w implements com.google.android.gms.games.a.j.d {
   private Status a;

   w(v owner, Status status) {
      this.a = status;
   }

   /**
    * Builds a new buffer on every call, so this getter never returns null.
    */
   public final com.google.android.gms.games.a.k getScoreData() {
      return new com.google.android.gms.games.a.k(DataHolder.zzau(14));
   }

   public final Status getStatus() {
      return this.a;
   }

   public final void release() {
   }
}
