/*
 * A MessageDialog subtype with no added behaviour, used for the mobile-data download prompt.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;

public class DataNetworkDialog extends MessageDialog {

    public DataNetworkDialog(Context context) {
        super(context);
    }

}
