/*
 * Decodes a 62-byte request into eleven fields and rewrites Exchange from ComID and MType. toAS400
 * re-encodes every field except UserNo as a 60-character string, and toLog gives a pipe-separated
 * trace. The constructor and toAS400 both walk pbSize in field order, so pbSize, the field
 * sequence in each method and length must change together.
 */
package kgi.kpe.packet;

public class PB1613 extends packetBase
{
    public short UserNo = 0;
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
    public String FCode ="QRYCOVE6";
    
    /**
     * Widths in wire order: UserNo, MType, BrokerId, Account, Group, Trader, Exchange, ComID,
     * ComYM, StrikePrice, CP. They sum to 2+1+7+7+3+6+6+10+6+13+1 = 62.
     */
    private int[] pbSize = new int[] { 2, 1, 7, 7, 3, 6, 6, 10, 6, 13, 1 };
    private int length = 62;
    
    public PB1613(byte[] rqb)
    {
        // pos is the byte offset and idx the pbSize slot. Each ++idx runs before its read, so
        // width and offset stay in step. rqb must hold at least 62 bytes, or the String
        // constructor throws IndexOutOfBoundsException.
        int pos = 0, idx = 0;
        
        this.UserNo = (short)ByteA2IntSwitchByte(rqb, idx, pbSize[idx]); pos += pbSize[idx];
        // Text fields are decoded with the platform default charset and trimmed, so an all-space
        // ComID becomes empty and matches the isEmpty test below.
        this.MType = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.BrokerId = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.Account = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.Group = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.Trader = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.Exchange = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.ComID = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.ComYM = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        this.StrikePrice = new String(rqb, pos, pbSize[++idx]).trim(); pos += pbSize[idx];
        // CP is the last field, so pos is not advanced.
        this.CP = new String(rqb, pos, pbSize[++idx]).trim();

        // Exchange is overridden: wildcard when no commodity is given, TIMEX for MType "I"
        if(this.ComID.isEmpty() || this.ComID.equals("**********"))
        {
        	// Six asterisks fill Exchange's width of 6, and ten fill ComID's width of 10. This
        	// branch is tested first, so MType "I" with no ComID still gets the wildcard.
        	this.Exchange = "******";
        }
        else if(this.MType.equals("I"))
        {
        	this.Exchange = "TIMEX ";
        }        
    }
    
    public String toLog()
    {
        StringBuilder logData = new StringBuilder();
        
        logData.append(this.UserNo).append("|");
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
    	// idx starts at 1 to skip UserNo. The output is 1+7+7+3+6+6+10+6+13+1 = 60 characters, two
    	// fewer than length.
    	int idx = 1;
        StringBuilder data = new StringBuilder();
        
        data.append(fillString(this.MType, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.BrokerId, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.Account, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.Group, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.Trader, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.Exchange, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.ComID, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.ComYM, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.StrikePrice, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT)); idx++;
        data.append(fillString(this.CP, (char)0x20, pbSize[idx], packetBase.SIDE.RIGHT));
        
        return data.toString();
    }

    public int length()
    {
        return length;
    }
}
