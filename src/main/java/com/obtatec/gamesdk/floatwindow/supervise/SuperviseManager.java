package com.obtatec.gamesdk.floatwindow.supervise;

import android.app.Activity;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.realname.RealNameChecker;
import com.obtatec.gameservice.ui.MinorLimitDialog;
import com.obtatec.gameservice.utils.GameSdkLog;

/**
 * Parental supervision after the game hall login: reads the minor login limits of the account
 * (RealNameChecker.checkLoginLimit) and, when the account is limited, shows MinorLimitDialog on
 * the game's top activity.
 */
public class SuperviseManager {
    private static final String TAG = "SuperviseManager";
    private static final SuperviseManager INSTANCE = new SuperviseManager();

    public static SuperviseManager getInstance() {
        return INSTANCE;
    }

    public void fetchConfig() {
        RealNameChecker.checkLoginLimit(GameSdkManager.getInstance().getContext(),
                new RealNameChecker.RealNameCallback() {
                    @Override
                    public void onPassed() {
                    }

                    @Override
                    public void onError(String message) {
                        GameSdkLog.logDebug(TAG, message);
                    }

                    @Override
                    public void onError(int errorCode) {
                        GameSdkManager.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = GameSdkManager.getInstance().getCurrentActivity();
                                if (activity != null) {
                                    new MinorLimitDialog(activity).show();
                                }
                            }
                        });
                    }
                });
    }
}
