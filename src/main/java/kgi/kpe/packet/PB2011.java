/*
 * Parses a fixed-width 176-byte record into public string fields and renders them back into a
 * fixed-width log line. The byte constructor moves a running offset field by field, and toLog
 * appends the same fields in the same order and widths, so the two methods must change together.
 * Unlike PB2010, there is no trailing error message. After the main symbol, price and quantity
 * fields, the record carries two repeated groups of symbol, price, quantity and side.
 */
package kgi.kpe.packet;

public class PB2011 extends packetBase {

	public String OrderFunc = "F";// 報盤功能
	public String FrontOffice = "";// 前後台委託
	public String subAccount = null;// 子帳號
	public String IB = null;
	public String TradeHour = null;// 交易時段碼
	/**
	 * Holds the place of the eight bytes the constructor skips, so toLog keeps later fields at
	 * their offsets.
	 */
	String temp = "";
	public String BrokerID = null;// 營業員
	public String OrderNo = "";// KGI委託書號
	public String Account = null;
	public String TradeDate = null;// 成交日期
	public String ReportTime = null;// 系統回報時間
	public String WEBID = null;// 客戶分支單位代碼
	public String Cnt = "0";// 委託單筆數
	public String Symbol = null;// 商品代碼
	public String Side = null;// 買賣別
	public String Market = null;// 市場別
	public String DealPrice = "";// 成交價
	public String DealQty = "0";// 成交口數
	public String CumQty = "0";// 累積成交口數
	public String LeaveQty = "0";// 剩餘口數
	public String MarketNo = null;// 交易所回補編號
	public String Symbol1 = null;
	public String DealPrice1 = "";// 第一relation 成交價
	public String Qty1 = "0";// 第一relation 成交口數
	public String BS1 = null;// 第一relation 買賣別
	public String Symbol2 = null;
	public String DealPrice2 = "0";// 第二relation 成交價
	public String Qty2 = "";// 第二relation 成交口數
	public String BS2 = null;// 第二relation 買賣別
	/**
	 * Sum of every field width the byte constructor reads, 176 bytes in all; the 8 in sixth place
	 * is the skipped gap.
	 */
	private static final int length = 1 + 1 + 6 + 3 + 1 + 8 + 7 + 5 + 7 + 8 + 9
			+ 3 + 8 + 20 + 1 + 1 + 10 + 5 + 5 + 5 + 10 + 10 + 10 + 5 + 1 + 10
			+ 10 + 5 + 1;
	public PB2011() {
	}

	/**
	 * No length check is made, so a buffer shorter than 176 bytes makes one of the String
	 * constructors throw IndexOutOfBoundsException out of this constructor, with no partial
	 * result.
	 */
	public PB2011(byte rqb[]) {
		int idx = 0;
		OrderFunc = new String(rqb, idx, 1);
		idx = idx + 1;
		FrontOffice = new String(rqb, idx, 1);
		idx = idx + 1;
		subAccount = new String(rqb, idx, 6).trim();
		idx = idx + 6;
		IB = new String(rqb, idx, 3).trim();
		idx = idx + 3;
		TradeHour = new String(rqb, idx, 1).trim();
		idx = idx + 1;
		// Eight bytes are skipped and not read; toLog fills them from temp.
		idx = idx + 8;
		BrokerID = new String(rqb, idx, 7).trim();
		idx = idx + 7;
		OrderNo = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		Account = new String(rqb, idx, 7).trim();
		idx = idx + 7;
		TradeDate = new String(rqb, idx, 8).trim();
		idx = idx + 8;
		ReportTime = new String(rqb, idx, 9).trim();
		idx = idx + 9;
		// WEBID, Cnt, Side, Market, MarketNo, BS1 and BS2 are not trimmed, so they keep any
		// padding from the buffer.
		WEBID = new String(rqb, idx, 3);
		idx = idx + 3;
		Cnt = new String(rqb, idx, 8);
		idx = idx + 8;
		Symbol = new String(rqb, idx, 20).trim();
		idx = idx + 20;
		Side = new String(rqb, idx, 1);
		idx = idx + 1;
		Market = new String(rqb, idx, 1);
		idx = idx + 1;
		DealPrice = new String(rqb, idx, 10).trim();
		idx = idx + 10;
		DealQty = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		CumQty = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		LeaveQty = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		MarketNo = new String(rqb, idx, 10);
		idx = idx + 10;
		// Both repeated groups use 10-byte symbols, half the width of the main 20-byte Symbol
		// field.
		Symbol1 = new String(rqb, idx, 10).trim();
		idx = idx + 10;
		DealPrice1 = new String(rqb, idx, 10).trim();
		idx = idx + 10;
		Qty1 = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		BS1 = new String(rqb, idx, 1);
		idx = idx + 1;
		Symbol2 = new String(rqb, idx, 10).trim();
		idx = idx + 10;
		DealPrice2 = new String(rqb, idx, 10).trim();
		idx = idx + 10;
		Qty2 = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		BS2 = new String(rqb, idx, 1);
		idx = idx + 1;
	}

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(OrderFunc, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(FrontOffice, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(subAccount, ' ', 6, SIDE.RIGHT));
		sb.append(fillString(IB, ' ', 3, SIDE.RIGHT));
		sb.append(fillString(TradeHour, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(temp, ' ', 8, SIDE.RIGHT));
		sb.append(fillString(BrokerID, ' ', 7, SIDE.RIGHT));
		sb.append(fillString(OrderNo, ' ', 5, SIDE.RIGHT));
		// Account and Cnt use '0' as the fill character, and so does ReportTime, though on
		// SIDE.RIGHT.
		sb.append(fillString(Account, '0', 7, SIDE.LEFT));
		sb.append(fillString(TradeDate, ' ', 8, SIDE.RIGHT));
		sb.append(fillString(ReportTime, '0', 9, SIDE.RIGHT));
		sb.append(fillString(WEBID, ' ', 3, SIDE.RIGHT));
		sb.append(fillString(Cnt, '0', 8, SIDE.LEFT));
		sb.append(fillString(Symbol, ' ', 20, SIDE.RIGHT));
		sb.append(fillString(Side, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(Market, ' ', 1, SIDE.RIGHT));
		// Prices, quantities and MarketNo use SIDE.LEFT, while text fields such as symbols and
		// side flags use SIDE.RIGHT.
		sb.append(fillString(DealPrice, ' ', 10, SIDE.LEFT));
		sb.append(fillString(DealQty, ' ', 5, SIDE.LEFT));
		sb.append(fillString(CumQty, ' ', 5, SIDE.LEFT));
		sb.append(fillString(LeaveQty, ' ', 5, SIDE.LEFT));
		sb.append(fillString(MarketNo, ' ', 10, SIDE.LEFT));
		sb.append(fillString(Symbol1, ' ', 10, SIDE.RIGHT));
		sb.append(fillString(DealPrice1, ' ', 10, SIDE.LEFT));
		sb.append(fillString(Qty1, ' ', 5, SIDE.LEFT));
		sb.append(fillString(BS1, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(Symbol2, ' ', 10, SIDE.RIGHT));
		sb.append(fillString(DealPrice2, ' ', 10, SIDE.LEFT));
		sb.append(fillString(Qty2, ' ', 5, SIDE.LEFT));
		sb.append(fillString(BS2, ' ', 1, SIDE.RIGHT));
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public int length() {
		// Returns the fixed 176-byte record size.
		return length;
	}
}
