/*
 * Parses a fixed-width byte record into public string fields and renders those fields back into a
 * fixed-width text line for logging. The byte constructor moves a running offset through the
 * buffer and reads each field at a set width. toLog appends the same fields in the same order and
 * at the same widths, so the two methods must change together. The record ends with an error
 * message whose byte count comes from a five-character length field. ReNewClientSendTime replaces
 * the send time and renders the line again.
 */
package kgi.kpe.packet;

public class PB2010 extends packetBase {

	/**
	 * Offset of SendTime in the toLog line: 1+1+6+3+2+1+6+7+5+7+8+9 = 56, so callers can find the
	 * 17-character send time in the rendered text.
	 */
	public final int CLIENTSENDTIME_START_IDX = 56;
	public String OrderFunc = "I";// 報盤功能
	public String FrontOffice = "";// 前後台委託
	public String subAccount = null;// 子帳號
	public String IB = null;
	public String TaiCode = null;// 乘載工具類別碼
	public String TradeHour = null;// 交易時段碼
	/**
	 * Holds the place of the six bytes the byte constructor skips; toLog writes it at width 6 so
	 * that later fields keep their offsets.
	 */
	String temp = "";
	public String BrokerID = null;// 營業員
	public String OrderNo = "";// KGI委託書號
	public String Account = null;
	public String TradeDate = null;// 成交日期
	public String ReportTime = null;// 系統回報時間
	public String SendTime = null;// 委託時間
	public String WEBID = null;// 客戶分支單位代碼
	public String Cnt = "0";// 委託單筆數
	public String Symbol = null;// 商品代碼
	public String Side = null;// 買賣別
	public String Price = "";// 委託價
	public String TimeInForce = null;// 委託條件
	public String PriceFlag = null;// 價格旗標
	public String PositionEffect = null;// 新平倉

	public String BeforeQty = null;// 可動用小台數
	public String AfterQty = null;// 可動用大台數
	public String ErrCode = null;// 錯誤代碼
	public int ErrLength = 0;// 錯誤代碼長度
	public String ErrMsg = null;// 錯誤訊息
	/**
	 * Size of the fixed part before the error message. The fields up to and including the
	 * error-length field add up to 138 bytes, so the message starts at offset 138.
	 */
	private static final int length = 138;
	public PB2010() {
	}

	public PB2010(byte rqb[]) {
		int idx = 0;
		// new String(byte[], int, int) decodes with the platform default charset, so every offset
		// and width here counts bytes, not characters.
		OrderFunc = new String(rqb, idx, 1);
		idx = idx + 1;
		FrontOffice = new String(rqb, idx, 1);
		idx = idx + 1;
		subAccount = new String(rqb, idx, 6).trim();
		idx = idx + 6;
		IB = new String(rqb, idx, 3).trim();
		idx = idx + 3;
		TaiCode = new String(rqb, idx, 2).trim();
		idx = idx + 2;
		TradeHour = new String(rqb, idx, 1).trim();
		idx = idx + 1;
		// Six bytes are skipped and not stored; toLog fills them from temp.
		idx = idx + 6;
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
		SendTime = new String(rqb, idx, 17).trim();
		idx = idx + 17;
		// WEBID, Cnt, Side, the three flag fields and ErrCode are not trimmed, so any padding in
		// the buffer stays in their values.
		WEBID = new String(rqb, idx, 3);
		idx = idx + 3;
		Cnt = new String(rqb, idx, 8);
		idx = idx + 8;
		Symbol = new String(rqb, idx, 20).trim();
		idx = idx + 20;
		Side = new String(rqb, idx, 1);
		idx = idx + 1;
		Price = new String(rqb, idx, 10).trim();
		idx = idx + 10;
		TimeInForce = new String(rqb, idx, 1);
		idx = idx + 1;
		PriceFlag = new String(rqb, idx, 1);
		idx = idx + 1;
		PositionEffect = new String(rqb, idx, 1);
		idx = idx + 1;
		BeforeQty = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		AfterQty = new String(rqb, idx, 5).trim();
		idx = idx + 5;
		ErrCode = new String(rqb, idx, 5);
		idx = idx + 5;
		// If the length field is blank or not numeric, or the buffer is shorter than the declared
		// message, the exception is swallowed. ErrMsg then stays null, ErrLength stays 0 unless
		// the parse itself succeeded, and every field read earlier stays set.
		try {
			String tmp = new String(rqb, idx, 5).trim();
			idx = idx + 5;
			ErrLength = Integer.parseInt(tmp);
			ErrMsg = new String(rqb, idx, ErrLength).trim();
		} catch (Exception e) {
		}
	}

	/**
	 * Sets SendTime and returns a newly rendered log line, in which characters 56 to 72 hold the
	 * new value.
	 */
	public String ReNewClientSendTime(String clientSendTime) {
		SendTime = clientSendTime;
		return toLog();
	}

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(OrderFunc, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(FrontOffice, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(subAccount, ' ', 6, SIDE.RIGHT));
		sb.append(fillString(IB, ' ', 3, SIDE.RIGHT));
		sb.append(fillString(TaiCode, ' ', 2, SIDE.RIGHT));
		sb.append(fillString(TradeHour, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(temp, ' ', 6, SIDE.RIGHT));
		sb.append(fillString(BrokerID, ' ', 7, SIDE.RIGHT));
		sb.append(fillString(OrderNo, ' ', 5, SIDE.RIGHT));
		// Account and Cnt use '0' as the fill character on SIDE.LEFT, while most text fields use
		// spaces on SIDE.RIGHT.
		sb.append(fillString(Account, '0', 7, SIDE.LEFT));
		sb.append(fillString(TradeDate, ' ', 8, SIDE.RIGHT));
		sb.append(fillString(ReportTime, '0', 9, SIDE.RIGHT));
		sb.append(fillString(SendTime, ' ', 17, SIDE.RIGHT));
		sb.append(fillString(WEBID, ' ', 3, SIDE.RIGHT));
		sb.append(fillString(Cnt, '0', 8, SIDE.LEFT));
		sb.append(fillString(Symbol, ' ', 20, SIDE.RIGHT));
		sb.append(fillString(Side, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(Price.trim(), ' ', 10, SIDE.LEFT));
		sb.append(fillString(TimeInForce, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(PriceFlag, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(PositionEffect, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(BeforeQty, ' ', 5, SIDE.LEFT));
		sb.append(fillString(AfterQty, ' ', 5, SIDE.LEFT));
		sb.append(fillString(ErrCode, ' ', 5, SIDE.LEFT));
		// ErrLength is written as text in a five-character slot, and the message width below comes
		// from ErrLength, not from the message text.
		sb.append(fillString(String.valueOf(ErrLength), ' ', 5, SIDE.LEFT));
		sb.append(fillString(ErrMsg, ' ', ErrLength, SIDE.RIGHT));

		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public int length() {
		// Returns the 138-byte fixed header size, which does not count the variable message.
		return length;
	}
}
