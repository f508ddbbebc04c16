/*
 * Base for services that run tagged GnCommand tasks on an executor and record each tag in a set
 * guarded by the instance lock.
 */
package com.obtatec.gsp.service;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 所有service的父类
 *
 */
public abstract class GnBaseService{
    /**
     * Left null here; a subclass must assign it before add is called, or execute throws
     * NullPointerException.
     */
    protected ExecutorService mExecutorService = null;
    
    protected Set<String> mTaskSet = new HashSet<String>();

    public void add(GnCommand command, String tag){
        synchronized (this) {
            mTaskSet.add(tag);
            mExecutorService.execute(command);
        }
    }

    /**
     * Only forgets the tag; a command already handed to the executor is not stopped.
     */
    public void remove(String tag){
        synchronized (this) {
            mTaskSet.remove(tag);
        }
    }
    
    public void removeAll(){
        synchronized (this) {
            mTaskSet.clear();
        }
    }
    
    public boolean isExist(String tag){
        synchronized (this) {
            return mTaskSet.contains(tag);
        }
    }
    
    public void shutdown(){
    }
}
