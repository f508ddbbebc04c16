package com.zaltavia.statistics.core.callback;

import java.util.HashMap;

public interface UploadListener {

    /**
     * maxIds is keyed by table name; UploadTask saves it only after a successful send.
     */
    void onUploadData(byte[] data, int length, HashMap<String, String> maxIds, String md5);

    void onFailure();
}
