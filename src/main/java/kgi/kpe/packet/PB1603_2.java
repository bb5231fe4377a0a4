/*
 * Holds one fixed-width record of text fields and turns it into a 68-byte array, with a
 * pipe-separated text form for logs. Callers set the public fields, then call toBytes; length()
 * returns the same 68 that toBytes allocates, so the constant and the copy steps must change
 * together. Currency and Ping start with defaults, CP, StrikePrice and ComYM start empty, and the
 * other fields start null until a caller sets them.
 */
package kgi.kpe.packet;

public class PB1603_2 extends packetBase {
	public String brokerId = null;
	public String account = null;
	public String ComID = null;
	public String BS = null;
	public String CP = "";
	public String StrikePrice = "";
	public String ComYM = "";
	public String Qty = null;
	public String Quote = null;
	public String SettlePrice = null;
	public String Currency = "TWD";
	public String Ping = "0";

	/**
	 * Field widths in toBytes order: 7+7+5+1+1+10+6+5+10+10+5+1 = 68, which is also where p ends
	 * in toBytes.
	 */
	private static final int length = 7 + 7 + 5 + 1 + 1 + 10 + 6 + 5 + 10 + 10 + 5 + 1;

	/**
	 * Pipe-separated text for logging. Several numeric fields are padded on the left here, while
	 * toBytes pads them with spaces on the right, so this text is not the byte layout.
	 */
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(account, '0', 7, SIDE.LEFT)).append("|");
		sb.append(fillString(ComID, ' ', 5, SIDE.RIGHT)).append("|");
		sb.append(fillString(BS, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(CP, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(StrikePrice, ' ', 10, SIDE.LEFT)).append("|");
		sb.append(fillString(ComYM, ' ', 6, SIDE.RIGHT)).append("|");
		sb.append(fillString(Qty, '0', 5, SIDE.LEFT)).append("|");
		sb.append(fillString(Quote, ' ', 10, SIDE.LEFT)).append("|");
		sb.append(fillString(SettlePrice, ' ', 10, SIDE.LEFT)).append("|");
		sb.append(fillString(Currency, ' ', 5, SIDE.RIGHT)).append("|");
		sb.append(fillString(Ping, ' ', 1, SIDE.RIGHT));

		return sb.toString();
	}

	public int length() {
		return PB1603_2.length;
	}

	public byte[] toBytes() {
		// Each field is padded to its width and copied at running offset p. arraycopy takes
		// exactly that many bytes from the start of getBytes' default-charset output, so a shorter
		// result throws IndexOutOfBoundsException and a longer one is cut off.
		byte[] buf = new byte[length];
		int p = 0;

		System.arraycopy(fillString(brokerId, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, p, 7);
		p += 7;
		// account is the one field padded with '0' on the left; every other field here uses spaces
		// on the right.
		System.arraycopy(fillString(account, '0', 7, SIDE.LEFT).getBytes(), 0, buf, p, 7);
		p += 7;
		System.arraycopy(fillString(ComID, ' ', 5, SIDE.RIGHT).getBytes(), 0, buf, p, 5);
		p += 5;
		System.arraycopy(fillString(BS, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, p, 1);
		p += 1;
		System.arraycopy(fillString(CP, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, p, 1);
		p += 1;
		System.arraycopy(fillString(StrikePrice, ' ', 10, SIDE.RIGHT).getBytes(), 0, buf, p, 10);
		p += 10;
		System.arraycopy(fillString(ComYM, ' ', 6, SIDE.RIGHT).getBytes(), 0, buf, p, 6);
		p += 6;
		// Qty is space-padded on the right in the byte layout, while toLog fills it with '0' on
		// the left.
		System.arraycopy(fillString(Qty, ' ', 5, SIDE.RIGHT).getBytes(), 0, buf, p, 5);
		p += 5;
		System.arraycopy(fillString(Quote, ' ', 10, SIDE.RIGHT).getBytes(), 0, buf, p, 10);
		p += 10;
		System.arraycopy(fillString(SettlePrice, ' ', 10, SIDE.RIGHT).getBytes(), 0, buf, p, 10);
		p += 10;
		System.arraycopy(fillString(Currency, ' ', 5, SIDE.RIGHT).getBytes(), 0, buf, p, 5);
		p += 5;
		System.arraycopy(fillString(Ping, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, p, 1);
		p += 1;

		return buf;
	}
}
