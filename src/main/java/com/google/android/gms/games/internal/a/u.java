/*
 * Result returned when a leaderboard-scores call fails. It keeps the status, returns null for the
 * leaderboard, and has nothing to release.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class u implements com.google.android.gms.games.a.j.c {
   private Status a;

   u(t owner, Status status) {
      this.a = status;
   }

   public final com.google.android.gms.games.a.a getLeaderboard() {
      return null;
   }

   /**
    * Builds a new score buffer on every call from DataHolder.zzau(14), so this getter never
    * returns null.
    */
   public final com.google.android.gms.games.a.f getScores() {
      return new com.google.android.gms.games.a.f(DataHolder.zzau(14));
   }

   public final Status getStatus() {
      return this.a;
   }

   public final void release() {
   }
}
