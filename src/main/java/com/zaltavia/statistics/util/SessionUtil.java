package com.zaltavia.statistics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.manager.UploadManager;
import com.zaltavia.statistics.storage.SessionRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * session表的读写
 */
public class SessionUtil {
    /**
     * 进程启动后的第一个session标记为启动
     */
    private static AtomicBoolean launching = new AtomicBoolean(true);

    /**
     * The cursor is closed on return, so fromCursor must read every value before then.
     */
    public static SessionRecord getLastSession() throws AgentException {
        Cursor cursor = null;
        try {
            cursor = CursorUtils.getLastRecord("session");
            return SessionRecord.fromCursor(cursor);
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }

    public static boolean hasNoSession() {
        try {
            getLastSession();
            return false;
        } catch (AgentException e) {
            return true;
        }
    }

    /**
     * true only on the first call in the process; every later call returns false.
     */
    public static boolean getNewSessionFlag() {
        return launching.getAndSet(false);
    }

    /**
     * 距上次退出超过session间隔即为新session
     */
    public static boolean isNewSession(long lastQuitTime, long now) {
        // Strictly greater: with an interval of 30000 and a last quit at 1000, now 31000 is the
        // same session and 31001 a new one.
        return now - lastQuitTime > UploadManager.getInstance().getSessionInterval();
    }

    public static SessionRecord createSession(Context context, long time, boolean isLaunch) {
        SessionRecord session = new SessionRecord();
        // Stays 0 for the first session; otherwise it is the gap since the previous quit, e.g.
        // time 5000 after quit 2000 gives 3000.
        long interval = 0;
        try {
            interval = time - getLastSession().getLastQuitTime();
        } catch (AgentException e) {
            LogUtils.debug("SessionUtil", LogUtils.getMethodTrace("createSession") + "first session");
        }
        session.setSessionId(HashUtils.hash((CommonUtils.getDeviceId() + time).getBytes()));
        session.setTime(time);
        // Quit time starts equal to start time, so a new session's duration begins at 0.
        session.setLastQuitTime(time);
        session.setLaunch(isLaunch ? 1 : 0);
        session.setInterval(interval);
        CommonUtils.fillDeviceInfo(session, context);
        return session;
    }

    public static void insertSession(SessionRecord session) {
        Database.getInstance().insert("session", null, session.toContentValues());
    }

    /**
     * duration = 最后退出时间 - 开始时间,单位秒
     */
    public static void updateSessionDuration() {
        Cursor cursor = null;
        try {
            cursor = CursorUtils.getLastRecord("session");
            // Only the latest session (highest _id) is updated; with no session nothing is
            // written.
            long duration = CursorUtils.getLong(cursor, "last_quit_time") - CursorUtils.getLong(cursor, "start_time");
            ContentValues values = new ContentValues();
            values.put("duration", CommonUtils.toSeconds(duration));
            CursorUtils.updateById("session", CursorUtils.getLong(cursor, "_id"), values);
        } catch (AgentException e) {
            LogUtils.debug("SessionUtil", LogUtils.getMethodTrace("updateSessionDuration") + "no session");
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }

    public static void updateSessionQuitTime(long time) {
        Cursor cursor = null;
        try {
            cursor = CursorUtils.getLastRecord("session");
            ContentValues values = new ContentValues();
            values.put("last_quit_time", time);
            CursorUtils.updateById("session", CursorUtils.getLong(cursor, "_id"), values);
        } catch (AgentException e) {
            LogUtils.debug("SessionUtil", LogUtils.getMethodTrace("updateSessionQuitTime") + "no session");
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }
}
