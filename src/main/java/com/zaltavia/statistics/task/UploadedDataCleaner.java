/*
 * Deletes database rows that have already been uploaded. loadMaxIds collects the max uploaded id
 * for each table from PreferenceOperator. deleteTables then gives each table a deleter, using
 * SessionDeleter for the session table. uploadStore and database are package-visible so those
 * deleters can reach them through their owner.
 */
package com.zaltavia.statistics.task;

import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.manager.PreferenceOperator;

import java.util.HashMap;
import java.util.Map;

public class UploadedDataCleaner extends BaseTask{
    PreferenceOperator uploadStore = PreferenceOperator.getInstance();
    Database database = Database.getInstance();

    private Map<String, String> tableMaxIds = new HashMap<String, String>();

    @Override
    protected void execute() {
        if(loadMaxIds()){
            // Deletion runs only when at least one table has a recorded max id.
            releaseQuietly();
        }
    }

    private void releaseQuietly() {
        deleteTables();
    }

    /**
     * 删除成功上传的数据库记录
     */
    private void deleteTables() {
        for (Map.Entry<String, String> entry : tableMaxIds.entrySet()) {
            final String table = entry.getKey();
            final String maxId = entry.getValue();

            if (table.equals("session")) {
                new SessionDeleter(this, maxId).deleteRows();
            } else {
                new TableDeleter(this, table, maxId).deleteRows();
            }
        }
    }

    /**
     * 获取所有表的最大id
     */
    private boolean loadMaxIds() {
        Map<String, String> defaultValue = new HashMap<String, String>();
        uploadStore.fillDefaultMaxIds(defaultValue);

        for (Map.Entry<String, String> entry : defaultValue.entrySet()) {
            String maxId = entry.getValue();

            // "-1" marks a table with nothing uploaded, so that table gets no deleter.
            if ("-1".equals(maxId)) {
                continue;
            }

            tableMaxIds.put(entry.getKey(), maxId);
        }

        return tableMaxIds.size() != 0;
    }

    @Override
    protected void release() {
        // The map is cleared so that a later execute on this instance starts from an empty map.
        tableMaxIds.clear();
    }
}
