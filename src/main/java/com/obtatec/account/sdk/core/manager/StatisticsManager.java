package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;

/**
 * Counts the account screens' events as usage statistics ("stat_" counters of DataStatisticsUtils).
 */
public class StatisticsManager {
    /**
     * Created eagerly when the class loads; getInstance never returns null.
     */
    private static final StatisticsManager sInstance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return sInstance;
    }

    /**
     * Every event lands in the SDK's shared preferences through DataStatisticsUtils.
     */
    private void record(String event) {
        DataStatisticsUtils.record(GNAccountSDKApplication.getSp(), event);
    }

    /**
     * The app id and player arguments are not recorded, so both loginPlayerBegin forms raise the
     * same counter.
     */
    public void loginPlayerBegin(String appId) {
        record("stat_login_player_begin");
    }

    public void loginPlayerBegin(PlayerInfoRowEntity playerInfo) {
        record("stat_login_player_begin");
    }

    public void loginPlayerInfo(PlayerInfoRowEntity playerInfo) {
        record("stat_login_player");
    }

    public void addStatisticsByAuthorizationPage(String appId) {
        record("stat_open_authorization_page");
    }

    public void addStatisticsByopenLoginPage(String appId) {
        record("stat_open_login_page");
    }

    public void addStatisticsByChangeAccountPage(String appId) {
        record("stat_open_change_account_page");
    }

    public void clickOneKeyRegister(String appId) {
        record("stat_click_one_key_register");
    }

    public void clickLoginButon(String appId) {
        record("stat_click_login");
    }
}
