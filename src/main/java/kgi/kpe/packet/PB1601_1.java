/*
 * Encodes a 6-byte head holding code in 2 bytes and then count in 4.
 */
package kgi.kpe.packet;

public class PB1601_1 extends packetBase implements Cloneable, packetBaseHead {
	public short code = 0;

	public int count = 0;

	private static final int length = 6;

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(code)).append("|");
		sb.append(fillWord(count)).append("|");
		return sb.toString();
	}


	public byte[] toBytes() {
		byte[] buf = new byte[length];
		System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
		System.arraycopy(switchIntToByteA(count), 0, buf, 2, 4);
		return buf;
	}

	public int length() {
		return length;
	}

	/**
	 * Widens the short total into the 4-byte count written at bytes 2–5.
	 */
	public void setTotalCount(short t) {
		this.count = t;
	}

	/**
	 * Only code is copied; count in the copy starts at 0.
	 */
	public Object clone() {
		PB1601_1 n = new PB1601_1();
		n.code = this.code;
		return n;
	}
}
