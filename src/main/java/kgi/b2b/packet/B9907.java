/*
 * Holds one fixed-width 9907 record of 31 fields, decoded from bytes and written back as text. The
 * byte constructor cuts fields from left to right using the widths in pos. toString and toLog emit
 * the same fields in that same order, so the width table, the constructor and both writers must be
 * edited together.
 */
package kgi.b2b.packet;

public class B9907 extends packetBase {

	/**
	 * Message type number kept on the instance; it is not written by toString or toBytes.
	 */
	public int DataType = 9907;
	public long requestID = 0;
// field widths in parse order
public int[] pos =  { 1,7,10,8,3,1,
                10,20,6,4,
                20,16,6,8,6,
                1,20,6,13,1,
                1,1,1,1,
                7,13,13,4,50,
                4,4 } ;
/**
 * Sum of all 31 widths in pos; the constructor uses every entry and ends at offset 266.
 */
public static final int length = 266 ;

    public String OrderFunc ;
    public String BrokerId;
    public String Account;
    public String Exchange ;
    public String WebID = null ;
    public String Source = null ;
    public String AS400OrderNo = null ;
    public String OrderNo ="";
    public String FCM = null ;
    public String Kind = null ;
    public String FFut_Account = null ;
    public String Cnt = null;
    public String Sales;
    public String TradeDate = null ;
    public String ReportTime = null ;    
    public String BS = null ;
    public String Symbol = null ;
    public String ComYM = null ;
    public String StrikePrice = null ;
    public String CP = null ;
    public String PositionEffect = null ;
    public String DayTrade = null ;
    public String PriceFlag = null ;
    public String TimeInForce = null ;
    public String Keyin;
    public String DealPrice = null ;
    public String AvgPrice = null ;
    public String DealQty = null ;
    public String PATSNo = null ;
    public String LeavesQty = null ;
    public String CumQty = null ;

    /**
     * Slices the decoded text at running offsets: bIdx marks where a field starts, eIdx adds the
     * next width from pos, and i steps once per field. Input shorter than 266 characters makes a
     * substring call throw StringIndexOutOfBoundsException, and characters past 266 are ignored.
     */
    public B9907(byte bytes[]) {
        super();

        // Uses the platform default charset, and the offsets count characters, which equal byte
        // offsets only when each byte becomes one character.
        String tStr = new String(bytes);
        int bIdx = 0, eIdx = 0, i = 0;
        OrderFunc= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        BrokerId= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        Account= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        Exchange = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        WebID = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        Source= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        AS400OrderNo = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        OrderNo = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        FCM = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        Kind = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        FFut_Account = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        // The 16-wide field at offsets 90 to 106.
        Cnt = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        Sales = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        TradeDate= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        ReportTime= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        BS= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        Symbol= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        ComYM= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        StrikePrice= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        CP= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;       
        PositionEffect= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        DayTrade= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        PriceFlag= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        TimeInForce= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        Keyin= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        // The fill data starts at offset 178: DealPrice covers 178 to 191, AvgPrice 191 to 204 and
        // DealQty 204 to 208.
        DealPrice= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        AvgPrice= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        DealQty= tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        // The widest field, 50 characters from offset 208 to 258, followed by the two 4-wide
        // quantities.
        PATSNo = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        LeavesQty = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        CumQty = tStr.substring(bIdx,eIdx += pos[i++]);
        bIdx = eIdx ;
        
    }

    /**
     * Empty packet: every String field stays null except OrderNo, which starts as the empty
     * string.
     */
    public B9907() {
        super();
    }

    /**
     * Same fields in the same order as toString, each followed by a pipe including the last; a
     * null field prints as null.
     */
    public String toLog() {
        StringBuilder sb = new StringBuilder();
        sb.append(OrderFunc).append("|");
        sb.append(BrokerId).append("|");
        sb.append(Account).append("|");
        sb.append(Exchange).append("|");
        sb.append(WebID).append("|");
        sb.append(Source).append("|");
        sb.append(AS400OrderNo).append("|");
        sb.append(OrderNo).append("|");
        sb.append(FCM).append("|");
        sb.append(Kind).append("|");
        sb.append(FFut_Account).append("|");
        sb.append(Cnt).append("|");
        sb.append(Sales).append("|");
        sb.append(TradeDate).append("|");
        sb.append(ReportTime).append("|");
        sb.append(BS).append("|");
        sb.append(Symbol).append("|");
        sb.append(ComYM).append("|");
        sb.append(StrikePrice).append("|");
        sb.append(CP).append("|");
        sb.append(PositionEffect).append("|");
        sb.append(DayTrade).append("|");
        sb.append(PriceFlag).append("|");
        sb.append(TimeInForce).append("|");
        sb.append(Keyin).append("|");
        sb.append(DealPrice).append("|");
        sb.append(AvgPrice).append("|");
        sb.append(DealQty).append("|");
        sb.append(PATSNo).append("|");
        sb.append(LeavesQty).append("|");
        sb.append(CumQty).append("|");
        return sb.toString();
    }

    /**
     * Encodes toString with the default charset, so the size follows the field contents, not
     * length().
     */
    public byte[] toBytes() {
        return this.toString().getBytes();
    }

    public int length() {
        return this.length;
    }

    /**
     * Concatenates the fields unpadded in parse order. For a packet built from bytes, the result
     * is the first 266 decoded characters unchanged. On an empty packet, each null field appears
     * as the text null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OrderFunc);
        sb.append(BrokerId);
        sb.append(Account);
        sb.append(Exchange);
        sb.append(WebID);
        sb.append(Source);
        sb.append(AS400OrderNo);
        sb.append(OrderNo);
        sb.append(FCM);
        sb.append(Kind);
        sb.append(FFut_Account);
        sb.append(Cnt);
        sb.append(Sales);
        sb.append(TradeDate);
        sb.append(ReportTime);
        sb.append(BS);
        sb.append(Symbol);
        sb.append(ComYM);
        sb.append(StrikePrice);
        sb.append(CP);
        sb.append(PositionEffect);
        sb.append(DayTrade);
        sb.append(PriceFlag);
        sb.append(TimeInForce);
        sb.append(Keyin);
        sb.append(DealPrice);
        sb.append(AvgPrice);
        sb.append(DealQty);
        sb.append(PATSNo);
        sb.append(LeavesQty);
        sb.append(CumQty);
        return sb.toString();
    }
}
