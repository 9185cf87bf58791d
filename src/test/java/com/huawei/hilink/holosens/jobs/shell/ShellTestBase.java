package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.VideoSpotMsgSettingActivity;
import com.huawei.hilink.holosens.ui.home.ChatActivity;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the J10-J22 tests. openShell() logs in (JobTestBase.logIn) and starts the
 * standalone MainActivity as a user does.
 */
public abstract class ShellTestBase extends JobTestBase {
    /** The loading spinners repeat forever: frames come only as the clock is moved on. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock on in small steps, letting answers from other threads arrive, until the condition holds. */
    protected static void settle(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (holds(condition)) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected static LoginViewModel loginViewModel() {
        return new LoginViewModelFactory().create(LoginViewModel.class);
    }

    /**
     * The standalone shell after login, as a user leaves it after the first start: the agreement
     * accepted, the update put off, on the message tab.
     */
    protected MainActivity openShell() {
        logIn();
        MainActivity main = open(MainActivity.class);
        settle("the agreement dialog", () -> J12AgreementTest.agreementDialog() != null);
        J12AgreementTest.agreementDialog().findViewById(R.id.sure_btn).performClick();
        settle("the update dialog", () -> J13AppUpdateTest.updateDialog() != null);
        click(J13AppUpdateTest.updateDialog().getWindow().getDecorView(), main.getString(R.string.base_update_later));
        // Agreeing makes the screen fetch the versions again; that check ends within this test.
        LoginViewModel model = new ViewModelProvider(main, new LoginViewModelFactory()).get(LoginViewModel.class);
        settle("the versions checked again", () -> Integer.valueOf(3).equals(
                model.getAgreedAgreementVersionResponse().getValue().getData().getAgreementVersion()));
        pause();
        return main;
    }

    /** Lets the running exchanges finish (the clock moves on about a second). */
    protected static void pause() {
        for (int i = 0; i < 20; i++) {
            settle("a moment", () -> true);
        }
    }

    /** Waits for the first value of a view model's answer. */
    protected static <T> T answer(LiveData<T> live) {
        settle("an answer", () -> live.getValue() != null);
        return live.getValue();
    }

    /** Clicks the visible view that shows the text. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    protected static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static ResponseData<LoginBean> login(String account, String password) {
        LoginViewModel model = loginViewModel();
        model.doLogin(account, password, "PASSWORD", "1");
        settle("the login answer", () -> model.getLoginResponse().getValue() != null);
        return model.getLoginResponse().getValue();
    }

    /** The front-door conversation, opened from the message tab. */
    protected Activity openFrontDoorChat() {
        MainActivity main = openShell();
        RecyclerView list = J15ConversationListTest.conversationList(main);
        settle("the rows laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = follow(main);
        assertEquals(ChatActivity.class, chat.getClass());
        pause();
        return chat;
    }

    /** The front door conversation's settings, from the chat's top bar. */
    protected Activity openSettings() {
        Activity chat = openFrontDoorChat();
        chat.findViewById(R.id.event_track_fl_right).performClick();
        Activity settings = follow(chat);
        assertEquals(VideoSpotMsgSettingActivity.class, settings.getClass());
        pause();
        return settings;
    }
}
