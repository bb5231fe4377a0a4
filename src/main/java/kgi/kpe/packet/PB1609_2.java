/*
 * Serialises a 142-byte record of twenty-three string fields and one binary spKey word, plus a
 * pipe-separated log line of the same fields in the same order. toBytes pads each string with
 * fillString to its width and copies exactly that many bytes at a running offset. The width
 * arguments, their order and length must change together. toLog pads the prices with blanks, while
 * toBytes zero-fills several numeric fields.
 */
package kgi.kpe.packet;

/*
Fixed-length record of 142 bytes. toBytes writes the fields in the order
SPREAD, spKey, brokerId, account, SEQNO, OrdNo, MarketNo, sNo, tradeDate,
ComID, BS, ComType, CP, StrikePrice, ComYM, Qty, TrdPrice, MPrice, PRTLOS,
InitialMargin, MTMargin, Currency, DealPrice, DayTrade.
*/
public class PB1609_2 extends packetBase
{
    public String brokerId    	= null;
    public String account       = null;
    public String SEQNO 	    = "";
    public String OrdNo 	    = "";
    public String MarketNo     	= "";
    public String sNo        	= "";
    public String tradeDate    	= "";
    public String ComID        	= "";
    public String BS        	= "";
    public String ComType       = "";
    public String CP        	= "";
    public String StrikePrice  	= "";
    public String ComYM        	= "";
    public String Qty        	= "";
    public String TrdPrice     	= "";
    public String MPrice        = "";
    public String PRTLOS        = "";
    public String InitialMargin = "";
    public String MTMargin      = "";
    public String Currency      = "";
    public String DealPrice    	= "";
    public String SPREAD 		= "";
    public String DayTrade 		= "";  
    /**
     * spKey is the only binary field here. It is written as two bytes by switchIntToByteA, not as
     * text.
     */
    public short spKey        	= 0;
    
    /**
     * Sum of all widths in toBytes: 1+2+7+7+6+8+10+3+8+7+1+1+1+6+6+4+10+10+14+8+8+3+10+1 = 142.
     */
    private static final int length = 142;

    public String toLog(){
        StringBuffer sb = new StringBuffer();        
        sb.append(fillString(SPREAD, ' ', 1, SIDE.LEFT)).append("|");
        // spKey is a short, so it is rendered through fillWord rather than padded like the
        // strings.
        sb.append(fillWord(spKey)).append("|");
        sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
        sb.append(fillString(account, '0', 7, SIDE.LEFT)).append("|");
        sb.append(fillString(SEQNO, ' ', 6, SIDE.RIGHT)).append("|");
        sb.append(fillString(OrdNo, ' ', 8, SIDE.RIGHT)).append("|");
        sb.append(fillString(MarketNo, ' ', 10, SIDE.RIGHT)).append("|");
        sb.append(fillString(sNo, ' ', 3, SIDE.RIGHT)).append("|");
        sb.append(fillString(tradeDate, ' ', 8, SIDE.RIGHT)).append("|");
        sb.append(fillString(ComID, ' ', 7, SIDE.RIGHT)).append("|");
        sb.append(fillString(BS, ' ', 1, SIDE.RIGHT)).append("|");
        sb.append(fillString(ComType, ' ', 1, SIDE.RIGHT)).append("|");
        sb.append(fillString(CP, ' ', 1, SIDE.RIGHT)).append("|");
        sb.append(fillString(StrikePrice, ' ', 6, SIDE.LEFT)).append("|");
        sb.append(fillString(ComYM, ' ', 6, SIDE.RIGHT)).append("|");
        sb.append(fillString(Qty, ' ', 4, SIDE.LEFT)).append("|");
        sb.append(fillString(TrdPrice, ' ', 10, SIDE.LEFT)).append("|");
        sb.append(fillString(MPrice, ' ', 10, SIDE.LEFT)).append("|");
        sb.append(fillString(PRTLOS, ' ', 14, SIDE.LEFT)).append("|");
        sb.append(fillString(InitialMargin, ' ', 8, SIDE.LEFT)).append("|");
        sb.append(fillString(MTMargin, ' ', 8, SIDE.LEFT)).append("|");
        sb.append(fillString(Currency, ' ', 3, SIDE.RIGHT)).append("|");
        sb.append(fillString(DealPrice, ' ', 10, SIDE.LEFT)).append("|");
        sb.append(fillString(DayTrade, ' ', 1, SIDE.LEFT)).append("|");

        return sb.toString();
    }

    public byte[] toBytes(){
        byte[] buf = new byte[length];
        int idx = 0;
        
        System.arraycopy(fillString(SPREAD, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1);       idx += 1;
        // spKey takes bytes 1-2, after the one-byte SPREAD at 0, so brokerId starts at 3.
        System.arraycopy(switchIntToByteA(spKey), 0, buf, idx, 2);       idx += 2;
        System.arraycopy(fillString(brokerId, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, idx, 7);       idx += 7;
        System.arraycopy(fillString(account, '0', 7, SIDE.LEFT).getBytes(), 0, buf, idx, 7);       idx += 7;
        // From account at 10 the offsets run SEQNO 17, OrdNo 23, MarketNo 31, sNo 41, tradeDate 44
        // and ComID 52.
        System.arraycopy(fillString(SEQNO, ' ', 6, SIDE.RIGHT).getBytes(), 0, buf, idx, 6);     idx += 6;
        System.arraycopy(fillString(OrdNo, ' ', 8, SIDE.RIGHT).getBytes(), 0, buf, idx, 8);       idx += 8;
        System.arraycopy(fillString(MarketNo, ' ', 10, SIDE.RIGHT).getBytes(), 0, buf, idx, 10);       idx += 10;
        System.arraycopy(fillString(sNo, ' ', 3, SIDE.RIGHT).getBytes(), 0, buf, idx, 3);        idx += 3;
        System.arraycopy(fillString(tradeDate, ' ', 8, SIDE.RIGHT).getBytes(), 0, buf, idx, 8); idx += 8;
        System.arraycopy(fillString(ComID, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, idx, 7);     idx += 7;
        // BS, ComType and CP are single bytes at 59, 60 and 61.
        System.arraycopy(fillString(BS, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1);    idx += 1;
        System.arraycopy(fillString(ComType, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1);idx += 1;
        System.arraycopy(fillString(CP, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1);   idx += 1;
        System.arraycopy(fillString(StrikePrice, '0', 6, SIDE.RIGHT).getBytes(), 0, buf, idx, 6);idx += 6;
        System.arraycopy(fillString(ComYM, ' ', 6, SIDE.RIGHT).getBytes(), 0, buf, idx, 6);   idx += 6;
        // Qty at 74, TrdPrice at 78 and MPrice at 88 are filled with '0', unlike the blank-filled
        // PRTLOS that follows at 98.
        System.arraycopy(fillString(Qty, '0', 4, SIDE.LEFT).getBytes(), 0, buf, idx, 4);    idx += 4;
        System.arraycopy(fillString(TrdPrice, '0', 10, SIDE.LEFT).getBytes(), 0, buf, idx, 10); idx += 10;
        System.arraycopy(fillString(MPrice, '0', 10, SIDE.LEFT).getBytes(), 0, buf, idx, 10);   idx += 10;
        System.arraycopy(fillString(PRTLOS, ' ', 14, SIDE.LEFT).getBytes(), 0, buf, idx, 14);  idx += 14;
        // The two 8-byte margins sit at 112 and 120, followed by Currency at 128 and DealPrice at
        // 131.
        System.arraycopy(fillString(InitialMargin, '0', 8, SIDE.LEFT).getBytes(), 0, buf, idx, 8);idx += 8;
        System.arraycopy(fillString(MTMargin, '0', 8, SIDE.LEFT).getBytes(), 0, buf, idx, 8);idx += 8;
        System.arraycopy(fillString(Currency, ' ', 3, SIDE.RIGHT).getBytes(), 0, buf, idx, 3);idx += 3;
        System.arraycopy(fillString(DealPrice, '0', 10, SIDE.LEFT).getBytes(), 0, buf, idx, 10);idx += 10;
        // DayTrade is the final byte, 141, which leaves idx equal to length.
        System.arraycopy(fillString(DayTrade, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, idx, 1); idx += 1;
        
        return buf;
    }

    public int length(){
        return length;
    }
}
