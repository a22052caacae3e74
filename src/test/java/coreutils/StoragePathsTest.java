package coreutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.garteria.FileUtils2;
import com.mirezo.CollectionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.toolkit.AppContext;
import app.toolkit.StorageToolKit;
import storage.ObjectFileStore;

/**
 * Where downloads and stored objects live: a URL's file under files/url_files named by the MD5 of
 * the URL with its extension, objects under the app's werewolf_ie folder, and the blocked users
 * kept in preferences across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        AppContext.setContext(context);
        toolkit.ContextHolder.setContext(context);
    }

    @Test
    public void aUrlsFileIsNamedByItsHashAndKeepsItsExtension() {
        String url = "https://cdn.example/music/song.MP3?sign=1";
        File file = FileUtils2.getFileForUrl(url);
        assertEquals(new File(context.getFilesDir(), "url_files"), file.getParentFile());
        assertEquals(CollectionUtils.hashKey(url) + ".mp3", file.getName());
        assertEquals(32, FileUtils2.toUniqueId(url).length());
        assertEquals("/sdcard/rec.aac", FileUtils2.getFileForUrl("/sdcard/rec.aac").getPath());
        assertEquals(FileUtils2.md5("a"), "0cc175b9c0f1b6a831c399e269772661");
    }

    @Test
    public void savedBytesAreFoundReadAndDeletedByUrl() {
        String url = "https://cdn.example/p/icon.png";
        assertNull(FileUtils2.findLocalFile(url));
        byte[] data = "png-bytes".getBytes(StandardCharsets.UTF_8);
        assertTrue(FileUtils2.saveFile(url, data));
        assertEquals(FileUtils2.getFileForUrl(url).getAbsolutePath(), FileUtils2.getLocalFilePath(url));
        assertArrayEquals(data, FileUtils2.readBytes(url));
        assertTrue(FileUtils2.deleteCacheByUrl(url));
        assertNull(FileUtils2.readBytes(url));
        assertFalse(FileUtils2.saveFile(url, null));
    }

    @Test
    public void sizesAndDurationsRead() {
        assertEquals("512B", FileUtils2.formatSize(512));
        assertEquals("1.5KB", FileUtils2.formatSize(1536));
        assertEquals("3.2MB", FileUtils2.formatFileSize(3_355_443));
        assertEquals("3:07", FileUtils2.formatDuration(187));
    }

    @Test
    public void objectsAreStoredInTheAppsWerewolfFolder() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("r1");
        assertTrue(ObjectFileStore.writeObject2(ids, "recent_rooms"));
        File folder = new File(StorageToolKit.getStoragePath(context, "werewolf_ie"));
        assertTrue(new File(folder, "recent_rooms").isFile());
        ArrayList<String> back = ObjectFileStore.readObject2("recent_rooms");
        assertEquals(ids, back);
        assertNull(ObjectFileStore.readObject2("missing"));
    }

    @Test
    public void blockedUsersAreKeptAcrossARestart() {
        AppLifecycleDataStore store = AppLifecycleDataStore.INSTANCE;
        store.init(context);
        store.getBlacklist().add("u7");
        store.getBlackList().clear();
        store.getBlockList().addUser("u8");
        store.getBlockedUsers().remove("missing");
        // a fresh start reads the list back from preferences
        store.getBlockStore().refresh();
        assertTrue(store.getUserRelations().isUserBlocked("u8"));
        assertFalse(store.getBlockStore().isBlocked("u7"));
        store.onUserUnblocked("u8");
        store.initialize();
        assertFalse(store.getBlockStore().isBlocked("u8"));
    }
}
