/*
 * Runs MagazineUpdater.checkUpdate against a stub content server that is started fresh for each
 * test, and records every UpdateCallback event as a string in calls so the order of callbacks can
 * be asserted as one list. setUp replaces the static AppManager.bookList so shelf entries from an
 * earlier test cannot leak in, and tearDown stops the server. One test checks the shelf list, then
 * the same rows read back through MagazineCacheDao, then a repeat check. The other stops the
 * server before the check to force the network error path.
 */
package standard.com.mediapad.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.MagazineCacheDao;
import stubs.server.ContentServer;

/** The catalogue sync of the shelf against the stub content server, down to belvilio.db. */
@RunWith(RobolectricTestRunner.class)
public class MagazineUpdaterTest {

    ContentServer server;
    /**
     * Shared by the callback and the assertions; it is cleared before the second check so that
     * check is compared against its own events only.
     */
    final List<String> calls = new ArrayList<String>();

    final UpdateCallback callback = new UpdateCallback() {
        public void onStart() {
            calls.add("start");
        }

        public void onSuccess() {
            calls.add("success");
        }

        public void onNetworkError() {
            calls.add("networkError");
        }

        public void onNoUpdate() {
            calls.add("noUpdate");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AppManager.bookList = new ArrayList<PageRecord>();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncsTheCatalogueIntoTheShelfAndTheCache() {
        MagazineUpdater.checkUpdate(AppManager.homeUrl, callback);
        assertEquals("[start, success]", calls.toString());
        assertEquals(2, AppManager.bookList.size());
        PageRecord first = AppManager.bookList.get(0);
        // The URL is the assertion message, so a failure shows the address that did not match.
        assertTrue(first.url, first.url.startsWith(server.baseUrl() + "/issue/"));
        assertTrue(first.tags, first.tags.startsWith(";") && first.tags.endsWith(";"));

        MagazineCacheDao dao = new MagazineCacheDao(true);
        List cached = dao.queryAll();
        dao.close();
        assertEquals(2, cached.size());
        PageRecord stored = (PageRecord) cached.get(0);
        assertEquals(first.id, stored.id);
        assertEquals(first.title, stored.title);
        assertEquals(first.url, stored.url);
        // A freshly synced issue is cached with status 0, the same value DownloadTest expects
        // again after an issue is deleted.
        assertEquals(0, stored.status);

        calls.clear();
        MagazineUpdater.checkUpdate(AppManager.homeUrl, callback);
        // Against the same catalogue not even onStart fires: only onNoUpdate is recorded.
        assertEquals("an unchanged timestamp changes nothing", "[noUpdate]", calls.toString());
    }

    @Test
    public void aServerThatDoesNotAnswerIsANetworkError() {
        // Stopped before the call, so the connection fails; the shelf list must stay empty.
        server.stop();
        MagazineUpdater.checkUpdate(AppManager.homeUrl, callback);
        assertEquals("[networkError]", calls.toString());
        assertTrue(AppManager.bookList.isEmpty());
    }
}
