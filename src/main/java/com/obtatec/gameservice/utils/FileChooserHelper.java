/*
 * Lazily creates one shared helper on first request. It exposes two entry points that take WebView
 * file-chooser callbacks, one for a single Uri and one for a String array.
 */
package com.obtatec.gameservice.utils;

import android.net.Uri;
import android.webkit.ValueCallback;

public class FileChooserHelper {
    private static FileChooserHelper instance;

    public static FileChooserHelper getInstance() {
        if (instance == null) {
            instance = new FileChooserHelper();
        }
        return instance;
    }

    public void openFileChooser(ValueCallback<Uri> outFilePathCallback) {
    }

    public void showFileChooser(ValueCallback<String[]> outFilePathCallback) {
    }
}
