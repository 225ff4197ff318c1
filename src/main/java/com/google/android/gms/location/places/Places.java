/*
 * Holds the places API entry points as static singletons: two API descriptors, each built from a
 * name, a client builder and its own key, plus a v instance in c and an al instance in d.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.a;
import com.google.android.gms.location.places.internal.ac;
import com.google.android.gms.location.places.internal.al;

public class Places {
   private static a.g<com.google.android.gms.location.places.internal.aa> e;
   private static a.g<com.google.android.gms.location.places.internal.a> f;
   public static final a<m> GEO_DATA_API;
   public static final a<m> PLACE_DETECTION_API;
   public static final c c;
   public static final f d;

   static {
      // The keys are created first because static initializers run in order and the API
      // constructors below take them.
      e = new a.g<>();
      f = new a.g<>();
      GEO_DATA_API = new a<>("Places.GEO_DATA_API", new ac(), e);
      PLACE_DETECTION_API = new a<>("Places.PLACE_DETECTION_API", new com.google.android.gms.location.places.internal.c(), f);
      c = new com.google.android.gms.location.places.internal.v();
      d = new al();
   }

   /**
    * The private constructor allows no instances; the class only carries static fields.
    */
   private Places() {
   }
}
