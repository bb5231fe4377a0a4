/*
 * Encodes a 77-byte position record of contiguous text slots, and toLog prints the same slots in
 * the same order with the same padding.
 */
package kgi.kpe.packet;

public class PB1601_2 extends packetBase {

	public String brokerId = "";

	public String account = "";

	public String ComID = null;
	public String ComYM = "";
	public String BS = null;
	public String CP = ""; // C:CALL / P:PUT
	public String StrikePrice = ""; // 履約價
	public String OpenQty = null; // 庫存量
	public String AvgPrice = null; // 平均價
	public String Tick = null;
	public String TrdPrice = ""; // 成交價

	/**
	 * 7+7+5+1+6+1+10+5+10+10+15 = 77, the sum of the slot widths in toBytes.
	 */
	private static final int length = 77;

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(account, '0', 7, SIDE.LEFT)).append("|");
		sb.append(fillString(ComID, ' ', 5, SIDE.RIGHT)).append("|");
		sb.append(fillString(BS, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(ComYM, ' ', 6, SIDE.RIGHT)).append("|");
		sb.append(fillString(CP, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(StrikePrice, ' ', 10, SIDE.RIGHT)).append("|");
		sb.append(fillString(OpenQty, ' ', 5, SIDE.LEFT)).append("|");
		sb.append(fillString(AvgPrice, ' ', 10, SIDE.RIGHT)).append("|");
		sb.append(fillString(Tick, ' ', 10, SIDE.RIGHT)).append("|");
		sb.append(fillString(TrdPrice, '0', 15, SIDE.LEFT)).append("|");
		return sb.toString();
	}

	public byte[] toBytes() {
		byte[] buf = new byte[length];
		// c is the running write offset; the write order places BS before ComYM, unlike the field
		// declarations.
		int c = 0;
		System.arraycopy(fillString(brokerId, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, c, 7);
		c += 7;
		// Account is zero-filled on the left, so "123" becomes 0000123 in bytes 7–13.
		System.arraycopy(fillString(account, '0', 7, SIDE.LEFT).getBytes(), 0, buf, c, 7);
		c += 7;
		System.arraycopy(fillString(ComID, ' ', 5, SIDE.RIGHT).getBytes(), 0, buf, c, 5);
		c += 5;
		System.arraycopy(fillString(BS, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, c, 1);
		c += 1;
		System.arraycopy(fillString(ComYM, ' ', 6, SIDE.RIGHT).getBytes(), 0, buf, c, 6);
		c += 6;
		System.arraycopy(fillString(CP, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, c, 1);
		c += 1;
		System.arraycopy(fillString(StrikePrice, ' ', 10, SIDE.RIGHT).getBytes(), 0, buf, c, 10);
		c += 10;
		// OpenQty is space-padded on the left, right-aligning the quantity in its 5 bytes.
		System.arraycopy(fillString(OpenQty, ' ', 5, SIDE.LEFT).getBytes(), 0, buf, c, 5);
		c += 5;
		System.arraycopy(fillString(AvgPrice, ' ', 10, SIDE.RIGHT).getBytes(), 0, buf, c, 10);
		c += 10;
		System.arraycopy(fillString(Tick, ' ', 10, SIDE.RIGHT).getBytes(), 0, buf, c, 10);
		c += 10;
		// TrdPrice is zero-filled on the left to 15 bytes, the last slot, ending at offset 77.
		System.arraycopy(fillString(TrdPrice, '0', 15, SIDE.LEFT).getBytes(), 0, buf, c, 15);
		c += 15;
		return buf;
	}

	public int length() {
		return length;
	}
}
