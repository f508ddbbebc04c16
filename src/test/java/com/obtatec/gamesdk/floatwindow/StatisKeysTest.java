package com.obtatec.gamesdk.floatwindow;

import static org.junit.Assert.assertEquals;

import com.obtatec.gamesdk.floatwindow.statistic.StatisKeys;
import com.obtatec.gameservice.statis.StatisConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The statistics display names are registered into StatisConfig's shared map. */
@RunWith(RobolectricTestRunner.class)
public class StatisKeysTest {

    @Test
    public void registersEveryNameOnceAndKeepsAKeyAlreadyThere() {
        Map<String, String> keys = StatisConfig.getKeyMap();
        keys.clear();
        keys.put("点击头像", "earlierKey");

        StatisKeys.registerAllKeys();
        StatisKeys.registerAllKeys();

        assertEquals(84, keys.size());
        assertEquals("earlierKey", keys.get("点击头像"));
        assertEquals("washscan", keys.get("洗包扫描"));
    }
}
