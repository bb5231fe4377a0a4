/*
 * Drives the B301 single-leg and B303 two-leg order packets through their text forms. An inbound
 * body built column by column is turned into margin-check, gateway, response, report and
 * back-office records. A simulated margin-check reply and gateway acks are fed back in, and the
 * back-office records are parsed again by fresh instances and by AS400Report. Every expected value
 * is a fixed column slice, so these offsets are the layout each toString kind must keep, and head
 * and reply share that arithmetic.
 */
package kgi.b2b.packet;

import static org.junit.Assert.*;

import java.util.HashMap;

import kgi.b2b.service.BaseService;
import kgi.kpe.tool.SFormat;

import org.junit.Test;

public class B2BOrderTest {

	/** v left-aligned in w columns. */
	static String f(String v, int w) {
		// Pads with spaces but never truncates: a v longer than w keeps its full length and shifts
		// every later column, so each value here must stay within its width.
		return String.format("%-" + w + "s", v);
	}

	/** s with v written over it at column at. */
	static String put(String s, int at, String v) {
		// Overwrites in place and keeps the length of s, so put("abcdef", 2, "XY") gives "abXYef".
		// If at + v.length() runs past the end of s, substring throws
		// StringIndexOutOfBoundsException.
		return s.substring(0, at) + v + s.substring(at + v.length());
	}

	static BaseService.DataPkg pkg(String systemId, String body) {
		BaseService.DataPkg p = new BaseService.DataPkg();
		p.systemId = systemId;
		p.body = body;
		return p;
	}

	/** The 221 columns that B301 and B303 share, from type to keyin. */
	static String head(String type, char cp) {
		// The widths add up to 221, starting with 1 type, 7 broker, 7 account, 1 function code, 8
		// exchange, 10 and 20 for the two account fields, and running on to the 7-char keyin. cp
		// is the only column that varies between callers, and it sits at offset 143.
		return type + "F004123" + "1234567" + "O" + f("CME", 8) + f("FCMIN", 10) + f("ACCIN", 20) + "W1 " + " "
				+ "20261217" + f("", 16) + f("ORD001", 20) + "B" + f("ES", 20) + "O" + "202703" + "0000000450000" + cp
				+ "0002" + "0000000123.50" + f("", 13) + "2" + "R" + "O" + "N" + "20261217" + "101500" + f("CUST", 15)
				+ "Y" + "AE0001" + "KEY0001";
	}

	static final String CLORDID = "2026121700000001";

	static B301 inbound301() {
		// A type "1" body appends 3 + 1 + 16 columns after head, giving 241. With such a body the
		// web id, source and client order id come from these columns, as the RESPONSE and
		// parse-back checks show, so the constructor's three strings can stay empty.
		String body = head("1", 'C') + "W02" + "A" + CLORDID;
		assertEquals(241, body.length());
		return new B301(pkg("SYS1", body), "", "", "", new HashMap<String, String>());
	}

	/** The host's margin-check reply: the request echoed with the reply fields filled in. */
	static String reply(String request, String status) {
		// The reply keeps all 469 request columns and fills in: fcm at 3 (10 wide), fcm account at
		// 13 (20 wide), then at 271 a 6-char order number, 2-char status, 40-char message and
		// 8-char date ending at 327, and 14 chars at 454 ending at 468.
		String r = put(request, 3, f("FCM0000001", 10));
		r = put(r, 13, f("FCMACC01", 20));
		r = put(r, 271, "A12345" + status + f("MSG OK", 40) + "20261218");
		return put(r, 454, "BR00001CU00001");
	}

	@Test
	public void b301InboundOrderToOutboundTexts() {
		B301 o = inbound301();
		// MARGIN_CHECK is 469 columns under code 101. With cp 'C', the five columns at 153 read
		// "OPT  ". At 181, cp and a "1" are followed by quantity "0002" widened to ten digits at
		// 183, then the price at 193.
		String mc = o.toString(B301.STR_KIND.MARGIN_CHECK);
		assertEquals(469, mc.length());
		assertEquals("101", mc.substring(0, 3));
		assertEquals(f(CLORDID, 20), mc.substring(33, 53));
		assertEquals(f("ORD001", 20), mc.substring(73, 93));
		assertEquals(f("ES", 20), mc.substring(133, 153));
		assertEquals("OPT  ", mc.substring(153, 158));
		assertEquals("C1" + "0000000002" + "0000000123.50", mc.substring(181, 206));
		assertEquals("0N1231234567AE0001W1 A", mc.substring(241, 263));

		String gw = o.toString(B301.STR_KIND.GW_ORDER);
		// The gateway order opens with 5003, the order date and time, then "A:" joined to the web
		// id, the account field and the client order id.
		assertTrue(gw.startsWith("5003" + "20261217" + "101500" + "A:W02" + f("ACCIN", 20) + " " + f(CLORDID, 20)));
		assertEquals(218, gw.length());

		String resp = o.toString(B301.STR_KIND.RESPONSE);
		// The status is right-aligned in the last four columns: "   0" before any reply, and "
		// 00" once a reply sets "00".
		assertEquals("W02A" + CLORDID + "   0", resp.substring(resp.length() - 24));

		String rpt = o.toString(B301.STR_KIND.RPTORD);
		assertEquals(337, rpt.length());
		assertEquals("OF0041231234567   CME     W1 A", rpt.substring(0, 30));

		String as400 = o.toString(B301.STR_KIND.RPTAS400);
		assertEquals(565, as400.length());
		assertEquals("201", as400.substring(0, 3));
		assertEquals("W1  20261217", as400.substring(453, 465));
		o.account = "12345";
		// Setting account puts it left-aligned in the 7 columns at 440 of the RPTAS400 record,
		// ahead of the 6-char code and "W1  ".
		assertEquals("12345  AE0001W1  20261217", o.toString(B301.STR_KIND.RPTAS400).substring(440, 465));

		// A type "0" body has no trailing id columns, so ClOrdID comes from the second argument.
		// While systemId RK9 is not a key of the map, WebId comes from the fourth argument and
		// channel is a single blank.
		B301 t0 = new B301(pkg("RK9", head("0", 'C')), "NET0000000000009", "WEB", "RKW", new HashMap<String, String>());
		assertEquals("RKW", t0.WebId);
		assertEquals("NET0000000000009", t0.ClOrdID);
		assertEquals(" ", t0.channel);
		HashMap<String, String> ids = new HashMap<String, String>();
		ids.put("SYS1", "Z");
		// When systemId is a key of the map, its value becomes the channel and WebId is taken from
		// the third argument instead.
		B301 t0b = new B301(pkg("SYS1", head("0", 'C')), "N2", "WEB", "RKW", ids);
		assertEquals("WEB", t0b.WebId);
		assertEquals("Z", t0b.channel);
	}

	@Test
	public void b301MarginCheckReplyAndAck() {
		B301 o = inbound301();
		o.gwName = "HKEX";
		// "T+1" is written at 327, just past the reply's date. After that the gateway order
		// carries the reply's date rather than the inbound one, and it ends with "1".
		o.MarginCheckReturn(put(reply(o.toString(B301.STR_KIND.MARGIN_CHECK), "00"), 327, "T+1"));
		assertEquals("00", o.status);
		assertEquals("A", o.channel);
		assertEquals("A12345", o.AS400OrdNo);
		assertEquals("20261218", o.Cdate);
		assertEquals("FCM0000001", o.fcm);
		assertEquals("FCMACC01", o.fcmAccount);
		assertEquals('O', o.openClose);
		assertEquals("BR00001", o.EURBRANCH_ID);
		String gw = o.toString(B301.STR_KIND.GW_ORDER);
		assertTrue(gw.startsWith("500320261218"));
		assertTrue(gw.endsWith("1"));

		// A 0000 code is stored as ackStatus "0" and the six-char time as orderTime. The 5003 ack
		// puts its text after 10 filler columns while the 5004 ack below needs 20, so the text
		// offset depends on the leading code.
		o.ackReturn("5003" + "20261218" + "101501" + "0000" + f("", 10) + "accepted");
		assertEquals("0", o.ackStatus);
		assertEquals("101501", o.orderTime);
		assertEquals("accepted", o.ackMsg);
		o.ackReturn("5004" + "20261218" + "101502" + "E012" + f("", 20) + "rejected");
		assertEquals("E012", o.ackStatus);
		assertEquals("rejected", o.ackMsg);
	}

	@Test
	public void b301AS400RecordsParseBack() {
		B301 o = inbound301();
		// parseOrder reads back the RPTAS400 record, and the client order id returns padded, hence
		// the trim().
		String record = o.toString(B301.STR_KIND.RPTAS400);
		B301 back = new B301();
		back.parseOrder(record);
		assertEquals(CLORDID, back.ClOrdID.trim());
		assertEquals("ORD001", back.ordNo);
		assertEquals("20261217", back.Cdate);
		assertEquals(" ", back.channel);
		assertEquals("ES", back.symbol);
		assertEquals('C', back.cp);
		assertEquals("0002", back.qty);
		assertEquals('O', back.functionCode);
		assertEquals("0", back.status);
		String rpt = back.toString(B301.STR_KIND.RPTORD);
		assertEquals(337, rpt.length());
		assertEquals(f("ORD001", 20), rpt.substring(40, 60));

		// The dealQty "2" set here comes back from the DEAL_AS400 record as the four-digit "0002".
		o.dealQty = "2";
		o.dealPrice = "0000000124.00";
		String deal = o.toString(B301.STR_KIND.DEAL_AS400);
		assertEquals("203", deal.substring(0, 3));
		B301 fill = new B301();
		fill.parseFilled(deal);
		assertEquals("0002", fill.dealQty);
		assertEquals("0000000124.00", fill.dealPrice);
		assertEquals('F', fill.functionCode);
		String rf = fill.toString(B301.STR_KIND.RPTFILL);
		assertTrue(rf.startsWith("FF004123"));
		assertTrue(rf.contains("0000000124.00"));
		assertEquals("0000000124.00", fill.toString(B301.STR_KIND.DEAL_AS400).substring(381, 394));

		B301 err = new B301();
		// "E0001234" written at column 428 of the order record becomes the status, and the RPTORD
		// report includes its tail "01234".
		err.parseError(put(record, 428, "E0001234"));
		assertEquals("E0001234", err.status);
		assertTrue(err.toString(B301.STR_KIND.RPTORD).contains("01234"));

		B301 noDate = new B301();
		noDate.ClOrdID = "123";
		noDate.brokerId = "F004123";
		noDate.account = "1";
		noDate.ordNo = "";
		// With only these fields set (Cdate unset, ordNo empty), RPTAS400 returns null instead of
		// a record, so callers of toString must handle null.
		assertNull(noDate.toString(B301.STR_KIND.RPTAS400));
	}

	static B303 inbound303(char cp, char cp2) {
		String body = head("1", cp) + "W02" + "A" + CLORDID + f("", 20) + "N" + f("", 8) + "S" + f("ES2", 20)
				+ "202706" + "0000000460000" + cp2;
		// Two-leg bodies add 70 columns to the 241: 20 blank, "N", 8 blank, second side "S", a
		// 20-char second symbol, 6-char month, 13-char strike and cp2, for 311 in all.
		assertEquals(311, body.length());
		return new B303(pkg("SYS1", body), "", "", "", new HashMap<String, String>());
	}

	@Test
	public void b303SpreadCarriesBothLegs() {
		B303 o = inbound303('P', 'C');
		String mc = o.toString(B303.STR_KIND.MARGIN_CHECK);
		assertEquals(f("ES", 20), mc.substring(133, 153));
		// In the B303 margin check, the second leg's symbol sits at 408, and cp2 followed by "2"
		// sits at 451.
		assertEquals(f("ES2", 20), mc.substring(408, 428));
		assertEquals("C2", mc.substring(451, 453));

		// Column 181, which holds cp in the single-leg layout, is overwritten with "0". cp still
		// reads 'P' afterwards, so MarginCheckReturn does not take cp from that column.
		String r = put(put(reply(mc, "00"), 181, "0"), 327, "T+1");
		o.gwName = "HKEX";
		o.MarginCheckReturn(r);
		assertEquals('P', o.cp);
		assertEquals("A", o.channel);
		assertEquals("A12345", o.AS400OrdNo);
		assertEquals("20261218", o.Cdate);
		assertEquals("FCM0000001", o.fcm);
		assertEquals("BR00001", o.EURBRANCH_ID);
		String gw = o.toString(B303.STR_KIND.GW_ORDER);
		assertTrue(gw.contains("ES"));
		assertTrue(gw.contains("ES2"));
		// The strike "0000000450000" is widened to 16 digits and followed by cp in the gateway
		// text. The character 35 from the end reads '1' after the T+1 reply.
		assertTrue(gw.contains("0000000000450000P"));
		assertEquals('1', gw.charAt(gw.length() - 35));

		o.ackReturn("5003" + "20261218" + "101501" + "0000" + f("", 10) + "ok");
		assertEquals("0", o.ackStatus);

		String rpt = o.toString(B303.STR_KIND.MLEGRPTORD);
		assertTrue(rpt.contains("ES2"));
		assertTrue(rpt.contains(f("ES", 20)));
		assertTrue(o.toString(B303.STR_KIND.RESPONSE).endsWith("W02A" + CLORDID + "  00"));
	}

	@Test
	public void b303AS400RecordsParseBack() {
		B303 o = inbound303('P', 'C');
		String record = o.toString(B303.STR_KIND.RPTAS400);
		// The B303 RPTAS400 record is 671 columns against B301's 565, and its DEAL_AS400 record is
		// 697.
		assertEquals(671, record.length());
		B303 back = new B303();
		back.parseOrder(record);
		assertEquals("20261217", back.Cdate);
		assertEquals("ES", back.symbol);
		assertEquals("ES2", back.symbol2);
		assertEquals('P', back.cp);
		assertEquals('C', back.cp2);
		assertTrue(back.toString(B303.STR_KIND.MLEGRPTORD).contains("ES2"));

		o.dealQty = "1";
		o.dealPrice = "0000000001.25";
		String deal = o.toString(B303.STR_KIND.DEAL_AS400);
		assertEquals(697, deal.length());
		B303 fill = new B303();
		fill.parseFilled(deal);
		// parseFilled stores the price in dealPrice1, not in the dealPrice field that B301 uses.
		assertEquals("0000000001.25", fill.dealPrice1);
		assertEquals('P', fill.cp);
		assertTrue(fill.toString(B303.STR_KIND.MLEGRPTFILL).startsWith("F"));

		B303 err = new B303();
		// parseError also accepts an order record with no error code written into it, and cp still
		// parses.
		err.parseError(record);
		assertEquals('P', err.cp);
		assertNotNull(err.toString(B303.STR_KIND.MLEGRPTORD));
	}

	@Test
	public void as400ReportToOrderAndDealReports() {
		B301 o = inbound301();
		String record = o.toString(B301.STR_KIND.RPTAS400);
		// With 'O' the record is read in the order layout. genOrderReport starts at the broker id,
		// without the leading function code that RPTORD writes.
		AS400Report order = new AS400Report(record, 'O');
		assertEquals("ORD001", order.ordNo);
		assertEquals("ES", order.symbol);
		assertEquals("0002", order.qty);
		String gen = order.genOrderReport();
		assertTrue(gen.startsWith("F0041231234567   CME     "));
		assertTrue(gen.contains(f("ORD001", 20)));

		o.dealQty = "2";
		o.dealPrice = "0000000124.00";
		// A fill's orderTime is taken from the clock while the AS400Report is built, so it is
		// bracketed between two reads made in the same getToday(4) format and compared as strings.
		String before = SFormat.getToday(4).substring(8);
		AS400Report deal = new AS400Report(o.toString(B301.STR_KIND.DEAL_AS400), 'F');
		String after = SFormat.getToday(4).substring(8);
		assertTrue(deal.orderTime.compareTo(before) >= 0 && deal.orderTime.compareTo(after) <= 0);
		assertEquals("0002", deal.dealQty);
		assertTrue(deal.genDealReport().contains("0000000124.00"));

		// The 'E' layout is 21 columns shorter: with columns 211 to 232 cut out of the order
		// record, ordNo and orderDate still parse.
		AS400Report err = new AS400Report(record.substring(0, 211) + record.substring(232), 'E');
		assertEquals("ORD001", err.ordNo);
		assertEquals("20261217", err.orderDate);
	}
}
