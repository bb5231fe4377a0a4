/*
 * Encodes a 72-byte record made only of text slots, each written at a fixed offset in the same
 * order toLog prints them. Every field is right-padded with spaces to its width, so a shorter
 * value is left-aligned in its slot. The offsets run contiguously from 0 to 72 with no gaps.
 */
package kgi.kpe.packet;

public class PB1503_2 extends packetBase {

	/**
	 * Slot layout starts with brokerId at 0–6, account at 7–13, accountFlag at 14, AE at 15–19 and
	 * acClass at 20, followed by one-byte flags at 21–25.
	 */
	public String brokerId = null;
	public String account;
	public String accountFlag = null;
	public String AE;
	public String acClass;
	public String AC_CREDITION = "";
	public String ISCASIGN = "";
	public String AC_SBL_STUS = "";
	public String center = null;
	public String InternalOrder = "";
	/**
	 * InternalIP takes 15 bytes at 26–40, enough for a dotted address as long as 192.168.100.200.
	 */
	public String InternalIP = "";
	public String MIT = "";
	public String IB = "";
	public String AUTHORIZED = "";
	public String GROUP = "";
	public String TRADER = "";
	public String Name = "";
	public String OrderRoute = "";
	public String Temp = "";

	/**
	 * Public, unlike the other records' widths, so callers can read it without an instance;
	 * 7+7+1+5+1+1+1+1+1+1+15+1+3+1+3+6+12+3+2 = 72.
	 */
	public static final int length = 72;

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(account, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(accountFlag, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(AE, ' ', 5, SIDE.RIGHT)).append("|");
		sb.append(fillString(acClass, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(AC_CREDITION, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(ISCASIGN, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(AC_SBL_STUS, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(center, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(InternalOrder, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(InternalIP, ' ', 15, SIDE.RIGHT)).append("|");
		sb.append(fillString(MIT, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(IB, ' ', 3, SIDE.RIGHT)).append("|");
		sb.append(fillString(AUTHORIZED, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(GROUP, ' ', 3, SIDE.RIGHT)).append("|");
		sb.append(fillString(TRADER, ' ', 6, SIDE.RIGHT)).append("|");
		sb.append(fillString(Name, ' ', 12, SIDE.RIGHT)).append("|");
		sb.append(fillString(OrderRoute, ' ', 3, SIDE.RIGHT)).append("|");
		sb.append(fillString(Temp, ' ', 2, SIDE.RIGHT)).append("|");
		return sb.toString();
	}

	/**
	 * Each value is padded to its width before copying so that exactly that many bytes are taken;
	 * each target offset equals the previous offset plus the previous width.
	 */
	public byte[] toBytes() {
		byte[] buf = new byte[length];
		System.arraycopy(fillString(brokerId, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, 0, 7);
		System.arraycopy(fillString(account, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, 7, 7);
		System.arraycopy(fillString(accountFlag, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 14, 1);
		System.arraycopy(fillString(AE, ' ', 5, SIDE.RIGHT).getBytes(), 0, buf, 15, 5);
		System.arraycopy(fillString(acClass, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 20, 1);
		System.arraycopy(fillString(AC_CREDITION, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 21, 1);
		System.arraycopy(fillString(ISCASIGN, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 22, 1);
		System.arraycopy(fillString(AC_SBL_STUS, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 23, 1);
		System.arraycopy(fillString(center, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 24, 1);
		System.arraycopy(fillString(InternalOrder, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 25, 1);
		System.arraycopy(fillString(InternalIP, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, 26, 15);
		System.arraycopy(fillString(MIT, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 41, 1);
		System.arraycopy(fillString(IB, ' ', 3, SIDE.RIGHT).getBytes(), 0, buf, 42, 3);
		System.arraycopy(fillString(AUTHORIZED, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 45, 1);
		// GROUP, TRADER, Name, OrderRoute and Temp fill bytes 46–71 and close the record at 72.
		System.arraycopy(fillString(GROUP, ' ', 3, SIDE.RIGHT).getBytes(), 0, buf, 46, 3);
		System.arraycopy(fillString(TRADER, ' ', 6, SIDE.RIGHT).getBytes(), 0, buf, 49, 6);
		System.arraycopy(fillString(Name, ' ', 12, SIDE.RIGHT).getBytes(), 0, buf, 55, 12);
		System.arraycopy(fillString(OrderRoute, ' ', 3, SIDE.RIGHT).getBytes(), 0, buf, 67, 3);
		System.arraycopy(fillString(Temp, ' ', 2, SIDE.RIGHT).getBytes(), 0, buf, 70, 2);
		return buf;
	}

	public int length() {
		return length;
	}
}
