/*
 * Drives the message search reached from the front-door conversation's settings, on a tall screen.
 * searchByText opens the search screen from the settings' search row and types a keyword. It then
 * checks both the rendered section and the view model's result map, which it reads by reflection.
 * searchByCalendarOpensTheDay goes on to the calendar page and checks that today's date is among
 * the chat dates. It then finds a shown dot with visibleDot, clicks the dot's nearest clickable
 * ancestor and expects a ChatActivity intent for the front-door channel.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.ui.home.CalendarSearchActivity;
import com.huawei.hilink.holosens.ui.home.ChatActivity;
import com.huawei.hilink.holosens.ui.home.MsgSearchActivity;
import com.huawei.hilink.holosens.ui.home.MsgSearchViewModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J18: search a conversation's messages from its settings. */
@Config(qualifiers = "w400dp-h1600dp")
public class J18MessageSearchTest extends ShellTestBase {
    @Test
    public void searchByText() {
        Activity settings = openSettings();
        settings.findViewById(R.id.event_track_rl_search_content).performClick();
        Activity search = follow(settings);
        assertEquals(MsgSearchActivity.class, search.getClass());
        // pause moves the clock on about a second. The pause before typing lets the search screen
        // load, and the pause after lets the query's answer reach the view model and the list.
        pause();
        ((android.widget.EditText) search.findViewById(R.id.msg_search_words)).setText("入侵");
        pause();
        assertTrue(screenTexts(search).contains("告警事件"));
        // The section lists the found alarm under its title.
        assertTrue(screenTexts(search).toString(), screenTexts(search).contains("有人入侵"));
        // mViewModel is private, so ReflectionHelpers reads it. Renaming that field breaks this
        // line rather than an assertion.
        MsgSearchViewModel model = org.robolectric.util.ReflectionHelpers.getField(search, "mViewModel");
        // The result map is keyed by section title. Exactly one entry under "告警事件" means the
        // keyword matched a single alarm, and its device-channel id ties it to channel
        // "21023599IPC0001/0".
        List<Object> found = model.getResultMap().getValue().get("告警事件");
        assertEquals(1, found.size());
        assertEquals("有人入侵", ((Message) found.get(0)).getTitle());
        assertEquals("21023599IPC0001/0", ((Message) found.get(0)).getDeviceChannelId());
    }

    @Test
    public void searchByCalendarOpensTheDay() {
        Activity settings = openSettings();
        settings.findViewById(R.id.event_track_rl_search_content).performClick();
        Activity search = follow(settings);
        search.findViewById(R.id.btn_msg_calendar).performClick();
        Activity calendar = follow(search);
        assertEquals(CalendarSearchActivity.class, calendar.getClass());
        pause();
        // The days that have the conversation's alarms carry a dot and open the chat at that day.
        MsgSearchViewModel model = org.robolectric.util.ReflectionHelpers.getField(calendar, "mViewModel");
        // Today's date is formatted as yyyy-MM-dd in the default time zone, so the seeded alarm
        // must fall on the day the test runs.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(String.valueOf(model.getChatDates().getValue()), model.getChatDates().getValue().contains(today));
        // visibleDot returns the first shown dot in depth-first order, so if several days are
        // marked, the earliest one in the view tree is clicked.
        View dot = visibleDot(calendar.getWindow().getDecorView());
        assertTrue(dot != null);
        View cell = dot;
        // The dot itself has no click listener, so walking up the parents reaches the day cell
        // that has one.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // Started from the screen's base context.
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("enter_from_calendar", false));
        assertEquals("21023599IPC0001/0", chat.getStringExtra("id"));
    }

    /**
     * Depth-first search for a calendar_dot that is VISIBLE and also isShown, which requires every
     * ancestor to be visible and attached. Returns null when no view qualifies.
     */
    private static View visibleDot(View view) {
        if (view.getId() == R.id.calendar_dot && view.getVisibility() == View.VISIBLE && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleDot(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
