/*
 * Parses a request into a user number and six text fields whose widths come from pbSize, reading
 * them back to back from offset 0. It renders them unpadded as a pipe-separated log line.
 */
package kgi.kpe.packet;

public class PB1611 extends packetBase
{
    public short userNo        = 0;
	public String brokerId     = "";
	public String account      = "";
	public String comID        = "";
	public String comYM        = "";
    public String strikePri    = "";
    public String CP           = " ";
    
    // Field widths in the order they are read from the request bytes
    private int[] pbSize = {	      2,
                                      7,
                                      7,
								     10,
									  6,
									  6,
									  1};
      
    private int length = 50;
    public PB1611(byte[] rqb){
	    // idx advances by each width in turn: userNo at 0-1, brokerId 2-8, account 9-15, comID
	    // 16-25, comYM 26-31, strikePri 32-37 and CP at 38. rqb therefore needs at least 39 bytes,
	    // or new String throws.
	    int idx = 0;
        userNo         = (short)this.ByteA2IntSwitchByte(rqb,  idx,   pbSize[0]); 
		idx = idx + pbSize[0];
	    brokerId       = new String (rqb, idx, pbSize[1]).trim();
		idx = idx + pbSize[1];
	    account        = new String (rqb, idx, pbSize[2]).trim();
		idx = idx + pbSize[2];
	    comID          = new String (rqb, idx, pbSize[3]).trim();     
		idx = idx + pbSize[3];
	    comYM          = new String (rqb, idx, pbSize[4]).trim();   	
        idx = idx + pbSize[4];
		strikePri      = new String (rqb, idx, pbSize[5]).trim();
		idx = idx + pbSize[5];
        // Trimming turns a blank CP byte into an empty string, replacing the single-space default.
        CP             = new String (rqb, idx, pbSize[6]).trim();
	}

	public String toLog(){
       StringBuffer logData = new StringBuffer();
	   
       // Strings are appended as stored, already trimmed and without padding, so the column widths
       // vary from line to line.
       logData.append(fillWord(userNo)).append("|");
	   logData.append(brokerId).append("|");
	   logData.append(account).append("|");
	   logData.append(comID).append("|");
	   logData.append(comYM).append("|");
	   logData.append(strikePri).append("|");
	   logData.append(CP).append("|"); 
       return logData.toString();
	}

    public byte[] toBytes(){
      return null;
    }

	public int length(){
	  return length;
	}
	
}
