package com.obnerel.commonsurport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obnerel.commonsurport.support.comm.Downloader;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support library's file log and downloader, as an app calls them. */
@RunWith(RobolectricTestRunner.class)
public class CommonSupportTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFileLogKeepsWhatIsLogged() {
        MLog.setContext(app);
        MLog.setSaveLog(true);
        try {
            MLog.d("Game", "level 3 loaded");
            assertTrue(MLog.getLogContent(), MLog.getLogContent().contains("level 3 loaded"));
        } finally {
            MLog.setSaveLog(false);
            MLog.setContext(null);
        }
    }

    @Test
    public void aDownloadCountsTheWholeFileAsItsTotal() {
        GameServiceStub.FILES.put("game.apk", new byte[10000]);
        Downloader downloader = new Downloader(app);

        assertTrue(downloader.download("http://downloads.example/files/game.apk", ".apk", null));

        assertEquals(10000, downloader.totalBytes);
        assertEquals(10000, downloader.downloadedBytes);
    }
}
