/*
 * Deletes the rows of one table up to an uploaded max id, then clears that id from the owner's
 * upload store, all inside one database transaction. Subclasses change the range through
 * buildWhereClause and add work through onDeleted.
 */
package com.zaltavia.statistics.task;

import com.zaltavia.statistics.util.LogUtils;

/**
 * 数据库事件记录的删除类
 */
class TableDeleter {
    protected String maxUploadedId = "-1";
    private String tableName;
    final UploadedDataCleaner owner;

    public TableDeleter(UploadedDataCleaner owner, String tableName, String maxUploadedId) {
        this.owner = owner;
        this.tableName = tableName;
        this.maxUploadedId = maxUploadedId;
    }

    /**
     * 标记该表对应的数据已删除
     */
    private void markTableDeleted() {
        owner.uploadStore.removeMaxId(tableName);
    }

    /**
     * session 的treater 需要改写
     */
    protected String buildWhereClause(String maxId) {
        // The range is inclusive: a max id of 12 deletes every row with _id up to and including
        // 12.
        return "_id <= " + maxId;
    }

    /**
     * 从数据库中删除已经成功上传的数据
     */
    public void deleteRows() {
        try {
            owner.database.beginTransaction();

            final String whereClause = buildWhereClause(maxUploadedId);

            final int deleteCount = owner.database.delete(tableName, whereClause, null);

            LogUtils.debug("TableDeleteWorker", LogUtils.getMethodTrace("deleteUploadedData") + "  tableName = " + tableName
                    + " deleteCount = " + deleteCount + " mUploadedDataMaxId = " + this.maxUploadedId);

            onDeleted();

            // This is reached only if the delete and onDeleted did not throw, so a failed delete
            // leaves the max id stored for a later run.
            markTableDeleted();

            owner.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.database.endTransaction();
        }
    }

    /**
     * 子类可以重载来实现session的删除机制
     */
    protected void onDeleted() {
    }
}
