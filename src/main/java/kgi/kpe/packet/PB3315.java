/*
 * Builds an outgoing fixed-layout text record of an order or fill report, copied field by field
 * from either a B9901 or a B9907. Both constructors fill the same public fields. They trim FCM,
 * cut Account to its first seven characters and pass ReportTime and Symbol through fillString.
 * toString then joins the fields in one fixed order with OrderFunc first, toBytes encodes that
 * string, and toLog gives the same order split by '|'. DataType, requestID and userNo are not part
 * of the record; userNo is only rendered by toUserNo.
 */
package kgi.kpe.packet;

import kgi.b2b.packet.B9901;
import kgi.b2b.packet.B9907;
import kgi.kpe.tool.SFormat;

public class PB3315 extends packetBase {
	public int	     DataType	= 3315;
	public long   requestID = 0;
	public short  userNo    = 0;

	/**
	 * Returned by length() as a constant rather than measured from the fields, so a change to any
	 * field width in toString must be matched here; SR0000 sizes its buffer from length() and
	 * copies exactly that many bytes per packet.
	 */
	private static final int length = 266;

	/**
	 * Only a default: both constructors overwrite it with the source's OrderFunc, and it is the
	 * first value written by toString and toLog.
	 */
	public String OrderFunc = "F";
	
	public String Exchange = null;
	public String FCM = null;// 6
	public String Kind = null;// 4
	public String FFut_Account = null;
	public String OrderNo = null;
	public String AS400OrderNo = null;
	public String BrokerID = null;
	public String Account = null;// 7
	public String SubAccount = null;
	
	public String TradeDate = null;
	public String ReportTime = null;// 9
	public String WebID = null;
	public String Source = null;
	public String Cnt = null;
	public String Symbol = null; // 20
	public String ComYM = null;
	public String StrikePrice = null;
	public String CP = null;
	public String BS = null;
	public String TimeInForce = null;
	public String PriceFlag = null;
	public String PositionEffect = null;
	public String DayTrade = null;
	public String DealPrice = null;
	public String AvgPrice = null;
	public String DealQty = null;
	public String PATSNo = null;
	public String LeavesQty = null;
	public String CumQty = null;
	public String Keyin = null;

	/**
	 * Maps a B9901 without reading any Kind from it; Kind becomes four spaces so the record keeps
	 * its width. FCM, Account and Symbol must be non-null and Account at least seven characters
	 * long, or trim and substring throw here.
	 */
	public PB3315(B9901 data){
		this.Exchange	     = data.Exchange;
		this.FCM		     = data.FCM.trim();
		this.Kind		     = "    ";          // 4
		this.FFut_Account    = data.FFut_Account;
		this.OrderNo	     = data.OrderNo;
		this.AS400OrderNo    = data.AS400OrderNo;
		this.BrokerID	     = data.BrokerId;
		this.Account	     = data.Account.substring(0, 7);           // 7
		this.SubAccount      = data.Sales;
		this.TradeDate	     = data.TradeDate;
		this.ReportTime      = fillString(data.ReportTime, '0', 9, SIDE.RIGHT);        // 9
		this.WebID		     = data.WebID;
		this.Source		     = data.Source;
		this.Cnt		     = data.Cnt;
		// Trimming first drops any padding the source carried before fillString is asked for a
		// width of 20 with space fill.
		this.Symbol		     = fillString(data.Symbol.trim(), ' ', 20, SIDE.RIGHT);                 // 20
		this.ComYM		     = data.ComYM;
		this.StrikePrice     = data.StrikePrice;
		this.CP			     = data.CP;
		this.BS			     = data.BS;
		this.TimeInForce     = data.TimeInForce;
		this.PriceFlag	     = data.PriceFlag;
		this.PositionEffect  = data.PositionEffect;
		this.DayTrade	     = data.DayTrade;
		this.DealPrice	     = data.DealPrice;
		this.AvgPrice	     = data.AvgPrice;
		this.DealQty	     = data.DealQty;
		this.PATSNo		     = data.PATSNo;
		this.LeavesQty	     = data.LeavesQty;
		this.CumQty		     = data.CumQty;
		this.Keyin		     = data.Keyin;
		this.OrderFunc       = data.OrderFunc;
	}
	
	/**
	 * Maps a B9907 the same way as the B9901 constructor, except that Kind is copied from the
	 * source instead of being blanked.
	 */
	public PB3315(B9907 data){
		this.Exchange	     = data.Exchange;
		this.FCM		     = data.FCM.trim();
		this.Kind		     = data.Kind;
		this.FFut_Account    = data.FFut_Account;
		this.OrderNo	     = data.OrderNo;
		this.AS400OrderNo    = data.AS400OrderNo;
		this.BrokerID	     = data.BrokerId;
		this.Account	     = data.Account.substring(0, 7);           // 7
		this.SubAccount      = data.Sales;
		this.TradeDate	     = data.TradeDate;
		this.ReportTime      = fillString(data.ReportTime, '0', 9, SIDE.RIGHT);        // 9
		this.WebID		     = data.WebID;
		this.Source		     = data.Source;
		this.Cnt		     = data.Cnt;
		this.Symbol		     = fillString(data.Symbol.trim(), ' ', 20, SIDE.RIGHT);                 // 20
		this.ComYM		     = data.ComYM;
		this.StrikePrice     = data.StrikePrice;
		this.CP			     = data.CP;
		this.BS			     = data.BS;
		this.TimeInForce     = data.TimeInForce;
		this.PriceFlag	     = data.PriceFlag;
		this.PositionEffect  = data.PositionEffect;
		this.DayTrade	     = data.DayTrade;
		this.DealPrice	     = data.DealPrice;
		this.AvgPrice	     = data.AvgPrice;
		this.DealQty	     = data.DealQty;
		this.PATSNo		     = data.PATSNo;
		this.LeavesQty	     = data.LeavesQty;
		this.CumQty		     = data.CumQty;
		this.Keyin		     = data.Keyin;
		this.OrderFunc       = data.OrderFunc;
	}

	/**
	 * Joins the fields with no separators, so the layout relies on each value already having its
	 * fixed width; only FCM is trimmed and re-filled here, to 6. A null field is appended by
	 * StringBuffer as the text "null".
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(this.OrderFunc);
		sb.append(this.Exchange);
		sb.append(fillString(this.FCM.trim(), ' ', 6, SIDE.RIGHT));
		sb.append(this.Kind);
		sb.append(this.FFut_Account);
		sb.append(this.OrderNo);
		sb.append(this.AS400OrderNo);
		sb.append(this.BrokerID);
		sb.append(this.Account);
		sb.append(this.SubAccount);
		sb.append(this.TradeDate);
		sb.append(this.ReportTime);
		sb.append(this.WebID);
		sb.append(this.Source);
		sb.append(this.Cnt);
		sb.append(this.Symbol);
		sb.append(this.ComYM);
		sb.append(this.StrikePrice);
		sb.append(this.CP);
		sb.append(this.BS);
		sb.append(this.TimeInForce);
		sb.append(this.PriceFlag);
		sb.append(this.PositionEffect);
		sb.append(this.DayTrade);
		sb.append(this.DealPrice);
		sb.append(this.AvgPrice);
		sb.append(this.DealQty);
		sb.append(this.PATSNo);
		sb.append(this.LeavesQty);
		sb.append(this.CumQty);
		sb.append(this.Keyin);
		return sb.toString();
	}
	
	/**
	 * Same field order as toString, each value followed by '|' including the last, so positions in
	 * a log line map one-to-one onto record fields.
	 */
	@Override
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		sb.append(this.OrderFunc).append("|");
		sb.append(this.Exchange).append("|");
		sb.append(fillString(this.FCM.trim(), ' ', 6, SIDE.RIGHT)).append("|");
		sb.append(this.Kind).append("|");
		sb.append(this.FFut_Account).append("|");
		sb.append(this.OrderNo).append("|");
		sb.append(this.AS400OrderNo).append("|");
		sb.append(this.BrokerID).append("|");
		sb.append(this.Account).append("|");
		sb.append(this.SubAccount).append("|");
		sb.append(this.TradeDate).append("|");
		sb.append(this.ReportTime).append("|");
		sb.append(this.WebID).append("|");
		sb.append(this.Source).append("|");
		sb.append(this.Cnt).append("|");
		sb.append(this.Symbol).append("|");
		sb.append(this.ComYM).append("|");
		sb.append(this.StrikePrice).append("|");
		sb.append(this.CP).append("|");
		sb.append(this.BS).append("|");
		sb.append(this.TimeInForce).append("|");
		sb.append(this.PriceFlag).append("|");
		sb.append(this.PositionEffect).append("|");
		sb.append(this.DayTrade).append("|");
		sb.append(this.DealPrice).append("|");
		sb.append(this.AvgPrice).append("|");
		sb.append(this.DealQty).append("|");
		sb.append(this.PATSNo).append("|");
		sb.append(this.LeavesQty).append("|");
		sb.append(this.CumQty).append("|");
		sb.append(this.Keyin).append("|");
		return sb.toString();
	}
	
	/**
	 * Encodes toString with the platform default charset, so non-ASCII content can give more bytes
	 * than characters.
	 */
	@Override
	public byte[] toBytes(){
		return this.toString().getBytes();
	}
	
	/**
	 * Prefixes "UN" to userNo run through SFormat.fillString with '0' fill and width 5.
	 */
	public String toUserNo() {
		return "UN" + SFormat.fillString(this.userNo, '0', 5, SFormat.POSITION_R);
	}
	
	@Override
	public int length(){
		return length;
	}
}
