/*
 * Begins tracking a page. It ensures a session exists, clears any current page info already stored
 * and saves the new page event as JSON, the entry PageEndTask later clears. A page that was never
 * ended is dropped here without an upload.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.storage.PageInfo;
import com.zaltavia.statistics.storage.SessionRecord;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.PageEventUtils;
import com.zaltavia.statistics.util.SessionUtil;

public class PageStartTask extends BaseTask {
    private PreferenceOperator tracker;

    private String pageName = "";
    private long startTime = System.currentTimeMillis();

    private Context context;

    public PageStartTask(Context context, String pageName, long timestamp) {
        super();
        this.pageName = pageName;
        this.startTime = timestamp;
        this.context = context;
    }

    @Override
    protected void execute() {
        tracker = PreferenceOperator.getInstance();

        // An empty page name leaves sessions and stored page info unchanged.
        if (CommonUtils.isEmpty(pageName)) return;

        // A session is created here so the page event is made with a session in place.
        if (SessionUtil.hasNoSession()) {
            boolean isNewSession = SessionUtil.getNewSessionFlag();
            SessionRecord sessionReocrd = SessionUtil.createSession(context, startTime, isNewSession);
            SessionUtil.insertSession(sessionReocrd);
        }

        PageInfo prevInfo = PageEventUtils.getLastPageEvent();
        if (prevInfo != null) {
            clearCurrentPage();
        }

        PageInfo pageInfo = PageEventUtils.createPageEvent(this.pageName, this.startTime);
        tracker.setCurrentPageInfo(pageInfo.toJson());
    }

    @Override
    protected void release() {

    }

    private void clearCurrentPage() {
        tracker.clearCurrentPageInfo();
    }

}
