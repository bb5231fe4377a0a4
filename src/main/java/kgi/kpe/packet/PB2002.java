/*
 * Encodes a fixed 29-byte order reply: an 8-byte requestId, then WEBID 3, Cnt 8, OrderNo 5 and
 * FrontOffice 1 bytes, and a 4-byte errCode, written in that order at a running offset. toLog
 * writes the same fields as a pipe-separated line.
 */
package kgi.kpe.packet;

public class PB2002 extends packetBase {

	public long requestId = 0;
	public String WEBID = "";
	public String Cnt = "";
	public String OrderNo = "";
	public String FrontOffice = "";		
	public int errCode = 0;	
	private static final int length =8+3+8+5+1+4;	
	
	@Override
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		sb.append( fillLong(requestId) ).append("|");	
		sb.append( fillString(WEBID, ' ', 3, SIDE.RIGHT) ).append("|");
		sb.append( fillString(Cnt, ' ', 8, SIDE.LEFT) ).append("|");
		sb.append( fillString(OrderNo, ' ', 5, SIDE.RIGHT) ).append("|");
		sb.append( fillString(FrontOffice, ' ', 1, SIDE.RIGHT) ).append("|");
		sb.append( fillCardinal(errCode) ).append("|");
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		byte [] buf = new byte[ length ] ;
		int idx = 0;
		// The converted requestId is copied for all 8 bytes.
		System.arraycopy( switchIntToByteA(requestId) ,0,buf,idx,8);	idx += 8;
		System.arraycopy( fillString(WEBID, ' ', 3, SIDE.RIGHT).getBytes() ,0,buf,idx,3);	idx += 3;
		// The bytes fill Cnt with '0' while toLog fills it with spaces, so a short count such as
		// "42" reaches eight characters with zeros in the output and with spaces in the log.
		System.arraycopy( fillString(Cnt, '0', 8, SIDE.LEFT).getBytes() ,0,buf,idx,8);	idx += 8;
		System.arraycopy( fillString(OrderNo, ' ', 5, SIDE.RIGHT).getBytes() ,0,buf,idx,5);	idx += 5;
		System.arraycopy( fillString(FrontOffice, ' ', 1, SIDE.RIGHT).getBytes() ,0,buf,idx,1);	idx += 1;
		System.arraycopy( switchIntToByteA(errCode) ,0,buf,idx,4);	idx += 4;
		return buf ;
	}

	@Override
	public int length() {
		return length;
	}


}
