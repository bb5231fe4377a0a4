/*
 * Parses a 16-byte request into a 2-byte userNo and trimmed 7-byte brokerId and account, and toLog
 * renders them pipe-separated.
 */
package kgi.kpe.packet;

public class PB1600 extends packetBase {
	public short userNo = 0; // 用戶端流水號

	public String brokerId = null; // 從2byte開始

	public String account = null; // 從9byte開始

	private static final int length = 16;

	public PB1600() {

	}

	public PB1600(byte[] rqb) {
		this.userNo = (short) this.ByteA2IntSwitchByte(rqb, 0, 2);
		this.brokerId = new String(rqb, 2, 7).trim();
		this.account = new String(rqb, 9, 7).trim();
	}

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(userNo)).append("|");
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		// The log shows account left-padded with '0', so "123" appears as 0000123.
		sb.append(fillString(account, '0', 7, SIDE.LEFT)).append("|");
		return sb.toString();
	}

	public byte[] toBytes() {
		return null;
	}

	public int length() {
		return length;
	}
}
