/*
 * Closes the page started by PageStartTask. It checks that the last page event belongs to the
 * current session, the last recorded activity and the same page name, and if so sets its duration
 * and uploads it. The stored current page info is cleared whether or not the page matched. When no
 * activity name is recorded, the end timestamp also becomes the session quit time.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.storage.PageInfo;
import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.PageEventUtils;
import com.zaltavia.statistics.util.SessionUtil;

public class PageEndTask extends BaseTask {

    private static final String TAG = null;

    private String pageName = "";
    /**
     * Despite its name, this holds the page end timestamp given to the constructor; the default is
     * overwritten there.
     */
    private long startTime = System.currentTimeMillis();
    private PreferenceOperator tracker;
    private Context context;

    public PageEndTask(Context context, String pageName, long timestamp) {
        super();
        this.pageName = pageName;
        this.startTime = timestamp;
        this.context = context;
    }

    @Override
    protected void execute() {
        tracker = PreferenceOperator.getInstance();

        if (CommonUtils.isEmpty(pageName)) {
            LogUtils.error(TAG, LogUtils.getMethodTrace("page end") + "PageName is null");
            return;
        }

        // Without a session nothing is changed, including the stored current page.
        if (SessionUtil.hasNoSession()) {
            LogUtils.error(TAG, LogUtils.getMethodTrace("page end") + "no session");
            return;
        }

		/*
         * 只有在上一个Activity名为空的时候才更新会话退出时间
		 */
        if (hasNoLastActivity()) {
            SessionUtil.updateSessionQuitTime(startTime);
        }

        PageInfo pageInfo = PageEventUtils.getLastPageEvent();
        if (this.validatePage(pageInfo)) {
            // Duration is end minus start: a page started at 10000 ms and ended at 13500 ms gets
            // 3500.
            pageInfo.setDuration(startTime - pageInfo.getStartTime());
            PageEventUtils.uploadPageEvent(context, pageInfo);
            tracker.clearCurrentPageInfo();
        } else {
            tracker.clearCurrentPageInfo();
        }


    }

    private boolean hasNoLastActivity() {
        return CommonUtils.isEmpty(tracker.getLastActivityName());
    }

    /**
     * Checks run in order and the first mismatch wins: missing page, other session, other
     * activity, other page name.
     */
    private boolean validatePage(PageInfo info) {
        if (info == null) {
            LogUtils.debug(TAG, LogUtils
                    .getMethodTrace("HandlePageEnd") + "no current page");
            return false;
        }

        if (isDifferentSession(info)) {
            LogUtils.debug(TAG, LogUtils
                    .getMethodTrace("HandlePageEnd") + "not in same session");
            return false;
        }

        if (isDifferentActivity(info)) {
            LogUtils.debug(TAG, LogUtils
                    .getMethodTrace("HandlePageEnd") + "not in same activity");
            return false;
        }

        if (isDifferentPageName(info)) {
            LogUtils.debug(TAG, LogUtils
                    .getMethodTrace("HandlePageEnd") + "not same page name");
            return false;
        }

        return true;
    }


    /**
     * When the last session cannot be loaded, the page is treated as belonging to another session,
     * so it is discarded instead of uploaded.
     */
    private boolean isDifferentSession(PageInfo info) {
        String lastSessionId;
        try {
            lastSessionId = SessionUtil.getLastSession().getSessionId();
        } catch (AgentException e) {
            e.printStackTrace();
            return true;
        }

        return !lastSessionId.equals(info.getSessionId());
    }

    private boolean isDifferentActivity(PageInfo info) {
        // Compares with the activity name saved by ActivityResumeTask.
        return !tracker.getLastActivityName().equals(info.getActivity());
    }

    private boolean isDifferentPageName(PageInfo info) {
        return !pageName.equals(info.getPageName());
    }

    @Override
    protected void release() {

    }

}
