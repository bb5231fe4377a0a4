/*
 * Encodes an 84-byte fixed-layout record from public fields, with code, Qnum and count as 2-byte
 * integers and the text fields space-padded to their slot widths. toLog shows the same fields
 * pipe-separated, and setTotalCount fills the trailing count. clone copies the other fields into a
 * fresh instance, so one filled-in record can serve as a template.
 */
package kgi.kpe.packet;

public class PB1503_1 extends packetBase implements Cloneable, packetBaseHead {
	public short code = 0;
	public String name = null;
	public String id = null;
	public String CA_YMD = "";
	public String CA_Flag = "";
	public String CA_Type = "";
	public String CA_YMDW = "";
	/**
	 * Defaults to 25 and is written at bytes 52–53.
	 */
	public short Qnum = 25;
	public String layout = " ";
	public String loginType = " ";
	public short count = 0;

	private static final int length = 84;

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(code)).append("|");
		sb.append(fillString(id, ' ', 12, SIDE.RIGHT)).append("|");
		sb.append(fillString(name, ' ', 20, SIDE.RIGHT)).append("|");
		sb.append(fillString(CA_YMD, ' ', 8, SIDE.RIGHT)).append("|");
		sb.append(fillString(CA_Flag, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(CA_Type, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(CA_YMDW, ' ', 8, SIDE.RIGHT)).append("|");
		sb.append(fillWord(this.Qnum)).append("|");
		sb.append(fillString(layout, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(loginType, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillWord(count)).append("|");
		return sb.toString();
	}

	public byte[] toBytes() {
		byte[] buf = new byte[length];
		System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
		System.arraycopy(fillString(id, ' ', 12, SIDE.RIGHT).getBytes(), 0, buf, 2, 12);
		// A failure while encoding the name is only printed; bytes 14–33 then stay zero and the
		// remaining fields are still written.
		try
		{
			// Prints the name next to its encoded byte length, which can differ from its character
			// count for non-ASCII names.
			System.out.println("pb1.name=["+name+"],length=["+name.getBytes().length+"]");
			System.arraycopy(fillString(name, ' ', 20, SIDE.RIGHT).getBytes(), 0, buf, 14, 20);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		System.arraycopy(fillString(CA_YMD, ' ', 8, SIDE.RIGHT).getBytes(), 0, buf, 34, 8);
		System.arraycopy(fillString(CA_Flag, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 42, 1);
		System.arraycopy(fillString(CA_Type, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 43, 1);
		System.arraycopy(fillString(CA_YMDW, ' ', 8, SIDE.RIGHT).getBytes(), 0, buf, 44, 8);
		System.arraycopy(switchIntToByteA(Qnum), 0, buf, 52, 2);
		System.arraycopy(fillString(layout, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 54, 1);
		System.arraycopy(fillString(loginType, ' ', 1, SIDE.RIGHT).getBytes(), 0, buf, 55, 1);
		// Bytes 56–81 are never written and stay zero; count occupies the last two bytes.
		System.arraycopy(switchIntToByteA(count), 0, buf, 82, 2);
		return buf;
	}

	public int length() {
		return length;
	}

	public void setTotalCount(short t) {
		this.count = t;
	}

	/**
	 * count is not copied, so the clone starts at 0 until setTotalCount is called; name must be
	 * non-null here or new String throws.
	 */
	public Object clone() {
		PB1503_1 n = new PB1503_1();
		n.code = this.code;
		n.name = new String(this.name);
		n.id = this.id;
		n.CA_YMD = this.CA_YMD;
		n.CA_Flag = this.CA_Flag;
		n.CA_Type = this.CA_Type;
		n.CA_YMDW = this.CA_YMDW;
		n.Qnum = this.Qnum;
		n.layout = this.layout;
		n.loginType = this.loginType;
		return n;
	}
}
