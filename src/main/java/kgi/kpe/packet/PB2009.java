/*
 * Decodes the fixed-offset head of a request and keeps the whole packet as text. The constructor
 * reads orderFunc, RID, brokerId, account, clientSendTime, WebID and CNT at a running offset, then
 * decodes all of rqb into TextData. toLog lists the named fields.
 */
package kgi.kpe.packet;

public class PB2009 extends packetBase {

	public String TextData = null;
	public char orderFunc;
	public String RID = null;
	public String brokerId = null;
	public String account = null;
	public String clientSendTime = null;
	public String WebID = null;
	public String CNT = null;
	
	private int length = 0;		
	public PB2009(){}
	
	public PB2009(byte rqb[]){
		int idx = 0 ;
		// Offsets are orderFunc 0, RID 1, brokerId 20, account 27, clientSendTime 34, WebID 51 and
		// CNT 54, so rqb needs at least 62 bytes. The byte is cast straight to char, so values
		// above 127 become chars from U+FF80 upward.
		orderFunc = (char) rqb[idx];				idx += 1;
		RID = (new String ( rqb, idx, 19 )).trim();			idx += 19;
		brokerId = (new String ( rqb, idx, 7 )).trim();		idx += 7;
		account = (new String ( rqb, idx, 7 )).trim();		idx += 7;
		clientSendTime = (new String ( rqb, idx, 17 )).trim();		idx += 17;
		// WebID and CNT are kept untrimmed, unlike the fields before them.
		WebID =   new String ( rqb, idx, 3 ) ;				idx += 3;
		CNT = new String ( rqb, idx, 8 ) ;
		// TextData covers the entire input, including the head just parsed.
		TextData = new String(rqb,0,rqb.length);
	}
	
	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append("orderFunc=").append(orderFunc).append("|");
		sb.append("RID=").append(RID).append("|");
		sb.append("brokerId=").append(brokerId).append("|");
		sb.append("account=").append(account).append("|");
		sb.append("WebID=").append(WebID).append("|");
		sb.append("clientSendTime=").append(clientSendTime).append("|");
		sb.append("CNT=").append(CNT).append("|");		
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {return null;}

	@Override
	public int length() {
		return length;
	}	

}
