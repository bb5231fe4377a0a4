/*
 * Parses a 22-byte request, a 2-byte userNo followed by brokerId, account and trader text, and
 * builds its log line once inside the byte constructor. toLog and toBytes both return that stored
 * text, so later changes to the public fields do not appear in either. An instance made with the
 * no-arg constructor has sb null, so either method throws NullPointerException.
 */
package kgi.kpe.packet;

public class PB1610 extends packetBase
{
	public short userNo        = 0;
	 public String brokerId    	= null;
	 public String account       = null;
	 public String trader        = null;
 public StringBuffer sb =null;
	    private static final int length = 22;
	    
	    public PB1610(){}
	    
	    public PB1610(byte[] rqb){
	        userNo         = (short)this.ByteA2IntSwitchByte(rqb,  0,   2); 
	        brokerId       = new String (rqb, 2, 7).trim();
	        account        = new String (rqb, 9, 7).trim();
	        // trader occupies bytes 16-21, the end of the 22-byte layout. The earlier fields use
	        // the same offsets as a 2-7-7 split starting at 0.
	        trader         = new String (rqb, 16, 6).trim();  
	        sb = new StringBuffer();       
	        sb.append(fillWord(userNo)).append("|");
	        sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
	        sb.append(fillString(account, ' ', 7, SIDE.RIGHT)).append("|"); 

	        sb.append(fillString(trader, ' ', 6, SIDE.RIGHT)).append("|"); 
	        System.out.println("\nOnRcvData PB1610()="+sb.toString());	    
	    }

	    public String toLog(){
	        
	              

	        return sb.toString();
	    }

	    public byte[] toBytes(){

		      return sb.toString().getBytes();
	    }

	    public int length(){
	        return length;
	    }
}
