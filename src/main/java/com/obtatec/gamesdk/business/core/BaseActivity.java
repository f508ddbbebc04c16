/*
 * Base for SDK screens that registers each activity with GameSdkManager between onCreate and
 * onDestroy, so the SDK's activity list follows live screens, and offers a title bar whose tap
 * closes the screen.
 */
package com.obtatec.gamesdk.business.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.IdRes;

public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate, so the activity is already listed when a
        // subclass's own setup in onCreate runs.
        GameSdkManager.getInstance().attachActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
    
    protected void showTitle(String title){
        TextView titleView = (TextView) findViewById(IdRes.titleName);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSdkManager.getInstance().detachActivity(this);
    }
}
