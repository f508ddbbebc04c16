package com.obtatec.account.sdk.core.db.accountinfo;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.db.accountinfo.vo.SnsInfoRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.List;

/**
 * Storage of the accounts on this device, their social accounts and their players per app.
 */
public interface AccountInfoMainDao {
    void persistAccountHostInfoToDB( AccountInfoMainRowEntity accountInfoRowEntity);

    void persistAccountSnsInfoRowEntityToDB( SnsInfoRowEntity snsInfoRowEntity);

    AccountInfoMainRowEntity getMainAccountHostInfo();

    List<SnsInfoRowEntity> getAccountSnsInfos(String u);

    /**
     * Narrows by the host flag as well; the one-argument form matches u alone.
     */
    AccountInfoMainRowEntity getAccountHostInfo(String u, int host);

    List<AccountInfoMainRowEntity> getAccountHostInfos();

    void clearAll();

    void deleteAcocuntInfo(String u, int host);

    void deleteAcocuntInfo(String u);

    void deletePlayerInfo(String u, String appId);

    AccountInfoMainRowEntity getAccountHostInfo(String u);

    AccountInfoMainRowEntity getAccountHostInfoByTn(String tn);

    /**
     * Takes any number of rows, so one call can store several players.
     */
    void persistAccountPlayerInfoRowEntityToDB(PlayerInfoRowEntity... infoRowEntity);

    List<PlayerInfoRowEntity> getPlayerInfos(String appId);

    PlayerInfoRowEntity getPlayerInfo(String u, String appId);

    PlayerInfoRowEntity getLastPlayerInfo(String appId);

    void deletePlayerInfo(String appId);

    /**
     * With no app id given, the last player across all apps; the authorization screen relies on
     * this.
     */
    PlayerInfoRowEntity getLastPlayerInfo();

    boolean isPlayerInfoExist(String u);
}
