/*
 * Encodes a 26-byte reply: a 2-byte code followed by ID and MPSid, each space-padded to 12 bytes.
 */
package kgi.kpe.packet;

public class PB1504 extends packetBase {

	public short code = 0;
	public String MPSid = "";
	public String ID = "";

	private static final int length = 26;

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(code)).append("|");
		sb.append(fillString(ID, ' ', 12, SIDE.RIGHT)).append("|");
		sb.append(fillString(MPSid, ' ', 12, SIDE.RIGHT)).append("|");
		return sb.toString();
	}


	public byte[] toBytes() {
		byte[] buf = new byte[length];
		// c tracks the next write offset: 0 for code, 2 for ID and 14 for MPSid.
		int c = 0;
		System.arraycopy(switchIntToByteA(code), 0, buf, c, 2);
		c += 2;
		System.arraycopy(fillString(ID, ' ', 12, SIDE.RIGHT).getBytes(), 0, buf, c, 12);
		c += 12;
		System.arraycopy(fillString(MPSid, ' ', 12, SIDE.RIGHT).getBytes(), 0, buf, c, 12);
		return buf;
	}

	public int length() {
		return length;
	}
}
