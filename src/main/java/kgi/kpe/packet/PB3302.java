/*
 * Holds the reply to an order request and encodes it into a fixed 35-byte buffer, with toString
 * and toLog giving unseparated and pipe-separated text of the same fields.
 */
package kgi.kpe.packet;

/**
 * MQ 回覆AP 下單結果<br>
 */
public class PB3302 extends packetBase
{
  public int dataType = 3302;
  private final static int length = 35;
  public long requestID = 0;
  public String TradeNo = "";
  public String WebID = null;
  public String Source = null;
  public String Cnt = null;
  public int ErrorCode = 0;

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(requestID);
    sb.append(TradeNo);
    sb.append(WebID);
    sb.append(Source);
    sb.append(Cnt);
    sb.append(ErrorCode);
    return sb.toString();
  }

  public String toLog()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(requestID).append("|");
    sb.append(TradeNo).append("|");
    sb.append(WebID).append("|");
    sb.append(Source).append("|");
    sb.append(Cnt).append("|");
    sb.append(ErrorCode).append("|");
    return sb.toString();
  }

  public byte[] toBytes()
  {
    // Slots start at 0, 8, 11, 14, 15 and 31, and 31 + 4 fills all 35 bytes. Each string must
    // encode to at least its slot width, or arraycopy throws IndexOutOfBoundsException, and any
    // bytes beyond the slot are dropped. A null WebID, Source or Cnt throws NullPointerException.
    byte bb[] = new byte[length];

    // fixed layout: requestID 8, TradeNo 3, WebID 3, Source 1, Cnt 16, ErrorCode 4
    System.arraycopy(this.switchIntToByteA(requestID), 0, bb, 0, 8);
    System.arraycopy(TradeNo.getBytes(), 0, bb, 8, 3);
    System.arraycopy(WebID.getBytes(), 0, bb, 11, 3);
    System.arraycopy(Source.getBytes(), 0, bb, 14, 1);
    System.arraycopy(Cnt.getBytes(), 0, bb, 15, 16);
    System.arraycopy(switchIntToByteA(ErrorCode), 0, bb, 31, 4);

    return bb;
  }

  public int length()
  {
    return this.length;
  }
}
