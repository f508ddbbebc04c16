/*
 * Picks one probe at construction in a fixed order, settings, then provider, then bound service,
 * keeping the first that answers without throwing. Every later query goes to that probe; the
 * choice is never revisited.
 */
package com.zaltavia.statistics.manager;

import android.content.Context;

public class StateCheckerChooser {

    private ImprovementStateProbe stateChecker;

    public StateCheckerChooser(Context context) {
        SettingsStateChecker settingsStateChecker = new SettingsStateChecker(context);
        if (settingsStateChecker.isSettingSupported()) {
            stateChecker = settingsStateChecker;
            return;
        }

        ProviderStateChecker providerStateChecker = new ProviderStateChecker(context);
        if (providerStateChecker.isProviderSupported()) {
            stateChecker = providerStateChecker;
            return;
        }

        // Fallback with no support test; its constructor starts a service bind.
        stateChecker = new CustomerServiceChecker(context);
    }

    public boolean isImprovementEnabled() {
        return stateChecker.isImprovementEnabled();
    }
}
