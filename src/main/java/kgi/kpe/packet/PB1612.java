/*
 * Holds an 8-byte header of four 2-byte words, code, totalCount, nowCount and rows, written in
 * that order at offsets 0, 2, 4 and 6 and logged in the same order. clone copies only code, so a
 * copy's counts go back to 1 and its rows to 0.
 */
package kgi.kpe.packet;

public class PB1612 extends packetBase implements Cloneable, packetBaseHead
{
    public short code      = 0;
    public short totalCount= 1;
    public short nowCount  = 1;
    public short rows      = 0;

    private static final int length = 8;

    public String toLog()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(fillWord(code)).append("|");
        sb.append(fillWord(totalCount)).append("|");
        sb.append(fillWord(nowCount)).append("|");
        sb.append(fillWord(rows)).append("|");
        return sb.toString();
    }

    @Override
    public byte[] toBytes()
    {
        byte[] buf = new byte[length];

        // Only the first two bytes of each switchIntToByteA result are copied into the word's
        // slot.
        System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
        System.arraycopy(switchIntToByteA(totalCount), 0, buf, 2, 2);
        System.arraycopy(switchIntToByteA(nowCount), 0, buf, 4, 2);
        System.arraycopy(switchIntToByteA(rows), 0, buf, 6, 2);

        return buf;
    }

    public int length()
    {
        return length;
    }

    public void setTotalCount(short t)
    {
        totalCount = t;
    }

    public Object clone()
    {
        // A new instance is built rather than calling super.clone, so every field except code
        // takes its initialiser.
        PB1612 n = new PB1612();
        n.code = this.code;

        return n;
    }
}
