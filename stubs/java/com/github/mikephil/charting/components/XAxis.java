// Stand-in for MPAndroidChart's XAxis (JitPack only), with the two extras the app's copy of the
// library had: a key value (the current player's name) whose label is drawn in the key colour.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;
    private int keyColor;
    private String keyValue;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setKeyColor(int color) {
        keyColor = color;
    }

    public void setKeyValue(String value) {
        keyValue = value;
    }

    /** The colour a label is drawn in: the key colour for the key value, else the text colour. */
    public int getLabelColor(String label) {
        return keyValue != null && keyValue.equals(label) ? keyColor : getTextColor();
    }
}
