/*
 * Checks two behaviours of LocalStore over MMKV. Values written by LocalStore are read back from
 * files after every open store is dropped. Enterprise values are kept apart for each current
 * enterprise and apart from plain values. ContextFilesDir gives MMKV a different root folder,
 * which the first test uses to force the stores to reopen.
 */
package com.huawei.hilink.holosens.data.local.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void valuesOutliveTheStoreInstance() {
        // One value of each stored type is written, and each is read back with its matching
        // getter.
        LocalStore.INSTANCE.putString("token", "abc");
        LocalStore.INSTANCE.putInt("user_type", 1);
        LocalStore.INSTANCE.putBoolean("finger_on", true);
        LocalStore.INSTANCE.putLong("token_time", 123L);

        // Opening the stores from another folder and back drops every open store, so the values
        // below are read again from the files, as after a restart.
        MMKV.initialize(new ContextFilesDir(mApp, new File(mApp.getCacheDir(), "other")));
        MMKV.initialize(mApp);

        assertEquals("abc", LocalStore.INSTANCE.getString("token"));
        assertEquals(1, LocalStore.INSTANCE.getInt("user_type"));
        assertTrue(LocalStore.INSTANCE.getBoolean("finger_on"));
        // The default of 0 would come back here if the long were lost.
        assertEquals(123L, LocalStore.INSTANCE.getLong("token_time", 0L));
    }

    @Test
    public void enterpriseValuesAreKeptPerEnterprise() {
        // Enterprise writes and reads go under whichever enterprise this key holds at the time of
        // the call.
        LocalStore.INSTANCE.putString("current_enterprirse", "e1");
        LocalStore.INSTANCE.putEnterpriseString("smart_cache_face_attendance", "one");
        LocalStore.INSTANCE.putString("current_enterprirse", "e2");
        // Under e2, the same key reads as an empty string, not "one".
        assertEquals("", LocalStore.INSTANCE.getEnterpriseString("smart_cache_face_attendance"));
        LocalStore.INSTANCE.putString("current_enterprirse", "e1");
        // Switching back to e1 finds the value again.
        assertEquals("one", LocalStore.INSTANCE.getEnterpriseString("smart_cache_face_attendance"));
        // A plain getString with the same key does not see the enterprise value.
        assertFalse(LocalStore.INSTANCE.getString("smart_cache_face_attendance").equals("one"));
    }

    /**
     * A context whose files dir is another folder.
     */
    private static final class ContextFilesDir extends android.content.ContextWrapper {
        private final File mDir;

        ContextFilesDir(Application base, File dir) {
            super(base);
            mDir = dir;
        }

        @Override
        public File getFilesDir() {
            // The folder is created before it is returned, so MMKV is given a folder that exists.
            mDir.mkdirs();
            return mDir;
        }
    }
}
