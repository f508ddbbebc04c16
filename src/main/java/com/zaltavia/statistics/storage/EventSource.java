package com.zaltavia.statistics.storage;

import java.util.HashMap;

public interface EventSource {

    int getPriority();

    /**
     * indexMap collects an entry per table, keyed by table name.
     */
    int appendCursorRecords(EventPackage pack, int size, HashMap<String, String> indexMap);

    String getTableName();
}
