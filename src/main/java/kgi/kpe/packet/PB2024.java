/*
 * Reads a 14-byte record: a two-byte user number through ByteA2IntSwitchByte, then brokerId (3
 * bytes), IB (3) and AE (6) at offsets 2, 5 and 8, all three trimmed. toLog writes each value at
 * the width it was read, followed by '|'.
 */
package kgi.kpe.packet;

public class PB2024 extends packetBase {
	public short userNo = 0;
	public String brokerId = null;
	public String IB = null;
	public String AE = null;
	private int length = 14;

	public PB2024() {
	}

	public PB2024(byte rqb[]) {
		userNo = (short) ByteA2IntSwitchByte(rqb, 0, 2);
		brokerId = new String(rqb, 2, 3).trim();
		IB = new String(rqb, 5, 3).trim();
		AE = new String(rqb, 8, 6).trim();
	}

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(userNo)).append("|");
		sb.append(fillString(brokerId, ' ', 3, SIDE.RIGHT)).append("|");
		sb.append(fillString(IB, ' ', 3, SIDE.RIGHT)).append("|");
		sb.append(fillString(AE, ' ', 6, SIDE.RIGHT)).append("|");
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
