/*
 * Builds one order-report record from either a B9900 or a B9906 source object. It renders the
 * record as fixed-width text through toString, which toBytes also uses, or as a pipe-delimited log
 * line through toLog. Both constructors copy the same single-leg fields, trim and pad a few of
 * them, choose AfterQty by order function and derive ErrLength from the message's byte count. Only
 * the B9906 path copies Kind and the second-leg fields. Fields left at their defaults are padded
 * when rendered, so both paths produce the same layout.
 */
package kgi.kpe.packet;

import kgi.b2b.packet.B9900;
import kgi.b2b.packet.B9906;
import kgi.kpe.tool.SFormat;

public class PB3314 extends packetBase
{
	public int DataType = 3314;

	public long requestID = 0;
	public short userNo = 0;

	/**
	 * Fixed part of the rendered record; length() adds the message's byte count taken from
	 * ErrLength.
	 */
	private static final int length = 286;

	public String OrderFunc = null;

	public String Exchange = null;
	public String FCM = null;
	public String Kind = null;
	public String FFut_Account = null;
	public String OrderNo = null;
	public String AS400OrderNo = null;
	public String BrokerID = null;
	public String Account = null;
	public String SubAccount = null;
	public String TradeDate = null;
	public String ReportTime = null;
	public String WebID = null;
	public String Source = null;
	public String OrgCnt = null;
	public String Symbol = null;
	public String ComYM = null;

	public String StrikePrice = null;
	public String CP = null;
	public String BS = null;
	
	// second leg, only filled from B9906
	public String Symbol2 = "";
	public String ComYM2 = "";
	public String StrikePrice2 = "";
	public String CP2 = " ";
	public String BS2 = " ";
	
	public String TimeInForce = null;
	public String PriceFlag = null;
	public String PositionEffect = null;
	public String DayTrade = null;

	public String Price = null;
	public String StopPrice = null;

	public String BeforeQty = null;
	public String AfterQty = null;
	public String Cnt = null;

	/**
	 * Neither constructor assigns this, so it renders as seven spaces unless a caller sets it.
	 */
	public String OrgKeyin = "";
	public String Keyin = "";

	public String ErrCode = null;
	public String ErrLength = null;
	public String ErrMsg = null;

	/**
	 * OrderFunc, FCM, Account, Symbol and ErrMsg must be non-null, and Account needs at least 7
	 * characters or substring throws.
	 */
	public PB3314(B9900 data)
	{
		OrderFunc = data.OrderFunc;

		Exchange = data.Exchange;
		FCM = data. FCM.trim();
		// Filled with four spaces instead of being copied from the source, which keeps the field
		// four characters wide.
		Kind = "    ";
		FFut_Account = data.FFut_Account;
		OrderNo = data.OrderNo;
		AS400OrderNo = data.AS400OrderNo;
		BrokerID = data.BrokerId;

		Account = data.Account.substring(0,7);
		SubAccount = data.Sales;

		TradeDate = data.TradeDate;
		// Padded with '0' on the right to 9 characters, so "093015" becomes "093015000".
		ReportTime = fillString(data.ReportTime,'0',9,SIDE.RIGHT);
		WebID = data.WebID;
		Source = data.Source;
		OrgCnt = data.OrgCnt;

		Symbol = fillString(data.Symbol.trim(),' ',20,SIDE.RIGHT);
		ComYM = data.ComYM;

		StrikePrice = data.StrikePrice;
		CP = data.CP;
		BS = data.BS;
		
		TimeInForce = data.TimeInForce;
		PriceFlag = data.PriceFlag;
		PositionEffect = data.PositionEffect;
		DayTrade = data.DayTrade;

		Price = data.OrderPrice;
		StopPrice = data.StopPrice;

		// Both branches take BeforeQty from the source; only AfterQty differs, coming from
		// OrderQty when the order function is "I" and from AfterQty otherwise.
		if (OrderFunc.equals("I"))
		{
			BeforeQty = data.BeforeQty;
			AfterQty = data.OrderQty;
		}
		else
		{
			BeforeQty = data.BeforeQty;
			AfterQty = data.AfterQty;
		}

		Cnt = data.Cnt;

		Keyin = data.Keyin;

		ErrCode = data.ErrCode;
		ErrMsg = data.ErrMsg.trim();

		// Counted in default-charset bytes, the same encoding toBytes uses, and zero-filled to 5
		// digits, so a 20-byte message gives "00020".
		ErrLength = fillString(String.valueOf(ErrMsg.getBytes().length), '0', 5, SIDE.LEFT);
	}

	/**
	 * Same mapping as the B9900 constructor, plus Kind and the second-leg fields; Symbol2 must
	 * also be non-null.
	 */
	public PB3314(B9906 data)
	{
		OrderFunc = data.OrderFunc;

		Exchange = data.Exchange;
		FCM = data. FCM.trim();
		Kind = data.Kind;
		FFut_Account = data.FFut_Account;
		OrderNo = data.OrderNo;
		AS400OrderNo = data.AS400OrderNo;
		BrokerID = data.BrokerId;

		Account = data.Account.substring(0,7);
		SubAccount = data.Sales;

		TradeDate = data.TradeDate;
		ReportTime = fillString(data.ReportTime,'0',9,SIDE.RIGHT);
		WebID = data.WebID;
		Source = data.Source;
		OrgCnt = data.OrgCnt;

		Symbol = fillString(data.Symbol.trim(),' ',20,SIDE.RIGHT);
		ComYM = data.ComYM;

		StrikePrice = data.StrikePrice;
		CP = data.CP;
		BS = data.BS;
		Symbol2 = fillString(data.Symbol2.trim(),' ',20,SIDE.RIGHT);
		ComYM2 = data.ComYM2;

		StrikePrice2 = data.StrikePrice2;
		CP2 = data.CP2;
		BS2 = data.BS2;
		
		TimeInForce = data.TimeInForce;
		PriceFlag = data.PriceFlag;
		PositionEffect = data.PositionEffect;
		DayTrade = data.DayTrade;

		Price = data.OrderPrice;
		StopPrice = data.StopPrice;

		// Unlike the B9900 path, order function "O" also takes AfterQty from OrderQty.
		if ((OrderFunc.equals("I")) || (OrderFunc.equals("O")))
		{
			BeforeQty = data.BeforeQty;
			AfterQty = data.OrderQty;
		}
		else
		{
			BeforeQty = data.BeforeQty;
			AfterQty = data.AfterQty;
		}

		Cnt = data.Cnt;

		Keyin = data.Keyin;

		ErrCode = data.ErrCode;
		ErrMsg = data.ErrMsg.trim();

		ErrLength = fillString(String.valueOf(ErrMsg.getBytes().length), '0', 5, SIDE.LEFT);
	}



	/**
	 * Concatenates the fields in a fixed order with no separators. The second-leg, key-in and
	 * error fields are re-padded here so that defaults still fill their widths; an empty
	 * StrikePrice2 becomes thirteen zeros.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(OrderFunc);
		sb.append(Exchange);
		sb.append(fillString(FCM.trim(),' ',6,SIDE.RIGHT));
		sb.append(Kind);
		sb.append(FFut_Account);
		sb.append(OrderNo);

		sb.append(AS400OrderNo);
		sb.append(BrokerID);
		sb.append(Account);
		sb.append(SubAccount);
		sb.append(TradeDate);

		sb.append(ReportTime);
		sb.append(WebID);
		sb.append(Source);
		sb.append(OrgCnt);
		sb.append(Symbol);

		sb.append(ComYM);
		sb.append(StrikePrice);
		sb.append(CP);
		sb.append(BS);
		sb.append(fillString(Symbol2.trim(),' ',20,SIDE.RIGHT));
		
		sb.append(fillString(ComYM2.trim(),' ',6,SIDE.RIGHT));
		sb.append(fillString(StrikePrice2.trim(),'0',13,SIDE.LEFT));
		sb.append(CP2);
		sb.append(BS2);
		sb.append(TimeInForce);

		sb.append(PriceFlag);
		sb.append(PositionEffect);
		sb.append(DayTrade);
		sb.append(Price);
		sb.append(StopPrice);

		sb.append(BeforeQty);
		sb.append(AfterQty);
		sb.append(Cnt);
		sb.append(fillString(OrgKeyin.trim(),' ',7,SIDE.RIGHT));
		sb.append(fillString(Keyin.trim(),' ',7,SIDE.RIGHT));

		sb.append(fillString(ErrCode.trim(),' ',5,SIDE.RIGHT));
		sb.append(fillString(ErrLength.trim(),'0',5,SIDE.LEFT));
		sb.append(ErrMsg);

		return sb.toString();
	}

	/**
	 * Same order and padding as toString, with a pipe after every field, including the last.
	 */
	public String toLog()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(OrderFunc).append("|");
		sb.append(Exchange).append("|");
		sb.append(fillString(FCM.trim(),' ',6,SIDE.RIGHT)).append("|");
		sb.append(Kind).append("|");
		sb.append(FFut_Account).append("|");
		sb.append(OrderNo).append("|");

		sb.append(AS400OrderNo).append("|");
		sb.append(BrokerID).append("|");
		sb.append(Account).append("|");
		sb.append(SubAccount).append("|");
		sb.append(TradeDate).append("|");

		sb.append(ReportTime).append("|");
		sb.append(WebID).append("|");
		sb.append(Source).append("|");
		sb.append(OrgCnt).append("|");
		sb.append(Symbol).append("|");

		sb.append(ComYM).append("|");
		sb.append(StrikePrice).append("|");
		sb.append(CP).append("|");
		sb.append(BS).append("|");
		sb.append(fillString(Symbol2.trim(),' ',20,SIDE.RIGHT)).append("|");

		sb.append(fillString(ComYM2.trim(),' ',6,SIDE.RIGHT)).append("|");
		sb.append(fillString(StrikePrice2.trim(),'0',13,SIDE.LEFT)).append("|");
		sb.append(CP2).append("|");
		sb.append(BS2).append("|");
		sb.append(TimeInForce).append("|");

		sb.append(PriceFlag).append("|");
		sb.append(PositionEffect).append("|");
		sb.append(DayTrade).append("|");
		sb.append(Price).append("|");
		sb.append(StopPrice).append("|");

		sb.append(BeforeQty).append("|");
		sb.append(AfterQty).append("|");
		sb.append(Cnt).append("|");
		sb.append(fillString(OrgKeyin.trim(),' ',7,SIDE.RIGHT)).append("|");
		sb.append(fillString(Keyin.trim(),' ',7,SIDE.RIGHT)).append("|");

		sb.append(fillString(ErrCode.trim(),' ',5,SIDE.RIGHT)).append("|");
		sb.append(fillString(ErrLength.trim(),'0',5,SIDE.LEFT)).append("|");
		sb.append(ErrMsg).append("|");

		return sb.toString();
	}

	/**
	 * Encodes the fixed-width text with the default charset, the same one ErrLength was measured
	 * in.
	 */
	public byte[] toBytes()
	{
		return this.toString().getBytes();
	}

	/**
	 * Prefixes "UN" to userNo, filled with '0' to 5 characters by SFormat.fillString.
	 */
	public String toUserNo() {
		StringBuilder sb = new StringBuilder();
		sb.append("UN");
		sb.append(SFormat.fillString(userNo, '0', 5, SFormat.POSITION_R));
		return sb.toString();
	}

	/**
	 * ErrLength must hold a decimal integer; a 20-byte message gives 286 + 20 = 306.
	 */
	public int length()
	{
		return length + Integer.parseInt(ErrLength);
	}

}
