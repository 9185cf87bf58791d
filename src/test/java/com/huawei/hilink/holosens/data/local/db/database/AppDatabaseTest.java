/*
 * Exercises the per-account database through its DAOs. The tests cover message ordering, unread
 * counts, paging before a time, marking read and deletion, then chat and preference rows. The last
 * test checks that getInstance follows the stored user_id. setUp stores a user id before any
 * database is opened, and tearDown closes and clears the static instance so that each test starts
 * with a fresh database.
 */
package com.huawei.hilink.holosens.data.local.db.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.ChatDao;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.dao.MessageDao;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.dao.model.ChatMessage;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Passed as the system-type list to the first-message and paging queries; the test messages
     * have type motion_detection, which is not in it.
     */
    private static final List<String> SYSTEM_TYPES = Collections.singletonList("upgrade_success");

    @Before
    public void setUp() {
        // The database getInstance opens depends on this value, as eachAccountHasItsOwnDatabase
        // shows.
        LocalStore.INSTANCE.putString("user_id", "u1");
        LocalStore.INSTANCE.putString("current_enterprirse", "");
    }

    @After
    public void tearDown() {
        // The instance is static and cached, so without clearing it the next test's getInstance
        // would return this test's database.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    /**
     * Builds a message on device info "dev/1" with the given id, time and state; every other field
     * is fixed.
     */
    private static Message message(String id, String time, int state) {
        return new Message(0, id, "dev/1", "title " + id, "", null, null, null, null, null, null,
                "motion_detection", state, false, 0, time, "cam", "IPC", "dev", 1);
    }

    @Test
    public void messageRoundTrip() {
        MessageDao dao = AppDatabase.getInstance().getMessageDao();
        dao.insert(message("m1", "2023-01-28T10:00:00+08:00", 1));
        dao.insert(message("m2", "2023-01-28T11:00:00+08:00", 0));

        // Newest first: m2 at 11:00 comes before m1 at 10:00.
        List<Message> all = dao.loadAllByDeviceInfo("dev/1");
        assertEquals(2, all.size());
        assertEquals("m2", all.get(0).getMessageId());
        // Of the two states used (1 for m1, 0 for m2), only one message is counted as unread.
        assertEquals(1, dao.getUnreadByDeviceInfo("dev/1"));

        // The first message is the newest one, m2.
        ChatMessage first = dao.loadFirstMessage("dev/1", SYSTEM_TYPES);
        assertEquals("title m2", first.getTitle());
        assertEquals("2023-01-28T11:00:00+08:00", first.getTime());

        // A page before a time includes the message at that time (a chat's first page ends at its newest).
        List<Message> older = dao.loadPageByIdBeforeTime("dev/1", "2023-01-28T10:00:00+08:00", null, SYSTEM_TYPES);
        // With the time set to 10:00, only m1 comes back: m2 at 11:00 is excluded, and m1 at
        // exactly 10:00 is included.
        assertEquals(1, older.size());
        assertEquals("m1", older.get(0).getMessageId());

        dao.setReadByChannel("dev/1");
        assertEquals(0, dao.getUnreadByDeviceInfo("dev/1"));
        // deleteByMessageId returns the number of rows removed, 1 here.
        assertEquals(1, dao.deleteByMessageId("m1"));
        assertEquals(1, dao.loadAllByDeviceInfo("dev/1").size());
    }

    @Test
    public void chatAndPreferenceRoundTrip() {
        AppDatabase db = AppDatabase.getInstance();
        ChatDao chatDao = db.getChatDao();
        chatDao.insert(new Chat("dev/1", 0, "cam"));
        Chat chat = chatDao.loadByIdAndType("dev/1", 0);
        assertNotNull(chat);
        assertEquals("cam", chat.getTitle());
        chat.setUnreadAmount(3);
        // update returns the number of rows changed; the total unread count of 3 then comes from
        // this single chat.
        assertEquals(1, chatDao.update(chat));
        assertEquals(3, chatDao.getAllUnreadCount());
        assertEquals(1, chatDao.deleteByItemIdAndType("dev/1", 0));
        assertNull(chatDao.loadByIdAndType("dev/1", 0));

        PreferenceDao preferenceDao = db.getPreferenceDao();
        // With no row stored yet, the given default (false) is returned.
        assertFalse(Preference.getBooleanValue("device_init_complete", false));
        preferenceDao.insert(new Preference("device_init_complete", true));
        assertTrue(Preference.getBooleanValue("device_init_complete", false));
        preferenceDao.insert(new Preference("msg_fetch_time", "2023-01-28 10:00:00"));
        assertEquals("2023-01-28 10:00:00", preferenceDao.getString("msg_fetch_time"));
    }

    @Test
    public void eachAccountHasItsOwnDatabase() {
        AppDatabase first = AppDatabase.getInstance();
        assertSame(first, AppDatabase.getInstance());
        // The row of 2 is written only to the first account's database.
        first.getPreferenceDao().insert(new Preference("msg_fetch_retry_count", 2));

        LocalStore.INSTANCE.putString("user_id", "u2");
        // Changing user_id makes getInstance open another database and replace the static
        // instance.
        AppDatabase second = AppDatabase.getInstance();
        assertNotSame(first, second);
        assertSame(second, AppDatabase.instance);
        // The second database has no such row, and getInt gives 0.
        assertEquals(0, second.getPreferenceDao().getInt("msg_fetch_retry_count"));
        // The first database is no longer the static instance, so tearDown would not close it; it
        // is closed here.
        first.close();
    }
}
