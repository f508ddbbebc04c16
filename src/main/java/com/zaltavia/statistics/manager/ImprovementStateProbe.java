/*
 * Base for the improvement-state checks: subclasses supply checkImprovementState, and
 * isImprovementEnabled turns any exception it throws into false.
 */
package com.zaltavia.statistics.manager;

import android.content.Context;

public abstract class ImprovementStateProbe {

    protected Context context;

    public ImprovementStateProbe(Context context) {
        this.context = context;
    }

    protected abstract boolean checkImprovementState();

    public boolean isImprovementEnabled() {
        try {
            return checkImprovementState();
        } catch (Exception e) {
            return false;
        }
    }
}
