package com.zaltavia.statistics.storage;

import com.zaltavia.statistics.exception.DataException;

public interface EventPackage {

    /**
     * Throws DataException once the package has reached its allowed size.
     */
    int appendRecord(EventRecord record, int remainingSize) throws DataException;

    byte[] toByteArray();

    int getCount();

    int getHeaderSize();
}
