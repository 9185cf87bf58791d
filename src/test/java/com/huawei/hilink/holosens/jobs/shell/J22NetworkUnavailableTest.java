/*
 * Checks the message tab's offline banner. It is hidden at first and appears once the active
 * network is cleared and a Wi-Fi state broadcast is sent. Tapping it opens
 * NetworkUnavailableActivity, whose close button finishes it. Unlike the other shell tests, it
 * keeps the default screen size.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.NetworkUnavailableActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;

/** J22: losing the network shows a banner on the message tab that opens the help page. */
public class J22NetworkUnavailableTest extends ShellTestBase {
    @Test
    public void offlineBannerOpensTheHelpPage() {
        MainActivity main = openShell();
        View banner = main.getSupportFragmentManager().findFragmentByTag("f0").getView()
                .findViewById(R.id.layout_network_unavailable);
        assertEquals(View.GONE, banner.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. The broadcast that follows makes the app look at
        // the connection again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING));
        // The banner turns visible only after the main looper runs the broadcast, so settle moves
        // the clock on until it does.
        settle("the offline banner", () -> banner.getVisibility() == View.VISIBLE);

        banner.performClick();
        Activity help = follow(main);
        assertEquals(NetworkUnavailableActivity.class, help.getClass());
        // The close icon finishes the help page at once, with no wait needed.
        help.findViewById(R.id.iv_close).performClick();
        assertTrue(help.isFinishing());
    }
}
