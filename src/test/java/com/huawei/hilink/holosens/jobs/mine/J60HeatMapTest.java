package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.heatmap.HeatMapActivity;

import org.junit.Test;

/** J60 heat maps (J61 line statistics, which picks a channel the same way, is J61LineStatisticsTest). */
public class J60HeatMapTest extends MineTestBase {
    /** Mine → applications → heat map → pick a channel (agreeing to target identification) → its heat map. */
    @Test
    public void heatMapOfSelectedChannel() {
        Activity heat = openApplication(R.id.tv_heap_map);
        assertEquals(HeatMapActivity.class, heat.getClass());
        pickChannel(heat, "前门", true);
        // The agreement is kept, the chosen channel is shown and its day heat map is drawn.
        assertTrue(server.state().toString().contains("OPENED"));
        assertTrue(screenTexts(heat).contains("前门"));
        ImageView heatImage = heat.findViewById(R.id.iv_heat_img);
        await("the heat map", () -> heatImage.getDrawable() != null);
    }
}
