package com.zaltavia.statistics.storage.policy;

/**
 * What a table operator does with a new row, as chosen by RecordPolicy.
 */
public enum RecordAction {
    INSERT_NORAMAL, DELETE_OLDEST, NOT_ALLOWED, UPDATE_OLD_RECORD
}
