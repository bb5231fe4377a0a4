/*
 * Parses a 16-byte request into a user number, broker id and account, and renders them as a
 * pipe-separated log line.
 */
package kgi.kpe.packet;

public class PB1608 extends packetBase
{
	 public short userNo        = 0;
	    public String brokerId    	= null;
	    public String account       = null;    
	    private static final int length = 16;
	    
	    public PB1608(){}
	    
	    public PB1608(byte[] rqb){
	        // Layout is a 2-byte userNo at 0, brokerId at 2-8 and account at 9-15. The strings are
	        // trimmed, so surrounding blanks are dropped, and an rqb shorter than 16 bytes throws.
	        userNo         = (short)this.ByteA2IntSwitchByte(rqb,  0,   2); 
	        brokerId       = new String (rqb, 2, 7).trim();
	        account       = new String (rqb, 9, 7).trim();
	        
	    }

	    public String toLog(){
	        StringBuffer sb = new StringBuffer();
	        sb.append(fillWord(userNo)).append("|");
	        sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
	        sb.append(fillString(account, ' ', 7, SIDE.RIGHT)).append("|");
	              

	        return sb.toString();
	    }

	    public byte[] toBytes(){
	      return null;
	    }

	    public int length(){
	        return length;
	    }
}
