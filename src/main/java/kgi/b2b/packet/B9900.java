/*
 * Maps a 337-character fixed-width text record onto 32 public string fields and back. The
 * byte-array constructor walks the pos widths in order, cutting each field at a running offset.
 * The constructor, toString and toLog must therefore keep the same field order as pos. toString
 * rebuilds the record by plain concatenation, and toBytes encodes that text with the platform
 * default charset. The no-argument constructor leaves every field at its initial value, so a
 * caller must fill the fields before serializing.
 */
package kgi.b2b.packet;

public class B9900 extends packetBase{
	public int DataType = 9900;
	public long requestID = 0;
	/**
	 * Field widths in parse order, one per field from OrderFunc to ErrMsg. They sum to 337, the
	 * value of length, so changing a width means changing length too. Example: the first three
	 * widths 1, 7 and 10 place OrderFunc at 0 to 1, BrokerId at 1 to 8 and Account at 8 to 18.
	 */
	public int[] pos = {1,7,10,8,3,1,10,20,10,20,16,6,8,6,1,20,6,13,1,1,1,1,1,7,16,13,13,4,4,4,5,100};
	/**
	 * Fixed record size returned by length(). It is also the smallest input the parsing
	 * constructor accepts, since ErrMsg ends at offset 337.
	 */
	public static final int length = 337;

	public B9900(){}
	
	/**
	 * Parses one record; decoded text or data shorter than 337 makes substring or the final String
	 * constructor throw. bIdx is the start and eIdx the end of the current field, and eIdx +=
	 * pos[i] both advances the end and yields it.
	 */
	public B9900(byte[] data){
		String buf=new String(data);
		int i=0;
		int bIdx=0;
		int eIdx=0;

		// Each step takes pos[i] characters from bIdx, then moves bIdx to the new end and i to the
		// next width.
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
		OrgCnt = buf.substring(bIdx, eIdx+=pos[i]);  bIdx=eIdx; i++;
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
		
		// Here i is bumped before bIdx moves; the two updates are independent, so the outcome
		// matches the other lines.
		PriceFlag = buf.substring(bIdx, eIdx+=pos[i]);	i++; bIdx=eIdx;
		TimeInForce = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		Keyin = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;		i++;
		Cnt = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;		i++;
		OrderPrice = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		StopPrice = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		OrderQty = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;

		BeforeQty = buf.substring(bIdx, eIdx+=pos[i]);bIdx=eIdx;	i++;
		AfterQty = buf.substring(bIdx, eIdx+=pos[i]);	bIdx=eIdx; i++;
		// ErrCode spans 232 to 237, the sum of the first 31 widths, leaving the last 100 positions
		// for ErrMsg.
		ErrCode = buf.substring(bIdx, eIdx+=pos[i]);		bIdx=eIdx; i++;
		// the trailing message is taken as raw bytes from the packet
		ErrMsg = new String(data, bIdx, 100);
	}
	
	// Head
	public String OrderFunc;
	public String BrokerId;
	public String Account;
	public String Exchange;
	// BodyValue
	public String WebID = null;
	public String Source = null;
	public String AS400OrderNo = null;
	/**
	 * OrderNo starts as an empty string while every other field starts null; toString and toLog
	 * print a null field as the text null.
	 */
	public String OrderNo = "";
	public String FCM = null;
	public String FFut_Account = null;
	public String OrgCnt = null;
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
	public String Cnt = null;
	public String OrderPrice = null;
	public String StopPrice = null;
	public String OrderQty = null;
	public String BeforeQty = null;
	public String AfterQty = null;
	public String ErrCode = null;
	public String ErrMsg = null;
	

	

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
		sb.append(OrgCnt).append("|");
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
		sb.append(Cnt).append("|");
		sb.append(OrderPrice).append("|");
		sb.append(StopPrice).append("|");
		sb.append(OrderQty).append("|");
		
		sb.append(BeforeQty).append("|");
		sb.append(AfterQty).append("|");
		sb.append(ErrCode).append("|");
		sb.append(ErrMsg).append("|");
		return sb.toString();
	}	

	
	@Override
	public byte[] toBytes(){
		// Encodes with the platform default charset, so the result is 337 bytes only if every
		// field has its exact width in one-byte characters.
		return toString().getBytes();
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
		sb.append(ErrMsg);
		return sb.toString();
	}

	@Override
	public int length() {
		return length;
	}

}
