/*
 * Keeps one process-wide registry of download tasks, runs them on a five-thread pool, and mirrors
 * each task in the database through DownloadDao. Status is an integer on the task: 0 when added, 6
 * when paused, 4 when the file is missing, -1 when resumed, and 3 when cancelled. In-memory tasks
 * take priority over database rows, and tasks found only in the database are rebuilt from their
 * stored record. Adding a task saves a row; cancelling removes the task from memory and deletes
 * its row.
 */
package com.obtatec.gameservice.download;

import android.content.Context;

import com.obtatec.gameservice.utils.GameSdkLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DownloadManager2 {
    private static DownloadManager2 instance = null;

    /**
     * Keyed by task id; a task is removed only by cancelTask, so paused tasks stay here and can be
     * resumed.
     */
    private Map<String, DownloadTask> tasks = new HashMap<>();
    private Map<String, Future> futures;
    private Context context;
    private static DownloadDao dao;
    /**
     * A fixed pool: a sixth running task waits in the executor queue until a thread is free.
     */
    private int maxThreads = 5;
    private ExecutorService executor;

    public DownloadManager2(Context context) {
        this.context = context;
        init();
    }

    /**
     * The DAO is opened here once, so every later database call depends on this constructor having
     * run.
     */
    private void init() {
        executor = Executors.newFixedThreadPool(maxThreads);
        futures = new HashMap<>();
        dao = new DownloadDao(context);
        dao.open();
    }

    /**
     * Only the first call's Context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the task is accepted and submitted. It returns the existing task when one
     * with that id is already registered and not cancelled. A database row is written only if none
     * exists, so re-adding after a restart keeps the stored sizes.
     */
    public DownloadTask addTask(DownloadTask task, DownloadListener listener) {
        DownloadTask temp = tasks.get(task.getTaskId());
        // an existing task is only replaced once it has been cancelled (status 3)
        if (temp == null || temp.getStatus() == 3) {
            tasks.put(task.getTaskId(), task);
            task.setStatus(0);
            task.setManager(dao);
            task.addListener(listener);

            if (loadTaskFromDb(task.getTaskId()) == null) {
                DownloadDbEntity entity = new DownloadDbEntity(task.getTaskId(), task.getTotalSize(), task.getDownloadedSize(),
                        task.getUrl(), task.getSavePath(), task.getFileName(), task.getStatus());
                dao.save(entity);
            }
            final Future future = executor.submit(task);
            futures.put(task.getTaskId(), future);
            return null;
        } else {
            GameSdkLog.logDebug("DownloadManager","task already exist");
            return temp;
        }
    }

    /**
     * Checks and resubmits an in-memory task only when its status is 6, or 4 because its file is
     * gone. For example, a paused task (6) with its file present is set to -1 and resubmitted,
     * while a running task (0) is returned untouched. A task found only in the database is always
     * resubmitted, and null is returned if neither source has it.
     */
    public DownloadTask resumeTask(String taskId) {
        DownloadTask task = getTask(taskId);
        if (task != null) {
            if (isDownloadFileMissing(task)) {
                task.setStatus(4);
            }
            if (task.getStatus() == 6 || task.getStatus() == 4){
                task.setStatus(-1);
                final Future future = executor.submit(task);
                futures.put(task.getTaskId(), future);
            }
        } else {
            task = loadTaskFromDb(taskId);
            if (task != null) {
                task.setStatus(-1);
                tasks.put(taskId, task);
                final Future future = executor.submit(task);
                futures.put(task.getTaskId(), future);
            }
        }
        return task;
    }

    private boolean isDownloadFileMissing(DownloadTask task) {
        // No separator is added, so for example "/sdcard/g/" plus "a.apk" gives "/sdcard/g/a.apk";
        // a savePath without a trailing slash makes a present file look missing.
        String fileWholePath = task.getSavePath() + task.getFileName();
        return isFileMissing(fileWholePath);
    }

    private boolean isFileMissing(String path) {
        return !new File(path).exists();
    }

    public void setListener(DownloadTask task,DownloadListener listener){
        task.addListener(listener);
    }


    /**
     * The row is deleted as well, so a later findTask or resumeTask for this id returns null.
     */
    public void cancelTask(DownloadTask task){
        task.cancel();
        tasks.remove(task.getTaskId());
        futures.remove(task.getTaskId());
        task.setStatus(3);
        dao.delete(task.getTaskId());
    }

    public void cancelTaskById(String taskId){
        DownloadTask task = findTask(taskId);
        if(task!=null){
            cancelTask(task);
        }
    }

    /**
     * Pausing only changes the status field; the task stays in tasks and futures, which is what
     * lets resumeTask find it.
     */
    public void pauseTask(DownloadTask task){
        task.setStatus(6);
    }

    public void pauseTaskById(String taskId){
        DownloadTask task = findTask(taskId);
        if(task!=null){
            pauseTask(task);
        }
    }

    public DownloadTask getTask(String taskId){
        return tasks.get(taskId);
    }

    /**
     * A task loaded from the database here is not added to tasks, so each call without an
     * in-memory task builds a new object.
     */
    public DownloadTask findTask(String taskId){
        DownloadTask task = getTask(taskId);
        if(task!=null){
            return task;
        }
        return loadTaskFromDb(taskId);
    }


    public DownloadTask loadTaskFromDb(String taskId){
        DownloadDbEntity entity = dao.load(taskId);
        if(entity!=null) {
            DownloadTask task= DownloadTask.createFromInfo(entity);
            task.setManager(dao);
            return task;
        }else {
            return null;
        }
    }

}
