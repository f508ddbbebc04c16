/*
 * Deletes uploaded session rows but keeps the newest one. The constructor checks whether the
 * uploaded max id is the id of the session table's last row. If so, deletion stops just below that
 * row and onDeleted marks it has_uploaded = 1; otherwise the ordinary inclusive rule applies.
 */
package com.zaltavia.statistics.task;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.exception.AgentException;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;

class SessionDeleter extends TableDeleter {
    final UploadedDataCleaner owner2;

    private boolean isLastRecord;

    public SessionDeleter(UploadedDataCleaner owner, String maxId) {
        super(owner, "session", maxId);
        owner2 = owner;
        // This check runs at construction, outside the transaction that deleteRows opens later.
        isLastRecord = checkIsLastRecord(maxId);
    }

    private boolean checkIsLastRecord(String maxId) {
        Cursor c = null;
        try {
            c = CursorUtils.getLastRecord("session");
            // 判断最大的删除id是否为session表中最后一条记录的id
            String recId = CursorUtils.getString(c, "_id");
            if (recId.equals(maxId)) {
                return true;
            }
        } catch (AgentException e) {
            LogUtils.debug("Session Delete", LogUtils.getMethodTrace("isMaxRecordIsLastRecord") + "no session");
        } finally {
            CursorUtils.closeCursor(c);
        }
        return false;
    }

    @Override
    protected String buildWhereClause(String maxId) {
        if (isLastRecord) {
            // Ignore the last recorded ID;
            return "_id" + " < " + Long.parseLong(maxId);
        }

        return super.buildWhereClause(maxId);
    }

    @Override
    protected void onDeleted() {
        markLastRecordUploaded();
    }

    /**
     * 标记session表中的最后一条已经上传，该条记录不删除
     */
    protected void markLastRecordUploaded() {
        if (isLastRecord) {
            final ContentValues cv = new ContentValues();
            cv.put("has_uploaded", 1);
            // maxUploadedId is the id of the row that buildWhereClause kept out of the delete.
            final String whereClause = "_id = " + maxUploadedId;
            Database.getInstance().update("session", cv, whereClause, null);
        }
    }

}
