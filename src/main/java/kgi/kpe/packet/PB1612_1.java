/*
 * Holds the 8-byte header laid out in the table above, writing code, totalCount, nowCount and rows
 * as 2-byte words at offsets 0, 2, 4 and 6. Here rows starts at 1. clone copies only code, so a
 * copy has totalCount, nowCount and rows all back at 1.
 */
package kgi.kpe.packet;

/*
Offset 	Bytes 	Title 	Data Type 	Format
1		2		Code		WORD 	
3		2		TotalCount		WORD		回覆的封包總筆數
5		2		nowCount		WORD	本次回覆筆數
7		2		rows		WORD
Total Bytes		8				

*/
public class PB1612_1 extends packetBase implements Cloneable, packetBaseHead
{
    public short code      = 0;
    public short totalCount= 1;
    public short nowCount  = 1;
    public short rows      = 1;

    private static final int length = 8;

    public String toLog()
    {
        StringBuilder sb = new StringBuilder();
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

        // Each call copies the first two bytes of the switchIntToByteA result into its slot.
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
        // Built fresh rather than through super.clone, so only code survives into the copy.
        PB1612_1 n = new PB1612_1();
        n.code = this.code;

        return n;
    }
}
