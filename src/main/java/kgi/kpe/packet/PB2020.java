/*
 * Reads a 16-byte record: a two-byte user number, converted by ByteA2IntSwitchByte and narrowed to
 * short, then two untrimmed seven-byte strings at offsets 2 and 9. toLog writes the three values,
 * each followed by '|'.
 */
package kgi.kpe.packet;

public class PB2020 extends packetBase {
	public short userNo = 0;
	public String brokerId = null;
	public String account = null;
	private int length = 16;

	public PB2020() {
	}

	public PB2020(byte rqb[]) {
		userNo = (short) ByteA2IntSwitchByte(rqb, 0, 2);
		brokerId = new String(rqb, 2, 7);
		account = new String(rqb, 9, 7);
	}

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(userNo)).append("|");
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(account, ' ', 7, SIDE.RIGHT)).append("|");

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
