/*
 * Builds an order, amend or cancel reply from a B9900 record and serialises it as text. The
 * constructor copies the record field by field, trims or pads some values to fixed widths and
 * derives ErrLength from the error message. toBytes then sends the concatenation from toString,
 * and length() predicts its size as a fixed 248 plus the message length. userNo feeds toUserNo and
 * is not set by the constructor.
 */
package kgi.kpe.packet;

import kgi.b2b.packet.B9900;
import kgi.kpe.tool.SFormat;

/**
 * MQ 回覆下單／改／取消<br>
 */
public class PB3310 extends packetBase
{
  public int DataType = 3310;
  public long requestID = 0;
  public short userNo = 0;
  /**
   * Size of all fields before ErrMsg; the message adds a variable number of bytes on top, as
   * length() shows.
   */
  private final static int length = 248;
  public String OrderFunc = null;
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
  public String OrgCnt = null;
  public String Symbol = null;
  public String ComYM = null;
  public String StrikePrice = null;
  public String CP = null;
  public String BS = null;
  public String TimeInForce = null;
  public String PriceFlag = null;
  public String PositionEffect = null;
  public String DayTrade = null;
  public String Price = null;
  public String StopPrice = null;
  public String BeforeQty = null;
  public String AfterQty = null;
  public String Cnt = null;
  public String Keyin = null;
  public String ErrCode = null;
  public String ErrLength = null;
  public String ErrMsg = null;

  /**
   * data and its Account, Symbol, ErrMsg and OrderFunc must be non-null, or the calls on them
   * throw NullPointerException.
   */
  public PB3310(B9900 data)
  {
    OrderFunc = data.OrderFunc;
    Exchange = data.Exchange;
    FCM = data.FCM;
    FFut_Account = data.FFut_Account;
    OrderNo = data.OrderNo;
    AS400OrderNo = data.AS400OrderNo;
    BrokerID = data.BrokerId;
    // Keeps the first seven characters; a shorter account throws StringIndexOutOfBoundsException.
    Account = data.Account.substring(0, 7);
    SubAccount = data.Sales;
    TradeDate = data.TradeDate;
    // The base-class helper fills the report time with '0' to width 9.
    ReportTime = fillString(data.ReportTime, '0', 9, SIDE.RIGHT);
    WebID = data.WebID;
    Source = data.Source;
    OrgCnt = data.OrgCnt;

    // Trimmed first, so stray blanks do not count toward the 30-character width.
    Symbol = fillString(data.Symbol.trim(), ' ', 30, SIDE.RIGHT);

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
    // Only the exact value "I" counts as a new order; any other code, lowercase included, takes
    // the else branch. BeforeQty is copied the same way in both branches.
    if (OrderFunc.equals("I"))
    {
      BeforeQty = data.BeforeQty;
      AfterQty = data.OrderQty; //新增單取 OrderQty
    }
    else
    {
      BeforeQty = data.BeforeQty;
      AfterQty = data.AfterQty; //修改及刪除單取 AfterQty
    }
    Cnt = data.Cnt;
    Keyin = data.Keyin;
    ErrCode = data.ErrCode;
    // Trimmed before it is measured, so trailing blanks add neither to ErrLength nor to the packet
    // size.
    ErrMsg = data.ErrMsg.trim();
    // Counts bytes in the default charset, not characters, because length() adds this value to a
    // byte size. For example, a 19-byte message hands "19" to fillString for a '0'-filled width of
    // 5.
    ErrLength = fillString(String.valueOf(ErrMsg.getBytes().length), '0', 5,
                         SIDE.LEFT);
  }

  public String toString()
  {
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
    sb.append(OrgCnt);
    sb.append(Symbol);
    sb.append(ComYM);
    sb.append(StrikePrice);
    sb.append(CP);
    sb.append(BS);
    sb.append(TimeInForce);
    sb.append(PriceFlag);
    sb.append(PositionEffect);
    sb.append(DayTrade);
    sb.append(Price);
    sb.append(StopPrice);
    sb.append(BeforeQty);
    sb.append(AfterQty);
    sb.append(Cnt);
    sb.append(Keyin);
    sb.append(ErrCode);
    sb.append(ErrLength);
    sb.append(ErrMsg);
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
    sb.append(OrgCnt).append("|");
    sb.append(Symbol).append("|");
    sb.append(ComYM).append("|");
    sb.append(StrikePrice).append("|");
    sb.append(CP).append("|");
    sb.append(BS).append("|");
    sb.append(TimeInForce).append("|");
    sb.append(PriceFlag).append("|");
    sb.append(PositionEffect).append("|");
    sb.append(DayTrade).append("|");
    sb.append(Price).append("|");
    sb.append(StopPrice).append("|");
    sb.append(BeforeQty).append("|");
    sb.append(AfterQty).append("|");
    sb.append(Cnt).append("|");
    sb.append(Keyin).append("|");
    sb.append(ErrCode).append("|");
    sb.append(ErrLength).append("|");
    sb.append(ErrMsg).append("|");

    return sb.toString();
  }

  public byte[] toBytes()
  {
    // Default-charset bytes of toString, so DataType, requestID and userNo are not part of the
    // payload.
    return this.toString().getBytes();
  }

  public String toUserNo()
  {
    // Prefixes "UN" to userNo, which SFormat fills with '0' to width 5.
    return "UN" + SFormat.fillString(this.userNo, '0', 5, SFormat.POSITION_R);
  }

  public int length()
  {
    // ErrLength must hold only digits, or parseInt throws NumberFormatException. With ErrLength
    // "00019" the result is 248 + 19 = 267.
    return this.length + Integer.parseInt(this.ErrLength);
  }
}
