/*
 * Keeps three static tables that map an int event id to a list of listeners and delivers
 * dispatched events to them. register fills the regular table. registerSticky and registerOnce
 * fill the sticky table, which dispatch clears for that id after notifying, so those listeners get
 * one event at most. dispatch notifies the regular, then the sticky, then the permanent list for
 * the id. unregister removes a listener from all three tables, and every public method
 * synchronizes on the class.
 */
package com.obtatec.gameservice.event;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 事件管理中心，负责事件,订阅,注销
 */
public class EventCenter {

    /**
     * Each list holds a listener at most once, because addListener checks contains before adding.
     */
    private static SparseArray<ArrayList<EventListener>> listeners = new SparseArray<ArrayList<EventListener>>();
    private static SparseArray<ArrayList<EventListener>> stickyListeners = new SparseArray<ArrayList<EventListener>>();
    private static SparseArray<ArrayList<EventListener>> permanentListeners = new SparseArray<ArrayList<EventListener>>();

    public static synchronized void register(EventListener listener, int id) {
        addListener(listener, id, listeners);
    }

    public static synchronized void register(EventListener listener, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            register(listener, ids[i]);
        }
    }

    public static synchronized void registerSticky(EventListener listener, int id) {
        addListener(listener, id, stickyListeners);
    }

    /**
     * This delegates to registerSticky, so the listener receives the next dispatch of each listed
     * id and is then dropped for that id.
     */
    public static synchronized void registerOnce(EventListener listener, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            registerSticky(listener, ids[i]);
        }
    }

    public static synchronized void unregister(EventListener listener) {
        removeListener(listener, listeners);
        removeListener(listener, stickyListeners);
        removeListener(listener, permanentListeners);
    }

    /**
     * A null listener is ignored. A repeat registration for the same id is skipped. The list for
     * an id is created on first use.
     */
    private static void addListener(EventListener listener, int id, SparseArray<ArrayList<EventListener>> map) {
        if (listener == null) {
            return;
        }
        ArrayList<EventListener> listenerList = map.get(id);
        if (listenerList != null) {
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
        } else {
            listenerList = new ArrayList<EventListener>();
            listenerList.add(listener);
            map.put(id, listenerList);
        }
    }

    /**
     * Removes the listener from every id's list, matching by equals. Lists left empty stay in the
     * table, so a later dispatch walks an empty list.
     */
    private static void removeListener(EventListener listener, SparseArray<ArrayList<EventListener>> map) {
        int s = map.size();
        for (int i = 0; i < s; i++) {
            ArrayList<EventListener> eventListeners = map.valueAt(i);
            eventListeners.remove(listener);
        }
    }

    public static synchronized void dispatch(int id) {
        // Passes one placeholder Object, so listeners of a no-argument dispatch still see args
        // with length 1.
        dispatch(id, new Object[]{new Object()});
    }

    public static synchronized void dispatch(int id, Object... args) {
        ArrayList<EventListener> listenerList = listeners.get(id);
        notifyListeners(id, listenerList, args);
        listenerList = stickyListeners.get(id);
        notifyListeners(id, listenerList, args);
        listenerList = permanentListeners.get(id);
        notifyListeners(id, listenerList, args);
        // sticky listeners are notified only once
        stickyListeners.remove(id);
    }

    /**
     * A null list means nothing was ever registered for this id in that table, and the event is
     * skipped.
     */
    private static void notifyListeners(int id, ArrayList<EventListener> listenerList, Object... args) {
        if (listenerList == null) {
            return;
        }
        // Iterates over a copy, so a listener that registers or unregisters for this same id
        // during onEvent takes effect from the next dispatch.
        for (EventListener listener : new ArrayList<EventListener>(listenerList)) {
            listener.onEvent(id, args);
        }
    }
}
