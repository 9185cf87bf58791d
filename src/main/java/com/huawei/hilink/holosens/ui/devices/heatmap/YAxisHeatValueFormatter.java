/*
 * Shortens y-axis heat values: near-zero values show as "0", values below 10 get one decimal,
 * values below 1000 show as whole numbers, and larger ones are divided by 1000 with a "k" suffix
 * or by 10000 with a "w" suffix.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * YAxisHeatValueFormatter
 */
public class YAxisHeatValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        // 0 displays directly.
        if (Math.abs(value - 0f) <= 1e-6) {
            return "0";
        }

        // Less than 10, 1 decimal places are retained
        if (value < 10) {
            // Negative values also land here: -5 gives "-5.0".
            return String.format(Locale.ROOT,"%.1f", value);
        }
        // Rounding comes first, so 9999.6 becomes 10000 and prints "1w"; 2500 gives "2.5k" and
        // 3000 gives "3k".
        int size = Math.round(value);

        // Less than 1,000, 0 decimal places are retained
        if (size < 1000) {
            return String.valueOf(size);
        }

        // Less than 10,000, 1 decimal place is retained.
        if (size < 10000) {
            if (size % 1000 == 0) {
                return size / 1000 + "k";
            }

            return String.format(Locale.ROOT,"%.1f", size / 1000f) + "k";
        }

        if (size % 10000 == 0) {
            return size / 10000 + "w";
        }

        return String.format(Locale.ROOT,"%.1f", size / 10000f) + "w";
    }
}
