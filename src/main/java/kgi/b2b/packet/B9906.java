/*
 * Holds one fixed-width 9906 reply record, decodes it from bytes and writes it back as text. The
 * byte constructor walks the width table pos from left to right and cuts one field per entry, so
 * the table and the constructor must be changed together. A header of order fields is followed by
 * a two-leg block. The leg block reuses the header's BS, Symbol, ComYM, StrikePrice and CP fields,
 * so after parsing those fields hold the first leg's values. toString writes the fields back in
 * parse order, and toLog gives a pipe-separated view.
 */
package kgi.b2b.packet;

// 9906回覆IC STRUCT
public class B9906 extends packetBase {

	/**
	 * Message type number kept on the instance; neither toString nor toBytes writes it.
	 */
	public int DataType = 9906;
	public long requestID = 0;
	// field widths in parse order
	public int[] pos =  { 1,7,10,8,3,1,
			              10,20,6,4,
			              20,16,6,8,6,1,
			              20,6,13,1,//CP end
			              1,1,1,1,
			              7,16,13,13,
			              4,4,4,5,
			              2,
			              20,6,
			              1,13,
			              2,
			              1,20,
			              6,1,13,
			              2,
			              1,100 };
/**
 * Sum of all 46 widths in pos: the header ends at offset 237, the leg block at 325, and the last
 * 100 columns belong to the message, so 325 + 100 = 425. length() returns this constant, not the
 * size of the current toString output.
 */
public static final int length = 425;        
public String OrderFunc;
    public String BrokerId;
public String Account;
public String Exchange;
public String WebID = null ;
public String Source = null ;
public String AS400OrderNo = null ;
public String OrderNo ="";
public String FCM = null ;
public String Kind = null ;
public String FFut_Account = null ;
public String OrgCnt = null ;
public String Sales;
public String TradeDate = null ;
public String ReportTime = null ;
/**
 * Stays "2" only on an empty packet; the byte constructor replaces it with the 2-character text at
 * offset 237.
 */
public String NoLegs ="2";
public String BS = null ;
public String Symbol = null ;
public String ComYM = null ;
public String StrikePrice = null ;
public String CP = null ;
public String BS2 ;
public String Symbol2 ;
public String ComYM2 ;
public String StrikePrice2 ;
public String CP2 ;
public String QtyRio ;
public String QtyRio2 ;
public String PositionEffect = null ;
public String DayTrade = null ;
public String PriceFlag = null ;
public String TimeInForce = null ;
public String Keyin;  
public String Cnt = null ;
public String OrderPrice = null ;
public String StopPrice = null ;
public String OrderQty = null ;
public String BeforeQty = null ;
public String AfterQty = null ;
public String ErrCode = null ;
public String ErrMsg = null ;
	
			
	public B9906() {
		super();
	}
	
	/**
	 * Decodes by slicing at running offsets: bIdx marks where the current field starts, eIdx grows
	 * by the next width from pos, and i moves one entry per field. Input that decodes to fewer
	 * than 325 characters makes a substring call throw StringIndexOutOfBoundsException, and no
	 * object is returned.
	 */
	public B9906(byte bytes[]) {
		super();
		// Uses the platform default charset, and the offsets below count characters, so they match
		// byte positions only when each byte decodes to one character.
		String tStr = new String(bytes);
		int bIdx = 0;
		int eIdx = 0;
		int i = 0;
		// eIdx += pos[i++] moves the end offset and steps to the next width in one expression; the
		// first call takes characters 0 to 1, and the next takes 1 to 8 for the 7-wide BrokerId.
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
		// Trace to standard output; at this point i is 11, and bIdx and eIdx are both 90.
		System.out.println("B9906 FCM="+FCM+", Kind="+Kind+", FFut_Account="+FFut_Account + " ,i="+i+",bIdx="+bIdx+",eIdx="+eIdx);
		OrgCnt = tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		Sales = tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		TradeDate= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		ReportTime= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		// BS, Symbol, ComYM, StrikePrice and CP read here are overwritten by the leg-block reads
		// below. Of these header values, only Symbol and CP reach the trace first.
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
		System.out.println("B9906 TradeDate="+TradeDate+", Symbol="+Symbol + ", CP="+CP);
		PositionEffect= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		DayTrade= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		PriceFlag= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		TimeInForce= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		System.out.println("B9906 PositionEffect="+PositionEffect+", DayTrade="+DayTrade + ", PriceFlag="+PriceFlag + ", TimeInForce="+TimeInForce);
		Keyin= tStr.substring(bIdx,eIdx += pos[i++]);
	    bIdx = eIdx ;
	    Cnt= tStr.substring(bIdx,eIdx += pos[i++]);
	    bIdx = eIdx ;
	    OrderPrice= tStr.substring(bIdx,eIdx += pos[i++]);
	    bIdx = eIdx ;
		StopPrice= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		OrderQty= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		BeforeQty = tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		AfterQty = tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		System.out.println("B9906 Cnt=" + Cnt + ", OrderQty=" + OrderQty + ", BeforeQty="+BeforeQty + ", AfterQty="+AfterQty + ", bIdx="+bIdx);
        
		ErrCode = tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		System.out.println("B9906 ErrCode=" + ErrCode  + ", bIdx="+bIdx);
		 // The leg block starts at offset 237 with a 2-character leg count; both legs are read
		 // whatever this value says.
		 NoLegs= tStr.substring(bIdx,eIdx += pos[i++]);
		    bIdx = eIdx ;
		// Leg 1 overwrites the values read from offsets 127 to 167.
		Symbol= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		ComYM= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		// In the leg block CP comes before StrikePrice, the reverse of the header order, matching
		// widths 1 then 13 in pos.
		CP= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		StrikePrice= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
	
		// The first leg's 2-character ratio field.
		QtyRio= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
	
		BS= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		System.out.println("B9906 Symbol="+Symbol+", ComYM="+ComYM + ", BS="+BS);
		Symbol2= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		ComYM2= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		CP2= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		StrikePrice2= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		// Second leg's 2-character ratio field.
		QtyRio2= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		BS2= tStr.substring(bIdx,eIdx += pos[i++]);
		bIdx = eIdx ;
		System.out.println("B9906 Symbol2="+Symbol2+", ComYM2="+ComYM2 + ", BS2="+BS2);
		
		
		// Takes the whole rest of the string from offset 325 rather than a pos width, so the final
		// 100 in pos is not read here. A 425-character input gives exactly 100 characters, and a
		// longer input gives more.
		ErrMsg= tStr.substring(bIdx);
		System.out.println("B9906 ErrCode=["+ErrCode+"]"  + ", ErrMsg=[" + ErrMsg+"]");
	}
	
	/**
	 * Pipe-separated trace with a trailing pipe, in a different order from the wire. BS2 through
	 * CP2 follow the header, the leg-1 fields appear twice, NoLegs, QtyRio and QtyRio2 are left
	 * out, and a null field prints as null.
	 */
	@Override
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
		  sb.append(OrgCnt).append("|");
		sb.append(Sales).append("|");
		sb.append(TradeDate).append("|");
		 sb.append(ReportTime).append("|");
		sb.append(BS).append("|");
		  sb.append(Symbol).append("|");
		  sb.append(ComYM).append("|");
		  sb.append(StrikePrice).append("|");
		  sb.append(CP).append("|");
		  sb.append(BS2).append("|");
		  sb.append(Symbol2).append("|");
		  sb.append(ComYM2).append("|");
		  sb.append(StrikePrice2).append("|");
		  sb.append(CP2).append("|");
		  sb.append(PositionEffect).append("|");
		  sb.append(DayTrade).append("|");
		  sb.append(PriceFlag).append("|");
		  sb.append(TimeInForce).append("|");
		  sb.append(Keyin).append("|");
		  sb.append(Cnt).append("|");
		  sb.append(OrderPrice).append("|");
		  sb.append(StopPrice).append("|");
		  sb.append(OrderQty).append("|");
		  sb.append(BeforeQty).append("|");
		  sb.append(AfterQty).append("|");
		  sb.append(ErrCode).append("|");
		  sb.append(Symbol).append("|");
		  sb.append(ComYM).append("|");
		  sb.append(CP).append("|");
		  sb.append(StrikePrice).append("|");
		  sb.append(BS).append("|");
		  sb.append(Symbol2).append("|");
		  sb.append(ComYM2).append("|");
		  sb.append(CP2).append("|");
		  sb.append(StrikePrice2).append("|");
		  sb.append(BS2).append("|");
		  sb.append(ErrMsg).append("|");
		return sb.toString();
	}
	
	/**
	 * Encodes toString with the default charset, so the byte count follows the current field
	 * contents, not length().
	 */
	@Override
	public byte[] toBytes() {
		return this.toString().getBytes();
	}
	
	@Override
	public int length() {
	    return this.length;
	}
	
	/**
	 * Concatenates fields unpadded in the constructor's order. The header positions for BS,
	 * Symbol, ComYM, StrikePrice and CP come from the same fields as leg 1, so both places carry
	 * the leg-1 values. The result is 425 characters only when every field holds exactly its
	 * width.
	 */
	@Override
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
		  sb.append(OrgCnt); 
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
		  sb.append(Cnt); 
		  sb.append(OrderPrice); 
		  sb.append(StopPrice); 
		  sb.append(OrderQty); 
		  sb.append(BeforeQty); 
		  sb.append(AfterQty); 
		  sb.append(ErrCode);
		  // The leg block in the order the constructor reads it.
		  sb.append(NoLegs);
		  sb.append(Symbol);
		  sb.append(ComYM);
		  sb.append(CP);
		  sb.append(StrikePrice);
		  sb.append(QtyRio);
		  sb.append(BS);
		  sb.append(Symbol2); 
		  sb.append(ComYM2); 
		  sb.append(CP2); 
		  sb.append(StrikePrice2); 
		  sb.append(QtyRio2);
		  sb.append(BS2); 
		  sb.append(ErrMsg); 
		return sb.toString();
	}
}
