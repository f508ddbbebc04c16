/*
 * Creates and stores page-view records. createPageEvent fills a PageInfo with the page name, the
 * last activity name from preferences and the latest session id. getLastPageEvent rebuilds the
 * current page from JSON kept in preferences. uploadPageEvent converts a PageInfo into an app
 * event and inserts it into the "app_event" table.
 */
package com.zaltavia.statistics.util;

import android.content.Context;

import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.manager.PreferenceOperator;
import com.zaltavia.statistics.storage.AppEventRecord;
import com.zaltavia.statistics.storage.PageInfo;

public class PageEventUtils {
	private static final String TAG = "";

	/**
	 * Parses whatever JSON the preferences hold; PageInfo.fromJson decides how a missing or
	 * malformed value is handled.
	 */
	public static PageInfo getLastPageEvent() {
		PageInfo lastPageInfo = null;
		String lastPageInfoJson =  PreferenceOperator
				.getInstance().getCurrentPageInfo();
		lastPageInfo = PageInfo
				.fromJson(lastPageInfoJson);
		return lastPageInfo;
	}

	public static PageInfo createPageEvent(String pageName, long startTime) {
		PageInfo newPageInfo = new PageInfo();
		newPageInfo.setPageName(pageName);
		newPageInfo.setActivity(PreferenceOperator
				.getInstance().getLastActivityName());

		try {
			newPageInfo.setSessionId(SessionUtil.getLastSession().getSessionId());
		} catch (AgentException e) {
			LogUtils.error(TAG,
					LogUtils.getMethodTrace("createPageEvent")
							+ "session is null");
		}
		
		newPageInfo.setStartTime(startTime);

		return newPageInfo;
	}

	public static void uploadPageEvent(Context context, PageInfo pageInfo) {
		// The report record's own toContentValues decides the columns written through the Database
		// singleton.
		AppEventRecord appEvent = pageInfo.toReport(context);
		Database.getInstance().insert("app_event",
				null, appEvent.toContentValues());
	}

}
