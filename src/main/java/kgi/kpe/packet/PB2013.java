/*
 * Parses a fixed-width status record into public fields, ending with an error code and an error
 * message of variable length, and renders it back as a log line. The constructor reads 92 bytes of
 * fixed fields, then a seven-character length field, then that many message bytes starting at
 * offset 99. toLog puts a literal "Q" first and writes the fields in the order they were read. It
 * writes the message straight after the error code, with no length field between them.
 */
package kgi.kpe.packet;

public class PB2013 extends packetBase {

	public final int CLIENTSENDTIME_START_IDX = 56;
	public String SendOutTime = null;// 委託時間
	public String StatusCode = "";// KGI狀態代碼
	public String BrokerID = null;// 營業員
	public String Symbol = null;// 商品代碼
	public String LastTime = null;
	public String OrderNo = "";
	public String WEBID = null;// 客戶分支單位代碼
	public String Cnt = "0";// 委託單取消筆數
	public String Market = null;// 市場別
	public String AE = null;// 登錄帳號
	public String RespSrc = null;
	public String TradingDiscs = null;// 收盤後註記
	public String TradeDate = null;// 成交日期
	public String ReportTime = null;// 系統回報時間
	public String ErrCode = null;// 錯誤代碼
	public int ErrLength = 0;// 錯誤代碼長度
	public String ErrMsg = null;// 錯誤訊息
	private static final int length = 153;
	public PB2013() {
	}

	/**
	 * StatusCode is read first and SendOutTime second, which is not the order in which the fields
	 * are declared.
	 */
	public PB2013(byte rqb[]) {
		int idx = 0;
		StatusCode = new String(rqb, idx, 2).trim();
		idx = idx + 2;
		SendOutTime = new String(rqb, idx, 6).trim();
		idx = idx + 6;
		BrokerID = new String(rqb, idx, 7).trim();
		idx = idx + 7;
		Symbol = new String(rqb, idx, 20).trim();
		idx = idx + 20;
		LastTime = new String(rqb, idx, 8).trim();
		idx = idx + 8;
		OrderNo = new String(rqb, idx, 8).trim();
		idx = idx + 8;
		WEBID = new String(rqb, idx, 3);
		idx = idx + 3;
		Cnt = new String(rqb, idx, 8);
		idx = idx + 8;
		Market = new String(rqb, idx, 1);
		idx = idx + 1;
		// AE is trimmed, but Market, RespSrc and TradingDiscs just around it are not.
		AE = new String(rqb, idx, 6).trim();
		idx = idx + 6;
		RespSrc = new String(rqb, idx, 1);
		idx = idx + 1;
		TradingDiscs = new String(rqb, idx, 1);
		idx = idx + 1;
		TradeDate = new String(rqb, idx, 8).trim();
		idx = idx + 8;
		ReportTime = new String(rqb, idx, 6).trim();
		idx = idx + 6;
		ErrCode = new String(rqb, idx, 7);
		idx = idx + 7;
		// A blank or non-numeric length, or a message that runs past the end of the buffer, is
		// swallowed here. ErrMsg then stays null, and ErrLength stays 0 unless the parse
		// succeeded.
		try {
			String tmp = new String(rqb, idx, 7).trim();
			idx = idx + 7;
			ErrLength = Integer.parseInt(tmp);
			ErrMsg = new String(rqb, idx, ErrLength).trim();
		} catch (Exception e) {
		}
	}

	public String ReNewClientSendTime(String clientSendTime) {
		return toLog();
	}

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		// The "Q" is added only here; the constructor reads no such byte.
		sb.append("Q");
		sb.append(fillString(StatusCode, ' ', 2, SIDE.RIGHT));
		sb.append(fillString(SendOutTime, ' ', 6, SIDE.RIGHT));
		sb.append(fillString(BrokerID, ' ', 7, SIDE.RIGHT));
		sb.append(fillString(Symbol, ' ', 20, SIDE.RIGHT));
		sb.append(fillString(LastTime, ' ', 8, SIDE.RIGHT));
		sb.append(fillString(OrderNo, ' ', 8, SIDE.RIGHT));
		sb.append(fillString(WEBID, ' ', 3, SIDE.RIGHT));
		sb.append(fillString(Cnt, '0', 8, SIDE.LEFT));
		sb.append(fillString(Market, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(AE, ' ', 6, SIDE.RIGHT));
		sb.append(fillString(RespSrc, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(TradingDiscs, ' ', 1, SIDE.RIGHT));
		sb.append(fillString(TradeDate, ' ', 8, SIDE.RIGHT));
		sb.append(fillString(ReportTime, ' ', 6, SIDE.RIGHT));
		sb.append(fillString(ErrCode, ' ', 7, SIDE.LEFT));
		// The message width comes from ErrLength as parsed, not from the length of ErrMsg.
		sb.append(fillString(ErrMsg, ' ', ErrLength, SIDE.RIGHT));

		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public int length() {
		return length;
	}
}
