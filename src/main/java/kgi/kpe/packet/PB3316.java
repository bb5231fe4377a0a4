/*
 * Decodes a 38-byte request made of a two-byte binary user number followed by seven fixed-width
 * text fields, whose widths are listed in pos; each field is trimmed after slicing, and toLog
 * joins the decoded values with '|'.
 */
package kgi.kpe.packet;

public class PB3316 extends packetBase {

	/**
	 * Field widths in read order, summing to 38, the value of length; the first entry is the
	 * binary userNo.
	 */
	public int[] pos = {2, 1, 1, 1, 8, 8, 7, 10};
	private  static final int length = 38;

	public short userNo = 0;   //0 
	public String kind			= "";	//1 
	public String Type			= "";	//2 
	public String function		= "";	//3
	public String startDate		= "";	//4
	public String endDate		= "";	//5 
	public String brokerID		= "";	//6
	public String account		= "";	//7

	public PB3316(byte[] rqb) {
		int x = 0;
		int y = 0;

		this.userNo 	= (short)this.ByteA2IntSwitchByte(rqb, x, this.pos[y]);
		x += this.pos[y];
		y++;

		// the text fields follow the binary user number
		String buf = new String(rqb, x, length - this.pos[0]);
		// Offsets restart at zero because buf begins after the user number, e.g. startDate is
		// buf[3,11) and account buf[26,36); an rqb shorter than 38 bytes makes the String
		// constructor throw.
		x = 0;
		this.kind		= buf.substring(x, (x+=this.pos[y])).trim();	
		y++;
		this.Type		= buf.substring(x, (x+=this.pos[y])).trim();		
		y++;
		this.function	= buf.substring(x, (x+=this.pos[y])).trim();		
		y++;
		this.startDate	= buf.substring(x, (x+=this.pos[y])).trim();
		y++;
		this.endDate	= buf.substring(x, (x+=this.pos[y])).trim();
		y++;
		this.brokerID 	= buf.substring(x, (x+=this.pos[y])).trim();
		y++;
		this.account	= buf.substring(x, (x+=this.pos[y])).trim();
		y++;
	}
	
	@Override
	public String toLog(){
		StringBuilder sb = new StringBuilder();
		sb.append(this.userNo).append("|");
		sb.append(this.kind).append("|");
		sb.append(this.Type).append("|");
		sb.append(this.function).append("|");
		sb.append(this.startDate).append("|");
		sb.append(this.endDate).append("|");
		sb.append(this.brokerID).append("|");
		sb.append(this.account).append("|");
		return sb.toString();
	}
	
	@Override
	public byte[] toBytes(){
		return null;
	}
	
	@Override
	public int length(){
		return length;
	}

}
