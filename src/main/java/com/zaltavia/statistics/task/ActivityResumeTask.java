/*
 * Records an activity resume. It makes sure a current session exists, closes out an expired one
 * and marks a still-open previous activity as finished. It then inserts a new activity row and
 * finally remembers the activity name in preferences. The session steps run first so the activity
 * event can carry whether this resume started a new session. State lives in instance fields that
 * release() clears after execute() via BaseTask.run().
 */
package com.zaltavia.statistics.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.storage.ActivityRecord;
import com.zaltavia.statistics.storage.SessionRecord;
import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.util.ActivityUtil;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.SessionUtil;

public class ActivityResumeTask extends BaseTask {
    private String activityName;
    private long time;//毫秒即可
    private Context context;

    private SessionRecord session;
    private boolean sessionChanged = false;
    private boolean hasSession = true;
    /**
     * sessionChanged is true when the stored session has expired relative to time, and hasSession
     * is false when no session row could be loaded; either one makes newSession true.
     */
    private boolean newSession = false;

    public ActivityResumeTask(Context context, String name, long time) {
        super();
        this.activityName = name;
        this.time = time;
        this.context = context;
    }

    @Override
    protected void execute() {
        hasSession = loadSession();

        if (hasSession) {
            // Expiry is judged from the stored session's last quit time against this resume time;
            // an expired session has its duration updated before a replacement is created.
            sessionChanged = SessionUtil.isNewSession(session.getLastQuitTime(), time);
            if (sessionChanged) {
                resetSession();
            }
        }

        if (!hasSession || sessionChanged) {
            newSession = true;
            createSession();
        }

        // A last activity with duration 0 is treated as never ended, and its row gets duration 1
        // so it is no longer seen as open. A missing activity counts as finished.
        if (isLastActivityUnfinished()) {
            updateDuration();
        }

        logActivity(buildActivityInfo());

        // Saved after the insert. PageEndTask compares page events against this name and updates
        // the session quit time only when it is empty.
        PreferenceOperator tracker = PreferenceOperator.getInstance();
        tracker.setLastActivityName(activityName);
    }

    @Override
    protected void release() {
        activityName = null;
        session = null;
        context = null;
    }

    private void logActivity(ActivityRecord activity) {
        Database.getInstance().insert("activity", null, activity.toContentValues());
    }

    private boolean isLastActivityUnfinished() {
        ActivityRecord lastActivity;
        try {
            lastActivity = ActivityUtil.getLastActivity();
        } catch (AgentException e) {
            return false;
        }

        return lastActivity.getDuration() == 0;
    }

    private void updateDuration() {
        Cursor cursor = null;
        try {
            cursor = CursorUtils.getLastRecord("activity");
            long id = CursorUtils.getLong(cursor, "_id");
            ContentValues values = new ContentValues();
            values.put("duration", 1);
            CursorUtils.updateById("activity", id, values);
        } catch (AgentException e) {
            LogUtils.debug("HandleActivityResumeJob", LogUtils
                    .getMethodTrace("updateErrorAcitivityDutation") + "no activity");
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }

    /**
     * SessionUtil signals a missing session with AgentException, which maps to false here and
     * leads execute() to create a session.
     */
    private boolean loadSession() {
        try {
            session = SessionUtil.getLastSession();
            return true;
        } catch (AgentException e) {
            return false;
        }
    }

    private void createSession() {
        session = SessionUtil.createSession(context, time, SessionUtil.getNewSessionFlag());
        SessionUtil.insertSession(session);
    }

    private void resetSession() {
        SessionUtil.updateSessionDuration();
    }

    private ActivityRecord buildActivityInfo() {
        return ActivityUtil.createActivityEvent(context, activityName, time, newSession);
    }
}
