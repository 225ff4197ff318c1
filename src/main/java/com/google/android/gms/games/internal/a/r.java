package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class r extends com.google.android.gms.games.b.c {
   r(com.google.android.gms.common.api.h apiClient) {
      super(apiClient);
   }

   public final com.google.android.gms.common.api.o zzb(Status status) {
      return new s(this, status);
   }
}
