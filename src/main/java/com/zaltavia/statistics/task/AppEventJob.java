/*
 * Records one app event and keeps the session table consistent with it. execute builds the event
 * from the PageEntityBuilder plus device info and loads the last session; if that session started
 * on another day, it is closed with the event time as its quit time. If there was no session or it
 * expired, a new session is inserted at the event time and the event takes that session's id. The
 * event row is then inserted into app_event. release drops all references once the job is done.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.storage.AppEventRecord;
import com.zaltavia.statistics.storage.PageEntityBuilder;
import com.zaltavia.statistics.storage.SessionRecord;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.SessionUtil;

public class AppEventJob extends BaseTask {
    private PageEntityBuilder callback;
    private SessionRecord session;
    private Context context;
    private AppEventRecord eventStore;
    private boolean hasSession = true;
    private boolean sessionExpired = false;

    public AppEventJob(Context context, PageEntityBuilder callback) {
        this.context = context;
        this.callback = callback;
    }

    private boolean releaseQuietly() {
        try {
            session = SessionUtil.getLastSession();
            // This returns false when SessionUtil reports that no session is stored by throwing
            // AgentException.
            return true;
        } catch (AgentException e) {
            return false;
        }
    }

    private void initEventStore() {
        eventStore = callback.toEntity();
        CommonUtils.fillDeviceInfo(eventStore, context);
    }

    private void saveEvents() {
        SessionUtil.insertSession(SessionUtil.createSession(context, eventStore.getTime(), SessionUtil.getNewSessionFlag()));
    }

    private void updateEventSessionId() {
        String sessionId = "";

        // 开始新的session 中的第一次事件
        try {
            // This is read back after saveEvents, so the id belongs to the newly inserted session;
            // if none is found, the event keeps an empty session id.
            final SessionRecord lastSession = SessionUtil.getLastSession();
            sessionId = lastSession.getSessionId();
        } catch (AgentException e) {
            LogUtils.debug("HandleAppEventJob", LogUtils.getMethodTrace("updateEventSessionId") + "no session");
        }

        eventStore.setSessionId(sessionId);
    }

    private void uploadEvents() {
        Database.getInstance().insert("app_event", null, eventStore.toContentValues());
    }

    private boolean checkSessionExpired() {
        long sessionStartTime = session.getTime();
        // Expiry is decided by calendar day, not by elapsed time, using CommonUtils.isSameDay on
        // the session start time alone.
        if (!CommonUtils.isSameDay(sessionStartTime)) {
            LogUtils.debug("HandleAppEventJob", LogUtils.getMethodTrace("isSessionExpired") + "session Expired session start time = "
                    + sessionStartTime);
            return true;
        }
        return false;
    }

    private void endSession() {
        SessionUtil.updateSessionQuitTime(eventStore.getTime());
        SessionUtil.updateSessionDuration();
    }

    @Override
    protected void execute() {
        // init
        initEventStore();
        hasSession = releaseQuietly();
        if (hasSession) {
            sessionExpired = checkSessionExpired();
            if (sessionExpired) {
                endSession();
            }
        }

        // save session
        if (!hasSession || sessionExpired) {
            saveEvents();
            updateEventSessionId();
        }

        uploadEvents();
    }

    @Override
    protected void release() {
        callback = null;
        eventStore = null;
        context = null;
        session = null;
    }
}
