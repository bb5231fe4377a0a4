/*
 * Builds a fill report from a B9901 record and serialises it as text. The constructor copies each
 * field and reshapes a few to fixed widths. toBytes then sends the unseparated concatenation built
 * by toString, and length() reports its size as a fixed 262. toLog gives the same fields
 * pipe-separated, and toUserNo formats a userNo that callers set outside the constructor.
 */
package kgi.kpe.packet;

import kgi.b2b.packet.B9901;
import kgi.kpe.tool.SFormat;

/**
 * MQ web 成交回報<br>
 */
public class PB3311 extends packetBase
{
  public int DataType = 3311;
  public long requestID = 0;
  public short userNo = 0;
  /**
   * No variable-length field follows, so this size never changes.
   */
  private final static int length = 262;
  /**
   * The constructor overwrites this with data.OrderFunc, so "F" does not survive construction.
   */
  public String OrderFunc = "F";
  public String Exchange = null;
  public String FCM = null;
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
  public String Cnt = null;
  public String Symbol = null;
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
  /**
   * Has no initializer, so it stays null until the constructor copies data.Keyin.
   */
  public String Keyin;

  /**
   * data, data.Account and data.Symbol must be non-null, and Account needs at least seven
   * characters, or substring throws StringIndexOutOfBoundsException.
   */
  public PB3311(B9901 data)
  {
    OrderFunc = data.OrderFunc;
    Exchange = data.Exchange;
    FCM = data.FCM;
    FFut_Account = data.FFut_Account;
    OrderNo = data.OrderNo;
    AS400OrderNo = data.AS400OrderNo;
    BrokerID = data.BrokerId;
    // A 10-character account keeps only its first 7 characters.
    Account = data.Account.substring(0, 7);
    SubAccount = data.Sales;
    TradeDate = data.TradeDate;
    ReportTime = fillString(data.ReportTime, '0', 9, SIDE.RIGHT);
    WebID = data.WebID;
    Source = data.Source;
    Cnt = data.Cnt;
    // Trimmed before it is filled with spaces to width 30, so blanks in the source do not shift
    // the result.
    Symbol = fillString(data.Symbol.trim(), ' ', 30, SIDE.RIGHT);
    ComYM = data.ComYM;
    StrikePrice = data.StrikePrice;
    CP = data.CP;
    BS = data.BS;
    TimeInForce = data.TimeInForce;
    PriceFlag = data.PriceFlag;
    PositionEffect = data.PositionEffect;
    DayTrade = data.DayTrade;
    DealPrice = data.DealPrice;
    AvgPrice = data.AvgPrice;
    DealQty = data.DealQty;
    PATSNo = data.PATSNo;
    LeavesQty = data.LeavesQty;
    CumQty = data.CumQty;
    Keyin = data.Keyin;
  }

  public String toString()
  {
    // The order of these appends is the wire layout that toBytes sends, so reordering them changes
    // the packet. A null field appears as "null".
    StringBuffer sb = new StringBuffer();
    sb.append(OrderFunc);
    sb.append(Exchange);
    sb.append(FCM);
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
    sb.append(Cnt);
    sb.append(Symbol);
    sb.append(ComYM);
    sb.append(StrikePrice);
    sb.append(CP);
    sb.append(BS);
    sb.append(TimeInForce);
    sb.append(PriceFlag);
    sb.append(PositionEffect);
    sb.append(DayTrade);
    sb.append(DealPrice);
    sb.append(AvgPrice);
    sb.append(DealQty);
    sb.append(PATSNo);
    sb.append(LeavesQty);
    sb.append(CumQty);
    sb.append(Keyin);

    return sb.toString();
  }

  public String toLog()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(OrderFunc).append("|");
    sb.append(Exchange).append("|");
    sb.append(FCM).append("|");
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
    sb.append(Cnt).append("|");
    sb.append(Symbol).append("|");
    sb.append(ComYM).append("|");
    sb.append(StrikePrice).append("|");
    sb.append(CP).append("|");
    sb.append(BS).append("|");
    sb.append(TimeInForce).append("|");
    sb.append(PriceFlag).append("|");
    sb.append(PositionEffect).append("|");
    sb.append(DayTrade).append("|");
    sb.append(DealPrice).append("|");
    sb.append(AvgPrice).append("|");
    sb.append(DealQty).append("|");
    sb.append(PATSNo).append("|");
    sb.append(LeavesQty).append("|");
    sb.append(CumQty).append("|");
    sb.append(Keyin).append("|");

    return sb.toString();
  }

  /**
   * Default-charset bytes of toString; DataType, requestID and userNo are left out.
   */
  public byte[] toBytes()
  {
    return this.toString().getBytes();
  }

  public String toUserNo()
  {
    // userNo is 0 unless a caller sets it, since the constructor does not touch it.
    return "UN" + SFormat.fillString(this.userNo, '0', 5, SFormat.POSITION_R);
  }

  public int length()
  {
    return this.length;
  }
}
