/*
 * Reads a 22-byte record: a two-byte user number through ByteA2IntSwitchByte, untrimmed seven-byte
 * strings at offsets 2 and 9, and a trimmed six-byte subAccount at offset 16. toLog writes all
 * four values at their read widths, each followed by '|'.
 */
package kgi.kpe.packet;

public class PB2022 extends packetBase {
	public short userNo = 0;
	public String brokerId = null;
	public String account = null;
	public String subAccount = null;
	private int length = 22;

	public PB2022() {
	}

	public PB2022(byte rqb[]) {
		userNo = (short) ByteA2IntSwitchByte(rqb, 0, 2);
		brokerId = new String(rqb, 2, 7);
		account = new String(rqb, 9, 7);
		subAccount = new String(rqb, 16, 6).trim();
	}

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(userNo)).append("|");
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(account, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(subAccount, ' ', 6, SIDE.RIGHT)).append("|");
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public int length() {
		return length;
	}
}
