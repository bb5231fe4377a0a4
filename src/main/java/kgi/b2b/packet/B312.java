/*
 * Holds a query request and writes it as a fixed 35-byte record, one field after another in the
 * widths listed in pos.
 */
package kgi.b2b.packet;

public class B312 extends packetBase {

	public int DT		  = 312;
	public long requestID = 0;
	public short userNo;	
	/**
	 * Field widths in the order toBytes writes them; they add up to 35, which matches length.
	 */
	public int pos[] =		{1,1,8,8,7,10};
	private static final int length = 35;

	/** K:查詢下單資訊R:查詢回報資訊*/
	public String Type = "";
	/** N:新單，I:冰山單*/
	public String function = "";
    public String startDate = "";
    public String endDate = "";		
	public String brokerID = "";
	public String account = "";

	/**
	 * Joins the six fields with '|', including a trailing '|', for logging.
	 */
	public String toLog(){
		StringBuilder sb = new StringBuilder();
		sb.append(Type).append("|");
		sb.append(function).append("|");
		sb.append(startDate).append("|");
		sb.append(endDate).append("|");
		sb.append(brokerID).append("|");
		sb.append(account).append("|");
		return sb.toString();
	}
	
	/**
	 * Copies exactly pos[i] bytes of each field in the default charset, so longer values are cut
	 * and shorter ones are padded with spaces on the right.
	 */
	public byte[] toBytes(){
		int i = 0;
		int idx = 0;
		byte[] data = new byte[length];
		try{
			// If a field's bytes come out shorter than pos[i], arraycopy throws, the catch prints
			// the trace, and the rest of data stays zero bytes.
			System.arraycopy(fillString(Type, ' ', pos[i], SIDE.RIGHT).getBytes(),   0, data, idx, pos[i]); idx += pos[i];
			i++; //1
			System.arraycopy(fillString(function, ' ', pos[i], SIDE.RIGHT).getBytes(),   0, data, idx, pos[i]); idx += pos[i];
			i++; //2 
			System.arraycopy(fillString(startDate, ' ', pos[i], SIDE.RIGHT).getBytes(),   0, data, idx, pos[i]); idx += pos[i];
			i++; //3
			System.arraycopy(fillString(endDate, ' ', pos[i], SIDE.RIGHT).getBytes(),   0, data, idx, pos[i]); idx += pos[i];
			i++; //4 
			System.arraycopy(fillString(brokerID, ' ', pos[i], SIDE.RIGHT).getBytes(),   0, data, idx, pos[i]); idx += pos[i];
			i++;
			System.arraycopy(fillString(account, ' ', pos[i], SIDE.RIGHT).getBytes(),   0, data, idx, pos[i]);
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Always returns 35, whatever the field contents are.
	 */
	public int length() {
		return length;
	}

}
