package com.zaltavia.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class CellStampTest {
    @Rule
    public AgentRule agent = new AgentRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordsCarryTheServingCellAndTheWifiHotspot() {
        // the operator (MCC+MNC) comes from the system property the code names
        ShadowSystemProperties.override("", "46001");
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The colons are dropped in the record: aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // A connected TYPE_WIFI network is recorded as network_type=WF.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ZaltaViaAgent.init(app, "game-1", "com.obtatec.gsp");

        // The cell is set after init and the record still carries it, so the cell is read after
        // init, not at it.
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4660, 17);
        shadowOf(telephony).setCellLocation(cell);
        ZaltaViaAgent.onEvent(Robolectric.buildActivity(Activity.class).get(), "tap", null, null);
        agent.idle();

        String event = agent.rows("app_event").get(0);
        // "46001" is split into MCC 460 and MNC 01, then followed by LAC 4660 and CID 17, giving
        // 460_01_4660_17.
        assertTrue(event, event.contains("network_type=WF,wifi_hot_spot_mac=aabbccddeeff,base_station_info=460_01_4660_17"));
    }
}
