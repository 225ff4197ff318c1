// Stand-in for MPAndroidChart's Legend (JitPack only); the app only switches it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
