/*
 * Encodes a variable-length reply: an 18-byte head made of a 2-byte code, a 12-byte ID and a
 * 4-byte count, followed by one 8-byte space-padded slot for each entry of ExchangeList.
 */
package kgi.kpe.packet;

import java.util.ArrayList;

public class PB1505 extends packetBase {

	public short code = 0;

	public String ID = "";

	public int count = 0;

	public ArrayList<String> ExchangeList = new ArrayList<String>(); // 交易所清單

	private static final int length = 18;

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(code)).append("|");
		sb.append(fillString(ID, ' ', 12, SIDE.RIGHT)).append("|");
		sb.append(fillCardinal(count)).append("|");
		for (int i = 0; i < ExchangeList.size(); i++)
			sb.append(fillString(ExchangeList.get(i), ' ', 8, SIDE.RIGHT)).append("|");
		return sb.toString();
	}


	public byte[] toBytes() {
		// Sized from the list, so three exchanges give 18 + 3*8 = 42 bytes; count is written as
		// set by the caller and is not taken from the list size.
		byte[] buf = new byte[length + (ExchangeList.size() * 8)];
		int c = 0;
		System.arraycopy(switchIntToByteA(code), 0, buf, c, 2);
		c += 2;
		System.arraycopy(fillString(ID, ' ', 12, SIDE.RIGHT).getBytes(), 0, buf, c, 12);
		c += 12;
		System.arraycopy(switchIntToByteA(count), 0, buf, c, 4);
		c += 4;
		for (int i = 0; i < ExchangeList.size(); i++) {
			System.arraycopy(fillString(ExchangeList.get(i), ' ', 8, SIDE.RIGHT).getBytes(), 0, buf, c, 8);
			c += 8;
		}
		return buf;
	}

	public int length() {
		return length;
	}
}
