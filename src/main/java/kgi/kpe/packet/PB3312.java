/*
 * Parses a 37-byte query request: a two-byte binary user number followed by six fixed-width text
 * fields, each trimmed, whose widths come from pos. toLog prints the results pipe-separated.
 */
package kgi.kpe.packet;

/**
 * user 查詢送出<br>
 */
public class PB3312 extends packetBase
{
  /**
   * Widths in order: userNo 2, then Type, function, startDate, endDate, brokerID and account,
   * summing to 37, the value of length. The array is public and mutable, so changing it changes
   * how every later packet is cut.
   */
  public int[] pos = new int[]
      {
          2, 1, 1, 8, 8, 7, 10};
  private final static int length = 37;
  public short userNo = 0;

  public String Type = "";
  public String function = "";
  public String startDate = "";
  public String endDate = "";
  public String brokerID = "";
  public String account = "";

  public PB3312(byte data[])
  {
    int i = 0, idx = 0;

    userNo = (short)this.ByteA2IntSwitchByte(data, idx, pos[i]);
    idx += pos[i];
    i++;

    // The 35 characters after the user number (37 - 2). data needs at least 37 bytes, or this
    // throws IndexOutOfBoundsException.
    String buf = new String(data, idx, length - pos[0]);
    int ii = 0;

    Type = buf.substring(ii, ii + pos[i]).trim();
    ii += pos[i];
    i++;
    function = buf.substring(ii, ii + pos[i]).trim();
    ii += pos[i];
    i++;
    startDate = buf.substring(ii, ii + pos[i]).trim();
    ii += pos[i];
    i++;
    endDate = buf.substring(ii, ii + pos[i]).trim();
    ii += pos[i];
    i++;
    brokerID = buf.substring(ii, ii + pos[i]).trim();
    ii += pos[i];
    i++;
    account = buf.substring(ii, ii + pos[i]).trim();
    ii += pos[i];
    i++;
  }

  public byte[] toBytes()
  {
    return null;
  }

  public String toLog()
  {
      StringBuilder sb = new StringBuilder();
      sb.append(userNo).append("|");
      sb.append(Type).append("|");
      sb.append(function).append("|");
      sb.append(startDate).append("|");
      sb.append(endDate).append("|");
      sb.append(brokerID).append("|");
      sb.append(account).append("|");
      return sb.toString();
  }

  public int length()
  {
    return length;
  }
}
