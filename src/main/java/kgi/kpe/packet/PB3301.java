/*
 * Decodes a fixed 459-byte order request into public fields and turns it back into text. The
 * constructor walks HLen with a running offset. The first two widths are read as binary numbers
 * for userNo and requestID. Each later width cuts one trimmed field from a 449-character string
 * decoded from the rest of the buffer. toLog joins the fields with pipes and leaves the signature
 * blank, while toString joins all of them, signature included, with no separators.
 */
package kgi.kpe.packet;

/**
 * AP 向 MQ 下單<br>
 */
public class PB3301 extends packetBase
{
  /**
   * Taken from the first two bytes of the packet and narrowed to short by the constructor.
   */
  public short userNo = 0;
  /**
   * Field widths in parse order; the trailing comments are running byte totals, so each entry ends
   * at that offset. Entries 0 and 1 are the binary userNo and requestID, and entries 2 through 38
   * are the text fields from IP to CentNo. The last entry, 172, is the signature width; the
   * constructor never reads it because it takes the signature as the remainder. The widths sum to
   * 459, which matches length.
   */
  private static int HLen[] =
  {
    2,   //2
    8,   //10
    15,  //25

    3,   //28
    3,   //31
    1,   //32
    10,  //42

    1,   //43
    8,   //51
    9,   //60

    1,   //61
    10,  //71
    20,  //91

    3,   //94
    1,   //95
    16,  //111

    20,  //131
    7,   //138

    7,   //145
    1,   //146
    6,   //152

    8,   //160
    1,   //161
    30,  //191

    6,   //197
    13,  //210
    1,   //211

    1,   //212
    1,   //213
    1,   //214

    1,   //215
    1,   //216
    13,  //229

    13,  //242
    4,   //246
    8,   //254

    7,   //261
    5,   //266
    21,  //287

    172 // Signature
  };

  /**
   * The 10 binary header bytes plus 449 bytes of text.
   */
  private final static int length = 459;
  public long requestID = 0;
  public String IP = null;
  /**
   * The constructor reassigns every string field, so initial values such as "TDX" here are
   * replaced once a packet is parsed.
   */
  public String Channel = "TDX";
  public String OrderMod = null;
  public String Type = null;
  public String ID = null;
  public String ISCASign = null;
  public String OrderDate = null;
  public String OrderTime = null;
  public String Func = null;
  public String FCM = null;
  public String FFut_Account = null;
  public String WebID = null;
  public String Source = null;
  public String Cnt = null;
  public String OrderNo = "";
  public String BrokerID = null;
  public String Account = null;
  public String AccountFlag = null;
  public String SubAccount = null;
  public String Exchange = null;
  public String Market = null;
  public String Symbol = null;
  public String ComYM = null;
  public String StrikePrice = null;
  public String CP = null;
  public String BS = null;
  public String PriceFlag = null;
  public String DayTrade = null;
  public String PositionEffect = null;
  public String TimeInForce = null;
  public String OrderPrice = null;
  public String StopPrice = null;
  public String OrderQty = null;
  public String TradeDate = null;
  public String Keyin = null;
  public String Temp = null;
  public String CentNo = null;
  public String Signature = null;

  /**
   * data must hold at least 459 bytes, or the String constructor below throws
   * IndexOutOfBoundsException. Each step reads HLen[i] at offset idx, advances idx by that width
   * and moves i on, so the order of the statements must match the order of HLen.
   */
  public PB3301(byte data[])
  {
    int i = 0, idx = 0;

    userNo = (short)this.ByteA2IntSwitchByte(data, idx, HLen[i]);
    idx += HLen[i];
    i++;
    // Bytes 2-9 hold requestID, which leaves idx at 10, the start of the text section.
    requestID = this.ByteA2LongSwitchByte(data, idx, HLen[i]);
    idx += HLen[i];
    i++;

    // 449 is 459 minus the 10 header bytes. The bytes are decoded with the platform default
    // charset, and the offsets below count characters, so they line up with the byte layout only
    // where each byte decodes to one character.
    String buf = new String(data, idx, 449);

    // idx restarts at 0 because offsets now index buf, not data, while i keeps counting from 2. IP
    // therefore takes HLen[2] = 15 characters, which are packet bytes 10-24.
    idx = 0;
    IP = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Channel = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    OrderMod = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Type = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    ID = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    ISCASign = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    OrderDate = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    OrderTime = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Func = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    FCM = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    FFut_Account = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    WebID = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Source = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Cnt = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    // trim removes the blank padding of each slot, so an all-blank slot becomes "".
    OrderNo = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    BrokerID = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Account = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    AccountFlag = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    SubAccount = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Exchange = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Market = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Symbol = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    ComYM = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    StrikePrice = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    CP = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    BS = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    PriceFlag = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    DayTrade = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    PositionEffect = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    TimeInForce = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    OrderPrice = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    StopPrice = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    OrderQty = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    TradeDate = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Keyin = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    Temp = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    CentNo = buf.substring(idx, idx + HLen[i]).trim();
    idx += HLen[i];
    i++;
    // idx is 277 here, so the signature is the last 449 - 277 = 172 characters, which matches the
    // last HLen entry.
    Signature = buf.substring(idx).trim();
  }

  public String toLog()
  {
    StringBuffer sb = new StringBuffer();
    // Keeps the packet's field order, so each line has 40 pipe-terminated fields.
    sb.append(userNo).append("|");
    sb.append(requestID).append("|");
    sb.append(IP).append("|");
    sb.append(Channel).append("|");
    sb.append(OrderMod).append("|");
    sb.append(Type).append("|");
    sb.append(ID).append("|");
    sb.append(ISCASign).append("|");
    sb.append(OrderDate).append("|");
    sb.append(OrderTime).append("|");
    sb.append(Func).append("|");
    sb.append(FCM).append("|");
    sb.append(FFut_Account).append("|");
    sb.append(WebID).append("|");
    sb.append(Source).append("|");
    sb.append(Cnt).append("|");
    sb.append(OrderNo).append("|");
    sb.append(BrokerID).append("|");
    sb.append(Account).append("|");
    sb.append(AccountFlag).append("|");
    sb.append(SubAccount).append("|");
    sb.append(Exchange).append("|");
    sb.append(Market).append("|");
    sb.append(Symbol).append("|");
    sb.append(ComYM).append("|");
    sb.append(StrikePrice).append("|");
    sb.append(CP).append("|");
    sb.append(BS).append("|");
    sb.append(PriceFlag).append("|");
    sb.append(DayTrade).append("|");
    sb.append(PositionEffect).append("|");
    sb.append(TimeInForce).append("|");
    sb.append(OrderPrice).append("|");
    sb.append(StopPrice).append("|");
    sb.append(OrderQty).append("|");
    sb.append(TradeDate).append("|");
    sb.append(Keyin).append("|");
    sb.append(Temp).append("|");
    sb.append(CentNo).append("|");
    // the signature is logged as an empty field
    sb.append("").append("|");

    return sb.toString();
  }

  public byte[] toBytes()
  {
    return null;
  }

  /**
   * Always the fixed 459, whatever was decoded.
   */
  public int length()
  {
    return this.length;
  }

  public String toString()
  {
    // Padding was trimmed during parsing, so this unseparated text does not reproduce the
    // fixed-width layout.
    StringBuffer sb = new StringBuffer();
    sb.append(userNo);
    sb.append(requestID);
    sb.append(IP);
    sb.append(Channel);
    sb.append(OrderMod);
    sb.append(Type);
    sb.append(ID);
    sb.append(ISCASign);
    sb.append(OrderDate);
    sb.append(OrderTime);
    sb.append(Func);
    sb.append(FCM);
    sb.append(FFut_Account);
    sb.append(WebID);
    sb.append(Source);
    sb.append(Cnt);
    sb.append(OrderNo);
    sb.append(BrokerID);
    sb.append(Account);
    sb.append(AccountFlag);
    sb.append(SubAccount);
    sb.append(Exchange);
    sb.append(Market);
    sb.append(Symbol);
    sb.append(ComYM);
    sb.append(StrikePrice);
    sb.append(CP);
    sb.append(BS);
    sb.append(PriceFlag);
    sb.append(DayTrade);
    sb.append(PositionEffect);
    sb.append(TimeInForce);
    sb.append(OrderPrice);
    sb.append(StopPrice);
    sb.append(OrderQty);
    sb.append(TradeDate);
    sb.append(Keyin);
    sb.append(Temp);
    sb.append(CentNo);
    sb.append(Signature);
    return sb.toString();
  }
}
