/*
 * Writes bytes one after another into a buffer whose size is fixed at construction, advancing a
 * single position. The buffer never grows, so callers size it from a precomputed length, and
 * getBuffer returns the backing array itself.
 */
package com.zaltavia.statistics.packet;

public class PacketWriter {
    private int position=0;
    private byte[] buffer;

    public PacketWriter(int size) {
        this.buffer=new byte[size];
    }

    public void writeByte(byte b) {
        // Writing past the end throws ArrayIndexOutOfBoundsException, because the array never
        // grows.
        this.buffer[this.position]=b;
        this.position+=1;
    }

    // Writes a one-byte length prefix followed by the bytes.
    public void writeBytesWithLength(byte[] bytes) {
        int i = bytes.length;
        // The prefix is the length cast to a byte; for example 5 data bytes give prefix 5 and move
        // the position by 6.
        this.buffer[this.position] = (byte) i;
        this.position=(1 + this.position);
        byte[] target = this.buffer;
        int j = this.position;
        System.arraycopy(bytes, 0, target, j, i);
        this.position = (i + this.position);
    }

    // Copies at most fixedLength bytes and always advances by fixedLength.
    public void writeBytesFixed(byte[] bytes, int fixedLength) {
        int i = bytes.length;
        // Shorter input fills only the front of the slot, and the rest keeps the zeros from
        // allocation; for example 1 byte into a width of 2 writes that byte followed by one zero.
        if (i < fixedLength) {
            byte[] target = this.buffer;
            int k = this.position;
            System.arraycopy(bytes, 0, target, k, i);
        } else {
            byte[] target = this.buffer;
            int j = this.position;
            System.arraycopy(bytes, 0, target, j, fixedLength);
        }
        // Advances by the full width in both branches, so the following fields stay at fixed
        // offsets.
        this.position=(fixedLength + this.position);
    }

    public byte[] getBuffer(){
        return this.buffer;
    }

}
