/*
 * Six-byte header: a short code followed by an int count. clone copies only code, so a copy starts
 * with count zero until setTotalCount sets it.
 */
package kgi.kpe.packet;

public class PB1605_1 extends packetBase implements Cloneable, packetBaseHead {
	public short code = 0;
	public int count = 0;

	private static final int length = 2 + 4;

	@Override
	public String toLog() {
		final StringBuffer sb = new StringBuffer();
		sb.append(fillWord(code)).append("|");
		sb.append(fillWord(count)).append("|");
		return sb.toString();
	}

	@Override
	public int length() {
		return PB1605_1.length;
	}

	@Override
	public byte[] toBytes() {
		byte[] buf = new byte[length];
		System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
		// code fills bytes 0-1 and count bytes 2-5, each taken from the start of the array
		// switchIntToByteA returns.
		System.arraycopy(switchIntToByteA(count), 0, buf, 2, 4);
		return buf;
	}

	@Override
	public void setTotalCount(short totalCount) {
		this.count = totalCount;
	}

	public Object clone() {
		PB1605_1 pb1605_1 = new PB1605_1();
		pb1605_1.code = this.code;
		return pb1605_1;
	}
}
