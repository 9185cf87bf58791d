// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components). The charts here
// draw no legend; it only keeps the shown/hidden state the code sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
