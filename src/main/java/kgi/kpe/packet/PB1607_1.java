/*
 * Six-byte header: a short code followed by an int count. clone copies only code, so a clone's
 * count stays zero until setTotalCount fills it.
 */
package kgi.kpe.packet;

public class PB1607_1 extends packetBase implements Cloneable, packetBaseHead {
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
		return PB1607_1.length;
	}

	@Override
	public byte[] toBytes() {
		byte[] buf = new byte[length];
		System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
		System.arraycopy(switchIntToByteA(count), 0, buf, 2, 4);
		return buf;
	}

	@Override
	public void setTotalCount(short totalCount) {
		// The short argument widens to int, so a count from this method ranges from -32768 to
		// 32767.
		this.count = totalCount;
	}

	public Object clone() {
		PB1607_1 pb1607_1 = new PB1607_1();
		pb1607_1.code = this.code;
		return pb1607_1;
	}
}
