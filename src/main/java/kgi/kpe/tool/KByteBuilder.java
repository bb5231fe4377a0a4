/*
 * A growable byte buffer that appends strings and byte arrays at dataPos and hands back only the
 * written bytes. Each append can reserve a fixed-width field of limit bytes: longer input is cut
 * to that width, and shorter input leaves zero bytes after it, because positions past dataPos are
 * never written before they are reached.
 */
package kgi.kpe.tool;

import java.util.Arrays;

public class KByteBuilder {

    byte value[];
    int dataPos = 0;

    public KByteBuilder() {
        this(32);
    }

    public KByteBuilder(int length) {
        value = new byte[length];
    }

    public KByteBuilder append(String str) {
        // getBytes() uses the platform default charset, so multi-byte characters take more than
        // one byte each.
        return append(str.getBytes());
    }

    public KByteBuilder append(String str, int limit) {
        return append(str.getBytes(), limit);
    }

    public KByteBuilder append(byte[] bArray) {
        return append(bArray, bArray.length);
    }

    /**
     * Example: bytes {1,2,3} with limit 5 copy three bytes and move dataPos forward by 5, leaving
     * two zero bytes; with limit 2 only {1,2} are copied.
     */
    public KByteBuilder append(byte[] bArray, int limit) {
        if (bArray == null) {
            // A null array appends the four characters "null" at their own length and ignores
            // limit.
            return append("null");
        }

        int len = bArray.length;
        if (limit == 0) {
            return this;
        }

        int newCount = dataPos + limit;
        if (newCount > value.length) {
            // Growth happens before the copy, so the arraycopy below always fits within value.
            expandCapacity(newCount);
        }

        if (len >= limit) {
            System.arraycopy(bArray, 0, value, dataPos, limit);
        } else {
            System.arraycopy(bArray, 0, value, dataPos, len);
        }

        dataPos += limit;
        return this;
    }

    public byte[] toBytes() {
        // A copy of the first dataPos bytes, so later appends do not change the returned array.
        byte[] dest = new byte[dataPos];
        System.arraycopy(value, 0, dest, 0, dataPos);
        return dest;
    }

    public String toString() {
        return new String(toBytes());
    }

    void expandCapacity(int minimumCapacity) {
        // Example: a capacity of 32 needing 40 grows to (32+1)*2 = 66; needing 100 grows to
        // exactly 100. If the doubling overflows to a negative number, the capacity becomes
        // Integer.MAX_VALUE.
        int newCapacity = (value.length + 1) * 2;
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        } else if (minimumCapacity > newCapacity) {
            newCapacity = minimumCapacity;
        }
        value = Arrays.copyOf(value, newCapacity);
    }


}
