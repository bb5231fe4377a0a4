/*
 * Defines the two parts of a 1624 reply. The outer class is a 16-byte binary header carrying a
 * result code, the request id and paging counters. The nested PB1624_2 is one data row: it is
 * parsed from a 286-character AS400 text record, gains a derived OSPRTLOS amount, and is written
 * out as a 303-byte fixed-width record that puts broker, account, group and trader in front.
 * Callers must fill those four row fields after construction and before toBytes, because the
 * constructor never sets them.
 */
package kgi.kpe.packet;

import kgi.kpe.tool.SFormat;

public class PB1624
  extends packetBase
{
  public int DT = 1624;
  public long RequsetID = 0L;
  public short code = 0;
  /**
   * The counters default to 1, describing a single page with one row unless a caller changes them.
   * Only totalCount has a setter; nowCount and rows are changed through the public fields.
   */
  public short totalCount = 1;
  public short nowCount = 1;
  public short rows = 1;
  /**
   * Header size is 2 + 8 + 2 + 2 + 2 = 16 bytes, matching the offsets that toBytes writes.
   */
  private static final int length = 16;
  
  public String toLog()
  {
    StringBuilder sb = new StringBuilder();
    // The short values pass through fillWord before logging, while RequsetID is appended as a
    // plain decimal long.
    sb.append(fillWord(this.code)).append("|");
    sb.append(this.RequsetID).append("|");
    sb.append(fillWord(this.totalCount)).append("|");
    sb.append(fillWord(this.nowCount)).append("|");
    sb.append(fillWord(this.rows)).append("|");
    return sb.toString();
  }
  
  public byte[] toBytes()
  {
    // Layout is code at offset 0, RequsetID at 2 (8 bytes), totalCount at 10, nowCount at 12 and
    // rows at 14. Each arraycopy takes the first 2 or 8 bytes of what switchIntToByteA returns, so
    // that array must be at least that long or arraycopy throws.
    byte[] buf = new byte[length];
    System.arraycopy(switchIntToByteA(this.code), 0, buf, 0, 2);
    System.arraycopy(switchIntToByteA(this.RequsetID), 0, buf, 2, 8);
    System.arraycopy(switchIntToByteA(this.totalCount), 0, buf, 10, 2);
    System.arraycopy(switchIntToByteA(this.nowCount), 0, buf, 12, 2);
    System.arraycopy(switchIntToByteA(this.rows), 0, buf, 14, 2);
    
    return buf;
  }
  
  public int length()
  {
    return length;
  }
  
  public void setTotalCount(short t)
  {
    this.totalCount = t;
  }
  
  /**
   * One detail row. Fields without initializers start as null. The constructor fills the 33 AS400
   * fields from Exchange to Cnt2 and computes OSPRTLOS, leaving MType, BrokerID, Account, Group
   * and Trader null.
   */
  public static class PB1624_2
    extends packetBase
  {
    public String MType;
    public String BrokerID;
    public String Account;
    public String Group;
    public String Trader;
    public String Exchange;
    public String OccDT;
    public String TrdDT1;
    public String OrdNo1;
    public String FirmOrd1;
    public String OffsetSpliteSeqNo;
    public String TrdDT2;
    public String OrdNo2;
    public String FirmOrd2;
    public String OffsetSpliteSeqNo2;
    public String OffsetCode;
    public String offset;
    public String BS;
    public String ComID;
    public String ComYM;
    public String StrikePrice;
    public String CP;
    public String ComID2;
    public String QTY1;
    public String QTY2;
    public String TRDPRC1;
    public String TRDPRC2;
    public String PRTLOS;
    public String AENO;
    public String CURRENCY;
    public String CTAXAMT;
    public String ORIGNFEE;
    public String Premium1;
    public String Premium2;
    public String InNo1;
    public String InNo2;
    public String Cnt1;
    public String Cnt2;
    public String OSPRTLOS;
    /**
     * Output widths for toBytes, 38 entries in this order: BrokerID, Account, Group, Trader,
     * Exchange, then the 32 parsed fields from OccDT to Cnt2, then OSPRTLOS. They sum to 303,
     * equal to EC_Length.
     */
    private final int[] EC_Field = { 7, 7, 3, 6, 6, 8, 8, 6, 10, 3, 8, 6, 10, 3, 1, 1, 1, 10, 6, 13, 1, 10, 5, 5, 13, 13, 14, 6, 3, 14, 14, 14, 14, 10, 10, 10, 10, 14 };
    /**
     * Input widths for the constructor, 33 entries from Exchange to Cnt2, summing to 286
     * characters. From Exchange onward they match EC_Field except the last two: Cnt1 and Cnt2 are
     * read as 20 characters but written as 10.
     */
    private final int[] AS400_Field = { 6, 8, 8, 6, 10, 3, 8, 6, 10, 3, 1, 1, 1, 10, 6, 13, 1, 10, 5, 5, 13, 13, 14, 6, 3, 14, 14, 14, 14, 10, 10, 20, 20 };
    private final int EC_Length = 303;
    
    public PB1624_2(String data)
    {
      // i indexes AS400_Field and idx is the character offset into data; each line takes a
      // substring of the current width and then advances both. Values are kept untrimmed, so their
      // padding carries through to toBytes. Input shorter than 286 characters throws
      // StringIndexOutOfBoundsException.
      int i = 0;int idx = 0;
      this.Exchange = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.OccDT = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.TrdDT1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.OrdNo1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.FirmOrd1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.OffsetSpliteSeqNo = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.TrdDT2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.OrdNo2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.FirmOrd2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.OffsetSpliteSeqNo2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.OffsetCode = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.offset = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.BS = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.ComID = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.ComYM = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.StrikePrice = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.CP = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.ComID2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.QTY1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.QTY2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.TRDPRC1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.TRDPRC2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.PRTLOS = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.AENO = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.CURRENCY = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.CTAXAMT = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.ORIGNFEE = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.Premium1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.Premium2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.InNo1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.InNo2 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.Cnt1 = data.substring(idx, idx + this.AS400_Field[i]);idx += this.AS400_Field[(i++)];
      this.Cnt2 = data.substring(idx, idx + this.AS400_Field[i]);
      // PRTLOS, CTAXAMT and ORIGNFEE must each hold an integer once trimmed, or parseLong throws
      // NumberFormatException. Example: 100 - 30 - 80 = -10, which is stored as a minus sign
      // followed by fillLong(10, 13).
      long osprtlos = Long.parseLong(this.PRTLOS.trim()) - Long.parseLong(this.CTAXAMT.trim()) - Long.parseLong(this.ORIGNFEE.trim());
      // A negative result spends one of the 14 output positions on the sign, so the magnitude is
      // formatted to 13. A non-negative result uses all 14.
      if (osprtlos < 0L) {
        this.OSPRTLOS = ("-" + SFormat.fillLong(osprtlos * -1L, 13));
      } else {
        this.OSPRTLOS = SFormat.fillLong(osprtlos, 14);
      }
    }
    
    public String toLog()
    {
      // The line starts at BrokerID, so MType never appears, and any field still null prints as
      // the text null. Values are logged with their original padding, and every field, including
      // OSPRTLOS, is followed by a pipe.
      StringBuilder sb = new StringBuilder();
      sb.append(this.BrokerID).append("|");
      sb.append(this.Account).append("|");
      sb.append(this.Group).append("|");
      sb.append(this.Trader).append("|");
      sb.append(this.Exchange).append("|");
      
      sb.append(this.OccDT).append("|");
      sb.append(this.TrdDT1).append("|");
      sb.append(this.OrdNo1).append("|");
      sb.append(this.FirmOrd1).append("|");
      sb.append(this.OffsetSpliteSeqNo).append("|");
      
      sb.append(this.TrdDT2).append("|");
      sb.append(this.OrdNo2).append("|");
      sb.append(this.FirmOrd2).append("|");
      sb.append(this.OffsetSpliteSeqNo2).append("|");
      sb.append(this.OffsetCode).append("|");
      sb.append(this.offset).append("|");
      
      sb.append(this.BS).append("|");
      sb.append(this.ComID).append("|");
      sb.append(this.ComYM).append("|");
      sb.append(this.StrikePrice).append("|");
      sb.append(this.CP).append("|");
      sb.append(this.ComID2).append("|");
      
      sb.append(this.QTY1).append("|");
      sb.append(this.QTY2).append("|");
      sb.append(this.TRDPRC1).append("|");
      sb.append(this.TRDPRC2).append("|");
      sb.append(this.PRTLOS).append("|");
      sb.append(this.AENO).append("|");
      sb.append(this.CURRENCY).append("|");
      sb.append(this.CTAXAMT).append("|");
      sb.append(this.ORIGNFEE).append("|");
      sb.append(this.Premium1).append("|");
      sb.append(this.Premium2).append("|");
      sb.append(this.InNo1).append("|");
      sb.append(this.InNo2).append("|");
      sb.append(this.Cnt1).append("|");
      sb.append(this.Cnt2).append("|");
      sb.append(this.OSPRTLOS).append("|");
      return sb.toString();
    }
    
    public byte[] toBytes()
    {
      // Copies exactly EC_Field[i] bytes of each field's default-charset encoding into consecutive
      // slots. A value shorter than its width makes arraycopy throw IndexOutOfBoundsException, and
      // a longer one is cut, so Cnt1 and Cnt2 keep only their first 10 bytes. BrokerID, Account,
      // Group and Trader must be set beforehand, since getBytes on null throws
      // NullPointerException.
      byte[] buf = new byte[this.EC_Length];
      int i = 0;int idx = 0;
      System.arraycopy(this.BrokerID.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Account.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Group.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Trader.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Exchange.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.OccDT.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.TrdDT1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.OrdNo1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.FirmOrd1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.OffsetSpliteSeqNo.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.TrdDT2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.OrdNo2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.FirmOrd2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.OffsetSpliteSeqNo2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.OffsetCode.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.offset.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.BS.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.ComID.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.ComYM.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.StrikePrice.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.CP.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.ComID2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.QTY1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.QTY2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.TRDPRC1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.TRDPRC2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.PRTLOS.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.AENO.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.CURRENCY.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.CTAXAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.ORIGNFEE.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Premium1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Premium2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.InNo1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.InNo2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Cnt1.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      System.arraycopy(this.Cnt2.getBytes(), 0, buf, idx, this.EC_Field[i]);idx += this.EC_Field[(i++)];
      // The last slot, 14 bytes at offset 289, holds OSPRTLOS, so idx needs no advance after it.
      System.arraycopy(this.OSPRTLOS.getBytes(), 0, buf, idx, this.EC_Field[i]);
      return buf;
    }
    
    public int length()
    {
      return this.EC_Length;
    }
  }
}
