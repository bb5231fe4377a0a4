/*
 * Holds a fixed-width record of an account's money figures and writes it into a 549-byte array,
 * with a pipe-separated text form for logs. Callers set the public string fields and then call
 * toBytes. toBytes writes brokerId, account and a three-character Currency, then 34 amounts of
 * fifteen characters, with a six-character PTime after the nineteenth amount and two
 * eight-character fields at the end. length() returns the same 549, so the constant, toBytes and
 * toLog must keep the same field order and widths.
 */
package kgi.kpe.packet;

public class PB1605_2 extends packetBase {
	public String brokerId = null;
	public String account = null;
	public String totalData = "";
	public String Currency = "";
	public String LCTDAB = "";
	public String ORIGNFEE = "";
	public String TAXAMT = "";
	public String CTAXAMT = "";
	public String DWAMT = "";
	public String OSPRTLOS = "";
	public String PRTLOS = "";
	public String BMKTVAL = "";
	public String SMKTVAL = "";
	public String OPREMIUM = "";
	public String TPREMIUM = "";
	public String EQUITY = "";
	public String IAMT = "";
	public String MAMT = "";
	public String EXCESS = "";
	public String ORDEXCESS = "";
	public String ORDAMT = "";
	public String ExProfit = "";
	public String Premium = "";
	public String PTime = "";
	public String FloatProfit = "";
	public String LASSPRTLOS = "";
	public String CLOSEAMT = "";
	public String ORDIAMT = "";
	public String ORDMAMT = "";
	public String DayTradeAMT = "";
	/**
	 * ReductionAMT, CreditAMT, Securities, SecuritiesOffset and OffsetAMT start null, while the
	 * other amount fields start empty. Unless a caller sets them, they reach fillString as null.
	 */
	public String ReductionAMT = null;
	public String CreditAMT = null;
	public String balance = "";
	public String IPremium = "";
	public String OPremium = "";
	public String Securities = null;
	public String SecuritiesOffset = null;
	public String OffsetAMT = null;
	public String Offset = "";
	public String FULLMTRISK = "";
	public String FULLRISK = "";

	/**
	 * 17 header bytes (7+7+3), 34 fields of 15 = 510, PTime 6, and two fields of 8 = 16, for 549
	 * in total; p in toBytes ends at this value.
	 */
	private static final int length = 7 + 7 + 3 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15
			+ 15 + 15 + 15 + 15 + 15 + 15 + 6 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15 + 15
			+ 15 + 15 + 15 + 8 + 8;

	/**
	 * Lists the same fields in byte-layout order, but pads Currency and every amount on the left,
	 * while toBytes pads them on the right, so this text does not match the byte layout. Every
	 * field, including the last, is followed by a pipe.
	 */
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(account, '0', 7, SIDE.LEFT)).append("|");
		sb.append(fillString(Currency, ' ', 3, SIDE.LEFT)).append("|");
		sb.append(fillString(LCTDAB, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(ORIGNFEE, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(TAXAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(CTAXAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(DWAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(OSPRTLOS, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(PRTLOS, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(BMKTVAL, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(SMKTVAL, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(OPREMIUM, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(TPREMIUM, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(EQUITY, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(IAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(MAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(EXCESS, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(ORDEXCESS, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(ORDAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(ExProfit, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(Premium, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(PTime, ' ', 6, SIDE.LEFT)).append("|");
		sb.append(fillString(FloatProfit, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(LASSPRTLOS, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(CLOSEAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(ORDIAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(ORDMAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(DayTradeAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(ReductionAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(CreditAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(balance, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(IPremium, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(OPremium, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(Securities, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(SecuritiesOffset, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(OffsetAMT, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(Offset, ' ', 15, SIDE.LEFT)).append("|");
		sb.append(fillString(FULLMTRISK, ' ', 8, SIDE.LEFT)).append("|");
		sb.append(fillString(FULLRISK, ' ', 8, SIDE.LEFT)).append("|");

		return sb.toString();
	}

	/**
	 * Returns the constant that sizes buf in toBytes, 549 bytes.
	 */
	public int length() {
		return PB1605_2.length;
	}

	public byte[] toBytes() {
		// Fields are copied in order at running offset p. Each arraycopy takes exactly the stated
		// width from the start of getBytes' default-charset output, so a shorter result throws
		// IndexOutOfBoundsException and a longer one is cut off.
		byte[] buf = new byte[length];
		int p = 0;

		// brokerId is padded with spaces on the right to seven characters and fills offsets 0 to
		// 6.
		System.arraycopy(fillString(brokerId, ' ', 7, SIDE.RIGHT).getBytes(), 0, buf, p, 7);
		p += 7;
		// account is the only field filled with '0' and padded on the left, in both toLog and
		// toBytes; it fills offsets 7 to 13.
		System.arraycopy(fillString(account, '0', 7, SIDE.LEFT).getBytes(), 0, buf, p, 7);
		p += 7;
		// Currency fills offsets 14 to 16, so the first 15-wide amount, LCTDAB, begins at offset
		// 17.
		System.arraycopy(fillString(Currency, ' ', 3, SIDE.RIGHT).getBytes(), 0, buf, p, 3);
		p += 3;
		System.arraycopy(fillString(LCTDAB, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(ORIGNFEE, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(TAXAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(CTAXAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(DWAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(OSPRTLOS, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(PRTLOS, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(BMKTVAL, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(SMKTVAL, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(OPREMIUM, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(TPREMIUM, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(EQUITY, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(IAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(MAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(EXCESS, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(ORDEXCESS, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(ORDAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(ExProfit, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(Premium, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		// PTime breaks the run of 15-wide fields: it starts at 17 + 19*15 = 302 and takes 6 bytes,
		// so the next amount starts at 308.
		System.arraycopy(fillString(PTime, ' ', 6, SIDE.RIGHT).getBytes(), 0, buf, p, 6);
		p += 6;
		// From here fifteen more 15-wide amounts fill offsets 308 to 532 (308 + 15*15 = 533).
		System.arraycopy(fillString(FloatProfit, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(LASSPRTLOS, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(CLOSEAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(ORDIAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(ORDMAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(DayTradeAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		// Null-initialized fields are passed to fillString unchanged, and their width must still
		// come back as 15 bytes or the copy throws.
		System.arraycopy(fillString(ReductionAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(CreditAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(balance, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(IPremium, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(OPremium, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(Securities, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(SecuritiesOffset, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(OffsetAMT, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		System.arraycopy(fillString(Offset, ' ', 15, SIDE.RIGHT).getBytes(), 0, buf, p, 15);
		p += 15;
		// The last two fields are 8 wide: FULLMTRISK at offset 533 and FULLRISK at 541, ending at
		// 549.
		System.arraycopy(fillString(FULLMTRISK, ' ', 8, SIDE.RIGHT).getBytes(), 0, buf, p, 8);
		p += 8;
		System.arraycopy(fillString(FULLRISK, ' ', 8, SIDE.RIGHT).getBytes(), 0, buf, p, 8);
		p += 8;

		return buf;
	}
}
