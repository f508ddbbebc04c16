/*
 * Stores and reads download records in the downloadDB table, one row per DOWNLOAD_ID, converting
 * between DownloadDbEntity and database rows. open must run before any other call, because save,
 * load, update and delete all use the database field it sets. DownloadManager2 is the caller: it
 * saves a row when a task is added, loads rows to rebuild tasks, and deletes a row when a task is
 * cancelled.
 */
package com.obtatec.gameservice.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DownloadDao {


    private SQLiteDatabase database;
    private DownloadDbHelper dbHelper;
    /**
     * The order here fixes the column indexes 0 to 6 that cursorToEntity reads; reordering one
     * without the other mixes up the fields.
     */
    private String[] columns = { "DOWNLOAD_ID", "TOOL_SIZE", "COMPLETED_SIZE","URL","SAVE_DIR_PATH","FILE_NAME",
            "DOWNLOAD_STATUS" };

    public DownloadDao(Context context) {
        dbHelper = new DownloadDbHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }



    /**
     * replace inserts the row, or overwrites the existing row with the same DOWNLOAD_ID primary
     * key. The row is then read back, and null is returned if it cannot be found.
     */
    public DownloadDbEntity save(DownloadDbEntity entity) {
        ContentValues values = toContentValues(entity);
        database.replace("downloadDB", null, values);

        DownloadDbEntity newEntity = null;
        Cursor cursor = database.query("downloadDB",
                columns, "DOWNLOAD_ID =?",new String[]{entity.getDownloadId()}, null, null, null, null);
        if(cursor!=null&&cursor.moveToFirst()) {
            newEntity = cursorToEntity(cursor);
            cursor.close();
        }
        return newEntity;
    }

    public void delete(String downloadId) {
        System.out.println("Download deleted with id: " + downloadId);
        database.delete("downloadDB", "DOWNLOAD_ID =?", new String[]{downloadId});
    }

    /**
     * Returns null when no row has the id; the cursor is closed in both outcomes.
     */
    public DownloadDbEntity load(String downloadId){
        Cursor cursor = database.query("downloadDB",
                columns, "DOWNLOAD_ID = ?", new String[]{downloadId}, null, null, null);
        DownloadDbEntity entity = null;
        if(cursor!=null) {
            if(cursor.moveToFirst()) {
                entity = cursorToEntity(cursor);
            }
            cursor.close();
        }
        System.out.println("Download load with id: " + downloadId);
        return entity;
    }

    
    // Update new assign value to old
    public void update(DownloadDbEntity entity) {

        String downloadId = entity.getDownloadId();
        System.out.println("Download update with id: "+downloadId);
        database.update("downloadDB", toContentValues(entity), "DOWNLOAD_ID= ?",new String[]{downloadId});

        System.out.println("Download update with id end: "+downloadId);
    }

    private DownloadDbEntity cursorToEntity(Cursor cursor) {
        DownloadDbEntity entity = new DownloadDbEntity();
        entity.setDownloadId(cursor.getString(0));
        entity.setToolSize(cursor.getLong(1));
        entity.setCompletedSize(cursor.getLong(2));
        entity.setUrl(cursor.getString(3));
        entity.setSaveDirPath(cursor.getString(4));
        entity.setFileName(cursor.getString(5));
        entity.setDownloadStatus(cursor.getInt(6));
        return entity;
    }

    private ContentValues toContentValues(DownloadDbEntity entity){
        ContentValues values = new ContentValues();
        values.put("DOWNLOAD_ID", entity.getDownloadId());
        values.put("TOOL_SIZE", entity.getToolSize());
        values.put("COMPLETED_SIZE", entity.getCompletedSize());
        values.put("URL",entity.getUrl());
        values.put("SAVE_DIR_PATH",entity.getSaveDirPath());
        values.put("FILE_NAME",entity.getFileName());
        values.put("DOWNLOAD_STATUS",entity.getDownloadStatus());
        return values;
    }

}
