/*
 * Holds one batch of report records and serializes it three ways: binary through toBytes, plain
 * concatenated text through toString, and a pipe-delimited log line through toLog. The binary form
 * is four header counters followed by each record's fixed-width bytes. Each Data record is parsed
 * from a fixed-width input string with a 20-character Symbol field. It is written back out with a
 * 30-character Symbol and a five-digit message length ahead of the message. The constructor only
 * sizes the array, so callers must fill data[0] through data[Rows-1] before any serializer runs,
 * or the loops dereference null.
 */
package kgi.kpe.packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kgi.kpe.tool.KByteBuilder;

public class PB3313 extends packetBase {
	public int DT = 3313;	
	public String userNo;
	public short Code = 0;
	public short TotalCount = 0;
	public short NowCount = 0;
	public short Rows = 0;
	
	
	/**
	 * Every serializer loops to Rows rather than data.length, so Rows must never exceed the array
	 * length if it is changed after construction.
	 */
	public Data[] data = null;
	public PB3313(short size) {
		Rows = size;
		data = new Data[Rows]; 
	}
	
	/**
	 * One record. The constructor reads field widths from bPos while toBytes writes them with pos,
	 * so the input and output layouts differ only in the Symbol width and in how the trailing
	 * message is framed.
	 */
	public static class Data extends packetBase {
		public String TradeDate = "";
		public String FunctionCode = "";
		public String BrokerId = "";
		public String Account = "";
		public String Exchange = "";
		public String WebID = "";
		public String Source = "";
		public String AS400OrderNo = "";
		public String OrderNo = "";
		public String FCM = "";
		public String FFut_Account = "";	
		public String OrgCnt = "";
		public String Sales = "";
		
		public String ReportDate = "";
		public String ReportTime = "";
		public String BS = "";
		public String Symbol = "";
		public String ComYM = "";
		public String StrikePrice = "";
		public String CP = "";
		public String PositionEffect = "";		
		public String DayTrade = "";
		public String PriceFlag = "";
		public String TimeInForce = "";
		
		public String Cnt = "";
		public String OrderPrice = "";
		public String StopPrice = "";
		public String DealPrice = "";
		public String AvgPrice = "";
		public String OrderQty = "";
		public String BeforeQty = "";		
		public String AfterQty = "";
		public String DealQty = "";
		public String Keyin = "";
		public String PATSNo = "";
		public String ErrCode = "";		
		public String ErrLength = "";                  
		public String ErrMsg	= "";
		
		/**
		 * Output widths in serialization order, TradeDate through ErrLength, 37 entries in all;
		 * the 17th entry, 30, is Symbol, and all widths add up to the 340 held in length.
		 */
		public int[] pos = new int[]{8,1,7,10,8,3,1,10,20,10,20,16,6,8,6,1,30,6,13,1,1,1,1,1
				,16,13,13,13,13,4,4,4,4,7,50,5,5};
		
		/**
		 * Fixed part of an output record: 335 characters of fields plus the 5-digit ErrLength; the
		 * message bytes come on top of this.
		 */
		public final int length = 340;
		
		public  Data(String str) {
			// Input widths match pos except that Symbol is 20 wide. Only the first 36 are read,
			// and their sum, 325, is where the message begins; the last entry is never used. Input
			// shorter than 325 characters makes substring throw StringIndexOutOfBoundsException.
			int[] bPos = new int[]{8,1,7,10,8,3,1,10,20,10,20,16,6,8,6,1,20,6,13,1,1,1,1,1
					,16,13,13,13,13,4,4,4,4,7,50,5,100};
			// idx advances by each width inside the substring call itself, so every field starts
			// where the previous one ended; i walks bPos in the same order as the assignments.
			int idx = 0;
			int i = 0;
			TradeDate = str.substring(idx,idx+=bPos[i]);	i++;
			FunctionCode = str.substring(idx,idx+=bPos[i]);	i++;
			BrokerId = str.substring(idx,idx+=bPos[i]);			i++;
			Account = str.substring(idx,idx+=bPos[i]);	i++;
			Exchange = str.substring(idx,idx+=bPos[i]);	i++;
			WebID = str.substring(idx,idx+=bPos[i]);	i++;
			Source = str.substring(idx,idx+=bPos[i]);	i++;
			AS400OrderNo = str.substring(idx,idx+=bPos[i]);	i++;
			OrderNo = str.substring(idx,idx+=bPos[i]);	i++;
			FCM	= str.substring(idx,idx+=bPos[i]);	i++;
			FFut_Account	= str.substring(idx,idx+=bPos[i]);	i++;
			OrgCnt	= str.substring(idx,idx+=bPos[i]);	i++;
			Sales	= str.substring(idx,idx+=bPos[i]);	i++;
			ReportDate	= str.substring(idx,idx+=bPos[i]);	i++;
			ReportTime	= str.substring(idx,idx+=bPos[i]);	i++;
			BS	= str.substring(idx,idx+=bPos[i]);	i++;
			Symbol	= str.substring(idx,idx+=bPos[i]).trim();	i++;
			// widened from the 20-char input field to the 30-char output field
			Symbol	= fillString(Symbol, ' ', 30, SIDE.RIGHT);
			ComYM	= str.substring(idx,idx+=bPos[i]);	i++;
			StrikePrice	= str.substring(idx,idx+=bPos[i]);	i++;
			CP	= str.substring(idx,idx+=bPos[i]);	i++;
			PositionEffect	= str.substring(idx,idx+=bPos[i]);	i++;
			DayTrade	= str.substring(idx,idx+=bPos[i]);	i++;
			PriceFlag	= str.substring(idx,idx+=bPos[i]);	i++;
			TimeInForce	= str.substring(idx,idx+=bPos[i]);	i++;
			Cnt	= str.substring(idx,idx+=bPos[i]);	i++;
			OrderPrice	= str.substring(idx,idx+=bPos[i]);	i++;
			StopPrice	= str.substring(idx,idx+=bPos[i]);	i++;
			DealPrice	= str.substring(idx,idx+=bPos[i]);	i++;
			AvgPrice	= str.substring(idx,idx+=bPos[i]);	i++;
			OrderQty	= str.substring(idx,idx+=bPos[i]);	i++;
			BeforeQty	= str.substring(idx,idx+=bPos[i]);	i++;
			AfterQty	= str.substring(idx,idx+=bPos[i]);	i++;
			DealQty	= str.substring(idx,idx+=bPos[i]);	i++;
			Keyin	= str.substring(idx,idx+=bPos[i]);	i++;
			PATSNo	= str.substring(idx,idx+=bPos[i]);	i++;
			ErrCode	= str.substring(idx,idx+=bPos[i]);	i++;
			
			// Everything from offset 325 onward is the message, and trimming removes padding so
			// its length counts only the content.
			String errMsg = str.substring(idx).trim();
			// Counted in default-charset bytes rather than characters, the same measure toBytes
			// uses to size the buffer; a 12-byte message gives "00012".
			ErrLength = fillString(errMsg.getBytes().length+"", '0', 5, SIDE.LEFT);
			ErrMsg	= errMsg;
		}
		
		/**
		 * Adds no separators or widths of its own. Parsed fields keep their exact substring widths
		 * and Symbol is already 30 wide, so the text follows the output layout.
		 */
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(TradeDate);
			sb.append(FunctionCode);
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
			sb.append(ReportDate);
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
			sb.append(Cnt);
			sb.append(OrderPrice);
			sb.append(StopPrice);
			sb.append(DealPrice);
			
			sb.append(AvgPrice);
			sb.append(OrderQty);
			sb.append(BeforeQty);
			sb.append(AfterQty);
			sb.append(DealQty);
			sb.append(Keyin);
			sb.append(PATSNo);
			sb.append(ErrCode);
			sb.append(ErrLength);
			sb.append(ErrMsg);
			return sb.toString();
	    } 
		
		/**
		 * ErrLength must parse as an integer. It sets both the buffer capacity (340 plus the
		 * message bytes) and the width given to the final ErrMsg append.
		 */
		public byte[] toBytes() {
			int i = 0;
			int errLength = Integer.parseInt(ErrLength);
			KByteBuilder dest = new KByteBuilder(length + errLength);
			// Each field takes the width at the same index in pos, so reordering any append
			// misaligns every field after it.
			dest.append(TradeDate,pos[i]);i++;
			dest.append(FunctionCode,pos[i]);i++;			
			dest.append(BrokerId,pos[i]);i++;
			dest.append(Account,pos[i]);i++;
			dest.append(Exchange,pos[i]);i++;
			dest.append(WebID,pos[i]);i++;
			dest.append(Source,pos[i]);i++;
			dest.append(AS400OrderNo,pos[i]);i++;
			dest.append(OrderNo,pos[i]);i++;
			dest.append(FCM,pos[i]);i++;
			dest.append(FFut_Account,pos[i]);i++;
			dest.append(OrgCnt,pos[i]);i++;
			dest.append(Sales,pos[i]);i++;
			dest.append(ReportDate,pos[i]);i++;
			dest.append(ReportTime,pos[i]);i++;	
			dest.append(BS,pos[i]);i++;
			dest.append(Symbol,pos[i]);i++;
			dest.append(ComYM,pos[i]);i++;
			dest.append(StrikePrice,pos[i]);i++;
			dest.append(CP,pos[i]);i++;
			dest.append(PositionEffect,pos[i]);i++;
			
			dest.append(DayTrade,pos[i]);i++;
			dest.append(PriceFlag,pos[i]);i++;
			dest.append(TimeInForce,pos[i]);i++;
			dest.append(Cnt,pos[i]);i++;
			dest.append(OrderPrice,pos[i]);i++;
			dest.append(StopPrice,pos[i]);i++;
			dest.append(DealPrice,pos[i]);i++;
			dest.append(AvgPrice,pos[i]);i++;
			dest.append(OrderQty,pos[i]);i++;
			dest.append(BeforeQty,pos[i]);i++;	
			
			dest.append(AfterQty,pos[i]);i++;	
			dest.append(DealQty,pos[i]);i++;	
			dest.append(Keyin,pos[i]);i++;	
			dest.append(PATSNo,pos[i]);i++;	
			dest.append(ErrCode,pos[i]);i++;	
			// i is 36 here, so ErrLength takes width 5; the message width comes from ErrLength,
			// not from pos.
			dest.append(ErrLength,pos[i]);
			dest.append(ErrMsg, errLength);	
			return dest.toBytes();
		}
		
		public String toLog() {
			StringBuilder sb = new StringBuilder();
			sb.append(TradeDate).append("|");
			sb.append(FunctionCode).append("|");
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
			sb.append(ReportDate).append("|");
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
			sb.append(Cnt).append("|");
			sb.append(OrderPrice).append("|");
			sb.append(StopPrice).append("|");
			sb.append(DealPrice).append("|");
			
			sb.append(AvgPrice).append("|");
			sb.append(OrderQty).append("|");
			sb.append(BeforeQty).append("|");
			sb.append(AfterQty).append("|");
			sb.append(DealQty).append("|");
			sb.append(Keyin).append("|");
			sb.append(PATSNo).append("|");
			sb.append(ErrCode).append("|");
			sb.append(ErrLength).append("|");
			sb.append(ErrMsg).append("|");
			return sb.toString();	
		}
		
		/**
		 * Full output size: for a 12-byte message, 340 + 12 = 352.
		 */
		public int length() {
			return length+Integer.parseInt(ErrLength);
		}  
	}
	
	/**
	 * Header counters come first, then each record's log line directly after the previous one.
	 */
	public String toLog() {
		StringBuilder sb = new StringBuilder();
		sb.append(Code).append("|");
		sb.append(TotalCount).append("|");
		sb.append(NowCount).append("|");
		sb.append(Rows).append("|");
		for(int i=0;i<Rows;i++) {
			sb.append(data[i].toLog());
		}
		return sb.toString();
	}
			
	/**
	 * Header values go through switchIntToByteA in the order Code, TotalCount, NowCount, Rows, and
	 * the records' bytes follow in array order.
	 */
	public byte[] toBytes() {
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		try {
			
			baos.write(switchIntToByteA(Code));			
			baos.write(switchIntToByteA(TotalCount));			
			baos.write(switchIntToByteA(NowCount));
			baos.write(switchIntToByteA(Rows));
			
			for(int i=0;i<Rows;i++) {
				baos.write(data[i].toBytes());
			}
			
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return baos.toByteArray();
		}
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(Code);
		sb.append(TotalCount);
		sb.append(NowCount);
		sb.append(Rows);
		for(int i=0;i<Rows;i++) {
			sb.append(data[i].toString());
		}
		return sb.toString();
	}
	
	/**
	 * Returns a constant 0, unlike Data.length(), which adds the message length.
	 */
	public int length() {
		return 0;
	} 
	

}
