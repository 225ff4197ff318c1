// Stand-in for MPAndroidChart's RadarEntry (JitPack only): the value on one radar axis.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
