/*
 * Holds one two-leg order as public fields, filled from fixed-width text and written back out as
 * several other fixed-width texts. The parsing constructor reads an incoming body, and
 * MarginCheckReturn, ackReturn, parseOrder, parseFilled and parseError overwrite fields from
 * replies and reports by walking a running offset through fixed widths. toString(STR_KIND) hands
 * the current state to one of six formatters. The formatters also change that shared state:
 * toAS400Report sets functionCode to 'F' for deals and rewrites ExecType, toIceText clears
 * origNetCnt for new orders, and toOrderReport rewrites status, so the order of calls affects
 * later output. Input shorter than the offsets reach makes substring or charAt throw
 * StringIndexOutOfBoundsException; the parsers pass it on, while toString turns it into null.
 */
package kgi.b2b.packet;

import java.util.HashMap;

import kgi.b2b.service.BaseService;
import kgi.kpe.tool.SFormat;

public class B303 {

	/**
	 * Each constant picks one formatter in toString; RPTAS400 and DEAL_AS400 both go to
	 * toAS400Report, passing "order" and "deal", which select its header code and its deal-only
	 * fields.
	 */
	public static enum STR_KIND {
		RESPONSE, MLEGRPTORD, MLEGRPTFILL, MARGIN_CHECK, GW_ORDER, RPTAS400, DEAL_AS400
	}

	/**
	 * Set by the parsing constructor, which parses its body and, for type "0" bodies, uses its
	 * trimmed systemId to choose WebId and channel; it stays null after the no-argument
	 * constructor.
	 */
	public BaseService.DataPkg dataPkg;
	public int DT = 303;
	public long requestID = 0L;
	public String userNo;
	public String FOMSCnt = "";
	public String type;
	public String brokerId;
	public String account;
	/**
	 * Most formatter branches test it against 'O', 'C', 'M' and 'F'; the parsers derive it from
	 * the ExecType and order-status characters of a report.
	 */
	public char functionCode;
	public String exchange;
	public String fcm = "";
	public String fcmAccount;
	public String channel;
	public String WebId = "";
	public String orgSource = "";
	public String orgWebId = "";
	/**
	 * The constructor reads it as 16 characters, the parsers as 20. parseOrder and parseError copy
	 * ClOrdID into it when ExecType is "0", toOrderReport does so when functionCode is 'O', and
	 * toIceText clears it for 'O'.
	 */
	public String origNetCnt = "";
	public String ordNo;
	public String NoLegs = "2";

	public char side;
	public String symbol;
	public char market;
	public String comym;
	public String strikePrice;
	/**
	 * After parsing it holds 'C', 'P' or 'F'. toAS400Report codes it as 1/0 and as OCXXXS/OPXXXS,
	 * while toMarginCheckString and toIceText send the letter itself, with the margin check
	 * sending a blank for 'F'.
	 */
	public char cp;
	/**
	 * Filled by parseFilled, which stores the fill price here when the report's first leg matches
	 * symbol and comym, and in dealPrice2 otherwise; toAS400Report writes both only when
	 * functionCode is 'F'.
	 */
	public String dealPrice1 = "";

	public char side2;
	public String symbol2;
	public String comym2;
	public String strikePrice2;
	public char cp2;
	public String dealPrice2 = "";

	public String qty;
	public String price;
	public String stopPrice;
	public char priceFlag;
	public char timeInForce;

	public char openClose;
	public char dayTrade;
	public String orderDate = "";
	public String orderTime = "";
	public String reportTime = "";
	public String custData;
	public String AS400OrdNo = "";

	public char ca;
	public String AE = "";
	public String keyin;
	/**
	 * Defaults to "0"; parseError resets it to "0" and also sets afterQty, and toOrderReport
	 * writes beforeQty in a 4-wide field.
	 */
	public String beforeQty = "0";
	public String afterQty = "0";
	public String dealQty = "";
	public String dealPrice;
	public String AVG_PRICE = "";
	public String ClOrdID = "";
	/**
	 * "0" marks success in every formatter test. The parsers turn an all-zero 8-character reason
	 * into "0" and keep any other code raw; MarginCheckReturn stores the reply's two characters,
	 * of which it tests "00".
	 */
	public String status = "0";
	public String msg = "";
	public String Cdate = "";
	public String OrderKind = "";
	/**
	 * parseOrder, parseFilled and parseError set it from the 8 characters that follow the
	 * 3-character header, and toAS400Report writes it back trimmed and zero-filled to 8.
	 */
	private String REPORT_SEQ = "";
	public String ExecID = "";

	public String GTC = "";
	public String gtcDate = "";

	/**
	 * MarginCheckReturn sets these from the 14 characters that toMarginCheckString leaves blank
	 * before its closing "N"; toIceText appends them for two gwName values.
	 */
	public String EURBRANCH_ID = "";
	public String EURCUST_ID = "";

	/**
	 * Assigned by callers. toIceText adds one byte for one value and a 48-character tail (34
	 * blanks plus two 7-character IDs) for two others; the empty default adds neither.
	 */
	public String gwName = "";
	String SecondaryOrderID = "";
	String ExceTransType = "";
	String ExecType = "";
	String ExecRestatementReason = "";
	String SecurityType = "";
	/**
	 * Default "0". parseOrder replaces all three, parseFilled replaces leavesQty and cumQty, and
	 * toAS400Report zero-fills all three into its quantity block.
	 */
	String lastShare = "0";
	String leavesQty = "0";
	String cumQty = "0";

	/**
	 * Filled by ackReturn; ackStatus becomes "0" when the reply's 4-character status is "0000" and
	 * otherwise keeps the raw code.
	 */
	public String ackStatus = "";
	public String ackMsg = "";

	/**
	 * Dispatches on strKind to one formatter. Any exception inside is printed and null is
	 * returned, for example when a brokerId under 4 characters makes substring(4) throw in
	 * toAS400Report. A null strKind also throws inside the try and yields null.
	 */
	public String toString(STR_KIND strKind) {
		String rtn = null;
		try {
			switch (strKind) {
			case RESPONSE:
				rtn = toResponse();
				break;
			case MLEGRPTORD:
				rtn = toOrderReport();
				break;
			case MLEGRPTFILL:
				rtn = toDealReport();
				break;
			case MARGIN_CHECK:
				rtn = toMarginCheckString();
				break;
			case GW_ORDER:
				rtn = toIceText();
				break;
			case RPTAS400:
				rtn = toAS400Report("order");
				break;
			case DEAL_AS400:
				rtn = toAS400Report("deal");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * Parses dataPkg.body by walking idx through fixed widths; a short body makes substring or
	 * charAt throw StringIndexOutOfBoundsException. Worked offsets: type 0, brokerId 1-7, account
	 * 8-14, functionCode 15, exchange 16-23, fcm 24-33, fcmAccount 34-53, orgWebId 54-56, one
	 * skipped character, Cdate 58-65, origNetCnt 66-81, ordNo 82-101, side 102, and so on until
	 * keyin ends at 220. The netCnt, OrderwebId, RKwebId and sysIDMap arguments matter only when
	 * type is "0".
	 */
	public B303(BaseService.DataPkg dataPkg, String netCnt, String OrderwebId, String RKwebId, HashMap<String, String> sysIDMap) {
		this.dataPkg = dataPkg;
		String text = dataPkg.body;
		int idx = 0;

		System.out.println("body=[" + text + "]");

		type = text.substring(idx, idx + 1);
		idx++;
		brokerId = text.substring(idx, idx + 7);
		idx += 7;
		account = text.substring(idx, idx + 7);
		idx += 7;
		functionCode = text.charAt(idx);
		idx++;
		exchange = text.substring(idx, idx + 8);
		idx += 8;
		fcm = text.substring(idx, idx + 10);
		idx += 10;
		fcmAccount = text.substring(idx, idx + 20);
		idx += 20;
		orgWebId = text.substring(idx, idx + 3).trim();
		idx += 3;
		idx++;
		Cdate = text.substring(idx, idx + (0 + 8));

		idx += 8;
		origNetCnt = text.substring(idx, idx + 16);
		idx += 16;
		ordNo = text.substring(idx, idx + 20);
		idx += 20;
		side = text.charAt(idx);
		idx++;
		symbol = text.substring(idx, idx + 20).trim();
		idx += 20;
		market = text.charAt(idx);
		idx++;
		comym = text.substring(idx, idx + 6);
		idx += 6;
		strikePrice = text.substring(idx, idx + 13);
		idx += 13;
		cp = text.charAt(idx);
		idx++;
		qty = text.substring(idx, idx + 4);
		idx += 4;
		price = text.substring(idx, idx + 13);
		idx += 13;
		stopPrice = text.substring(idx, idx + 13);
		idx += 13;
		// A blank stop price becomes "0"; otherwise the 13 characters are kept untrimmed.
		stopPrice = stopPrice.trim().equals("") ? "0" : stopPrice;
		priceFlag = text.charAt(idx);
		idx++;
		timeInForce = text.charAt(idx);
		idx++;
		openClose = text.charAt(idx);
		idx++;
		dayTrade = text.charAt(idx);
		idx++;
		orderDate = text.substring(idx, idx + 8);
		idx += 8;
		orderTime = text.substring(idx, idx + 6);
		idx += 6;
		custData = text.substring(idx, idx + 15);
		idx += 15;
		ca = text.charAt(idx);
		idx++;
		AE = text.substring(idx, idx + 6);
		idx += 6;
		keyin = text.substring(idx, idx + 7);
		idx += 7;
		// For type "0" the identifiers come from the arguments, not the body. A systemId that
		// begins with "RK" after trimming picks RKwebId, and any other picks OrderwebId; ClOrdID
		// is netCnt, and channel is the sysIDMap entry for the trimmed systemId, or one space when
		// there is none. Other types read WebId 3, channel 1 and ClOrdID 16 from offset 221.
		if (type.equals("0")) {
			if (!dataPkg.systemId.trim().startsWith("RK")) {
				WebId = OrderwebId;
			} else {
				WebId = RKwebId;
			}
			ClOrdID = netCnt;
			if (sysIDMap.containsKey(dataPkg.systemId.trim())) {
				channel = sysIDMap.get(dataPkg.systemId.trim());
			} else {
				channel = " ";
			}
		} else {
			WebId = text.substring(idx, idx + 3);
			idx += 3;
			channel = text.substring(idx, idx + 1);
			idx++;
			ClOrdID = text.substring(idx, idx + 16);
			idx += 16;
		}

		// Skips 20 characters. Only the non-"0" branch consumed 20 characters before this, so GTC
		// sits at offset 241 for type "0" and at 261 otherwise. cp2 then lands at 290 or 310, so
		// the body needs at least 291 or 311 characters.
		idx += 20;

		GTC = text.substring(idx, idx + 1);
		idx++;
		gtcDate = text.substring(idx, idx + 8);
		idx += 8;

		// The second leg uses the same widths as the first leg but has no market character.
		side2 = text.charAt(idx);
		idx++;
		symbol2 = text.substring(idx, idx + 20).trim();
		idx += 20;
		comym2 = text.substring(idx, idx + 6);
		idx += 6;
		strikePrice2 = text.substring(idx, idx + 13);
		idx += 13;
		cp2 = text.charAt(idx);
		idx++;
	}

	/**
	 * Writes one name=value line per field for logging, covering a subset of the fields; it reads
	 * fields only.
	 */
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append("type=").append(type).append("\n");

		sb.append("brokerId=").append(brokerId).append("\n").append("account=").append(account).append("\n").append("exchange=").append(exchange).append("\n").append("orgWebId=").append(orgWebId).append("\n").append("WebId=").append(WebId).append("\n").append("channel=").append(channel).append("\n").append("ClOrdID=").append(ClOrdID).append("\n").append("origNetCnt=").append(origNetCnt).append("\n").append("AS400OrdNo=").append(AS400OrdNo).append("\n").append("ordNo=").append(ordNo).append("\n");

		sb.append("fcm=").append(fcm).append("\n").append("fcmAccount=").append(fcmAccount).append("\n").append("AE=").append(AE).append("\n").append("keyin=").append(keyin).append("\n").append("Cdate=").append(Cdate).append("\n").append("side=").append(side).append("\n").append("symbol=").append(symbol).append("\n").append("comym=").append(comym).append("\n").append("strikePrice=").append(strikePrice).append("\n").append("cp=").append(cp).append("\n").append("openClose=").append(openClose).append("\n").append("dayTrade=").append(dayTrade).append("\n").append("market=").append(market).append("\n").append("priceFlag=").append(priceFlag).append("\n").append("timeInForce=").append(timeInForce).append("\n").append("functionCode=").append(functionCode).append("\n");

		sb.append("price=").append(price).append("\n").append("status=").append(status).append("\n").append("stopPrice=").append(stopPrice).append("\n").append("qty=").append(qty).append("\n");

		sb.append("orderDate=").append(orderDate).append("\n").append("orderTime=").append(orderTime).append("\n").append("side2=").append(side2).append("\n").append("symbol2=").append(symbol2).append("\n").append("comym2=").append(comym2).append("\n").append("strikePrice2=").append(strikePrice2).append("\n").append("cp2=").append(cp2).append("\n");
		return sb.toString();
	}

	/**
	 * Response line: the first 8 chars of getToday(FORMAT_yMdHms), the rest of it trimmed, then
	 * WebId 3, channel 1 and ClOrdID 16. Status is right-aligned in 4, e.g. "0" becomes "   0".
	 */
	private String toResponse() {
		StringBuilder sbResponse = new StringBuilder();
		String dateTime = SFormat.getToday(SFormat.FORMAT_yMdHms);
		sbResponse.append(dateTime.substring(0, 8));
		sbResponse.append(dateTime.substring(8).trim());
		sbResponse.append(SFormat.fillString(WebId, ' ', 3, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(channel, ' ', 1, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(ClOrdID, ' ', 16, SFormat.POSITION_L));
		// The 4 in %4s is a minimum width: a status longer than four characters, such as an
		// 8-character reason code, is written whole and lengthens the line.
		sbResponse.append(String.format("%1$4s", status));
		return sbResponse.toString();
	}

	/**
	 * Builds the report record that parseOrder, parseFilled and parseError read back at matching
	 * offsets. The record holds a 3-character header, REPORT_SEQ, a 10-character literal,
	 * fcmAccount, ClOrdID, an identifier slot, ordNo, a second identifier slot and
	 * SecondaryOrderID, then ExecID 70, the execution block, the first leg with its prices and
	 * quantities, broker and account data, Cdate, msg 100 and the leg block. reportType "deal"
	 * selects the deal fields; any other value gives an order report.
	 */
	private String toAS400Report(String reportType) {
		StringBuilder sbResponse = new StringBuilder();
		// Cdate is defaulted from null here because the tail of this method calls trim on it.
		Cdate = Cdate == null ? "" : Cdate;
		// "deal" gives header 203. Otherwise functionCode 'O' with any status other than "0" gives
		// 901, any other code with such a status gives 202, and status "0" gives 201. A cancel
		// ('C') with status "00001234" therefore starts "202".
		if (reportType.equals("deal")) {
			sbResponse.append("203");
			// This assignment outlasts the call, so a later RPTAS400 or MLEGRPTORD formatting also
			// sees 'F'.
			functionCode = 'F';
		} else {
			if ((functionCode == 'O') && !status.equals("0")) {
				sbResponse.append("901");
			} else {
				if ((functionCode != 'O') && !status.equals("0")) {
					sbResponse.append("202");
				} else {
					sbResponse.append("201");
				}
			}
		}
		System.out.println("toAS400Report status=[" + status + "],ExecType=[" + ExecType + "],REPORT_SEQ=[" + REPORT_SEQ + "]");
		sbResponse.append(SFormat.fillString(REPORT_SEQ.trim(), '0', 8, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString("PTH", ' ', 10, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(fcmAccount, ' ', 20, SFormat.POSITION_L));

		// After the ClOrdID slot comes a slot holding ClOrdID for 'F', blanks for 'O' and
		// origNetCnt otherwise. The same rule repeats after ordNo, and parseOrder reads that
		// second slot (101-120) as origNetCnt.
		sbResponse.append(SFormat.fillString(ClOrdID, ' ', 20, SFormat.POSITION_L));
		if (functionCode == 'F') {
			sbResponse.append(SFormat.fillString(ClOrdID, ' ', 20, SFormat.POSITION_L));
		} else if (functionCode == 'O') {
			sbResponse.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		} else {
			sbResponse.append(SFormat.fillString(origNetCnt, ' ', 20, SFormat.POSITION_L));
		}
		sbResponse.append(SFormat.fillString(ordNo, ' ', 20, SFormat.POSITION_L));
		if (functionCode == 'F') {
			sbResponse.append(SFormat.fillString(ClOrdID, ' ', 20, SFormat.POSITION_L));
		} else if (functionCode == 'O') {
			sbResponse.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		} else {
			sbResponse.append(SFormat.fillString(origNetCnt, ' ', 20, SFormat.POSITION_L));
		}
		System.out.println("toAS400Report SecondaryOrderID=[" + SecondaryOrderID + "],ordNo=[" + ordNo + "]");
		sbResponse.append(SFormat.fillString(SecondaryOrderID.trim(), ' ', 20, SFormat.POSITION_L));

		sbResponse.append(SFormat.fillString(ExecID.trim(), ' ', 70, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(ExceTransType, ' ', 1, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));

		System.out.println("toAS400Report PATS成交序號=[" + ExecID.trim() + "],ExceTransType=[" + ExceTransType + "],ExecType=[" + ExecType.trim() + "],status=[" + status + "]");
		// ExecType is rewritten from functionCode (O to 0, C to 4, M to 5, F to 2), and the field
		// keeps the new value. Any other code leaves the parsed ExecType in place.
		if (functionCode == 'O') {
			ExecType = "0";
		} else if (functionCode == 'C') {
			ExecType = "4";
		} else if (functionCode == 'M') {
			ExecType = "5";
		} else if (functionCode == 'F') {
			ExecType = "2";
		}
		sbResponse.append(SFormat.fillString(ExecType, ' ', 1, SFormat.POSITION_L));
		// A status other than "0" after trimming puts fillString(8, ...) into the one-character
		// slot that the parsers read as order status; status "0" repeats ExecType there.
		if (!status.trim().equals("0")) {
			sbResponse.append(SFormat.fillString(8, ' ', 1, SFormat.POSITION_L));
		} else {
			sbResponse.append(SFormat.fillString(ExecType, ' ', 1, SFormat.POSITION_L));
		}
		// Zero-filled to 8; parseOrder and parseError turn "00000000" in this slot into status
		// "0".
		sbResponse.append(SFormat.fillString(ExecRestatementReason.trim(), '0', 8, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(exchange, ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(symbol, ' ', 20, SFormat.POSITION_L));
		sbResponse.append("MLEG ");
		sbResponse.append(SFormat.fillString(comym, ' ', 10, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
		// A put becomes 0, a call 1 and anything else a blank; parseFilled maps these back, with
		// any other value giving 'F'.
		switch (cp) {
		case 'C':
			sbResponse.append("1");
			break;
		case 'P':
			sbResponse.append("0");
			break;
		default:
			sbResponse.append(" ");
		}
		// 'B' becomes 1 and 'S' becomes 2. The parsers read "1" as 'B' and any other character,
		// blank included, as 'S'.
		switch (side) {
		case 'B':
			sbResponse.append("1");
			break;
		case 'S':
			sbResponse.append("2");
			break;
		default:
			sbResponse.append(" ");
		}

		// Order reports carry qty 10 and price 13. A deal report ('F') writes one 23-wide
		// zero-filled field across the same span, and parseFilled skips the qty part of it.
		if (functionCode != 'F') {
			sbResponse.append(SFormat.fillString(qty, '0', 10, SFormat.POSITION_R));
			sbResponse.append(SFormat.fillString(price, '0', 13, SFormat.POSITION_R));
		} else {
			sbResponse.append(SFormat.fillString("", '0', 23, SFormat.POSITION_R));
			System.out.println("toAS400Report Deal");
		}
		sbResponse.append(SFormat.fillString(stopPrice, '0', 13, SFormat.POSITION_R));

		System.out.println("toAS400Report Order qty=[" + qty + "],price=[" + price + "],stopPrice=[" + stopPrice + "],priceFlag=[" + priceFlag + "],timeInForce=[" + timeInForce + "]");
		// priceFlag 1 and 2 pass through. 3 and 4 pass through for order reports but become a
		// blank in deal reports, as does any other value.
		switch (priceFlag) {
		case '1':
			sbResponse.append("1");
			break;
		case '2':
			sbResponse.append("2");
			break;
		case '3':
			if (reportType.equals("deal")) {
				sbResponse.append(" ");
			} else {
				sbResponse.append("3");
			}
			break;
		case '4':
			if (reportType.equals("deal")) {
				sbResponse.append(" ");
			} else {
				sbResponse.append("4");
			}
			break;
		default:
			sbResponse.append(" ");
		}
		switch (timeInForce) {
		case 'R':
			sbResponse.append("0");
			break;
		case 'I':
			sbResponse.append("3");
			break;
		case 'F':
			sbResponse.append("4");
			break;
		default:
			sbResponse.append(" ");
		}
		sbResponse.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		sbResponse.append(openClose);
		// Non-deal reports carry lastShare and a zero price here; deals carry dealQty and
		// dealPrice, which parseFilled reads from these same 23 characters.
		if (functionCode != 'F') {
			sbResponse.append(SFormat.fillString(lastShare, '0', 10, SFormat.POSITION_R));
			sbResponse.append(SFormat.fillString("0", '0', 13, SFormat.POSITION_R));
		} else {
			sbResponse.append(SFormat.fillString(dealQty, '0', 10, SFormat.POSITION_R));
			sbResponse.append(SFormat.fillString(dealPrice, '0', 13, SFormat.POSITION_R));
		}
		sbResponse.append(SFormat.fillString(leavesQty, '0', 10, SFormat.POSITION_R));
		System.out.println("toAS400Report dealQty=[" + dealQty + "],lastShare=[" + lastShare + "],leavesQty=[" + leavesQty + "],cumQty=[" + cumQty + "],AVG_PRICE=[" + AVG_PRICE + "]");
		sbResponse.append(SFormat.fillString(cumQty, '0', 10, SFormat.POSITION_R));

		sbResponse.append(SFormat.fillString(AVG_PRICE, '0', 13, SFormat.POSITION_R));
		// C becomes 1, M becomes 2 and anything else a blank. The parsers read this character as
		// reResponse and the 8 zeros after it as the reason, which they turn into status "0".
		switch (functionCode) {
		case 'C':
			sbResponse.append("1");
			break;
		case 'M':
			sbResponse.append("2");
			break;
		default:
			sbResponse.append(" ");
		}
		sbResponse.append(SFormat.fillString("0", '0', 8, SFormat.POSITION_R));
		sbResponse.append(dayTrade);
		// Drops the first four characters of brokerId. The parsers rebuild brokerId as a fixed
		// four-character prefix plus 3 characters, so a parsed brokerId gives back exactly those 3
		// characters.
		sbResponse.append(brokerId.substring(4));
		sbResponse.append(SFormat.fillString(account.trim(), ' ', 7, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(AE, ' ', 6, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(orgWebId, ' ', 3, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(orgSource, ' ', 1, SFormat.POSITION_L));
		// A blank Cdate falls back to the first 8 characters of ClOrdID; a ClOrdID shorter than 8
		// then throws, and toString returns null.
		Cdate = Cdate.trim().equals("") ? ClOrdID.substring(0, 8) : Cdate;
		sbResponse.append(Cdate);
		sbResponse.append(SFormat.fillString(msg, ' ', 100, SFormat.POSITION_L));
		// Leg block: "02", then per leg symbol 20, comym 10, a 6-char kind (OCXXXS call, OPXXXS
		// put, "FXXXS " otherwise), strike 13, "01" and side. The parsers read a leading 'F' in
		// the kind as a future and a second char 'C' as a call, 'P' as a put.
		sbResponse.append("02");
		sbResponse.append(SFormat.fillString(symbol, ' ', 20, SFormat.POSITION_L)).append(SFormat.fillString(comym, ' ', 10, SFormat.POSITION_L));
		switch (cp) {
		case 'C':
			sbResponse.append("OCXXXS");
			break;
		case 'P':
			sbResponse.append("OPXXXS");
			break;
		default:
			sbResponse.append("FXXXS ");
		}
		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append("01");
		switch (side) {
		case 'B':
			sbResponse.append("1");
			break;
		case 'S':
			sbResponse.append("2");
			break;
		default:
			sbResponse.append(" ");
		}
		sbResponse.append(SFormat.fillString(symbol2, ' ', 20, SFormat.POSITION_L)).append(SFormat.fillString(comym2, ' ', 10, SFormat.POSITION_L));
		switch (cp2) {
		case 'C':
			sbResponse.append("OCXXXS");
			break;
		case 'P':
			sbResponse.append("OPXXXS");
			break;
		default:
			sbResponse.append("FXXXS ");
		}

		sbResponse.append(SFormat.fillString(strikePrice2, '0', 13, SFormat.POSITION_R));
		sbResponse.append("01");
		switch (side2) {
		case 'B':
			sbResponse.append("1");
			break;
		case 'S':
			sbResponse.append("2");
			break;
		default:
			sbResponse.append(" ");
		}
		// Only deals append the two per-leg prices that parseFilled sets.
		if (functionCode == 'F') {
			sbResponse.append(SFormat.fillString(dealPrice1, '0', 13, SFormat.POSITION_R));
			sbResponse.append(SFormat.fillString(dealPrice2, '0', 13, SFormat.POSITION_R));
		}
		System.out.println("[" + sbResponse.toString() + "]length=" + sbResponse.toString().length());
		return sbResponse.toString();
	}

	/**
	 * Builds the margin-check request, and MarginCheckReturn reads its reply at the same offsets,
	 * taking some values from slots left blank here. Counting each fillString at its given width
	 * and a 7-character brokerId, the request holds: code 0-2, blanks 3-32, ClOrdID 33-52, ordNo
	 * 73-92, exchange 113-132, symbol 133-152, comym 158-167, strike 168-180, cp 181, side 182,
	 * qty 183-192, priceFlag 219, open/close 241, broker 243-245, account 246-252, channel 262,
	 * date 263-270.
	 */
	private String toMarginCheckString() {
		StringBuilder sb400 = new StringBuilder();
		// O, C and M become 101, 102 and 103, which MarginCheckReturn maps back; any other code
		// writes three blanks.
		switch (functionCode) {
		case 'O':
			sb400.append("101");
			break;
		case 'C':
			sb400.append("102");
			break;
		case 'M':
			sb400.append("103");
			break;
		default:
			sb400.append("   ");
		}
		// The 10 and 20 blanks fill offsets 3-32, where MarginCheckReturn reads fcm and fcmAccount
		// from the reply.
		sb400.append(SFormat.fillString("", ' ', 10, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(ClOrdID, ' ', 20, SFormat.POSITION_L));
		// A new order sends blank original-identifier slots, while other codes send the trimmed
		// origNetCnt in both. MarginCheckReturn reads the second slot, at 93, back into
		// origNetCnt.
		if (functionCode == 'O') {
			sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		} else {
			sb400.append(SFormat.fillString(origNetCnt.trim(), ' ', 20, SFormat.POSITION_L));
		}
		sb400.append(SFormat.fillString(ordNo, ' ', 20, SFormat.POSITION_L));
		if (functionCode == 'O') {
			sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_R));
		} else {
			sb400.append(SFormat.fillString(origNetCnt.trim(), ' ', 20, SFormat.POSITION_L));
			System.out.println("toMarginCheckString ordNo=[" + ordNo + "],origNetCnt=[" + origNetCnt + "]");
		}
		sb400.append(SFormat.fillString(exchange, ' ', 20, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(symbol, ' ', 20, SFormat.POSITION_L));
		sb400.append("MLEG ");
		sb400.append(SFormat.fillString(comym, ' ', 10, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(strikePrice, ' ', 13, SFormat.POSITION_R));
		// 'F' is sent as a blank and any other value as cp itself. On the reply, MarginCheckReturn
		// maps a blank to 'F', '0' to 'P' and any other character to 'C'.
		if (cp == 'F') {
			sb400.append(" ");
		} else {
			sb400.append(cp);
		}
		switch (side) {
		case 'B':
			sb400.append("1");
			break;
		case 'S':
			sb400.append("2");
			break;
		default:
			sb400.append(" ");
		}

		sb400.append(SFormat.fillString(qty, '0', 10, SFormat.POSITION_R));
		sb400.append(SFormat.fillString(price, '0', 13, SFormat.POSITION_R));
		sb400.append(SFormat.fillString(stopPrice, '0', 13, SFormat.POSITION_R));
		sb400.append(priceFlag);
		switch (timeInForce) {
		case 'R':
			sb400.append("0");
			break;
		case 'I':
			sb400.append("3");
			break;
		case 'F':
			sb400.append("4");
			break;
		default:
			sb400.append(" ");
		}
		sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		// A blank, O and C are sent as 9, 0 and 1, and other values pass through.
		// MarginCheckReturn reverses these three only when the reply status is "00".
		if (openClose == ' ') {
			sb400.append('9');
		} else if (openClose == 'O') {
			sb400.append('0');
		} else if (openClose == 'C') {
			sb400.append('1');
		} else {
			sb400.append(openClose);
		}
		sb400.append(dayTrade);
		sb400.append(brokerId.substring(4));
		sb400.append(SFormat.fillString(account, '0', 7, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(AE, ' ', 6, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(orgWebId, ' ', 3, SFormat.POSITION_L));
		sb400.append(channel);
		// Today's date, taken from the first 8 characters of getToday(FORMAT_yMdHms), at offsets
		// 263-270.
		String odate = SFormat.getToday(SFormat.FORMAT_yMdHms).substring(0, 8);
		sb400.append(odate);
		// Fills 271-318 with 48 blanks. MarginCheckReturn reads AS400OrdNo 6, status 2 and msg 40
		// from this span.
		sb400.append(SFormat.fillString("", ' ', 48, SFormat.POSITION_L));
		// At offset 319 a new order gets eight zeros and other codes get Cdate; MarginCheckReturn
		// jumps to 319 and reads Cdate back only for 'O'.
		if (functionCode == 'O') {
			sb400.append(SFormat.fillString("", '0', 8, SFormat.POSITION_L));
		} else {
			sb400.append(this.Cdate);
		}
		// MarginCheckReturn reads OrderKind from these 10 blanks at 327-336. Together with the 31
		// and 14 blanks, ca and the 25-wide custData they make the 71 characters it skips to reach
		// the second leg at 408.
		sb400.append(SFormat.fillString("", ' ', 10, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 31, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 14, SFormat.POSITION_L));
		sb400.append(this.ca);
		sb400.append(SFormat.fillString(this.custData, ' ', 25, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(symbol2, ' ', 20, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(comym2, ' ', 10, SFormat.POSITION_L));

		sb400.append(SFormat.fillString(strikePrice2, '0', 13, SFormat.POSITION_R));
		if (cp2 == 'F') {
			sb400.append(" ");
		} else {
			sb400.append(cp2);
		}
		// side2 is followed by side again; MarginCheckReturn reads side2 at 452 and skips the
		// repeated side at 453.
		switch (side2) {
		case 'B':
			sb400.append("1");
			break;
		case 'S':
			sb400.append("2");
			break;
		default:
			sb400.append(" ");
		}

		switch (side) {
		case 'B':
			sb400.append("1");
			break;
		case 'S':
			sb400.append("2");
			break;
		default:
			sb400.append(" ");
		}
		// The 14 blanks at 454-467 are where MarginCheckReturn reads EURBRANCH_ID and EURCUST_ID,
		// 7 characters each; "N" closes the request at 468.
		sb400.append(SFormat.fillString("", ' ', 14, SFormat.POSITION_L));
		sb400.append("N");

		return sb400.toString();
	}

	/**
	 * Reads a margin-check reply in toMarginCheckString's layout and overwrites most order fields
	 * with the returned values. Text shorter than 468 characters throws
	 * StringIndexOutOfBoundsException to the caller. Cdate, OrderKind and the second leg sit at
	 * fixed offsets because idx is reset to 319.
	 */
	public void MarginCheckReturn(String text) {
		int idx = 0;
		// Chars 8-14 of getToday(FORMAT_yMdHms), six characters.
		reportTime = SFormat.getToday(SFormat.FORMAT_yMdHms).substring(8, 14);

		// An unrecognised code leaves functionCode as it was, and that value then drives the Cdate
		// choice further down.
		String fCode = text.substring(idx, idx + 3);
		idx += 3;
		if (fCode.equals("101")) {
			functionCode = 'O';
		} else if (fCode.equals("102")) {
			functionCode = 'C';
		} else if (fCode.equals("103")) {
			functionCode = 'M';
		}
		fcm = text.substring(idx, idx + (0 + 10)).trim();
		idx += 10;
		fcmAccount = text.substring(idx, idx + 20).trim();
		idx += 20;
		// Keeps the first 16 characters of the 20-wide ClOrdID slot. The three 20-character skips
		// pass that slot, the first identifier slot and ordNo, landing on origNetCnt at 93.
		ClOrdID = text.substring(idx, idx + (0 + 16));

		idx += 20;
		idx += 20;

		idx += 20;

		origNetCnt = text.substring(idx, idx + 20);
		idx += 20;
		exchange = text.substring(idx, idx + (0 + 20));
		idx += 20;
		symbol = text.substring(idx, idx + (0 + 20));
		idx += 20;
		// market takes the character at 153, the first of the five-character slot that
		// toMarginCheckString fills with "MLEG "; the other four characters are skipped.
		market = text.charAt(idx);
		idx += 5;
		comym = text.substring(idx, idx + 10).trim();
		idx += 10;
		strikePrice = text.substring(idx, idx + 13);
		idx += 13;
		char cpstr = text.charAt(idx);
		idx++;
		if (cpstr == ' ') {
			cp = 'F';
		} else {
			cp = cpstr == '0' ? 'P' : 'C';
		}

		side = text.charAt(idx);
		idx++;

		// '1' gives 'B'; any other character, blank included, gives 'S'.
		side = side == '1' ? 'B' : 'S';
		// qty is the last four characters (189-192) of the 10-wide field, trimmed; "0000000012"
		// gives "0012".
		qty = text.substring(idx + 6, idx + 10).trim();

		idx += 10;

		price = text.substring(idx, idx + 13);
		idx += 13;
		stopPrice = text.substring(idx, idx + 13);
		idx += 13;

		System.out.println("MarginCheckReturn qty=[" + qty + "],price=[" + price + "],stopPrice=[" + stopPrice + "]");

		priceFlag = text.charAt(idx);
		idx++;
		char tIF = text.charAt(idx);
		idx++;
		// Reverses toMarginCheckString's coding: 3 gives 'I', 4 gives 'F', and anything else,
		// including the 0 sent for 'R', gives 'R'.
		if (tIF == '3')
			timeInForce = 'I';
		else if (tIF == '4')
			timeInForce = 'F';
		else {
			timeInForce = 'R';
		}

		System.out.println("MarginCheckReturn tIF=[" + tIF + "],timeInForce=[" + timeInForce + "]");

		// Skips the 20 blanks at 221-240. The open/close character at 241 is held in oC and
		// applied only below, when status is "00".
		idx += 20;
		char oC = text.charAt(idx);
		idx++;
		dayTrade = text.charAt(idx);
		idx++;
		// Rebuilds a 7-character brokerId from a fixed four-character prefix and the 3 characters
		// at 243-245.
		brokerId = "F004" + text.substring(idx, idx + 3);
		idx += 3;
		account = text.substring(idx, idx + 7);
		idx += 7;
		AE = text.substring(idx, idx + 6);
		idx += 6;
		orgWebId = text.substring(idx, idx + 3);
		idx += 3;
		channel = text.substring(idx, idx + 1);
		idx++;

		idx += 8;

		AS400OrdNo = text.substring(idx, idx + 6);
		idx += 6;

		status = text.substring(idx, idx + 2);
		idx += 2;
		if (status.equals("00")) {
			System.out.print("MarginCheckReturn openClose=" + oC);
			if (oC == '0') {
				openClose = 'O';
			} else if (oC == '1') {
				openClose = 'C';
			} else if (oC == '9') {
				openClose = ' ';
			}
			System.out.println(",openClose=" + openClose);
		}

		msg = text.substring(idx, idx + 40);
		idx += 40;
		if (!msg.trim().equals("")) {
			System.out.println("MarginCheckReturn msg=[" + msg + "]");
		}

		// 319 equals the offset reached after msg (271 + 6 + 2 + 40), so the assignment pins the
		// later reads even if those earlier widths change.
		idx = 319;

		// A new order takes Cdate from the reply; other codes skip these 8 characters and keep the
		// Cdate they already hold.
		if (functionCode == 'O') {
			Cdate = text.substring(idx, idx + 8);
			idx += 8;
			System.out.println("MarginCheckReturn new Cdate=[" + Cdate + "] ,ordNo=[" + ordNo + "] ,AS400OrdNo=[" + Cdate + "]");
		} else {
			idx += 8;
			System.out.println("MarginCheckReturn modify Cdate=[" + Cdate + "] ,ordNo=[" + ordNo + "] ,AS400OrdNo=[" + Cdate + "]");
		}

		OrderKind = text.substring(idx, idx + 10);
		idx += 10;

		System.out.println("MarginCheckReturn [" + ClOrdID + "][" + origNetCnt + "] orgWebId=" + orgWebId + " , WebId=" + WebId + " , channel=[" + channel + "]" + " ,OrderKind=[" + OrderKind + "]");

		idx += 71;

		symbol2 = text.substring(idx, idx + (0 + 20));
		idx += 20;
		comym2 = text.substring(idx, idx + 10).trim();
		idx += 10;
		strikePrice2 = text.substring(idx, idx + 13);
		idx += 13;
		char cpstr2 = text.charAt(idx);
		idx++;
		// Only a blank changes cp2, which becomes 'F'; any other character leaves the value
		// already held.
		if (cpstr2 == ' ') {
			cp2 = 'F';
		}

		System.out.println("MarginCheckReturn symbol2=[" + symbol2 + "] ,comym2=[" + comym2 + "]");
		side2 = text.charAt(idx);
		idx++;
		side2 = side2 == '1' ? 'B' : 'S';
		idx++;
		EURBRANCH_ID = text.substring(idx, idx + 7);
		idx += 7;
		EURCUST_ID = text.substring(idx, idx + 7);
		idx += 7;
		System.out.println("MarginCheckReturn EURBRANCH_ID=[" + EURBRANCH_ID + "] ,EURCUST_ID=[" + EURCUST_ID + "]");
	}

	/**
	 * Builds the gwName-dependent order text. It writes "5003", a date and time, channel:WebId,
	 * the account, the function code, the identifiers, broker data, the first leg, prices and
	 * quantities, an optional byte, the second leg and an optional tail. Any exception is printed
	 * and null is returned, and toString passes that null on.
	 */
	private String toIceText() {
		String ice = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("5003");

			String dateTime = SFormat.getToday(SFormat.FORMAT_yMdHms);
			// A non-blank Cdate and orderTime are used as held; otherwise the first 8 characters
			// of getToday and its trimmed remainder take their place.
			if (!Cdate.trim().equals("")) {
				sb.append(Cdate);
			} else {
				sb.append(dateTime.substring(0, 8));
			}

			if (!orderTime.trim().equals("")) {
				sb.append(orderTime);
			} else {
				sb.append(dateTime.substring(8).trim());
			}

			sb.append(channel).append(":").append(SFormat.fillString(WebId.trim(), ' ', 3, SFormat.POSITION_L));

			sb.append(SFormat.fillString(fcmAccount.trim(), ' ', 20, SFormat.POSITION_L));

			// Non-new orders write functionCode. A new order writes a blank and clears origNetCnt,
			// and the field stays empty after this call.
			if (functionCode != 'O') {
				sb.append(functionCode);
			} else {
				sb.append(" ");
				origNetCnt = "";
			}

			System.out.println("toIceText functionCode=[" + functionCode + "] ,ClOrdID=[" + ClOrdID + "], origNetCnt=[" + origNetCnt.trim() + "] ,orgSource=" + orgSource);
			String ICEClOrdID = ClOrdID.trim();
			String ICEorigNetCnt = origNetCnt.trim();
			ICEClOrdID = (ICEClOrdID.getBytes().length > 10 ? ICEClOrdID.substring(8) : ICEClOrdID);
			ICEorigNetCnt = (ICEorigNetCnt.getBytes().length > 10 ? ICEorigNetCnt.substring(8) : ICEorigNetCnt);
			System.out.println("toIceText ICEClOrdID=[" + ICEClOrdID + "] , ICEorigNetCnt=[" + ICEorigNetCnt + "]");
			sb.append(SFormat.fillString(ClOrdID, ' ', 20, SFormat.POSITION_L));
			sb.append(SFormat.fillString(orgSource.trim(), ' ', 1, SFormat.POSITION_L)).append(":");
			sb.append(SFormat.fillString(orgWebId.trim(), ' ', 3, SFormat.POSITION_L));
			sb.append(SFormat.fillString(origNetCnt.trim(), ' ', 20, SFormat.POSITION_L));

			sb.append(SFormat.fillString(brokerId, ' ', 7, SFormat.POSITION_L)).append(SFormat.fillString(account, ' ', 10, SFormat.POSITION_L)).append(SFormat.fillString(AE, ' ', 6, SFormat.POSITION_L)).append(SFormat.fillString(exchange.trim(), ' ', 8, SFormat.POSITION_L));

			sb.append(SFormat.fillString(ordNo, ' ', 20, SFormat.POSITION_L));
			sb.append(SFormat.fillString(symbol.trim(), ' ', 10, SFormat.POSITION_L)).append(SFormat.fillString(comym, ' ', 6, SFormat.POSITION_L)).append(SFormat.fillString(strikePrice, '0', 16, SFormat.POSITION_R));
			if (cp == ' ') {
				sb.append(' ');
			} else {
				sb.append(cp);
			}
			sb.append(side);

			// priceFlag 1, 2, 3 and 4 become 1, 0, 5 and 6; anything else becomes a blank.
			switch (priceFlag) {
			case '1':
				sb.append("1");
				break;
			case '2':
				sb.append("0");
				break;
			case '3':
				sb.append("5");
				break;
			case '4':
				sb.append("6");
				break;
			default:
				sb.append(" ");
			}

			sb.append(dayTrade);
			// A blank open/close goes out as "A"; parseOrder, parseFilled and parseError turn a
			// received 'A' back into a blank.
			if (openClose == ' ') {
				sb.append("A");
			} else {
				sb.append(openClose);
			}
			System.out.println("toICE timeInForce=[" + timeInForce + "], price=[" + price + "], stopPrice=[" + stopPrice + "]");
			sb.append(timeInForce).append(SFormat.fillString(price, '0', 16, SFormat.POSITION_R)).append(SFormat.fillString(stopPrice, '0', 16, SFormat.POSITION_R));

			sb.append(SFormat.fillString(qty, '0', 4, SFormat.POSITION_R));

			// Non-new orders repeat qty in a second 4-wide field; a new order zero-fills that
			// field.
			if (functionCode != 'O') {
				sb.append(SFormat.fillString(qty, '0', 4, SFormat.POSITION_R));
			} else {
				sb.append(SFormat.fillString("", '0', 4, SFormat.POSITION_R));
			}

			// HKEX adds one byte: "1" when OrderKind contains "T+1", else "0".
			if (gwName.equals("HKEX")) {
				if (OrderKind.indexOf("T+1") >= 0)
					sb.append("1");
				else {
					sb.append("0");
				}

			}
			sb.append(SFormat.fillString(symbol2.trim(), ' ', 10, SFormat.POSITION_L)).append(SFormat.fillString(comym2, ' ', 6, SFormat.POSITION_L)).append(SFormat.fillString(strikePrice2, '0', 16, SFormat.POSITION_R));

			if (cp2 == ' ') {
				sb.append(' ');
			} else {
				sb.append(cp2);
			}
			sb.append(side2);
			// For these two gwName values the text gains 34 blanks, then EURBRANCH_ID and
			// EURCUST_ID. MarginCheckReturn sets those IDs, and without that call they go out as
			// their empty defaults.
			if ((gwName.equals("EURDMA")) || (gwName.equals("PATNEW"))) {
				sb.append(SFormat.fillString("", ' ', 34, SFormat.POSITION_L));
				sb.append(SFormat.fillString(EURBRANCH_ID, ' ', 7, SFormat.POSITION_L)).append(SFormat.fillString(EURCUST_ID, ' ', 7, SFormat.POSITION_L));
			}
			ice = sb.toString();
			System.out.println("toICE=[" + ice + "]");
		} catch (Exception e) {
			e.printStackTrace();
			ice = null;
		}
		return ice;
	}

	/**
	 * Reads a fixed-width acknowledgement: a 4-character code, 8 skipped characters, orderTime 6
	 * (replacing the held value) and status 4 at 18-21. It then skips 20 characters after code
	 * "5004" and 10 otherwise, and the rest is ackMsg, starting at 42 or 32. A 42-character "5004"
	 * text gives an empty ackMsg, and a shorter one throws.
	 */
	public void ackReturn(String text) {
		int idx = 0;
		String FCode = text.substring(idx, idx + 4);
		idx += 4;
		idx += 8;
		orderTime = text.substring(idx, idx + 6);
		idx += 6;
		ackStatus = text.substring(idx, idx + 4);
		idx += 4;
		ackStatus = ackStatus.equals("0000") ? "0" : ackStatus;
		if (FCode.equals("5004"))
			idx += 20;
		else {
			idx += 10;
		}

		ackMsg = text.substring(idx);

		System.out.println("IceReturn fcm=" + fcm + " , fcmAccount=" + fcmAccount + " , origNetCnt=" + origNetCnt);
		System.out.println("IceReturn ackStatus=[" + ackStatus + "] , ackMsg=[" + ackMsg + "]");
	}

	/**
	 * Creates a record with type "1" and no dataPkg. Fields without initializers stay null, or the
	 * zero char for char fields, until a parser sets them.
	 */
	public B303() {
		System.out.println("this order from other Platform");
		type = "1";
	}

	/**
	 * Reads an order report in toAS400Report's layout. Worked offsets: REPORT_SEQ 3-10, fcmAccount
	 * 21-40, ClOrdID 41-60, ordNo 81-100, origNetCnt 101-120, SecondaryOrderID 121-140, ExecID
	 * 141-210, ExceTransType 211, ExecType 232, order status 233, reason 234-241, exchange
	 * 242-261. The header's symbol, comym, strike, cp and side are skipped here and taken from the
	 * leg block, which starts at 567.
	 */
	public void parseOrder(String data) {
		int idx = 0;
		data.substring(idx, idx + 3);
		idx += 3;
		REPORT_SEQ = data.substring(idx, idx + 8);
		idx += 8;
		idx += 10;
		fcmAccount = data.substring(idx, idx + 20).trim();
		idx += 20;
		ClOrdID = data.substring(idx, idx + 20);
		idx += 20;
		idx += 20;
		ordNo = data.substring(idx, idx + 20).trim();
		idx += 20;
		origNetCnt = data.substring(idx, idx + 20);
		idx += 20;
		SecondaryOrderID = data.substring(idx, idx + (0 + 20));
		idx += 20;
		ExecID = data.substring(idx, idx + (0 + 70));
		idx += 70;

		System.out.println("B303 parseOrder ClOrdID=[" + ClOrdID + "] , OrigClOrdID=[" + origNetCnt + "], ordNo=[" + ordNo + "], SecondaryOrderID=[" + SecondaryOrderID + "], ExecID=[" + ExecID + "]");
		ExceTransType = data.substring(idx, idx + 1);
		idx += 21;
		ExecType = data.substring(idx, idx + 1);
		idx++;
		String orderStatus = data.substring(idx, idx + 1);
		idx++;
		// both ExecType and order status "0" give 'O' and copy ClOrdID into origNetCnt; a 4 or C
		// in either gives 'C'; ExecType 5 or D gives 'M'. ExecType 8 gives 'O' when origNetCnt is
		// blank and 'M' when functionCode is a space. Any other combination keeps the held
		// functionCode; ExecType "0" with order status "1", for example, matches none of these.
		if ((ExecType.equals("0")) && (orderStatus.equals("0"))) {
			origNetCnt = ClOrdID;
			functionCode = 'O';
		} else if ((ExecType.equals("4")) || (ExecType.equals("C")) || (orderStatus.equals("4")) || (orderStatus.equals("C"))) {
			functionCode = 'C';
		} else if ((ExecType.equals("5")) || (ExecType.equals("D"))) {
			functionCode = 'M';
		} else if (ExecType.equals("8")) {
			if (origNetCnt.trim().equals("")) {
				functionCode = 'O';
			} else if (functionCode == ' ') {
				functionCode = 'M';
			}
		}

		ExecRestatementReason = data.substring(idx, idx + (0 + 8));
		idx += 8;

		System.out.println("B303 parseOrder ExecType=" + ExecType + " , orderStatus=[" + orderStatus + "], functionCode=[" + functionCode + "] , ExecRestatementReason=[" + ExecRestatementReason + "]");
		// Status is "0" for an all-zero reason and the raw 8 characters otherwise; it is computed
		// again from the later reason slot.
		status = ExecRestatementReason.equals("00000000") ? "0" : ExecRestatementReason;
		exchange = data.substring(idx, idx + 20).trim();
		idx += 20;

		idx += 20;
		SecurityType = data.substring(idx, idx + 5);
		idx += 5;
		// SecurityType "FUT" after trimming gives market 'F'; any other value gives 'O'.
		market = SecurityType.trim().equals("FUT") ? 'F' : 'O';
		idx += 10;

		idx += 13;

		// Skips the header's cp and side; both come from the leg block.
		idx++;

		idx++;
		// qty is the last four characters (318-321) of the 10-wide field, trimmed.
		qty = data.substring(idx + 6, idx + 10).trim();
		idx += 10;
		price = data.substring(idx, idx + 13).trim();
		idx += 13;
		stopPrice = data.substring(idx, idx + 13).trim();
		idx += 13;
		priceFlag = data.charAt(idx);
		idx++;
		// priceFlag '3' replaces price with 13 zeros.
		if (priceFlag == '3') {
			System.out.println("parseOrder symbol=[" + symbol + "],priceFlag=[" + priceFlag + "],price=[" + price + "] trans to 0 !!!");
			price = "0000000000000";
		}
		String TimeInForce = data.substring(idx, idx + (0 + 1));
		idx++;
		if (TimeInForce.equals("4"))
			timeInForce = 'F';
		else if (TimeInForce.equals("3"))
			timeInForce = 'I';
		else {
			timeInForce = 'R';
		}

		// reportTime is characters 8-16 of the 20-wide slot at 350, trimmed. That gives up to 9
		// characters, of which toOrderReport and toDealReport keep the first 6.
		reportTime = data.substring(idx + 8, idx + 17).trim();
		idx += 20;
		openClose = data.charAt(idx);
		idx++;
		if (openClose == 'A') {
			openClose = ' ';
		}
		// lastShare is the last four characters of the 10-wide field at 371; the 13-character
		// price after it is skipped.
		lastShare = data.substring(idx + 6, idx + 10).trim();
		idx += 10;

		idx += 13;

		leavesQty = data.substring(idx + 6, idx + 10).trim();
		idx += 10;

		System.out.println("parseOrder ClOrdID=[" + ClOrdID + "], qty=[" + qty + "],leavesQty=[" + leavesQty + "]");
		// A new order reports its whole qty as the leaves quantity; other codes keep the parsed
		// value.
		leavesQty = functionCode == 'O' ? qty : leavesQty;
		cumQty = data.substring(idx + 6, idx + 10).trim();
		idx += 10;

		System.out.println("parseOrder reportTime=[" + reportTime + "], lastShare=[" + lastShare + "],leavesQty=[" + leavesQty + "],cumQty=[" + cumQty + "],price=[" + price + "]");

		idx += 13;

		// reResponse is the character toAS400Report codes from functionCode, and the 8 characters
		// after it (428-435) give the final status, "0" when all are zeros.
		String reResponse = data.substring(idx, idx + 1);
		idx++;
		String Reason = data.substring(idx, idx + 8);
		idx += 8;
		status = Reason.equals("00000000") ? "0" : Reason;
		System.out.println("parseOrder reResponse=[" + reResponse.trim() + "] , errCode=[" + status.trim() + "]");
		// Order status "8" with a zero reason becomes "99".
		status = (orderStatus.equals("8")) && (status.trim().equals("0")) ? "99" : status;
		dayTrade = data.charAt(idx);
		idx++;
		brokerId = "F004" + data.substring(idx, idx + 3);
		idx += 3;
		account = data.substring(idx, idx + 7);
		idx += 7;
		System.out.println("parseOrder cumQty=[" + cumQty + "],brokerId=[" + brokerId + "],account=[" + account + "],AE=[" + AE + "]");
		// AE and orgWebId keep a held non-empty value, and channel keeps a held non-null,
		// non-empty one; otherwise each takes the report's characters. The offset advances either
		// way.
		AE = !AE.equals("") ? AE : data.substring(idx, idx + 6);
		idx += 6;
		orgWebId = !orgWebId.equals("") ? orgWebId : data.substring(idx, idx + 3);
		idx += 3;
		channel = (channel == null) || (channel.equals("")) ? data.substring(idx, idx + 1) : channel;
		idx++;
		// For a new order orgSource copies channel; toDealReport, toIceText and toAS400Report
		// later write orgSource.
		if (functionCode == 'O') {
			orgSource = channel;
		}
		System.out.println("parseOrder orgWebId=[" + orgWebId + "],channel=[" + channel + "],orgSource=[" + orgSource + "]");
		Cdate = data.substring(idx, idx + 8);
		idx += 8;
		msg = data.substring(idx, idx + 100);
		idx += 100;
		System.out.println("parseOrder Cdate=[" + Cdate + "],msg=[" + msg + "]");
		// Skips the "02" at 565-566 that opens the leg block.
		idx += 2;
		symbol = data.substring(idx, idx + 20).trim();
		idx += 20;
		comym = data.substring(idx, idx + 10).trim();
		idx += 10;
		String CFICode = data.substring(idx, idx + 6).trim();
		idx += 6;
		// A leading 'F' marks a future. Otherwise a second char 'C' gives a call, 'P' a put, and
		// anything else gives 'F'.
		if (CFICode.startsWith("F")) {
			cp = 'F';
		} else {
			CFICode = CFICode.substring(1, 2);
			if (CFICode.equals("C"))
				cp = 'C';
			else if (CFICode.equals("P"))
				cp = 'P';
			else {
				cp = 'F';
			}
		}
		strikePrice = data.substring(idx, idx + 13).trim();
		idx += 13;
		System.out.println("parseOrder symbol=[" + symbol + "] ,comym=[" + comym + "] ,cp=[" + cp + "]");
		// Skips the "01" that comes before each leg's side.
		idx += 2;
		side = data.substring(idx, idx + 1).equals("1") ? 'B' : 'S';
		idx++;
		symbol2 = data.substring(idx, idx + 20).trim();
		idx += 20;
		comym2 = data.substring(idx, idx + 10).trim();
		idx += 10;
		CFICode = data.substring(idx, idx + 6).trim();
		idx += 6;
		if (CFICode.startsWith("F")) {
			cp2 = 'F';
		} else {
			CFICode = CFICode.substring(1, 2);
			if (CFICode.equals("C"))
				cp2 = 'C';
			else if (CFICode.equals("P"))
				cp2 = 'P';
			else {
				cp2 = 'F';
			}
		}
		strikePrice2 = data.substring(idx, idx + 13).trim();
		idx += 13;
		System.out.println("parseOrder symbol2=[" + symbol + "] ,comym=[" + comym + "] ,cp=[" + cp + "]");
		idx += 2;
		side2 = data.substring(idx, idx + 1).equals("1") ? 'B' : 'S';
	}

	/**
	 * Reads a deal report in toAS400Report's deal layout. Unlike parseOrder, it takes symbol,
	 * comym, strike and the 0/1 put-call code from the header. It also reads dealQty, dealPrice,
	 * leavesQty, cumQty and AVG_PRICE. From the leg block it reads only the first leg's symbol and
	 * comym, to decide which leg the fill price belongs to.
	 */
	public void parseFilled(String data) {
		System.out.println("parseAS400Filled=[" + data + "]");
		int idx = 0;
		data.substring(idx, idx + 3);
		idx += 3;
		REPORT_SEQ = data.substring(idx, idx + 8);
		idx += 8;
		idx += 10;
		fcmAccount = data.substring(idx, idx + 20).trim();
		idx += 20;
		ClOrdID = data.substring(idx, idx + 20).trim();
		idx += 20;
		idx += 20;
		ordNo = data.substring(idx, idx + 20).trim();
		idx += 20;
		origNetCnt = data.substring(idx, idx + 20).trim();
		idx += 20;
		SecondaryOrderID = data.substring(idx, idx + 20).trim();
		idx += 20;
		ExecID = data.substring(idx, idx + 70).trim();
		idx += 70;
		System.out.println("parseFilled ClOrdID=[" + ClOrdID + "] , ordNo=[" + ordNo + "], OrigClOrdID=[" + origNetCnt + "], SecondaryOrderID=[" + SecondaryOrderID + "], ExecID=[" + ExecID + "]");
		ExceTransType = data.substring(idx, idx + 1);
		idx += 21;
		ExecType = data.substring(idx, idx + 1);
		idx++;
		// Here status is the raw one-character order-status slot, not a reason code.
		status = data.substring(idx, idx + 1);
		idx++;
		ExecRestatementReason = data.substring(idx, idx + 8);
		idx += 8;

		exchange = data.substring(idx, idx + 20).trim();
		idx += 20;
		symbol = data.substring(idx, idx + 20).trim();
		idx += 20;
		SecurityType = data.substring(idx, idx + 5);
		idx += 5;
		market = SecurityType.trim().equals("FUT") ? 'F' : 'O';

		comym = data.substring(idx, idx + 10).trim();
		idx += 10;

		strikePrice = data.substring(idx, idx + 13).trim();
		idx += 13;
		String PutOrCall = data.substring(idx, idx + 1).trim();
		idx++;
		// toAS400Report codes a put as 0 and a call as 1.
		if (PutOrCall.equals("0"))
			cp = 'P';
		else if (PutOrCall.equals("1"))
			cp = 'C';
		else {
			cp = 'F';
		}
		side = data.substring(idx, idx + 1).equals("1") ? 'B' : 'S';
		idx++;

		// Skips the 10-wide qty field; deal reports from toAS400Report hold zeros in it and in the
		// price after it.
		data.substring(idx, idx + 10).trim();
		idx += 10;
		price = data.substring(idx, idx + 13).trim();
		idx += 13;
		stopPrice = data.substring(idx, idx + 13).trim();
		idx += 13;
		priceFlag = data.charAt(idx);
		idx++;
		String TimeInForce = data.substring(idx, idx + (0 + 1));
		idx++;
		if (TimeInForce.equals("4"))
			timeInForce = 'F';
		else if (TimeInForce.equals("3"))
			timeInForce = 'I';
		else {
			timeInForce = 'R';
		}

		reportTime = data.substring(idx + 8, idx + 17).trim();
		idx += 20;
		openClose = data.charAt(idx);
		idx++;
		if (openClose == 'A') {
			openClose = ' ';
		}
		// dealQty is the last four characters of its 10-wide field. dealPrice 13, leavesQty and
		// cumQty (each the last four of 10) and AVG_PRICE 13 follow.
		dealQty = data.substring(idx + 6, idx + 10).trim();
		idx += 10;
		dealPrice = data.substring(idx, idx + 13).trim();
		idx += 13;
		leavesQty = data.substring(idx + 6, idx + 10).trim();
		idx += 10;
		cumQty = data.substring(idx + 6, idx + 10).trim();
		idx += 10;
		AVG_PRICE = data.substring(idx, idx + 13).trim();
		idx += 13;

		System.out.println("parseFilled reportTime=[" + reportTime + "],dealQty=" + dealQty + ", lastShare=" + lastShare + " , lastPrice=" + dealPrice + " ,leavesQty=" + leavesQty + " , cumQty=" + cumQty);

		// Skips the function-code character and the 8-character reason.
		idx += 9;

		dayTrade = data.charAt(idx);
		idx++;
		brokerId = "F004" + data.substring(idx, idx + 3);
		idx += 3;
		account = data.substring(idx, idx + 7);
		idx += 7;
		AE = !AE.equals("") ? AE : data.substring(idx, idx + 6);
		idx += 6;
		orgWebId = !orgWebId.equals("") ? orgWebId : data.substring(idx, idx + 3);
		idx += 3;
		orgSource = !orgSource.equals("") ? orgSource : data.substring(idx, idx + 1);
		idx++;
		System.out.println("parseOrder orgWebId=[" + orgWebId + "],channel=[" + channel + "],orgSource=[" + orgSource + "]");

		Cdate = data.substring(idx, idx + 8);
		idx += 8;

		// Skips msg 100 and the "02" leg-block marker to land on the first leg's symbol.
		idx += 102;
		String symbol1 = data.substring(idx, idx + 20).trim();
		idx += 20;

		String comym1 = data.substring(idx, idx + 10).trim();
		idx += 10;
		// A fill whose symbol and comym both match the first leg goes to dealPrice1; otherwise it
		// is taken as the second leg's and goes to dealPrice2. The other price keeps its previous
		// value, "" by default.
		if ((symbol.equals(symbol1)) && (comym.equals(comym1)))
			dealPrice1 = dealPrice;
		else {
			dealPrice2 = dealPrice;
		}
	}

	/**
	 * Reads an error report in the same layout as parseOrder, with these differences. Symbol,
	 * comym, strike and a P/C put-call letter are read from the header before the leg block
	 * overwrites them. afterQty is set instead of leavesQty. The final status is the raw
	 * 8-character reason.
	 */
	public void parseError(String data) {
		System.out.println("parseError=[" + data + "]");
		int idx = 0;
		data.substring(idx, idx + 3);
		idx += 3;
		REPORT_SEQ = data.substring(idx, idx + 8);
		idx += 8;
		idx += 10;
		fcmAccount = data.substring(idx, idx + 20).trim();
		idx += 20;
		ClOrdID = data.substring(idx, idx + 20);
		idx += 20;
		idx += 20;
		ordNo = data.substring(idx, idx + 20).trim();
		idx += 20;
		origNetCnt = data.substring(idx, idx + 20);
		idx += 20;
		SecondaryOrderID = data.substring(idx, idx + (0 + 20));
		idx += 20;
		ExecID = data.substring(idx, idx + (0 + 70));
		idx += 70;
		ExceTransType = data.substring(idx, idx + 1);
		idx += 21;
		ExecType = data.substring(idx, idx + 1);
		idx++;
		String orderStatus = data.substring(idx, idx + 1);
		idx++;
		// ExecType "0" alone gives 'O' and copies ClOrdID into origNetCnt. The C and 8 rules match
		// parseOrder. Every other combination, ExecType 5 or D included, picks 'C' when the status
		// left from earlier is "4" and 'M' otherwise, because status is only reassigned after this
		// choice.
		if (ExecType.equals("0")) {
			origNetCnt = ClOrdID;
			functionCode = 'O';
		} else if ((ExecType.equals("4")) || (ExecType.equals("C")) || (orderStatus.equals("4")) || (orderStatus.equals("C"))) {
			functionCode = 'C';
		} else if (ExecType.equals("8")) {
			if (origNetCnt.trim().equals("")) {
				functionCode = 'O';
			} else if (functionCode == ' ') {
				functionCode = 'M';
			}
		} else
			functionCode = status.equals("4") ? 'C' : 'M';
		ExecRestatementReason = data.substring(idx, idx + (0 + 8));
		idx += 8;

		System.out.println("B303 parseError ExecType=" + ExecType + " , orderStatus=[" + orderStatus + "] , ExecRestatementReason=[" + ExecRestatementReason + "]");
		status = ExecRestatementReason.equals("00000000") ? "0" : ExecRestatementReason;
		exchange = data.substring(idx, idx + 20).trim();
		idx += 20;
		symbol = data.substring(idx, idx + 20).trim();
		idx += 20;
		SecurityType = data.substring(idx, idx + 5);
		idx += 5;
		market = SecurityType.trim().equals("FUT") ? 'F' : 'O';
		comym = data.substring(idx, idx + 10).trim();
		idx += 10;
		strikePrice = data.substring(idx, idx + 13).trim();
		idx += 13;
		String PutOrCall = data.substring(idx, idx + 1).trim();
		idx++;
		if (PutOrCall.equals("P"))
			cp = 'P';
		else if (PutOrCall.equals("C"))
			cp = 'C';
		else {
			cp = 'F';
		}
		side = data.substring(idx, idx + 1).equals("1") ? 'B' : 'S';
		idx++;

		qty = data.substring(idx + 6, idx + 10).trim();
		idx += 10;
		price = data.substring(idx, idx + 13).trim();
		idx += 13;
		stopPrice = data.substring(idx, idx + 13).trim();
		idx += 13;
		priceFlag = data.charAt(idx);
		idx++;
		if (priceFlag == '3') {
			System.out.println("parseOrder symbol=[" + symbol + "],priceFlag=[" + priceFlag + "],price=[" + price + "] trans to 0 !!!");
			price = "0000000000000";
		}
		String TimeInForce = data.substring(idx, idx + (0 + 1));
		idx++;
		if (TimeInForce.equals("4"))
			timeInForce = 'F';
		else if (TimeInForce.equals("3"))
			timeInForce = 'I';
		else {
			timeInForce = 'R';
		}

		reportTime = data.substring(idx + 8, idx + 17).trim();
		idx += 20;
		openClose = data.charAt(idx);
		idx++;
		if (openClose == 'A') {
			openClose = ' ';
		}

		// Skips lastShare 10 and its 13-character price. afterQty is qty for a new order, and
		// otherwise the last four characters of the leaves field.
		idx += 23;
		beforeQty = ("0");
		afterQty = (functionCode == 'O' ? qty : data.substring(idx + 6, idx + 10).trim());
		idx += 10;
		String cumQty = data.substring(idx + 6, idx + 10).trim();
		// Skips cumQty 10 and AVG_PRICE 13 to reach reResponse at 427.
		idx += 23;

		String reResponse = data.substring(idx, idx + 1);
		idx++;
		// status is replaced by the raw 8 characters, so an all-zero reason stays "00000000",
		// which toOrderReport later cuts to "00000".
		status = data.substring(idx, idx + 8);
		idx += 8;
		System.out.println("parseError reportTime=[" + reportTime + "],reResponse=[" + reResponse.trim() + "] , errCode=[" + status.trim() + "]");

		dayTrade = data.charAt(idx);
		idx++;
		brokerId = "F004" + data.substring(idx, idx + 3);
		idx += 3;
		account = data.substring(idx, idx + 7);
		idx += 7;
		System.out.println("parseError cumQty=[" + cumQty + "],brokerId=[" + brokerId + "],account=[" + account + "]");
		AE = !AE.equals("") ? AE : data.substring(idx, idx + 6);
		idx += 6;
		// A null orgWebId or channel becomes "" before the empty check, so the report's value
		// fills it.
		orgWebId = orgWebId == null ? "" : orgWebId;
		channel = channel == null ? "" : channel;
		orgWebId = !orgWebId.equals("") ? orgWebId : data.substring(idx, idx + 3);
		idx += 3;
		channel = !channel.equals("") ? channel : data.substring(idx, idx + 1);
		idx++;
		if (functionCode == 'O') {
			orgSource = channel;
		}
		System.out.println("parseOrder orgWebId=[" + orgWebId + "],channel=[" + channel + "],orgSource=[" + orgSource + "]");
		Cdate = data.substring(idx, idx + 8);
		idx += 8;
		msg = data.substring(idx, idx + 100);
		idx += 100;

		idx += 2;
		symbol = data.substring(idx, idx + 20).trim();
		idx += 20;
		comym = data.substring(idx, idx + 10).trim();
		idx += 10;
		String CFICode = data.substring(idx, idx + 6).trim();
		idx += 6;
		System.out.println("parseOrder CFICode=[" + CFICode + "] ,symbol=[" + symbol + "] ,cp=[" + cp + "]");
		if (CFICode.startsWith("F")) {
			cp = 'F';
		} else {
			CFICode = CFICode.substring(1, 2);
			if (CFICode.equals("C"))
				cp = 'C';
			else if (CFICode.equals("P"))
				cp = 'P';
			else {
				cp = 'F';
			}
		}
		strikePrice = data.substring(idx, idx + 13).trim();
		idx += 13;

		idx += 2;
		side = data.substring(idx, idx + 1).equals("1") ? 'B' : 'S';
		idx++;
		symbol2 = data.substring(idx, idx + 20).trim();
		idx += 20;
		comym2 = data.substring(idx, idx + 10).trim();
		idx += 10;
		CFICode = data.substring(idx, idx + 6).trim();
		idx += 6;
		System.out.println("parseOrder CFICode=[" + CFICode + "] ,symbol=[" + symbol + "] ,cp=[" + cp + "]");
		if (CFICode.startsWith("F")) {
			cp2 = 'F';
		} else {
			CFICode = CFICode.substring(1, 2);
			if (CFICode.equals("C"))
				cp2 = 'C';
			else if (CFICode.equals("P"))
				cp2 = 'P';
			else {
				cp2 = 'F';
			}
		}
		strikePrice2 = data.substring(idx, idx + 13).trim();
		idx += 13;

		idx += 2;
		side2 = data.substring(idx, idx + 1).equals("1") ? 'B' : 'S';
		idx++;
	}

	/**
	 * Builds the order report line. It holds functionCode, broker and account data, identifiers,
	 * the first leg in header form, prices, quantities and a 5-character status. Then come "02", a
	 * per-leg block with instrument, a 2-wide quantity and side, and msg 100. Null AS400OrdNo,
	 * orgWebId, Cdate and keyin are defaulted first, and a null channel falls back to orgSource.
	 */
	private String toOrderReport() {
		StringBuilder sbResponse = new StringBuilder();
		System.out.println("toOrderReport channel=[" + channel + "] , orgWebId=[" + orgWebId + "] , orgSource=[" + orgSource + "] , ordNo=[" + ordNo + "] , AS400OrdNo=[" + AS400OrdNo + "] , ClOrdID=" + ClOrdID);

		AS400OrdNo = AS400OrdNo == null ? "" : AS400OrdNo;

		channel = channel == null ? orgSource : channel;
		orgWebId = orgWebId == null ? "" : orgWebId;
		Cdate = Cdate == null ? "" : Cdate;
		keyin = keyin == null ? "" : keyin;

		// A new order reports its own ClOrdID as the original identifier, and the field keeps that
		// value.
		origNetCnt = functionCode == 'O' ? ClOrdID : origNetCnt;

		sbResponse.append(functionCode);
		sbResponse.append(SFormat.fillString(brokerId.trim(), ' ', 7, SFormat.POSITION_L)).append(SFormat.fillString(account.trim(), ' ', 10, SFormat.POSITION_L)).append(SFormat.fillString(exchange.trim(), ' ', 8, SFormat.POSITION_L)).append(SFormat.fillString(orgWebId.trim(), ' ', 3, SFormat.POSITION_L)).append(SFormat.fillString(channel.trim(), ' ', 1, SFormat.POSITION_L)).append(SFormat.fillString(AS400OrdNo.trim(), ' ', 10, SFormat.POSITION_L)).append(SFormat.fillString(ordNo.trim(), ' ', 20, SFormat.POSITION_L)).append(SFormat.fillString(fcm.trim(), ' ', 6, SFormat.POSITION_L)).append("MLEG").append(SFormat.fillString(fcmAccount.trim(), ' ', 20, SFormat.POSITION_L)).append(SFormat.fillString(origNetCnt.trim(), ' ', 16, SFormat.POSITION_R));

		sbResponse.append(SFormat.fillString(AE.trim(), ' ', 6, SFormat.POSITION_L)).append(SFormat.fillString(Cdate.trim(), ' ', 8, SFormat.POSITION_L));
		// reportTime is cut to its first 6 characters, so "123456789" gives "123456"; shorter
		// values go through fillString to width 6 with '0'.
		if (reportTime.trim().length() >= 6)
			sbResponse.append(reportTime.substring(0, 6));
		else {
			sbResponse.append(SFormat.fillString(reportTime.trim(), '0', 6, SFormat.POSITION_L));
		}
		sbResponse.append(side);

		sbResponse.append(SFormat.fillString(symbol.trim(), ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(comym.trim(), ' ', 6, SFormat.POSITION_L));

		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(cp);
		sbResponse.append(openClose);
		sbResponse.append(dayTrade);
		sbResponse.append(priceFlag);
		sbResponse.append(timeInForce);
		sbResponse.append(SFormat.fillString(keyin.trim(), ' ', 7, SFormat.POSITION_L));

		sbResponse.append(SFormat.fillString(ClOrdID.trim(), ' ', 16, SFormat.POSITION_R));

		sbResponse.append(SFormat.fillString(price, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(stopPrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(qty, '0', 4, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(beforeQty.trim(), '0', 4, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(leavesQty.trim(), '0', 4, SFormat.POSITION_R));

		System.out.println("toOrderReport origNetCnt=[" + origNetCnt.trim() + "],status=[" + status.trim() + "]");
		// A blank status becomes "0", and a status longer than five characters keeps its last
		// five, so "00001234" gives "01234". The field keeps the shortened value.
		status = (status.trim().equals("")) || (status.equals("0")) ? "0" : status;
		status = status.length() > 5 ? status.substring(status.length() - 5) : status;
		sbResponse.append(SFormat.fillString(status, ' ', 5, SFormat.POSITION_L));
		sbResponse.append("02");
		sbResponse.append(SFormat.fillString(symbol.trim(), ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(comym.trim(), ' ', 6, SFormat.POSITION_L));
		sbResponse.append(cp);
		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(qty, '0', 2, SFormat.POSITION_R));
		sbResponse.append(side);

		System.out.println("toOrderReport symbol2=[" + symbol2.trim() + "],comym2=[" + comym2.trim() + "]");
		sbResponse.append(SFormat.fillString(symbol2.trim(), ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(comym2.trim(), ' ', 6, SFormat.POSITION_L));
		sbResponse.append(cp2);
		sbResponse.append(SFormat.fillString(strikePrice2, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(qty, '0', 2, SFormat.POSITION_R));
		sbResponse.append(side2);

		status = (status.trim().equals("")) || (status.equals("0")) ? "0" : status;
		status = status.length() > 5 ? status.substring(status.length() - 5) : status;
		sbResponse.append(SFormat.fillString(msg, ' ', 100, SFormat.POSITION_L));
		System.out.println("toOrderReport msg=[" + SFormat.fillString(msg, ' ', 100, SFormat.POSITION_L) + "],sbResponse length=" + sbResponse.toString().getBytes().length);
		return sbResponse.toString();
	}

	/**
	 * Builds the deal report line. It uses toOrderReport's header layout up to keyin, but with a
	 * fixed "F" code and orgSource in place of channel. Then it writes dealPrice, AVG_PRICE,
	 * dealQty, ExecID with its spaces removed in a 50-wide field, leavesQty and cumQty, with no
	 * status, leg block or msg. Null AS400OrdNo, orgSource, orgWebId, Cdate and keyin are
	 * defaulted first.
	 */
	private String toDealReport() {
		StringBuilder sbResponse = new StringBuilder();

		AS400OrdNo = AS400OrdNo == null ? "" : AS400OrdNo;
		orgSource = orgSource == null ? "" : orgSource;
		orgWebId = orgWebId == null ? "" : orgWebId;
		Cdate = Cdate == null ? "" : Cdate;
		keyin = keyin == null ? "" : keyin;

		sbResponse.append("F").append(SFormat.fillString(brokerId.trim(), ' ', 7, SFormat.POSITION_L)).append(SFormat.fillString(account.trim(), ' ', 10, SFormat.POSITION_L)).append(SFormat.fillString(exchange.trim(), ' ', 8, SFormat.POSITION_L)).append(SFormat.fillString(orgWebId.trim(), ' ', 3, SFormat.POSITION_L)).append(SFormat.fillString(orgSource.trim(), ' ', 1, SFormat.POSITION_L)).append(SFormat.fillString(AS400OrdNo.trim(), ' ', 10, SFormat.POSITION_L)).append(SFormat.fillString(ordNo.trim(), ' ', 20, SFormat.POSITION_L)).append(SFormat.fillString(fcm.trim(), ' ', 6, SFormat.POSITION_L)).append("MLEG").append(SFormat.fillString(fcmAccount.trim(), ' ', 20, SFormat.POSITION_L)).append(SFormat.fillString(origNetCnt.trim(), ' ', 16, SFormat.POSITION_R));

		sbResponse.append(SFormat.fillString(AE.trim(), ' ', 6, SFormat.POSITION_L)).append(SFormat.fillString(Cdate.trim(), ' ', 8, SFormat.POSITION_L));
		if (reportTime.trim().length() >= 6)
			sbResponse.append(reportTime.substring(0, 6));
		else {
			sbResponse.append(SFormat.fillString(reportTime.trim(), '0', 6, SFormat.POSITION_L));
		}
		sbResponse.append(side);

		sbResponse.append(SFormat.fillString(symbol.trim(), ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(comym.trim(), ' ', 6, SFormat.POSITION_L));

		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(cp);
		sbResponse.append(openClose);
		sbResponse.append(dayTrade);
		sbResponse.append(priceFlag);
		sbResponse.append(timeInForce);
		sbResponse.append(SFormat.fillString(keyin, ' ', 7, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(dealPrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(AVG_PRICE, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(dealQty, '0', 4, SFormat.POSITION_R));
		// replace removes every space, including inner ones, so "A 12 3" gives "A123".
		String tmpExecID = ExecID.replace(" ", "");

		sbResponse.append(SFormat.fillString(tmpExecID, ' ', 50, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(leavesQty, '0', 4, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(cumQty, '0', 4, SFormat.POSITION_R));
		return sbResponse.toString();
	}
}
