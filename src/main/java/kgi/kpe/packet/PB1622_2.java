/*
 * Writes one row of returned fields as a 111-byte fixed-width record and as a '|'-separated log
 * line. Each of the 15 string fields goes through fillString with a fixed width, pad character and
 * side, and its bytes are then copied in order. In toBytes, account, OpenQty, DealPrice, Tick,
 * TrdPrice and Profit are given '0' with SIDE.LEFT.
 */
package kgi.kpe.packet;

/**
 * 客戶查詢當前交易資訊-收回封包*
 */
public class PB1622_2 extends packetBase
{
	public String brokerId = "";
	public String account = "";
	public String ComID = null;
	public String ComYM = "";
	public String BS = null;
	public String CP = "";
	public String StrikePrice = "";
	public String OpenQty = null;
	public String DealPrice = null;
	public String TradeDate = null;
	public String OrderNo = null;
	public String MatchNo = null;
	public String Tick = null;
	public String TrdPrice = "";
	public String Profit = "";

	/**
	 * Sum of the 15 field widths: 7+7+5+1+6+1+10+5+10+8+6+10+10+10+15 = 111. toBytes allocates
	 * exactly this, so a width change must be mirrored here.
	 */
	public static final int length = 111;

	/**
	 * Uses the same widths and order as toBytes, with two differences. OpenQty, DealPrice, Tick,
	 * TrdPrice and Profit get ' ' instead of '0'. TradeDate, OrderNo and MatchNo get SIDE.LEFT
	 * instead of SIDE.RIGHT. The log text therefore need not match the record bytes.
	 */
	public String toLog()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(brokerId, ' ', 7, SIDE.RIGHT)).append("|");
		sb.append(fillString(account, '0', 7, SIDE.LEFT)).append("|");
		sb.append(fillString(ComID, ' ', 5, SIDE.RIGHT)).append("|");
		sb.append(fillString(BS, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(ComYM, ' ', 6, SIDE.RIGHT)).append("|");
		sb.append(fillString(CP, ' ', 1, SIDE.RIGHT)).append("|");
		sb.append(fillString(StrikePrice, ' ', 10, SIDE.RIGHT)).append("|");
		sb.append(fillString(OpenQty, ' ', 5, SIDE.LEFT)).append("|");
		sb.append(fillString(DealPrice, ' ', 10, SIDE.LEFT)).append("|");
		sb.append(fillString(TradeDate, ' ', 8, SIDE.LEFT)).append("|");
		sb.append(fillString(OrderNo, ' ', 6, SIDE.LEFT)).append("|");
		sb.append(fillString(MatchNo, ' ', 10, SIDE.LEFT)).append("|");
		sb.append(fillString(Tick, ' ', 10, SIDE.LEFT)).append("|");
		sb.append(fillString(TrdPrice, ' ', 10, SIDE.LEFT)).append("|");
		sb.append(fillString(Profit, ' ', 15, SIDE.LEFT)).append("|");

		return sb.toString();
	}

	/**
	 * Copies exactly each field's width from its fillString result, encoded with the platform
	 * default charset. Each result must encode to at least that many bytes, or arraycopy throws
	 * IndexOutOfBoundsException; bytes beyond the width are dropped.
	 */
	public byte[] toBytes()
	{
		byte[] buf = new byte[PB1622_2.length];
		int sPos = 0;

		System.arraycopy(fillString(brokerId, ' ', 7, SIDE.RIGHT)
				.getBytes(), 0, buf, sPos, 7);
		sPos += 7;
		System.arraycopy(fillString(account, '0', 7, SIDE.LEFT)
				.getBytes(), 0, buf, sPos, 7);
		sPos += 7;
		System.arraycopy(fillString(ComID, ' ', 5, SIDE.RIGHT).getBytes(),
				0, buf, sPos, 5);
		sPos += 5;
		// BS is written before ComYM, although it is declared after it. Offsets run brokerId 0,
		// account 7, ComID 14, BS 19, ComYM 20 and CP 26.
		System.arraycopy(fillString(BS, ' ', 1, SIDE.RIGHT).getBytes(), 0,
				buf, sPos, 1);
		sPos += 1;
		System.arraycopy(fillString(ComYM, ' ', 6, SIDE.RIGHT)
				.getBytes(), 0, buf, sPos, 6);
		sPos += 6;
		System.arraycopy(fillString(CP, ' ', 1, SIDE.RIGHT).getBytes(),
				0, buf, sPos, 1);
		sPos += 1;
		System.arraycopy(fillString(StrikePrice, ' ', 10, SIDE.RIGHT)
				.getBytes(), 0, buf, sPos, 10);
		sPos += 10;
		System.arraycopy(fillString(OpenQty, '0', 5, SIDE.LEFT).getBytes(),
				0, buf, sPos, 5);
		sPos += 5;
		System.arraycopy(fillString(DealPrice, '0', 10, SIDE.LEFT)
				.getBytes(), 0, buf, sPos, 10);
		sPos += 10;
		System.arraycopy(fillString(TradeDate, ' ', 8, SIDE.RIGHT)
				.getBytes(), 0, buf, sPos, 8);
		sPos += 8;
		System.arraycopy(fillString(OrderNo, ' ', 6, SIDE.RIGHT).getBytes(),
				0, buf, sPos, 6);
		sPos += 6;
		System.arraycopy(fillString(MatchNo, ' ', 10, SIDE.RIGHT)
				.getBytes(), 0, buf, sPos, 10);
		sPos += 10;
		System.arraycopy(fillString(Tick, '0', 10, SIDE.LEFT).getBytes(),
				0, buf, sPos, 10);
		sPos += 10;
		System.arraycopy(fillString(TrdPrice, '0', 10, SIDE.LEFT)
				.getBytes(), 0, buf, sPos, 10);
		sPos += 10;
		// Profit takes the last 15 bytes, 96 to 110.
		System.arraycopy(fillString(Profit, '0', 15, SIDE.LEFT).getBytes(),
				0, buf, sPos, 15);
		sPos += 15;

		return buf;
	}

	public int length()
	{
		return PB1622_2.length;
	}
}
