/*
 * Serialises a foreign-market order into a fixed 300-byte record, placing fields back to back at
 * widths taken from pos. toBytes always writes the multi-leg fields (GTC through CP2), while toLog
 * and toString include them only when isMLEG is "Y". requestID and FOMSCnt appear in the log but
 * are never written to the byte record.
 */
package kgi.kpe.foreign.packet;

import kgi.kpe.packet.packetBase;

public class B301 extends packetBase {

	public int DT = 301;
	public long requestID = 0;
	/**
	 * One width per serialised field in write order: 41 entries that sum to 300, the value of
	 * length. Adding or resizing a field means changing this array, the matching arraycopy and
	 * length together.
	 */
	public int[] pos = { 1, 7, 7, 1, 8, 10, 20, 3, 1, 8, 16, 20, 1, 20, 1, 6, 13, 1, 4, 13, 13, 1, 1, 1, 1, 8, 6, 15,
			1, 6, 7, 9, 11, 1, 8, 1, 20, 6, 13, 1, 9 };
	public String userNo;

	public String FOMSCnt = ""; // 筆數
	/**
	 * Must equal the sum of pos, or toBytes either leaves trailing zero bytes or overruns data on
	 * the final copy.
	 */
	private final static int length = 300;
	public String OrderKind = ""; // 1 交易函
	public String BrokerId = ""; // 7 客戶下單分公司
	public String Account = ""; // 7 客戶帳號
	public String FunctionCode = ""; // 1 交易功能
	public String Exchange = ""; // 8 交易所別
	public String FCM = ""; // 10 期貨商代號
	public String FFut_Account = ""; // 20 期貨商帳號
	public String WebID = ""; // 3 營業員代號
	public String Source = ""; // 1 交易管道
	public String TradeDate = ""; // 8 交易日期
	public String Cnt = ""; // 16 流水
	public String OrderNo = ""; // 20 正式單號
	public String BS = ""; // 1 委託買賣
	public String Symbol = ""; // 20 商品代號
	public String Market = ""; // 1 產品市場別
	public String ComYM = ""; // 6 商品年月
	public String StrikePrice = ""; // 13 商品履約價格
	public String CP = ""; // 1 買賣別
	public String OrderQty = ""; // 4 委託口數
	public String OrderPrice = ""; // 13 委託價格
	public String StopPrice = ""; // 13 觸發價格
	public String PriceFlag = ""; // 1 價格型態
	public String TimeInForce = ""; // 1 委託有效類別
	public String PositionEffect = ""; // 1 倉別
	public String DayTrade = ""; // 1 是否當沖
	public String OrderDate = ""; // 8 有效日期
	public String OrderTime = ""; // 6 當地報單時間
	public String CustData = ""; // 15 報單編號
	public String CA = ""; // 1 CA 憑證序號
	public String Sales = ""; // 6 來源別
	public String Keyin = ""; // 7 行為別
	/**
	 * Written last in toBytes at width 9, and kept last in toLog and toString as well.
	 */
	public String buf = ""; // 9

	/**
	 * Twenty spaces, from which toBytes takes only the first 9 and then the first 11 bytes to fill
	 * two blank slots.
	 */
	public String buf2 = "                    ";
	public String GTC = "N"; // 1 GTC註記
	public String GTCDate = "        "; // 8 成交失效日
	/**
	 * Only "Y" switches the log and string forms to include the second leg; any other value,
	 * including null-free lowercase "y", leaves it out.
	 */
	public String isMLEG = "N"; // 是否為組合單
	public String BS2 = " "; // 1 委託買賣
	public String Symbol2 = "                    "; // 20 商品代號
	public String ComYM2 = "      "; // 6 商品年月
	/**
	 * These defaults give the second-leg slots valid fixed-width content even when the order has a
	 * single leg, since toBytes always writes them.
	 */
	public String StrikePrice2 = "0000000000000"; // 13 商品履約價格
	public String CP2 = "F"; // 1 買賣別

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(requestID).append("|");
		sb.append(FOMSCnt).append("|");
		sb.append(OrderKind).append("|");
		sb.append(BrokerId).append("|");
		sb.append(Account).append("|");
		sb.append(FunctionCode).append("|");
		sb.append(Exchange).append("|");
		sb.append(FCM).append("|");
		sb.append(FFut_Account).append("|");
		sb.append(WebID).append("|");
		sb.append(Source).append("|");
		sb.append(TradeDate).append("|");
		sb.append(Cnt).append("|");
		sb.append(OrderNo).append("|");
		sb.append(BS).append("|");
		sb.append(Symbol).append("|");
		sb.append(Market).append("|");
		sb.append(ComYM).append("|");
		sb.append(StrikePrice).append("|");
		sb.append(CP).append("|");
		sb.append(OrderQty).append("|");
		sb.append(OrderPrice).append("|");
		sb.append(StopPrice).append("|");
		sb.append(PriceFlag).append("|");
		sb.append(TimeInForce).append("|");
		sb.append(PositionEffect).append("|");
		sb.append(DayTrade).append("|");
		sb.append(OrderDate).append("|");
		sb.append(OrderTime).append("|");
		sb.append(CustData).append("|");
		sb.append(CA).append("|");
		sb.append(Sales).append("|");
		sb.append(Keyin).append("|");
		// Here GTC and GTCDate are grouped with the second leg, so a single-leg order logs
		// neither.
		if (isMLEG.equals("Y")) {
			sb.append(GTC).append("|").append(GTCDate).append("|");
			sb.append(BS2).append("|");
			sb.append(Symbol2).append("|");
			sb.append(ComYM2).append("|");
			sb.append(StrikePrice2).append("|");
			sb.append(CP2).append("|");
		}
		sb.append(buf).append("|");

		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		// idx is the running byte offset and i the pos index; every copy must advance both, or all
		// later fields shift. Each value is padded with spaces to its width, since arraycopy reads
		// exactly pos[i] bytes; longer values are truncated.
		int idx = 0, i = 0;
		// Sized by length(), so any slot left unwritten stays as zero bytes.
		byte[] data = new byte[length()];
		try {
			// OrderKind takes pos[0] = 1 byte at offset 0; BrokerId then starts at 1, Account at 8
			// and FunctionCode at 15.
			System.arraycopy(fillString(OrderKind, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(BrokerId, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 7
			idx += pos[i - 1];
			System.arraycopy(fillString(Account, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 7
			idx += pos[i - 1];
			System.arraycopy(fillString(FunctionCode, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(Exchange, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 8
			idx += pos[i - 1];
			System.arraycopy(fillString(FCM, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 10
			idx += pos[i - 1];
			System.arraycopy(fillString(FFut_Account, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 20
			idx += pos[i - 1];
			System.arraycopy(fillString(WebID, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 3
			idx += pos[i - 1];
			System.arraycopy(fillString(Source, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(TradeDate, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 8
			idx += pos[i - 1];
			System.arraycopy(fillString(Cnt, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 16
			idx += pos[i - 1];
			System.arraycopy(fillString(OrderNo, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 20
			idx += pos[i - 1];
			System.arraycopy(fillString(BS, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(Symbol, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 20
			idx += pos[i - 1];
			System.arraycopy(fillString(Market, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(ComYM, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 6
			idx += pos[i - 1];
			System.arraycopy(fillString(StrikePrice, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 13
			idx += pos[i - 1];
			System.arraycopy(fillString(CP, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(OrderQty, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 4
			idx += pos[i - 1];
			System.arraycopy(fillString(OrderPrice, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 13
			idx += pos[i - 1];
			System.arraycopy(fillString(StopPrice, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 13
			idx += pos[i - 1];
			System.arraycopy(fillString(PriceFlag, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(TimeInForce, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(PositionEffect, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(DayTrade, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(OrderDate, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 8
			idx += pos[i - 1];
			System.arraycopy(fillString(OrderTime, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 6
			idx += pos[i - 1];
			System.arraycopy(fillString(CustData, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 15
			idx += pos[i - 1];
			System.arraycopy(fillString(CA, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(Sales, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 6
			idx += pos[i - 1];
			System.arraycopy(fillString(Keyin, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 7
			idx += pos[i - 1];
			// Slot index 31 at offset 207, right after Keyin, which occupies offsets 200 to 206.
			System.arraycopy(fillString(buf2, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 9
			idx += pos[i - 1];
			// The second blank slot, 11 bytes at offset 216, again taken from buf2.
			System.arraycopy(fillString(buf2, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 11
			idx += pos[i - 1];
			// The multi-leg block starts at offset 227 and is written for every order regardless
			// of isMLEG.
			System.arraycopy(fillString(GTC, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(GTCDate, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 8
			idx += pos[i - 1];
			System.arraycopy(fillString(BS2, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			System.arraycopy(fillString(Symbol2, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 20
			idx += pos[i - 1];
			System.arraycopy(fillString(ComYM2, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 6
			idx += pos[i - 1];
			System.arraycopy(fillString(StrikePrice2, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 13
			idx += pos[i - 1];
			System.arraycopy(fillString(CP2, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i++]); // 1
			idx += pos[i - 1];
			// The final slot is 9 bytes at offset 291, ending at 300; neither i nor idx is
			// advanced because nothing follows.
			System.arraycopy(fillString(buf, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i]); // 9
		} catch (Exception e) {
			// On any failure the partly filled array is still returned, holding the fields copied
			// so far followed by zeros.
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public int length() {
		return length;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(OrderKind);
		sb.append(BrokerId);
		sb.append(Account);
		sb.append(FunctionCode);
		sb.append(Exchange);
		sb.append(FCM);
		sb.append(FFut_Account);
		sb.append(WebID);
		sb.append(Source);
		sb.append(TradeDate);
		sb.append(Cnt);
		sb.append(OrderNo);
		sb.append(BS);
		sb.append(Symbol);
		sb.append(Market);
		sb.append(ComYM);
		sb.append(StrikePrice);
		sb.append(CP);
		sb.append(OrderQty);
		sb.append(OrderPrice);
		sb.append(StopPrice);
		sb.append(PriceFlag);
		sb.append(TimeInForce);
		sb.append(PositionEffect);
		sb.append(DayTrade);
		sb.append(OrderDate);
		sb.append(OrderTime);
		sb.append(CustData);
		sb.append(CA);
		sb.append(Sales);
		sb.append(Keyin);
		// Same isMLEG gate as toLog: GTC, GTCDate and the second leg appear only for "Y".
		if (isMLEG.equals("Y")) {
			sb.append(GTC).append(GTCDate);
			sb.append(BS2).append(Symbol2).append(ComYM2);
			sb.append(StrikePrice2).append(CP2);
		}
		sb.append(buf);
		return sb.toString();
	}
}
