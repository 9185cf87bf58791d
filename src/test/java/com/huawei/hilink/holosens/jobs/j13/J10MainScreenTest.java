package com.huawei.hilink.holosens.jobs.j13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.HomeFragment;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.MineFragment;

import org.junit.Test;

/** J10: the standalone main screen with its three tabs. */
public class J10MainScreenTest extends J13Support {
    @Test
    public void loggedOutLandsOnMineTabLoggedInOnMessages() {
        MainActivity out = open(MainActivity.class);
        ViewPager2 pager = out.findViewById(R.id.pager);
        assertEquals(3, out.getTabLayout().getTabCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(out.getSupportFragmentManager().findFragmentByTag("f2") instanceof MineFragment);

        logIn();
        MainActivity in = open(MainActivity.class);
        ViewPager2 inPager = in.findViewById(R.id.pager);
        assertEquals(0, inPager.getCurrentItem());
        assertTrue(in.getSupportFragmentManager().findFragmentByTag("f0") instanceof HomeFragment);
    }
}
