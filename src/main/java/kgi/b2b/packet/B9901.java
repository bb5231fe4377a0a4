/*
 * Holds a 266-character fixed-width record split into 30 string fields, parsed by the byte-array
 * constructor and rebuilt by toString. The layout matches B9900's through Keyin, with the slot at
 * offsets 90 to 106 held as Cnt here. It then continues with DealPrice, AvgPrice, DealQty, PATSNo,
 * LeavesQty and CumQty in place of B9900's order-quantity and error fields. Parsing walks pos with
 * a running start and end offset, so pos, the constructor, toString and toLog must keep one field
 * order.
 */
package kgi.b2b.packet;

public class B9901 extends packetBase{
	public int DataType = 9901;
	public long requestID = 0;
	/**
	 * Thirty widths in parse order, summing to 266. After Keyin ends at 178, DealPrice and
	 * AvgPrice take 13 each, DealQty 4, PATSNo 50, and LeavesQty and CumQty 4 each, so the record
	 * ends at 262 + 4 = 266.
	 */
	public int[] pos = {1,7,10,8,3,1,10,20,10,20,16,6,8,6,1,20,6,13,1,1,1,1,1,7,13,13,4,50,4,4};
	/**
	 * Record size reported by length(); parsing needs at least this many characters.
	 */
	public static final int length = 266;

	// Head
	public String OrderFunc;
	public String BrokerId;
	public String Account;
	public String Exchange;
	// BodyValue
	public String WebID = null;
	public String Source = null;
	public String AS400OrderNo = null;
	public String OrderNo = "";
	public String FCM = null;
	public String FFut_Account = null;
	/**
	 * Parsed from the 16-character slot at offsets 90 to 106, between FFut_Account and Sales.
	 */
	public String Cnt = null;
	public String Sales;
	public String TradeDate = null;
	public String ReportTime = null;
	public String BS = null;
	public String Symbol = null;
	public String ComYM = null;
	public String StrikePrice = null;
	public String CP = null;
	public String PositionEffect = null;
	public String DayTrade = null;
	public String PriceFlag = null;
	public String TimeInForce = null;
	public String Keyin;
	public String DealPrice = null;
	public String AvgPrice = null;
	public String DealQty = null;
	public String PATSNo = null;
	public String LeavesQty = null;
	public String CumQty = null;
	
	/**
	 * Every field, including the last, is cut with substring from the decoded text. Input shorter
	 * than 266 characters throws StringIndexOutOfBoundsException at the first field that overruns.
	 */
	public B9901(byte[] data) 
	{
		String buf=new String(data);
		int i=0;
		int bIdx=0;
		int eIdx=0;

		// eIdx += pos[i] advances the end and hands it to substring in one step; bIdx then catches
		// up so the next field starts where this one ended.
		OrderFunc = buf.substring(bIdx, eIdx+=pos[i]); bIdx=eIdx; i++;
		BrokerId = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		Account = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		Exchange = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		WebID = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		Source = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		AS400OrderNo = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;

		OrderNo = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		FCM = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		FFut_Account = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		Cnt = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		Sales = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		TradeDate = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		ReportTime = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;

		BS = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		Symbol = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		ComYM = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		StrikePrice = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		CP = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		PositionEffect = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		DayTrade = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
		
		PriceFlag = buf.substring(bIdx, eIdx+=pos[i]);	i++; bIdx=eIdx;
		TimeInForce = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		Keyin = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;		i++;
		
		// Keyin ends at offset 178, so DealPrice covers 178 to 191 and AvgPrice 191 to 204.
		DealPrice = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		AvgPrice = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		DealQty = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;

		// PATSNo is the widest field, 50 characters from 208 to 258.
		PATSNo = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		LeavesQty = buf.substring(bIdx, eIdx+=pos[i]);	bIdx=eIdx; i++;
		CumQty = buf.substring(bIdx, eIdx+=pos[i]);		bIdx=eIdx; i++;
		

	}

	public B9901() {
	}

	@Override
	public String toLog(){
		StringBuilder sb=new StringBuilder();
		sb.append(OrderFunc).append("|");
		sb.append(BrokerId).append("|");
		sb.append(Account).append("|");
		sb.append(Exchange).append("|");
		sb.append(WebID).append("|");
		sb.append(Source).append("|");
		sb.append(AS400OrderNo).append("|");

		sb.append(OrderNo).append("|");
		sb.append(FCM).append("|");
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
	
	@Override
	public byte[] toBytes(){
		// Default-charset bytes of toString; the array is 266 bytes long only when each field
		// holds exactly its width in one-byte characters.
		return toString().getBytes();
	}
	
	@Override
	public int length() {
		return length;
	}

	@Override
	public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append(OrderFunc);
		sb.append(BrokerId);
		sb.append(Account);
		sb.append(Exchange);
		sb.append(WebID);
		sb.append(Source);
		sb.append(AS400OrderNo);

		sb.append(OrderNo);
		sb.append(FCM);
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
