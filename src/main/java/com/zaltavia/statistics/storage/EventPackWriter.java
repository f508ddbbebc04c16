/*
 * Assembles a whole upload packet: a header from PacketBuilder, whose last two bytes hold the
 * chunk count, followed by one EventChunkWriter per distinct event key. create writes the header
 * and rejects a size budget smaller than it. appendRecord routes each record to the chunk for its
 * key, creates that chunk on first use, and returns the bytes consumed. toByteArray writes every
 * chunk into the buffer, patches the chunk count and caches the result.
 */
package com.zaltavia.statistics.storage;

import android.content.Context;

import com.zaltavia.statistics.exception.DataException;
import com.zaltavia.statistics.packet.PacketBuilder;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EventPackWriter implements EventPackage {
    private static final String TAG = "b";
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Keyed by the "first/second/third/fourth" string from EventChunkWriter.buildKey; HashMap
     * iteration order decides the order of chunks in the output.
     */
    private HashMap<String, EventChunkWriter> packs = new HashMap<>();
    private byte[] cachedBytes = null;
    private int countOffset = 0;
    private int headerSize = 0;

    private EventPackWriter() {
    }

    private int readHeaderSize(Context context, boolean active) {
        return PacketBuilder.computeLength(context, active);
    }

    public static EventPackWriter create(Context context, int remainingSize, boolean active)
            throws DataException, IOException {
        EventPackWriter pack = new EventPackWriter();
        pack.writeHeader(context, remainingSize, active);
        return pack;
    }

    private void writeCount(byte[] data) {
        System.arraycopy(ByteUtils.toBytes(packs.size(), 2), 0, data, countOffset, 2);
    }

    @Override
    public int appendRecord(EventRecord record, int remainingSize) throws DataException {
        EventKey key = EventKey.fromRecord(record);
        String subPackName = EventChunkWriter.buildKey(key);
        LogUtils.debug(TAG, LogUtils.getMethodTrace("tryAppendOneRecord") + " eventsSubPackageName = " +
                subPackName);
        // An existing chunk adds only the record bytes, since its header was already counted.
        if (packs.containsKey(subPackName))
            return packs.get(subPackName).appendRecord(record, remainingSize);
        try {
            // create throws DataException when the chunk header alone exceeds remainingSize, and
            // that exception reaches the caller.
            EventChunkWriter chunk = EventChunkWriter.create(key, remainingSize);
            int offset = chunk.getHeaderSize();
            // The record must fit in what the new chunk header leaves; the chunk joins the packet
            // only once it holds the record.
            int recordSize = chunk.appendRecord(record, remainingSize - offset);
            packs.put(subPackName, chunk);
            // Example: a new chunk with a 30-byte header and a 50-byte record consumes 80 bytes of
            // the budget.
            return offset + recordSize;
        } catch (IOException e) {

            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public byte[] toByteArray() {
        // With no chunks the packet serializes to nothing, header included.
        if (packs.size() == 0) {
            return new byte[0];
        }
        if (null != cachedBytes) {
            return cachedBytes;
        }
        // Through this method the flush happens only once per writer, because later calls return
        // the cached array.
        flushPacks();
        byte[] buffer = this.buffer.toByteArray();
        writeCount(buffer);
        cachedBytes = buffer;
        return cachedBytes;
    }

    public void flushPacks() {
        for (Map.Entry<String, EventChunkWriter> entry : packs.entrySet()) {
            EventChunkWriter chunk = entry.getValue();
            byte[] bytes = chunk.toByteArray();
            try {
                buffer.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeHeader(Context context, int remainingSize, boolean active)
            throws DataException, IOException {
        headerSize = readHeaderSize(context, active);
        // The header size from PacketBuilder.computeLength must fit in remainingSize.
        if (remainingSize < headerSize) {
            throw new DataException("write header reached max size ");
        }
        buffer.write(PacketBuilder.buildPacket(context, active, 0));
        // The chunk count goes into the last two of the headerSize bytes, where buildPacket was
        // given 0; writeCount patches it there.
        countOffset = headerSize - 2;
    }

    @Override
    public int getCount() {
        return packs.size();
    }

    @Override
    public int getHeaderSize() {
        return headerSize;
    }
}
