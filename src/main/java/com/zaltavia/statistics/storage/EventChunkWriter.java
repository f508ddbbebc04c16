/*
 * Builds one chunk of the upload packet: a header naming a four-part event key, a 2-byte record
 * count, then the serialized records that share that key. EventPackWriter creates one chunk per
 * key through create, which writes the header at once and throws DataException when the header
 * does not fit the remaining size. appendRecord then adds each record that fits. toByteArray
 * copies the buffer once, patches the real count into the copy and caches the result.
 */
package com.zaltavia.statistics.storage;

import com.zaltavia.statistics.exception.DataException;
import com.zaltavia.statistics.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EventChunkWriter implements EventPackage {
    /**
     * Fixed 12-byte slot: the third key is copied in and the unused tail stays zero.
     */
    private byte[] thirdKeyBytes = new byte[12];
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Position of the 2-byte record count, saved so writeRecordCount can overwrite it in the
     * copied array.
     */
    private int bodyOffset = 0;
    private int recordCount = 0;
    private byte[] cachedBytes = null;
    private int headerSize = 0;
    private EventKey key;
    private byte[] firstKeyBytes;
    private byte[] secondKeyBytes;
    private byte[] fourthKeyBytes;

    private EventChunkWriter(EventKey key) {
        this.key = key;
        firstKeyBytes = key.getFirstKey().getBytes();
        secondKeyBytes = key.getSecondKey().getBytes();
        byte[] key3 = key.getThirdKey().getBytes();
        System.arraycopy(key3, 0, thirdKeyBytes, 0, key3.length);
        fourthKeyBytes = key.getFourthKey().getBytes();
    }

    protected static EventChunkWriter create(EventKey key, int remainingSize)
            throws DataException, IOException {
        EventChunkWriter subPack = new EventChunkWriter(key);
        subPack.writeHeader(remainingSize);
        return subPack;
    }

    public static String buildKey(EventKey key) {
        return key.getFirstKey() + "/" + key.getSecondKey()
                + "/" + key.getThirdKey() + "/" + key.getFourthKey();
    }

    private void writeHeader(int remainingSize) throws DataException, IOException {
        // Example: a first key of 4 bytes, second of 3 and fourth of 5 give 3+1+2+4+12+1+5+2 = 30
        // bytes, checked against remainingSize.
        headerSize = computeHeaderSize();
        if (headerSize > remainingSize) {
            throw new DataException("append event reached max size");
        }
        // Only the second and fourth keys carry a 1-byte length prefix; the first key has none and
        // the third uses the fixed 12-byte width.
        buffer.write((byte) secondKeyBytes.length);
        buffer.write(secondKeyBytes);
        buffer.write(firstKeyBytes);
        buffer.write(thirdKeyBytes);
        buffer.write((byte) fourthKeyBytes.length);
        buffer.write(fourthKeyBytes);
        bodyOffset = buffer.size();
        // A placeholder count of 1 is written here; writeRecordCount later replaces it with the
        // real count.
        byte[] count = ByteUtils.toBytes(1, 2);
        buffer.write(count);
    }

    private int computeHeaderSize() {
        int result = secondKeyBytes.length + 1 + 2
                + firstKeyBytes.length + 12 + 1 + fourthKeyBytes.length + 2;
        return result;
    }

    private void writeRecordCount() {
        System.arraycopy(ByteUtils.toBytes(recordCount, 2), 0, cachedBytes, bodyOffset, 2);
    }

    @Override
    public int appendRecord(EventRecord record, int remainingSize) throws DataException {
        byte[] recordBytes = record.toBytes();
        int size = recordBytes.length;
        // An oversized record throws DataException without touching the buffer, so the caller can
        // stop and the chunk stays consistent.
        if (size > remainingSize) {
            throw new DataException("append event reached max size");
        }
        try {
            buffer.write(recordBytes);
            recordCount++;
            return size;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the write throws IOException; 0 bytes are reported and the count is
        // unchanged.
        return 0;
    }

    @Override
    public byte[] toByteArray() {
        // A chunk with no records serializes to nothing, header included.
        if (recordCount == 0) {
            return new byte[0];
        }
        // Once the bytes are cached, later appends are not reflected in the returned array.
        if (null != cachedBytes) {
            return cachedBytes;
        }
        cachedBytes = buffer.toByteArray();
        writeRecordCount();
        return cachedBytes;
    }

    @Override
    public int getCount() {
        return recordCount;
    }

    @Override
    public int getHeaderSize() {
        return headerSize;
    }
}
