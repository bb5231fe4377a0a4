/*
 * Decodes a 16-byte request of a two-byte user number followed by two seven-character text fields,
 * and renders them for logs; toBytes returns null instead of an array.
 */
package kgi.kpe.packet;

public class PB1606 extends packetBase {
	public short userNo = 0;
	public String brokerId = null;
	public String account = null;

	private static final int length = 2 + 7 + 7;

	public PB1606() {
	}

	/**
	 * Reads offsets 0, 2 and 9, so rqb needs at least 16 bytes or new String throws
	 * IndexOutOfBoundsException; trim removes padding spaces.
	 */
	public PB1606(byte[] rqb) {
		int p = 0;

		userNo = (short) ByteA2IntSwitchByte(rqb, p, 2);
		p += 2;
		brokerId = new String(rqb, p, 7).trim();
		p += 7;
		account = new String(rqb, p, 7).trim();
		p += 7;
	}

	public int length() {
		return PB1606.length;
	}

	@Override
	public String toLog() {
		final StringBuffer sb = new StringBuffer();
		sb.append(this.fillWord(userNo)).append("|");
		sb.append(this.fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(this.fillString(account, ' ', 7, SIDE.RIGHT)).append("|");
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		return null;
	}
}
