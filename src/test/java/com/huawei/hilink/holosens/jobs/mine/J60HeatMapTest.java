package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.heatmap.HeatMapActivity;
import com.huawei.hilink.holosens.ui.devices.heatmap.HeatMapFragment;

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

    /**
     * J60: turning the phone on the week page of the space heat map rebuilds the screen from its
     * saved state; it shows that week's heat map again, with the one space and one time heat map.
     */
    @Test
    public void turnedScreenShowsTheWeekHeatMapAgain() {
        Activity heat = openApplication(R.id.tv_heap_map);
        pickChannel(heat, "前门", true);
        ((TabLayout) heat.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await("the week's heat map", () -> weekPage(heat) != null
                && ((ImageView) weekPage(heat).findViewById(R.id.iv_heat_img)).getDrawable() != null);
        Activity turned = turned(heat, HeatMapActivity.class);
        assertTrue(screenTexts(turned).contains("前门"));
        await("the week's heat map again", () -> weekPage(turned) != null
                && ((ImageView) weekPage(turned).findViewById(R.id.iv_heat_img)).getDrawable() != null);
        assertEquals(2, ((FragmentActivity) turned).getSupportFragmentManager().getFragments().stream()
                .filter(HeatMapFragment.class::isInstance).count());
    }

    /** The shown space heat map page that reads "this week", or null. */
    private View weekPage(Activity heat) {
        for (Fragment page : ((FragmentActivity) heat).getSupportFragmentManager()
                .findFragmentByTag("space").getChildFragmentManager().getFragments()) {
            View view = page.getView();
            if (view != null && view.isShown() && app.getString(R.string.current_week)
                    .equals(((TextView) view.findViewById(R.id.tv_date)).getText().toString())) {
                return view;
            }
        }
        return null;
    }
}
