/*
 * Reads requestCode and permissions from the host activity's intent, asks PermissionManager on a
 * background thread to request them, then forwards the result to PermissionManager and finishes
 * the host.
 */
package com.obtatec.permission;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public class AssistFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startPermissionRequest();
    }

    private void startPermissionRequest() {
        Intent intent = getActivity().getIntent();
        // requestCode defaults to 0 when the extra is missing, and permissions is null when its
        // extra is absent.
        final int requestCode = intent.getIntExtra("requestCode", 0);
        final String[] permissions = intent.getStringArrayExtra("permissions");

        new Thread(new Runnable() {

            @Override
            public void run() {
                PermissionManager.getInstance().requestPermissions(AssistFragment.this, requestCode, permissions);
            }
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        getActivity().finish();
    }
}
