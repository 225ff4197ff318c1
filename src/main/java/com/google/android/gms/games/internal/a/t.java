/*
 * Abstract games API call whose zzb turns a failing status into a u result, so a failure still
 * yields a result object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class t extends com.google.android.gms.games.b.c {
   t(com.google.android.gms.common.api.h apiClient) {
      super(apiClient);
   }

   public final com.google.android.gms.common.api.o zzb(Status status) {
      return new u(this, status);
   }
}
