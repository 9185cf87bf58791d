package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.extension.ExtensionActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;
import com.huawei.hilink.holosens.ui.mine.friend.FriendActivity;
import com.huawei.hilink.holosens.ui.mine.publicaccount.PublicAccountActivity;
import com.huawei.hilink.holosens.ui.mine.settings.help.HelpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** J65 help, J69 promotion and official account (its QR codes saved), J70 friends, J71 in-app web page. */
public class J65HelpAndPagesTest extends MineTestBase {
    private static String webTitle(Activity web) {
        return ((TextView) web.findViewById(R.id.tv_title_bar)).getText().toString();
    }

    /** J71: settings → FAQ opens the web page with its title and the FAQ address; its back closes it. */
    @Test
    public void settingsFaqOpensWebPage() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_settings).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.oiv_help).performClick();
        Activity web = follow(settings);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals(web.getString(R.string.problem), webTitle(web));
        assertEquals(Url.MENU_LEFT_FAQ, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page's top bar names it; its back closes the page.
        assertEquals(web.getString(R.string.problem), ((TextView) web.findViewById(R.id.tv_center_title)).getText().toString());
        web.findViewById(R.id.event_track_fl_left).performClick();
        assertTrue(web.isFinishing());
    }

    /** J71: a web link whose address merely contains "tel:" opens in the page; no call is asked for. */
    @Test
    public void webLinkMentioningTelOpensInThePage() {
        logIn();
        HelpActivity help = open(HelpActivity.class);
        help.findViewById(R.id.problem).performClick();
        Activity web = follow(help);
        WebView view = web.findViewById(R.id.web_view);
        String link = server.baseUrl() + "/web/contact.html?from=tel:4000000000";
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** J71: a secure web page loads no content over plain http. */
    @Test
    public void webPageRefusesInsecureContent() {
        logIn();
        HelpActivity help = open(HelpActivity.class);
        help.findViewById(R.id.problem).performClick();
        WebView view = follow(help).findViewById(R.id.web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
    }

    /** J65: help → common problems names the web page; help → feedback opens the feedback screen. */
    @Test
    public void helpOpensFaqAndFeedback() {
        logIn();
        HelpActivity help = open(HelpActivity.class);
        help.findViewById(R.id.problem).performClick();
        Activity web = follow(help);
        assertEquals(help.getString(R.string.problem), webTitle(web));
        help.findViewById(R.id.feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    /** J69: the promotion page lists the server's shop links; the official-account row opens its page. */
    @Test
    public void extensionListsShopsAndOpensPublicAccount() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_extension).performClick();
        Activity extension = follow(main);
        assertEquals(ExtensionActivity.class, extension.getClass());
        RecyclerView list = extension.findViewById(R.id.recycler_view);
        await("the shop links", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("官方商城"));
        list.getChildAt(0).performClick();
        Intent link = shadowOf(extension).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/web/shop.html", link.getDataString());
        extension.findViewById(R.id.about_public_account_layout).performClick();
        Activity account = follow(extension);
        assertEquals(PublicAccountActivity.class, account.getClass());

        // Each QR code is saved to the album under its own name.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File album = new File(AppConsts.QR_PATH);
        for (File old : album.listFiles()) {
            old.delete();
        }
        for (int qr : new int[] {R.id.iv_holosens_qr, R.id.iv_machine_vision_qr}) {
            account.findViewById(qr).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        assertEquals(2, album.list().length);
    }

    /** J70: the friends page (its Mine row is hidden) opens from its entry with its title. */
    @Test
    public void friendPageShowsTitle() {
        MainActivity main = openMine();
        FriendActivity.startAction(main);
        Activity friend = follow(main);
        assertTrue(screenTexts(friend).contains(friend.getString(R.string.my_friend)));
    }
}
