/*
 * Builds a fixed 87-byte record of fourteen string fields and a pipe-separated log line of the
 * same fields in the same order. toBytes walks a running offset, pads each field through
 * fillString to its width and copies exactly that many bytes. The order of the calls and their
 * width arguments therefore define the wire layout, and they must stay in step with length.
 */
package kgi.kpe.packet;

public class PB1607_2 extends packetBase
{
    public String brokerId    	= null;
    public String account       = null;
    public String ComID        	= "";
    public String BS        	= "";
    public String ComType       = "";
    public String CP        	= "";
    public String StrikePrice  	= "";
    public String ComYM        	= "";
    public String Qty        	= "";
    public String TrdPrice     	= "";
    public String MPrice        = "";
    public String DealPrice    	= "";
    public String PRTLOS        = "";
    public String Currency      = "";
    
    /**
     * Sum of the widths written by toBytes: 7+7+7+1+1+1+6+6+4+10+10+10+14+3 = 87.
     */
    private static final int length = 87;

    /**
     * Each field is padded to its wire width and followed by '|', giving fourteen separated
     * columns.
     */
    public String toLog(){
        StringBuffer sb = new StringBuffer();        
        sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
        sb.append(fillString(account, '0', 7, SIDE.LEFT)).append("|");
        sb.append(fillString(ComID, ' ', 7, SIDE.RIGHT)).append("|");
        sb.append(fillString(BS, ' ', 1, SIDE.RIGHT)).append("|");
        sb.append(fillString(ComType, ' ', 1, SIDE.RIGHT)).append("|");
        sb.append(fillString(CP, ' ', 1, SIDE.RIGHT)).append("|");
        sb.append(fillString(StrikePrice, '0', 6, SIDE.LEFT)).append("|");
        sb.append(fillString(ComYM, ' ', 6, SIDE.RIGHT)).append("|");
        sb.append(fillString(Qty, '0', 4, SIDE.LEFT)).append("|");
        sb.append(fillString(TrdPrice, '0', 10, SIDE.LEFT)).append("|");
        sb.append(fillString(MPrice, ' ', 10, SIDE.LEFT)).append("|");
        sb.append(fillString(DealPrice, ' ', 10, SIDE.LEFT)).append("|");
        sb.append(fillString(PRTLOS, ' ', 14, SIDE.LEFT)).append("|");
        sb.append(fillString(Currency, ' ', 3, SIDE.RIGHT)).append("|");

        return sb.toString();
    }

    public byte[] toBytes(){
        // idx is the running offset, and each copy advances it by the width just written, for
        // example brokerId at 0-6, account at 7-13 and ComID at 14-20.
        byte[] buf = new byte[length];
        int idx = 0;
        
        // arraycopy takes exactly the width from the padded bytes, so a padded result shorter than
        // the width would make it throw IndexOutOfBoundsException.
        System.arraycopy(fillString(brokerId, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, idx, 7);       idx += 7;
        System.arraycopy(fillString(account, '0', 7, SIDE.LEFT).getBytes(), 0, buf, idx, 7);       idx += 7;
        System.arraycopy(fillString(ComID, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, idx, 7);     idx += 7;
        System.arraycopy(fillString(BS, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1);       idx += 1;
        System.arraycopy(fillString(ComType, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1);       idx += 1;
        System.arraycopy(fillString(CP, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1);        idx += 1;
        // StrikePrice starts at offset 24, right after the one-byte BS, ComType and CP fields at
        // 21, 22 and 23.
        System.arraycopy(fillString(StrikePrice, '0', 6, SIDE.RIGHT).getBytes(), 0, buf, idx, 6); idx += 6;
        System.arraycopy(fillString(ComYM, ' ', 6, SIDE.RIGHT).getBytes(), 0, buf, idx, 6);     idx += 6;
        System.arraycopy(fillString(Qty, '0', 4, SIDE.LEFT).getBytes(), 0, buf, idx, 4);    idx += 4;
        System.arraycopy(fillString(TrdPrice, '0', 10, SIDE.LEFT).getBytes(), 0, buf, idx, 10);idx += 10;
        System.arraycopy(fillString(MPrice, '0', 10, SIDE.LEFT).getBytes(), 0, buf, idx, 10);idx += 10;
        System.arraycopy(fillString(DealPrice, '0', 10, SIDE.LEFT).getBytes(), 0, buf, idx, 10);   idx += 10;
        // PRTLOS fills bytes 70-83 and Currency closes the record at 84-86, leaving idx at 87,
        // equal to length.
        System.arraycopy(fillString(PRTLOS, ' ', 14, SIDE.LEFT).getBytes(), 0, buf, idx, 14); idx += 14;
        System.arraycopy(fillString(Currency, ' ', 3, SIDE.RIGHT).getBytes(), 0, buf, idx, 3);  idx += 3;
        
        return buf;
    }

    public int length(){
        return length;
    }
}
