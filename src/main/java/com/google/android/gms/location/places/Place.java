/*
 * Read-only view of one place record: id, name, address, phone number, coordinates, viewport,
 * locale, website, price level, rating, attributions and a list of integer types. It also declares
 * a block of int constants whose values cover 0 through 96 and 1001 through 1030 without gaps.
 * Those ints are declared in name order rather than value order.
 */
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Locale;

public interface Place extends com.google.android.gms.common.data.f<Place> {
   /**
    * Because of the name ordering, values jump around in the source; by value they run a, b_3, c
    * through z, A through Z, aa through az, aA through aS, then aT through aZ and ba through bw.
    */
   int A = 26;
   int B = 27;
   int C = 28;
   int D = 29;
   int E = 30;
   int F = 31;
   int G = 32;
   int H = 33;
   int I = 34;
   int J = 35;
   int K = 36;
   int L = 37;
   int M = 38;
   int N = 39;
   int O = 40;
   int P = 41;
   int Q = 42;
   int R = 43;
   int S = 44;
   int T = 45;
   int U = 46;
   int V = 47;
   int W = 48;
   int X = 49;
   int Y = 50;
   int Z = 51;
   int a = 0;
   int aA = 78;
   int aB = 79;
   int aC = 80;
   int aD = 81;
   int aE = 82;
   int aF = 83;
   int aG = 84;
   int aH = 85;
   int aI = 86;
   int aJ = 87;
   int aK = 88;
   int aL = 89;
   int aM = 90;
   int aN = 91;
   int aO = 92;
   int aP = 93;
   int aQ = 94;
   int aR = 95;
   int aS = 96;
   /**
    * Values skip here from 96 to 1001; no constant takes 97 through 1000.
    */
   int aT = 1001;
   int aU = 1002;
   int aV = 1003;
   int aW = 1004;
   int aX = 1005;
   int aY = 1006;
   int aZ = 1007;
   int aa = 52;
   int ab = 53;
   int ac = 54;
   int ad = 55;
   int ae = 56;
   int af = 57;
   /**
    * Despite its suffix, ag_2 fits the sequence at 58, between af and ah; u_2 (20) and b_3 (1) fit
    * the same way.
    */
   int ag_2 = 58;
   int ah = 59;
   int ai = 60;
   int aj = 61;
   int ak = 62;
   int al = 63;
   int am = 64;
   int an = 65;
   int ao = 66;
   int ap = 67;
   int aq = 68;
   int ar = 69;
   int as = 70;
   int at = 71;
   int au = 72;
   int av = 73;
   int aw = 74;
   int ax = 75;
   int ay = 76;
   int az = 77;
   int b_3 = 1;
   int ba = 1008;
   int bb = 1009;
   int bc = 1010;
   int bd = 1011;
   int be = 1012;
   int bf = 1013;
   int bg = 1014;
   int bh = 1015;
   int bi = 1016;
   int bj = 1017;
   int bk = 1018;
   int bl = 1019;
   int bm = 1020;
   int bn = 1021;
   int bo = 1022;
   int bp = 1023;
   int bq = 1024;
   int br = 1025;
   int bs = 1026;
   int bt = 1027;
   int bu = 1028;
   int bv = 1029;
   int bw = 1030;
   int c = 2;
   int d = 3;
   int e = 4;
   int f = 5;
   int g = 6;
   int h = 7;
   int i = 8;
   int j = 9;
   int k = 10;
   int l = 11;
   int m = 12;
   int n = 13;
   int o = 14;
   int p = 15;
   int q = 16;
   int r = 17;
   int s = 18;
   int t = 19;
   int u_2 = 20;
   int v = 21;
   int w = 22;
   int x = 23;
   int y = 24;
   int z = 25;

   CharSequence getAddress();

   CharSequence getAttributions();

   String getId();

   LatLng getLatLng();

   Locale getLocale();

   CharSequence getName();

   CharSequence getPhoneNumber();

   /**
    * Type codes come back as boxed Integers in a List, matching the int constants above.
    */
   List<Integer> getPlaceTypes();

   int getPriceLevel();

   float getRating();

   LatLngBounds getViewport();

   Uri getWebsiteUri();
}
