/*
 * Public abstract games API call whose zzb wraps a failing status in a w result, so callers still
 * receive a result object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

public abstract class v extends com.google.android.gms.games.b.c {
   protected v(com.google.android.gms.common.api.h apiClient) {
      super(apiClient);
   }

   public final com.google.android.gms.common.api.o zzb(Status status) {
      return new w(this, status);
   }
}
