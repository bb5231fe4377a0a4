/*
 * Concatenates fourteen string fields into a 116-byte buffer and joins them with '|' for logging.
 * toBytes enforces no widths: each copy takes the field's character count and idx advances by that
 * same count, so every field's offset depends on the lengths of all fields before it.
 */
package kgi.kpe.packet;

/*
Fields are copied unpadded, in declaration order, into a 116-byte buffer;
each field is expected to already hold its fixed width.
*/
public class PB1612_2 extends packetBase
{
	public String brokerID = "";
	public String account = "";
	/**
	 * By default seqNO is 6 blanks, comID 10 blanks, comYM and strikePri six '0' characters, and
	 * CP one blank. The other fields start empty and contribute nothing to the buffer until they
	 * are set.
	 */
	public String seqNO = "      ";
	public String comID = "          ";
	public String comYM = "000000";
	public String strikePri = "000000";
	public String CP = " ";
	public String sales = "";
	public String currency = "";
	public String OCCData = "";
	public String PRTLOS = "";
	public String tax = "";    
	public String fee = "";
	public String OSPRTLOS = "";

    
    private static final int length = 116;

    public String toLog()
    {
        // Fields are appended exactly as held, so the blanks in the defaults show up in the log.
        StringBuilder sb = new StringBuilder("");
        sb.append(brokerID).append("|");       
        sb.append(account).append("|");
        sb.append(seqNO).append("|");
        sb.append(comID).append("|");
        sb.append(comYM).append("|");
        sb.append(strikePri).append("|");
        sb.append(CP).append("|");
        sb.append(sales).append("|");
        sb.append(currency).append("|");
        sb.append(OCCData).append("|");
        sb.append(PRTLOS).append("|");
        sb.append(tax).append("|");
        sb.append(fee).append("|");
        sb.append(OSPRTLOS).append("|");

        return sb.toString();
    } 

    public byte[] toBytes(){
        byte[] buf = new byte[length];
        int idx = 0;
        // len is assigned inside each arraycopy call, so the following idx += len uses the same
        // count that was just copied.
        int len =0;
       	
       
    	// A field that runs past the end of the 116-byte buffer makes arraycopy throw
    	// IndexOutOfBoundsException. A shorter field shifts every later field to a lower offset.
    	System.arraycopy(brokerID.getBytes(), 0, buf, idx, len=brokerID.length());       idx += len;
        System.arraycopy(account.getBytes(), 0, buf, idx, len=account.length());       idx += len;
        System.arraycopy(seqNO.getBytes(), 0, buf, idx, len=seqNO.length());       idx += len;
        System.arraycopy(comID.getBytes(), 0, buf, idx, len=comID.length());       idx += len;
        System.arraycopy(comYM.getBytes(), 0, buf, idx, len=comYM.length());       idx += len;
        System.arraycopy(strikePri.getBytes(), 0, buf, idx, len=strikePri.length());    idx += len;
       System.arraycopy(CP.getBytes(), 0, buf, idx, len=CP.length());       idx += len;
       System.arraycopy(sales.getBytes(), 0, buf, idx, len=sales.length());       idx += len;
       System.arraycopy(currency.getBytes(), 0, buf, idx, len=currency.length());      idx += len;
        System.arraycopy(OCCData.getBytes(), 0, buf, idx,len=OCCData.length()); idx+= len ;
        
       
       System.arraycopy(PRTLOS.getBytes(), 0, buf, idx, len=PRTLOS.length()); idx += len;
       System.arraycopy(tax.getBytes(), 0, buf, idx, len=tax.length());   idx+=len; 
        System.arraycopy(fee.getBytes(), 0, buf, idx, len=fee.length());    idx+=len; 
       // Any part of the 116 bytes that idx never reaches keeps its initial zero value.
       System.arraycopy(OSPRTLOS.getBytes(), 0, buf, idx, len=OSPRTLOS.length());  idx+=len;
                     
        return buf;
    }

    public int length(){
        return length;
    }




}
