/*
 * Forwards clear requests to the games client looked up from an API client; clearAll passes the
 * fixed mask 63.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.a_2;

public final class y implements com.google.android.gms.games.f {
   public final void clear(com.google.android.gms.common.api.h apiClient, int flags) {
      a_2 client = com.google.android.gms.games.b.zza(apiClient, false);
      // If no client is found, the call silently does nothing.
      if(client != null) {
         client.zzba(flags);
      }

   }

   public final void clearAll(com.google.android.gms.common.api.h apiClient) {
      // 63 has the low six bits set, so it combines the flag bits 1 through 32.
      this.clear(apiClient, 63);
   }
}
