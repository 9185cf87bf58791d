/*
 * Opens the standalone main screen logged out and then logged in. It checks which of the three
 * pager tabs each state lands on, the press-twice exit when there is no top bar, and that
 * selecting a tab moves the pager.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.HomeFragment;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J10: the standalone main screen with its three tabs. */
public class J10MainScreenTest extends ShellTestBase {
    @Test
    public void loggedOutLandsOnMineTabLoggedInOnMessages() {
        MainActivity out = open(MainActivity.class);
        ViewPager2 pager = out.findViewById(R.id.pager);
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, so f2 is the
        // third page's fragment once it exists.
        settle("the mine tab", () -> out.getSupportFragmentManager().findFragmentByTag("f2") instanceof MineFragment);
        assertEquals(3, out.getTabLayout().getTabCount());
        assertEquals(2, pager.getCurrentItem());
        // No title bar with a back button: back asks once more, and only the second press leaves.
        assertNull(out.getTopBarView());
        out.onBackPressed();
        assertFalse(out.isFinishing());
        assertEquals(out.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // The second Back, pressed with no wait between, finishes the activity.
        out.onBackPressed();
        assertTrue(out.isFinishing());

        logIn();
        MainActivity in = open(MainActivity.class);
        settle("the message tab", () -> in.getSupportFragmentManager().findFragmentByTag("f0") instanceof HomeFragment);
        assertEquals(0, ((ViewPager2) in.findViewById(R.id.pager)).getCurrentItem());
        // Tapping the devices tab moves the pager there.
        in.getTabLayout().getTabAt(1).select();
        // Checked right after select with no idle, so the pager must move at once.
        assertEquals(1, ((ViewPager2) in.findViewById(R.id.pager)).getCurrentItem());
    }
}
