package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.stub.StatsStub;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    @Rule
    public AgentRule agent = new AgentRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void initStoresTheNewerConfigTheServerHandsOut() {
        // Version 7 is newer than the client's, so the config is kept. The check count rises from
        // the stub's 3 to 10. If the text to replace is not in the stub, nothing changes.
        StatsStub.config = StatsStub.config.replace("\"cfg_ver_num\":2", "\"cfg_ver_num\":7")
                .replace("\"cfg_appevent_count_when_check_upload\":3", "\"cfg_appevent_count_when_check_upload\":10");
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        agent.idle();

        assertEquals(7, prefs.getInt("cfg_ver_num", 0));
        assertEquals(10, prefs.getInt("cfg_appevent_count_when_check_upload", 0));
        // Keys this test leaves alone are stored as well, with the stub's values.
        assertEquals(1, prefs.getInt("cfg_enable_statistics_activity", 0));
    }

    @Test
    public void aConfigNoNewerThanTheClientsIsNotStored() {
        StatsStub.config = StatsStub.config.replace("\"cfg_ver_num\":2", "\"cfg_ver_num\":1");
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");
        agent.idle();

        // A config that is not newer writes nothing at all, not even the version.
        assertFalse(prefs.contains("cfg_ver_num"));
    }
}
