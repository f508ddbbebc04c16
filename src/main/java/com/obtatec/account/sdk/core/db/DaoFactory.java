package com.obtatec.account.sdk.core.db;

import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoDaoMainImpl;
import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoMainDao;

public class DaoFactory {

    /**
     * Returns a new instance on every call; nothing is cached here.
     */
    public static AccountInfoMainDao getAccountInfoMainDao() {
        return new AccountInfoDaoMainImpl();
    }

    public static SendSmsRecordDao getSendSmsRecordDao() {
        return new SendSmsRecordDao();
    }
}
