/*
 * A dialog-themed activity that hosts one fragment. It takes the fragment's key from the
 * "fragmentName" extra, builds the fragment with FragmentFactory, hands it the "fragmentArgs"
 * bundle and adds it under that key as its tag. Activity results with request code 2 are forwarded
 * to the customer-service fragment, which is found by that same tag.
 */
package com.obtatec.gamesdk.business;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gamesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.gamesdk.business.help.CustomerServiceFragment;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.ResIds;

public class SdkHoldingActivity extends DialogThemeBaseActivity{
	
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutIds.sdkHoldingActivity);
        final String fragmentName = getFragmentName();
        final Fragment fragment = FragmentFactory.createFragment(fragmentName);
        // An unknown key only logs, leaving the container empty rather than finishing the
        // activity.
        if (fragment == null) {
            GameSdkLog.logDebug("SdkHoldingActivity", "creat fragment err = " + fragmentName);
        } else {
            fragment.setArguments(getFragmentArgs());
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The key doubles as the tag, which is what lets onActivityResult find the
            // customer-service fragment later.
            ft.add(ResIds.ViewIds.fragmentContainer, fragment, fragmentName);
            ft.commit();
        }
    }
    
    private String getFragmentName() {
        if (getIntent() == null) {
            return "";
        }
        // A missing extra yields null from getStringExtra, not the empty string returned above.
        return getIntent().getStringExtra("fragmentName");
    }

    private Bundle getFragmentArgs() {
        if (getIntent() == null) {
            return new Bundle();
        }
        // getBundleExtra returns null when the extra is absent, so the fragment's arguments may be
        // null.
        return getIntent().getBundleExtra("fragmentArgs");
    }
      
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first. A picked-file result is then passed to the fragment registered under
		// the customer-service key, which relies on the tag set in onCreate.
		if(requestCode == 2
				&& data != null) {
			((CustomerServiceFragment)getFragmentManager().findFragmentByTag(
    				"com.obtatec.pay.ic.CUSTOMER_SERVICE"))
					.onActivityResult(requestCode, resultCode, data);
		}
	}
}
