/*
 * Builds a reply made of a count header and a list of fixed-width order records. The outer packet
 * holds four shorts (Code, TotalCount, NowCount, Rows) and an array of Rows Data slots, which the
 * caller must fill before serialising. toBytes writes the four shorts through switchIntToByteA and
 * then each row's bytes, while toString and toLog walk the same rows. Each Data parses one text
 * record by slicing consecutive widths from pos. It then rebuilds the record with an inserted
 * ErrLength field, so a reader can find where the variable-length error message ends.
 */
package kgi.kpe.packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kgi.kpe.tool.KByteBuilder;

public class PB3317 extends packetBase {
	public int  DT      = 3317;
	public String userNo;
	public short  Code      = 0;
	public short  TotalCount = 0;
	public short  NowCount = 0;
	public short  Rows      = 0;

	public Data[] data = null;
	/**
	 * Allocates exactly size slots, all null; every slot up to Rows must be assigned before
	 * toBytes, toString or toLog, which index data[0..Rows-1] directly, and a negative size throws
	 * NegativeArraySizeException.
	 */
	public PB3317(short size){
		super();
		this.Rows = size;
		data=new Data[this.Rows];
	}

	/**
	 * One order record; fields keep the raw untrimmed substrings except Symbol, Symbol2 and
	 * ErrMsg, so their stored width is whatever the input supplied.
	 */
	public static class Data extends packetBase {
		public String TradeDate = ""; //8
		public String FunctionCode = ""; //1
		public String BrokerId = ""; //7
		public String Account = ""; //10
		
		public String Exchange = ""; //8
		public String WebID = ""; //3
		public String Source = ""; //1
		public String AS400OrderNo = ""; //10
		
		public String OrderNo = ""; //20
		public String FCM = ""; //10								
		public String FFut_Account = ""; //20
		public String OrgCnt = ""; //16
		
		public String Sales = ""; //6
		public String ReportDate = ""; //8
		public String ReportTime = ""; //6
		public String BS = ""; //1
		
		public String Symbol = ""; //20
		public String ComYM = ""; //6
		public String StrikePrice = ""; //13
		public String CP = ""; //1
		
		public String BS2 = ""; //1
		public String Symbol2 = ""; //20
		public String ComYM2 = ""; //6
		public String StrikePrice2 = ""; //13
		
		public String CP2 = ""; //1
		public String PositionEffect = ""; //1
		public String DayTrade = ""; //1
		public String PriceFlag = ""; //1
		
		public String TimeInForce = ""; //1
		public String Cnt = ""; //16
		public String OrderPrice = ""; //13
		public String StopPrice = ""; //13
		
		public String DealPrice = ""; //13
		public String AvgPrice = ""; //13
		public String OrderQty = ""; //4
		public String BeforeQty = ""; //4
		
		public String AfterQty = ""; //4
		public String DealQty = ""; //4
		public String Keyin = ""; //7
		public String PATSNo = ""; //50
		
		public String ErrCode = ""; //5
		public String ErrLength = ""; //5
		public String ErrMsg = "";
		
		/**
		 * Widths in record order for every field through ErrLength, adding up to 371, the value of
		 * length; the constructor uses the first 41 entries, through ErrCode, because the input
		 * has no ErrLength, while toBytes uses all 42.
		 */
		public int[] pos = {8, 1, 7, 10, 8, 3, 1, 10, 20, 10, 20, 16, 6, 8, 6, 1, 20, 6, 13, 1, 1, 20, 6, 13, 1, 1, 1, 1, 1, 16, 13, 13, 13, 13, 4, 4, 4, 4, 7, 50, 5, 5};
		/**
		 * Fixed part of the serialised record; the message bytes come on top of it, see length().
		 */
		public final int length = 371;
		/**
		 * Reads fields left to right, x advancing by each width, so TradeDate is [0,8), Account
		 * [16,26), AS400OrderNo [38,48) and ErrCode ends at character 366; a string shorter than
		 * that makes substring throw.
		 */
		public Data(String str){
			int x = 0;
			int y = 0;
			TradeDate = str.substring(x,(x+=pos[y])); // 8
			y++;
			FunctionCode = str.substring(x, (x+=pos[y])); // 1
			y++;
			BrokerId = str.substring(x, (x+=pos[y])); // 7
			y++;
			Account = str.substring(x, (x+=pos[y])); // 10
			y++;
			Exchange = str.substring(x, (x+=pos[y])); // 8
			y++;
			WebID = str.substring(x, (x+=pos[y])); // 3
			y++;
			Source = str.substring(x, (x+=pos[y])); // 1
			y++;
			AS400OrderNo = str.substring(x, (x+=pos[y])); // 10
			y++;
			OrderNo =  str.substring(x, (x+=pos[y])); // 20
			y++;
			FCM = str.substring(x, (x+=pos[y])); // 10
			y++;
			FFut_Account = str.substring(x, (x+=pos[y])); // 20
			y++;
			OrgCnt = str.substring(x, (x+=pos[y])); // 16
			y++;
			Sales = str.substring(x, (x+=pos[y])); // 6
			y++;
			ReportDate = str.substring(x, (x+=pos[y])); // 8
			y++;
			ReportTime = str.substring(x, (x+=pos[y])); // 6
			y++;
			BS = str.substring(x, (x+=pos[y])); // 1
			y++;
			// Trimmed and then handed to fillString with space fill and width 30, unlike the raw
			// 20-character slice; Symbol2 below is treated the same way.
			Symbol = fillString(str.substring(x, (x+=pos[y])).trim(), ' ', 30, SIDE.RIGHT); // 20
			y++;
			ComYM = str.substring(x, (x+=pos[y])); // 6
			y++;
			StrikePrice = str.substring(x, (x+=pos[y])); // 13
			y++;
			CP = str.substring(x, (x+=pos[y])); // 1
			y++;
			BS2 = str.substring(x, (x+=pos[y])); // 1
			y++;
			Symbol2 = fillString(str.substring(x, (x+=pos[y])).trim(), ' ', 30, SIDE.RIGHT); // 20
			y++;
			ComYM2 = str.substring(x, (x+=pos[y])); // 6
			y++;
			StrikePrice2 = str.substring(x, (x+=pos[y])); // 13
			y++;
			CP2 = str.substring(x, (x+=pos[y])); // 1
			y++;
			PositionEffect = str.substring(x, (x+=pos[y])); // 1
			y++;
			DayTrade = str.substring(x, (x+=pos[y])); // 1
			y++;
			PriceFlag = str.substring(x, (x+=pos[y])); // 1
			y++;
			TimeInForce = str.substring(x, (x+=pos[y])); // 1
			y++;
			Cnt = str.substring(x, (x+=pos[y])); // 16
			y++;
			OrderPrice = str.substring(x, (x+=pos[y])); // 13
			y++;
			StopPrice = str.substring(x, (x+=pos[y])); // 13
			y++;
			DealPrice = str.substring(x, (x+=pos[y])); // 13
			y++;
			AvgPrice = str.substring(x, (x+=pos[y])); // 13
			y++;
			OrderQty = str.substring(x, (x+=pos[y])); // 4
			y++;
			BeforeQty = str.substring(x, (x+=pos[y])); // 4
			y++;
			AfterQty = str.substring(x, (x+=pos[y])); // 4
			y++;
			DealQty = str.substring(x, (x+=pos[y])); // 4
			y++;
			Keyin =  str.substring(x, (x+=pos[y])); // 7
			y++;
			PATSNo =  str.substring(x, (x+=pos[y])); // 50
			y++;
			ErrCode =  str.substring(x, (x+=pos[y])); // 5
			y++;
			// the rest of the record is the error message
			String errMsg = str.substring(x).trim();
			// Counts bytes of the trimmed message in the default charset rather than characters,
			// filled to 5 with '0'; e.g. "ABC" gives 3, so toBytes reserves 3 bytes for ErrMsg and
			// length() returns 374.
			ErrLength =  fillString(String.valueOf(errMsg.getBytes().length), '0', 5, SIDE.LEFT); // 5
			ErrMsg =  errMsg;
		}

		/**
		 * Appends stored values without padding, so ErrLength sits between ErrCode and ErrMsg, and
		 * the text matches the toBytes layout only when every value already has its pos width.
		 */
		@Override
		public String toString(){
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

			sb.append(BS2);
			sb.append(Symbol2);
			sb.append(ComYM2);
			sb.append(StrikePrice2);

			sb.append(CP2);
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
		 * Sizes the builder as 371 plus the message's byte count, then appends each field with its
		 * pos width and the message with width ErrLength; parseInt throws if ErrLength is not a
		 * plain number.
		 */
		@Override
		public byte[] toBytes(){
			int i = 0;
			int errLength = Integer.parseInt(this.ErrLength);
			KByteBuilder db = new KByteBuilder(this.length + errLength);
			
			db.append(this.TradeDate, this.pos[i++]);
			db.append(this.FunctionCode, this.pos[i++]);
			db.append(this.BrokerId, this.pos[i++]);
			db.append(this.Account, this.pos[i++]);
			
			db.append(this.Exchange, this.pos[i++]);
			db.append(this.WebID, this.pos[i++]);
			db.append(this.Source, this.pos[i++]);
			db.append(this.AS400OrderNo, this.pos[i++]);
			
			db.append(this.OrderNo, this.pos[i++]);
			db.append(this.FCM, this.pos[i++]);
			db.append(this.FFut_Account, this.pos[i++]);
			db.append(this.OrgCnt, this.pos[i++]);
			
			db.append(this.Sales, this.pos[i++]);
			db.append(this.ReportDate, this.pos[i++]);
			db.append(this.ReportTime, this.pos[i++]);
			db.append(this.BS, this.pos[i++]);
			
			db.append(this.Symbol, this.pos[i++]);
			db.append(this.ComYM, this.pos[i++]);
			db.append(this.StrikePrice, this.pos[i++]);
			db.append(this.CP, this.pos[i++]);
			
			db.append(this.BS2, this.pos[i++]);
			db.append(this.Symbol2, this.pos[i++]);
			db.append(this.ComYM2, this.pos[i++]);
			db.append(this.StrikePrice2, this.pos[i++]);
			
			db.append(this.CP2, this.pos[i++]);
			db.append(this.PositionEffect, this.pos[i++]);
			db.append(this.DayTrade, this.pos[i++]);
			db.append(this.PriceFlag, this.pos[i++]);
			
			db.append(this.TimeInForce, this.pos[i++]);
			db.append(this.Cnt, this.pos[i++]);
			db.append(this.OrderPrice, this.pos[i++]);
			db.append(this.StopPrice, this.pos[i++]);
			
			db.append(this.DealPrice, this.pos[i++]);
			db.append(this.AvgPrice, this.pos[i++]);
			db.append(this.OrderQty, this.pos[i++]);
			db.append(this.BeforeQty, this.pos[i++]);
			
			db.append(this.AfterQty, this.pos[i++]);
			db.append(this.DealQty, this.pos[i++]);
			db.append(this.Keyin, this.pos[i++]);
			db.append(this.PATSNo, this.pos[i++]);
			
			db.append(this.ErrCode, this.pos[i++]);
			db.append(this.ErrLength, this.pos[i++]);
			
			db.append(this.ErrMsg, errLength);
			
			
			return db.toBytes();
		}

		/**
		 * Same order as toString with '|' after every field, ErrMsg included.
		 */
		@Override
		public String toLog(){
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

			sb.append(BS2).append("|");
			sb.append(Symbol2).append("|");
			sb.append(ComYM2).append("|");
			sb.append(StrikePrice2).append("|");

			sb.append(CP2).append("|");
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
		 * Derived from ErrLength, so it agrees with the size given to the KByteBuilder in toBytes.
		 */
		@Override
		public int length(){
			return this.length + Integer.parseInt(this.ErrLength);
		}
	}

	/**
	 * Header values come first, then each row's own '|'-terminated log, added with no extra
	 * separator.
	 */
	@Override
	public String toLog(){
		StringBuilder sb = new StringBuilder();
		sb.append(Code).append("|");
		sb.append(TotalCount).append("|");
		sb.append(NowCount).append("|");
		sb.append(Rows).append("|");
		for(int i=0;i<Rows;i++){sb.append(data[i].toLog());}
		return sb.toString();
	}

	/**
	 * Header first, then rows in array order; write(byte[]) comes from OutputStream, which
	 * declares IOException, so the catch prints the trace and returns the bytes written so far.
	 */
	@Override
	public byte[] toBytes(){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			baos.write(this.switchIntToByteA(this.Code));
			baos.write(this.switchIntToByteA(this.TotalCount));
			baos.write(this.switchIntToByteA(this.NowCount));
			baos.write(this.switchIntToByteA(this.Rows));
			for(int i=0;i<this.Rows;i++){
				baos.write(this.data[i].toBytes());
			}
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return baos.toByteArray();
		}
	}

	/**
	 * Header numbers are appended as decimal text with no separators, e.g. Code 0, TotalCount 12,
	 * NowCount 3, Rows 3 gives "01233" before the rows.
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(Code);
		sb.append(TotalCount);
		sb.append(NowCount);
		sb.append(Rows);
		for(int i=0;i<Rows;i++){sb.append(data[i].toString());}
		return sb.toString();
	}

	@Override
	public int length(){
		return 0;
	}
}
