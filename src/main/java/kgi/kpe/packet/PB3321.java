/*
 * Packet type whose toLog, toBytes and length return null, null and 0.
 */
package kgi.kpe.packet;

public class PB3321 extends packetBase {

	@Override
	public String toLog(){
		return null;
	}
	
	@Override
	public byte[] toBytes(){
		return null;
	}
	
	@Override
	public int length() {
		return 0;
	}
}
