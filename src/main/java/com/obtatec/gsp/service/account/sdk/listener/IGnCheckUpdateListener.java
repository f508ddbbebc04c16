/*
 * Base listener for update checks. The checker reports a URL through onNewVesion, or calls
 * onNoNewVesion, which does nothing unless overridden. The cancel flag stays true once set and is
 * read back through isCancel.
 */
package com.obtatec.gsp.service.account.sdk.listener;

public abstract class IGnCheckUpdateListener implements GioneeAccountBaseListener {

    private boolean cancel;

    public boolean isCancel() {
        return this.cancel;
    }
    
    public void cancel(){
        this.cancel = true;
    }
    
    public abstract void onNewVesion(String url);

    public void onNoNewVesion() {
    }
}
