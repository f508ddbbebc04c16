/*
 * Builds, reads and closes out activity records stored in the "activity" table. getLastActivity
 * and updateLastActivityDuration both read the newest row through CursorUtils and always close the
 * cursor. createActivityEvent assembles a new record from the latest session, the previous
 * activity name kept in preferences, and device info. Because the duration update only writes when
 * the newest row's name matches the caller's, a record has to be stored before its duration can be
 * filled in.
 */
package com.zaltavia.statistics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.storage.ActivityRecord;

public class ActivityUtil {

	/**
	 * Returns the newest "activity" row as a record. The cursor is closed in finally even when
	 * fromCursor throws, and any AgentException reaches the caller.
	 */
	public static ActivityRecord getLastActivity() throws AgentException {
		Cursor activityCursor = null;

		try {
			activityCursor = CursorUtils
					.getLastRecord("activity");
			ActivityRecord lastActivity = ActivityRecord
					.fromCursor(activityCursor);

			return lastActivity;
		} finally {
			CursorUtils.closeCursor(activityCursor);
		}
	}

	public static ActivityRecord createActivityEvent(Context context,
			String currentActivityName, long realtime, boolean appStarted) {
		// 创建activity事件;
		ActivityRecord activityInfo = new ActivityRecord();

		// An empty session id is kept when there is no session record, so the event is still
		// created instead of failing.
		String sessionId = "";
		try {
			sessionId = SessionUtil.getLastSession().getSessionId();
		} catch (AgentException e) {
			LogUtils.debug("ActivityUtil",
					LogUtils.getMethodTrace("createNewActivityEvent")
							+ "no session record");
		}

		activityInfo.setSessionId(sessionId);
		activityInfo.setRealtime(realtime);
		// Duration starts at zero; updateLastActivityDuration later fills it in seconds.
		activityInfo.setDuration(0);
		activityInfo.setName(currentActivityName);

		// 设置refer;
		String refer = getReferrer(appStarted);
		activityInfo.setRefer(refer);

		activityInfo.setTime(realtime);
		CommonUtils.fillDeviceInfo(activityInfo, context);

		return activityInfo;
	}

	/**
	 * On app start there is no previous screen, so the referrer stays empty; otherwise it is the
	 * last activity name held by PreferenceOperator.
	 */
	public static String getReferrer(boolean appStarted) {
		String refer = "";
		if (!appStarted) {
			refer = PreferenceOperator.getInstance().getLastActivityName();

		}

		return refer;
	}

	public static void updateLastActivityDuration(String name, long currentTime) {
		Cursor cursor = null;

		try {
			cursor = CursorUtils.getLastRecord("activity");

			String activityFullName = CursorUtils.getString(cursor,
					"name");
			// Only a matching newest row is updated; e.g. if the newest row is "A" and name is
			// "B", nothing is written.
			if (!name.equals(activityFullName)) {
				LogUtils.debug(
						"ActivityUtil",
						LogUtils.getMethodTrace("updateActivityDataInfos")
								+ "last activity is " + activityFullName
								+ " current activity name is " + name);
				return;
			}

			long id = CursorUtils.getLong(cursor, "_id");
			long startTime = CursorUtils.getLong(cursor,
					"start_time");

			// Example: start_time 10000 ms and currentTime 12500 ms give 2500 ms, stored as 2
			// seconds because toSeconds truncates.
			long durationtime = currentTime - startTime;
			int durationSeconds = CommonUtils.toSeconds(durationtime);

			ContentValues cv = new ContentValues();
			cv.put("duration", durationSeconds);

			CursorUtils.updateById("activity", id, cv);
		} catch (AgentException e) {
			LogUtils.debug("ActivityUtil",
					LogUtils.getMethodTrace("updateLastAcitivityDutation")
							+ "no activity record");
		} finally {
			CursorUtils.closeCursor(cursor);
		}
	}
}
