package com.obtatec.gameservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obnerel.commonsurport.support.bean.RTime;
import com.obnerel.commonsurport.support.comm.DownloadTimeRequester;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuitInfoAndServerConfigTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @Test
    public void theQuitScreenEntryIsStored() {
        // Each field is stored under its own quit_game_* preference; showImage true is what the
        // wait below polls for.
        GameServiceStub.quitInfo = "{\"type\":\"GameDetail\",\"content\":\"Play more\",\"text\":\"Go\",\"id\":\"7\","
                + "\"packageName\":\"com.other.game\",\"gameId\":\"42\",\"image\":\"\",\"showImage\":true}";

        GameServiceTesting.start();

        // isShowImage turns true only once the entry is stored, so waiting on it orders the
        // preference reads after the write.
        GameServiceTesting.await(() -> QuitInfoManager.getInstance().isShowImage());
        assertEquals("GameDetail", PreferenceUtils.getString("quit_game_type"));
        assertEquals("Play more", PreferenceUtils.getString("quit_game_content_new"));
        assertEquals("com.other.game", PreferenceUtils.getString("quit_game_package"));
        assertEquals("42", PreferenceUtils.getString("quit_game_id"));
    }

    @Test
    public void withoutAnAnswerTheGameHallIsTheQuitEntry() {
        // A literal null answer leaves the game hall defaults in place.
        GameServiceStub.quitInfo = "null";

        GameServiceTesting.start();

        // The default button text is the key polled here; the other defaults are read only after
        // it appears.
        GameServiceTesting.await(() -> "去看看".equals(PreferenceUtils.getString("quit_game_text")));
        assertEquals("GameHallHome", PreferenceUtils.getString("quit_game_type"));
        assertEquals("更多好玩的游戏，尽在游戏大厅", PreferenceUtils.getString("quit_game_content_new"));
        assertFalse(QuitInfoManager.getInstance().isShowImage());
    }

    @Test
    public void theCustomerServiceConfigIsStoredWithItsVersion() {
        GameServiceStub.serverConfigVersion = "5";
        // cuQQ is deliberately non-numeric; it is read back as an empty string.
        GameServiceStub.serverConfig = "{\"cuphone\":\"4001234567\",\"cuQQ\":\"qq-not-numeric\",\"cuWechat\":\"svc\","
                + "\"strategySource\":\"1\",\"feedbackHasFAQ\":\"false\"}";
        GameServiceTesting.start();

        ServerConfig.fetchConfig();

        // Waits for the stored version before reading any of the getters.
        GameServiceTesting.await(() -> "5".equals(PreferenceUtils.getString("server_config_version")));
        assertEquals("4001234567", ServerConfig.getServicePhone());
        assertEquals("", ServerConfig.getServiceQQ());
        assertEquals("svc", ServerConfig.getWechat());
        // strategySource "1" turns the strategy entry on.
        assertTrue(ServerConfig.isStrategyEnabled());
    }

    @Test
    public void theDownloadTimeIsAskedOfTheAddressTheSettingNames() {
        // The system property points the download-time request at the local host. It is cleared in
        // finally so other tests keep the default domain.
        System.setProperty("commonsurport.download_time.domain", "http://127.0.0.1");
        try {
            RTime time = DownloadTimeRequester.fetchTime(GameServiceTesting.start());
            assertNotNull(time);
        } finally {
            System.clearProperty("commonsurport.download_time.domain");
        }
    }
}
