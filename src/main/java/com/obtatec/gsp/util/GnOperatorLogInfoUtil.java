/*
 * Buffers operator log entries in a shared static list and hands them to GnLocalService for
 * upload. saveLog appends on a new thread and, with a threshold of one entry, flushes at once.
 * sendLogImmediately moves the list into a snapshot when the device is connected, and the callback
 * returns the snapshot to the list on any non-success result, so those entries go out with the
 * next flush. Each list access in this class synchronizes on the list itself.
 */
package com.obtatec.gsp.util;

import android.content.Context;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.GnLocalService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GnOperatorLogInfoUtil {
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static List<GnLogInfo> mGNLogInfoList = new ArrayList<GnLogInfo>();
    static GnHttpRequester mGnHttpRequester = new GnHttpRequester();
    static GnLocalService mGnLocalService = GnLocalService.getInstance();
    public static void saveLog(final Context context ,final GnLogInfo mSLogInfo){
        new Thread() {
            @Override
            public void run() {
                synchronized (mGNLogInfoList) {
                    mGNLogInfoList.add(mSLogInfo);
                    // The threshold is 1, so every saved entry triggers a flush; a larger value
                    // would batch entries.
                    if (mGNLogInfoList.size() >= 1) {// 缓存1条就回传
                        sendLogImmediately(context);
                    }
                }
            }
        }.start();
    }

    public static String getDateTime()
    {

        Calendar cal = Calendar.getInstance();
        String curTime = sdf.format(cal.getTime());
        return curTime;
    }

    public static void sendLogImmediately(final Context context){
        synchronized (mGNLogInfoList) {
            // When offline nothing is removed, so entries wait in the list until a later flush
            // finds a connection.
            if (GnCommonUtil.isConnnected(context)) {
                final List<GnLogInfo> tempList = new ArrayList<GnLogInfo>(
                        mGNLogInfoList);
                // The copy and clear happen under the same lock, so entries added meanwhile go to
                // the emptied list and are not sent twice.
                mGNLogInfoList.clear();
                GnCallbackListener<String> callbackListener = new GnCallbackListener<String>() {
                    @Override
                    public void callback(int resultCode, String response) {
                        if (resultCode != GnResultCode.COM_PLATFORM_SUCCESS) {
                            synchronized (mGNLogInfoList) {
                                mGNLogInfoList.addAll(tempList);
                                tempList.clear();
                            }
                        }
                    }
                };

                mGnLocalService.sendOperatorLog(context, tempList , callbackListener);

            }
        }
    }

}
