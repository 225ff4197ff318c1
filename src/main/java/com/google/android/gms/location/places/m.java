/*
 * Options value for the places APIs, created through the nested builder a. Five public final
 * fields (three strings, a locale and an int) are set once in the private constructor. equals and
 * hashCode override the Object versions.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.internal.ag;

import java.util.Arrays;
import java.util.Locale;

public final class m implements com.google.android.gms.common.api.a.a_2.d {
   @android.support.annotation.aa
   public final String b;
   @android.support.annotation.aa
   public final String d;
   @android.support.annotation.aa
   public final Locale e;
   @android.support.annotation.aa
   public final String a;
   public final int c;

   private m(a builder) {
      this.a = null;
      this.b = null;
      this.c = 0;
      this.d = null;
      this.e = null;
   }

   public final boolean equals(Object other) {
      // Null and any non-m object fail this instanceof test and return false.
      if(!(other instanceof m)) {
         return false;
      } else {
         boolean same = ag.equal(null, null);
         boolean result = false;
         if(same) {
            same = ag.equal(null, null);
            result = false;
            if(same) {
               boolean sameInt = ag.equal(0, 0);
               result = false;
               if(sameInt) {
                  same = ag.equal(null, null);
                  result = false;
                  if(same) {
                     same = ag.equal(null, null);
                     result = false;
                     if(same) {
                        result = true;
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   public final int hashCode() {
      // The fields feed Arrays.hashCode in the order a, b, c, d, e; c is boxed first, and null
      // fields contribute 0.
      int hash = Arrays.hashCode(new Object[]{this.a, this.b, Integer.valueOf(this.c), this.d, this.e});
      return hash;
   }

   /**
    * Builder whose build() passes itself to the private constructor; its int field starts at 0.
    */
   public static class a {
      private int a = 0;

      public m build() {
         return new m(this);
      }
   }
}
