/*
 * Decodes a 26-byte request holding UserNo and five account fields. toAS400 re-encodes the five
 * text fields as one string, and toLog gives a pipe-separated trace.
 */
package kgi.kpe.packet;

public class PB1615_19 extends packetBase
{
    public short UserNo = 0;
    public String MType = "";
    public String BrokerId = "";
    public String Account = "";
    public String Group = "";
    public String Trader = "";
    
    /**
     * Widths for UserNo, MType, BrokerId, Account, Group and Trader sum to 26, the value of
     * length. rqb must hold that many bytes.
     */
    private int[] pbSize = new int[] { 2, 1, 7, 7, 3, 6 };
    private int length = 26;
    
    public PB1615_19(byte[] rqb)
    {
        int idx = 0;
        
        // UserNo comes from the first 2 bytes via ByteA2IntSwitchByte, narrowed to short. idx is
        // then set to pbSize[0] so the text fields start at offset 2.
        this.UserNo = (short)ByteA2IntSwitchByte(rqb, idx, pbSize[0]);
        idx = pbSize[0];
        // Each text field uses the default charset and is trimmed, so trailing padding is dropped.
        this.MType = new String(rqb, idx, pbSize[1]).trim();
        idx += pbSize[1];
        this.BrokerId = new String(rqb, idx, pbSize[2]).trim();
        idx += pbSize[2];
        this.Account = new String(rqb, idx, pbSize[3]).trim();
        idx += pbSize[3];
        this.Group = new String(rqb, idx, pbSize[4]).trim();
        idx += pbSize[4];
        this.Trader = new String(rqb, idx, pbSize[5]).trim();
    }
    
    public String toLog()
    {
        StringBuffer logData = new StringBuffer();
        
        logData.append(fillWord(this.UserNo)).append("|");
        logData.append(this.MType).append("|");
        logData.append(this.BrokerId).append("|");
        logData.append(this.Account).append("|");
        logData.append(this.Group).append("|");
        logData.append(this.Trader).append("|");
        
        return logData.toString();
    }
    
    public byte[] toBytes()
    {
        return null;
    }
    
    public String toAS400()
    {
        StringBuffer data = new StringBuffer();
        
        // UserNo is skipped, giving 1+7+7+3+6 = 24 characters, each field with its pbSize width, a
        // space and SIDE.RIGHT.
        data.append(fillString(this.MType, (char)0x20, pbSize[1], packetBase.SIDE.RIGHT));
        data.append(fillString(this.BrokerId, (char)0x20, pbSize[2], packetBase.SIDE.RIGHT));
        data.append(fillString(this.Account, (char)0x20, pbSize[3], packetBase.SIDE.RIGHT));
        data.append(fillString(this.Group, (char)0x20, pbSize[4], packetBase.SIDE.RIGHT));
        data.append(fillString(this.Trader, (char)0x20, pbSize[5], packetBase.SIDE.RIGHT));
        
        return data.toString();
    }
    
    public int length()
    {
        return this.length;
    }
}
