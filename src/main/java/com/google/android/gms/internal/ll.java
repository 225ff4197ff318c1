/*
 * Node of a singly linked list: a links to the next node, b holds a float and c holds a point.
 */
package com.google.android.gms.internal;

import android.graphics.PointF;

final class ll {
   ll a;
   float b;
   PointF c;

   ll(ll next, float value, PointF point) {
      this.a = next;
      this.b = value;
      this.c = point;
   }
}
