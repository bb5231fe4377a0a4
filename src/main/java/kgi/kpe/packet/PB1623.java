/*
 * Decodes a fixed-width 62-byte request buffer into a short user number and trimmed text fields,
 * then resets the exchange code from the commodity and market type. It renders the result two
 * ways: a pipe-separated log line, and a 24-character string built from the first five text fields
 * for the AS400 side. Fields are filled from bytes only in the constructor, and RequsetID stays 0
 * unless a caller assigns it.
 */
package kgi.kpe.packet;

public class PB1623
  extends packetBase
{
  public short UserNo = 0;
  public long RequsetID = 0L;
  public String MType = "";
  public String BrokerId = "";
  public String Account = "";
  public String Group = "";
  public String Trader = "";
  public String Exchange = "";
  public String ComID = "";
  public String ComYM = "";
  public String StrikePrice = "";
  public String CP = "";
  public String FCode = "QRYCOVE7";
  /**
   * Byte widths in wire order, one per field read by the constructor. They sum to 62, the value
   * length returns, so changing a width means changing length as well.
   */
  private int[] pbSize = { 2, 1, 7, 7, 3, 6, 6, 10, 6, 13, 1 };
  private int length = 62;
  
  public PB1623(byte[] rqb)
  {
    // pos is the running byte offset and idx the index into pbSize; each line reads pbSize[idx]
    // bytes at pos and then advances both. A buffer shorter than 62 bytes makes the String
    // constructor throw IndexOutOfBoundsException. Text is decoded with the platform default
    // charset.
    int pos = 0;int idx = 0;
    this.UserNo = ((short)ByteA2IntSwitchByte(rqb, idx, pbSize[idx]));pos += pbSize[(idx++)];
    this.MType = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.BrokerId = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.Account = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.Group = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.Trader = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.Exchange = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.ComID = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.ComYM = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.StrikePrice = new String(rqb, pos, pbSize[idx]).trim();pos += pbSize[(idx++)];
    this.CP = new String(rqb, pos, pbSize[idx]).trim();
    if ((this.ComID.isEmpty()) || (this.ComID.equals("**********"))) {
      this.Exchange = "******";
    } else if (this.MType.equals("I")) {
      this.Exchange = "TIMEX ";
    }
  }
  
  public String toLog()
  {
    // Every field, RequsetID included, is followed by a pipe, so the line ends with a separator.
    StringBuilder logData = new StringBuilder();
    logData.append(this.UserNo).append("|");
    logData.append(this.RequsetID).append("|");
    logData.append(this.MType).append("|");
    logData.append(this.BrokerId).append("|");
    logData.append(this.Account).append("|");
    logData.append(this.Group).append("|");
    logData.append(this.Trader).append("|");
    logData.append(this.Exchange).append("|");
    logData.append(this.ComID).append("|");
    logData.append(this.ComYM).append("|");
    logData.append(this.StrikePrice).append("|");
    logData.append(this.CP).append("|");
    return logData.toString();
  }
  
  public byte[] toBytes()
  {
    return null;
  }
  
  public String toAS400()
  {
    StringBuilder data = new StringBuilder();
    // The widths 1, 7, 7, 3 and 6 repeat pbSize entries 1 to 5, giving a 24-character string;
    // fields after Trader are left out.
    data.append(fillString(this.MType, ' ', 1, packetBase.SIDE.RIGHT));
    data.append(fillString(this.BrokerId, ' ', 7, packetBase.SIDE.RIGHT));
    data.append(fillString(this.Account, ' ', 7, packetBase.SIDE.RIGHT));
    data.append(fillString(this.Group, ' ', 3, packetBase.SIDE.RIGHT));
    data.append(fillString(this.Trader, ' ', 6, packetBase.SIDE.RIGHT));
    return data.toString();
  }
  
  public int length()
  {
    return this.length;
  }
}
