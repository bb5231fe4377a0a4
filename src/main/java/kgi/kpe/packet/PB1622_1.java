/*
 * Builds an 8-byte request from four shorts, code, totalCount, nowCount and rows, each written as
 * two bytes in that order.
 */
package kgi.kpe.packet;

/**
 * 客戶查詢當前交易資訊-送出封包
 */

public class PB1622_1 extends packetBase implements Cloneable, packetBaseHead
{
	public short code = 0;

	public short totalCount = 1;

	public short nowCount = 1;

	public short rows = 0;

	private final static int length = 8;

	public String toLog()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(code)).append("|");
		sb.append(fillWord(totalCount)).append("|");
		sb.append(fillWord(nowCount)).append("|");
		sb.append(fillWord(rows)).append("|");
		return sb.toString();
	}

	/**
	 * Places code, totalCount, nowCount and rows at offsets 0, 2, 4 and 6, taking the first two
	 * bytes switchIntToByteA returns for each.
	 */
	public byte[] toBytes()
	{
		byte[] buf = new byte[PB1622_1.length];
		System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
		System.arraycopy(switchIntToByteA(totalCount), 0, buf, 2, 2);
		System.arraycopy(switchIntToByteA(nowCount), 0, buf, 4, 2);
		System.arraycopy(switchIntToByteA(rows), 0, buf, 6, 2);

		return buf;
	}

	public int length()
	{
		return PB1622_1.length;
	}

	public void setTotalCount(short t)
	{
		totalCount = t;
	}

	/**
	 * Copies only code. The new instance gets totalCount 1, nowCount 1 and rows 0, not this
	 * object's values.
	 */
	public Object clone()
	{
		PB1622_1 n = new PB1622_1();
		n.code = code;
		return n;
	}
}
