/*
 * Wraps a single code byte, which toBytes emits as a one-byte array and toLog prints.
 */
package kgi.kpe.packet;

public class PB1804 extends packetBase {

	public byte code = 0 ;
	
	private static final int length = 1;
	
	@Override
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		sb.append( fillByte(code) ).append("|");
		return sb.toString();
	}	


	@Override
	public byte[] toBytes() {
		byte buf[] = new byte[ length ] ;
		// Only the first byte of switchIntToByteA's output is kept.
		System.arraycopy( switchIntToByteA(code) ,0,buf,0,1);
		return buf ;
	}

	@Override
	public int length() {
		return length;
	}
}
