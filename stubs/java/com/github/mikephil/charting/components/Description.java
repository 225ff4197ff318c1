// Stand-in for MPAndroidChart's Description (JitPack only); the app only switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
