/*
 * Shows an empty FrameLayout and adds an AssistFragment to request permissions; that fragment
 * finishes this activity once the permission results arrive.
 */
package com.obtatec.permission;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AssistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(new FrameLayout(this));
            getFragmentManager().beginTransaction().add(new AssistFragment(), AssistFragment.class.getSimpleName()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
