// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): the chart's
// description text. The code gives it no text and switches it off, so the charts here draw none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public Description() {
    }
}
