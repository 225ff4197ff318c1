/*
 * Failure result for a score request that keeps the given status and always answers null for the
 * score.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class s implements com.google.android.gms.games.a.j.b {
   private Status a;

   s(r owner, Status status) {
      this.a = status;
   }

   public final com.google.android.gms.games.a.e getScore() {
      return null;
   }

   public final Status getStatus() {
      return this.a;
   }
}
