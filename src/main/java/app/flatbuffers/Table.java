/*
 * Reads fields of a FlatBuffers table held in a ByteBuffer. init locates the table and its vtable,
 * fieldOffset looks a field up in the vtable, and indirect, vector and vectorLength follow stored
 * relative offsets. init must run before any other method.
 */
package app.flatbuffers;

import java.nio.ByteBuffer;

public class Table {
    public ByteBuffer buffer;
    public int position;
    public int vtableOffset;
    public int vtableSize;
    public FlatbufferReader reader = FlatbufferReader.getDefault();

    public int indirect(int i) {
        return i + this.buffer.getInt(i);
    }

    public int fieldOffset(int i) {
        // An offset at or past the vtable size means the field is absent, and 0 is returned. With
        // vtableSize 8, i = 4 reads the short at vtableOffset + 4, while i = 8 returns 0.
        if (i < this.vtableSize) {
            return this.buffer.getShort(this.vtableOffset + i);
        }
        return 0;
    }

    /**
     * The vtable starts at position minus the signed int stored there. For example, position 100
     * holding 12 gives vtableOffset 88, and the short at 88 is the vtable's size in bytes. A null
     * buffer zeroes all three fields.
     */
    public void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.position = i;
            int i2 = i - byteBuffer.getInt(i);
            this.vtableOffset = i2;
            this.vtableSize = this.buffer.getShort(i2);
            return;
        }
        this.position = 0;
        this.vtableOffset = 0;
        this.vtableSize = 0;
    }

    public int vector(int i) {
        int i2 = i + this.position;
        // i is relative to the table start. The int stored there points to the vector's length
        // prefix, and +4 skips that prefix. With position 100, i = 8 and 20 stored at 108, the
        // length sits at 128 and the data starts at 132.
        return i2 + this.buffer.getInt(i2) + 4;
    }

    public int vectorLength(int i) {
        int i2 = i + this.position;
        return this.buffer.getInt(i2 + this.buffer.getInt(i2));
    }
}
