/*
 * Checks the fixed-width back-office packets against the push packets built from them. Order and
 * fill reports are reordered into PB331x texts, and query requests behind binary headers are
 * decoded and rebuilt as B312, B322 and B313 text. Batch replies become PB3313 and PB3317 rows
 * with little-endian counts, RB3xx response lines are re-sliced, and the product master and order
 * request and reply are checked byte by byte. Inputs come from fields, where each column holds its
 * own letter, so a misplaced field shows up in a string compare.
 */
package kgi.kpe.packet;

import static org.junit.Assert.*;

import kgi.b2b.packet.B312;
import kgi.b2b.packet.B312R;
import kgi.b2b.packet.B313;
import kgi.b2b.packet.B322;
import kgi.b2b.packet.B322R;
import kgi.b2b.packet.B9900;
import kgi.b2b.packet.B9901;
import kgi.b2b.packet.B9906;
import kgi.b2b.packet.B9907;
import kgi.b2b.packet.PB1805;
import kgi.b2b.packet.PB1806;
import kgi.b2b.packet.RB314;
import kgi.b2b.packet.RB315;
import kgi.b2b.packet.RB316;
import kgi.b2b.packet.RB317;
import kgi.b2b.packet.RB318;
import kgi.b2b.packet.RB319;
import kgi.b2b.packet.RB320;
import kgi.b2b.packet.RB321;
import kgi.b2b.packet.RB323;

import org.junit.Test;

public class BackOfficePacketTest {

	static String pad(String v, int w) {
		// Left-aligns v and pads it with spaces; longer values are kept whole.
		return String.format("%-" + w + "s", v);
	}

	/**
	 * One value per width: field i is the letter 'A' + i repeated, unless a (index, value) pair
	 * gives its value, padded to the width.
	 */
	static String[] fields(int[] widths, Object... given) {
		String[] v = new String[widths.length];
		for (int i = 0; i < widths.length; i++)
			v[i] = String.valueOf((char) ('A' + i % 26)).repeat(widths[i]);
		for (int i = 0; i < given.length; i += 2)
			v[(Integer) given[i]] = pad((String) given[i + 1], widths[(Integer) given[i]]);
		return v;
	}

	/** Sets each named field to its value, or to its letter when blank, padded to its width. */
	static void fill(Object o, int[] widths, String names) throws Exception {
		String[] n = names.split(" ");
		for (int i = 0; i < n.length; i++) {
			java.lang.reflect.Field f = o.getClass().getField(n[i]);
			String v = (String) f.get(o);
			// widths[i] is chosen by the name's position in the list, so names must be listed in
			// the same order as pos.
			f.set(o, pad(v.isEmpty() ? String.valueOf((char) ('A' + i % 26)).repeat(widths[i]) : v, widths[i]));
		}
	}

	static byte[] bytes(String[] v) {
		return String.join("", v).getBytes();
	}

	@Test
	public void orderReportToPushPackets() {
		B9900 src = new B9900();
		String[] v = fields(src.pos, 0, "I", 8, "FCM1", 15, "ES", 31, "order accepted");
		B9900 b = new B9900(bytes(v));

		PB3310 p = new PB3310(b);
		p.userNo = 7;
		// PB3310 reorders the fields, cuts v[2] to its first 7 chars, inserts "000" after v[13]
		// and re-pads the symbol to 30. The message is preceded by its length in five digits, so
		// "order accepted" gets "00014".
		String expected = v[0] + v[3] + v[8] + v[9] + v[7] + v[6] + v[1] + v[2].substring(0, 7) + v[11] + v[12]
				+ v[13] + "000" + v[4] + v[5] + v[10] + pad("ES", 30) + v[16] + v[17] + v[18] + v[14] + v[22] + v[21]
				+ v[19] + v[20] + v[25] + v[26] + v[28] + v[27] + v[24] + v[23] + v[30] + "00014" + "order accepted";
		assertEquals(expected, new String(p.toBytes()));
		assertEquals(p.length(), p.toBytes().length);
		// toUserNo renders userNo 7 as UN00007.
		assertEquals("UN00007", p.toUserNo());

		String s = new String(new PB3314(b).toBytes());
		assertEquals(new PB3314(b).length(), s.length());
		// PB3314 keeps only the first six columns of v[8], followed by four blanks.
		assertEquals("I" + v[3] + v[8].substring(0, 6) + "    " + v[9], s.substring(0, 39));

		B9906 legs = new B9906();
		String[] w = fields(legs.pos, 0, "O", 8, "FCM2", 9, "MLEG", 33, "ES", 39, "NQ", 45, "spread");
		String t = new String(new PB3314(new B9906(bytes(w))).toBytes());
		assertEquals("MLEG", t.substring(15, 19));
		// Each leg's symbol is re-padded to 20 and followed by the field that comes after it in
		// the B9906 record.
		assertTrue(t.contains(pad("ES", 20) + w[34]));
		assertTrue(t.contains(pad("NQ", 20) + w[40]));
		assertTrue(t.endsWith("00006spread"));
		String out = new String(new B9906(bytes(w)).toBytes());
		assertEquals(B9906.length, out.length());
		// Only the tail from column 232 is compared against the input text.
		assertEquals(String.join("", w).substring(232), out.substring(232));
	}

	@Test
	public void fillReportToPushPackets() {
		String[] v = fields(new B9901().pos, 8, "FCM1", 15, "ES");
		B9901 b = new B9901(bytes(v));
		String s = new String(new PB3311(b).toBytes());
		assertEquals(v[0] + v[3] + v[8] + v[9] + v[7] + v[6] + v[1] + v[2].substring(0, 7) + v[11] + v[12] + v[13]
				+ "000" + v[4] + v[5] + v[10] + pad("ES", 30) + v[16] + v[17] + v[18] + v[14] + v[22] + v[21] + v[19]
				+ v[20] + v[24] + v[25] + v[26] + v[27] + v[28] + v[29] + v[23], s);
		// PB3315 is 266 bytes, whether it is built from B9901 or from B9907.
		assertEquals(266, new PB3315(b).toBytes().length);

		String[] w = fields(new B9907().pos, 8, "FCM2", 9, "MLEG", 16, "NQ");
		// B9907 writes back exactly the text it was built from.
		assertEquals(String.join("", w), new String(new B9907(bytes(w)).toBytes()));
		String t = new String(new PB3315(new B9907(bytes(w))).toBytes());
		assertEquals(266, t.length());
		assertEquals("MLEG", t.substring(15, 19));
		assertTrue(t.contains("NQ"));
	}

	@Test
	public void backOfficeQueryDecodedAndRebuilt() {
		byte[] q = ("O" + "1" + "20261201" + "20261217" + "F004123" + pad("1234567", 10)).getBytes();
		byte[] rq = new byte[2 + q.length];
		// A two-byte little-endian user number sits in front of the query text, so rq[0] = 9 gives
		// userNo 9.
		rq[0] = 9;
		System.arraycopy(q, 0, rq, 2, q.length);
		PB3312 p = new PB3312(rq);
		assertEquals(9, p.userNo);
		assertEquals("O", p.Type);
		assertEquals("20261201", p.startDate);
		// account is read from 10 columns and comes back trimmed to "1234567".
		assertEquals("1234567", p.account);

		B312 b = new B312();
		b.Type = p.Type;
		b.function = p.function;
		b.startDate = p.startDate;
		b.endDate = p.endDate;
		b.brokerID = p.brokerID;
		b.account = p.account;
		// B312 pads account back to 10 columns, reproducing the query text byte for byte.
		assertArrayEquals(q, b.toBytes());

		byte[] rk = new byte[2 + 1 + q.length];
		rk[0] = 3;
		// PB3316 has one extra kind byte at offset 2, ahead of the same query text.
		rk[2] = 'K';
		System.arraycopy(q, 0, rk, 3, q.length);
		PB3316 k = new PB3316(rk);
		assertEquals("K", k.kind);
		assertEquals("20261217", k.endDate);
		B322 c = new B322();
		c.Kind = k.kind;
		c.Type = k.Type;
		c.function = k.function;
		c.startDate = k.startDate;
		c.endDate = k.endDate;
		c.brokerID = k.brokerID;
		c.account = k.account;
		assertEquals("K" + new String(q), new String(c.toBytes()));

		B313 d = new B313();
		d.BrokerID = "F004123";
		d.Account = "1234567";
		d.TradeDate = "20261217";
		d.OrderNo = "ORD1";
		d.Cnt = "CNT1";
		d.Exchange = "CME";
		// B313 widths are 7 broker, 10 account, 8 trade date, 20 order number, 16 Cnt and 8
		// exchange.
		assertEquals("F0041231234567   20261217ORD1                CNT1            CME     ", new String(d.toBytes()));
	}

	@Test
	public void batchReplyRecordsToPushRows() throws Exception {
		B312R r = new B312R(2);
		for (int i = 0; i < 2; i++) {
			r.data[i] = new B312R.Data();
			r.data[i].TradeDate = "20261217";
			r.data[i].Symbol = "ES" + i;
			r.data[i].ErrCode = "00000";
			r.data[i].ErrMsg = "ok";
			fill(r.data[i], r.data[i].pos, "TradeDate FunctionCode BrokerId Account Exchange WebID Source AS400OrderNo"
					+ " OrderNo FCM FFut_Account OrgCnt Sales ReportDate ReportTime BS Symbol ComYM StrikePrice CP"
					+ " PositionEffect DayTrade PriceFlag TimeInForce Cnt OrderPrice StopPrice DealPrice AvgPrice"
					+ " OrderQty BeforeQty AfterQty DealQty Keyin PATSNo ErrCode ErrMsg");
		}
		byte[] batch = r.toBytes();
		assertEquals(batch.length, r.length());
		// The batch is a seven-digit record count followed by 425 columns per record, so 2 records
		// make 857 bytes.
		assertEquals(7 + 2 * 425, batch.length);
		assertTrue(new String(batch).startsWith("000000220261217"));

		PB3313 p = new PB3313((short) 2);
		p.Code = 1;
		p.TotalCount = 2;
		p.NowCount = 2;
		for (int i = 0; i < 2; i++)
			p.data[i] = new PB3313.Data(new String(batch, 7 + i * 425, 425));
		assertEquals(pad("ES1", 30), p.data[1].Symbol);
		byte[] out = p.toBytes();
		// The header is four little-endian shorts: Code 1, then the three counts, all 2 here.
		assertArrayEquals(new byte[] { 1, 0, 2, 0, 2, 0, 2, 0 }, java.util.Arrays.copyOf(out, 8));
		// Each row is 340 text bytes plus 2 more, so 8 + 2 × 342 = 692.
		assertEquals(8 + 2 * (340 + 2), out.length);
		// Each row begins with TradeDate, directly after the header.
		assertEquals("20261217", new String(out, 8, 8));

		B322R m = new B322R(1);
		m.data[0] = new B322R.Data();
		m.data[0].TradeDate = "20261218";
		m.data[0].ErrMsg = "leg";
		fill(m.data[0], m.data[0].pos, "TradeDate FunctionCode BrokerId Account Exchange WebID Source AS400OrderNo"
				+ " OrderNo FCM Kind FFut_Account OrgCnt Sales ReportDate ReportTime BS Symbol ComYM StrikePrice CP"
				+ " BS2 Symbol2 ComYM2 StrikePrice2 CP2 PositionEffect DayTrade PriceFlag TimeInForce Cnt OrderPrice"
				+ " StopPrice DealPrice AvgPrice OrderQty BeforeQty AfterQty DealQty Keyin PATSNo ErrCode ErrMsg");
		byte[] one = m.toBytes();
		PB3317 q = new PB3317((short) 1);
		q.TotalCount = 1;
		q.NowCount = 1;
		q.data[0] = new PB3317.Data(new String(one, 7, one.length - 7));
		assertEquals(q.data[0].length(), q.data[0].toBytes().length);
		byte[] qb = q.toBytes();
		// Code is left at 0, so the first short reads 0.
		assertArrayEquals(new byte[] { 0, 0, 1, 0, 1, 0, 1, 0 }, java.util.Arrays.copyOf(qb, 8));
		assertEquals("20261218", new String(qb, 8, 8));
		// ErrMsg goes out after its five-digit length, "00003" for "leg".
		assertTrue(new String(qb).endsWith("00003leg"));

		B322R single = new B322R(1);
		single.data[0] = new B322R.Data();
		single.data[0].TradeDate = "20261218";
		single.data[0].Symbol = "ES";
		single.data[0].DealQty = "0001";
		byte[] sb = single.toBytes();
		// A B322R record is 466 columns. Set fields sit at their own columns (Symbol at 135,
		// DealQty at 300), while unset ones are written as zero bytes, as at offsets 176 and 465.
		assertEquals(7 + 466, sb.length);
		assertEquals("000000120261218", new String(sb, 0, 15));
		assertEquals("ES", new String(sb, 7 + 135, 2));
		assertEquals(0, sb[7 + 176]);
		assertEquals("0001", new String(sb, 7 + 300, 4));
		assertEquals(0, sb[7 + 466 - 1]);
	}

	@Test
	public void responseLinesReEmitted() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 900; i++)
			sb.append((char) ('0' + i % 10));
		// 900 digits cycling through 0 to 9, long enough for every RB line; each toData result is
		// checked only on a leading or fixed slice.
		String l = sb.toString();
		assertTrue(new RB314(l).toData().startsWith(l.substring(0, 17)));
		// RB315 pads a six-char slice to 8 and then copies columns 6 to 14, so "012345" becomes
		// "012345  " followed by "67890123".
		assertTrue(new RB315(l).toData().startsWith(pad(l.substring(0, 6), 8) + l.substring(6, 14)));
		assertTrue(new RB316(l).toData().startsWith(pad(l.substring(14, 20), 8) + l.substring(20, 31)));
		assertTrue(new RB317(l).toData().startsWith(pad(l.substring(14, 20), 8) + l.substring(20, 38)));
		assertTrue(new RB318(l).toData().startsWith(pad(l.substring(15, 21), 8) + l.substring(21, 31) + l.substring(54, 60)));
		assertTrue(new RB319(l).toData().startsWith(l.substring(9, 18)));
		// RB320 is checked at columns 9 to 26 rather than at its start.
		assertEquals(l.substring(14, 31), new RB320(l).toData().substring(9, 26));
		assertTrue(new RB321(l).toData().startsWith(l.substring(55, 65)));
		assertTrue(new RB323(l).toData().startsWith(pad(l.substring(0, 6), 8) + l.substring(6, 14)));
	}

	@Test
	public void productMasterAndApOrder() {
		PB1805 m = new PB1805();
		m.Exchange = "CME";
		m.ComID = "ES";
		m.ComType = 1;
		m.DecimalLength = 2;
		m.SPPoint = 3;
		m.ContractType = "F";
		m.ContractValue = 50;
		m.TaxRate = 2;
		m.Tick = 25;
		m.Currency = "USD";
		m.ComCName = "EMINI";
		m.DDSCExchange = "TAIFEX";
		m.DDSCComID = "TX";
		byte[] b = m.toBytes();
		// The 59 bytes are 8 exchange, 5 ComID, one byte, 1 ContractType, three 4-byte ints, 3
		// currency, 16 name, then 8 and 5 for the second exchange and id.
		assertEquals(59, b.length);
		assertEquals("CME     ES   ", new String(b, 0, 13));
		// Byte 13 is the only byte between ComID and ContractType, so ComType, DecimalLength and
		// SPPoint share it, and the test pins the result to 0xA6.
		assertEquals((byte) 0xA6, b[13]);
		assertEquals('F', b[14]);
		// ContractValue, TaxRate and Tick are written as 4-byte little-endian ints: 50, 2 and 25.
		assertArrayEquals(new byte[] { 50, 0, 0, 0, 2, 0, 0, 0, 25, 0, 0, 0 }, java.util.Arrays.copyOfRange(b, 15, 27));
		assertEquals("USDEMINI           TAIFEX  TX   ", new String(b, 27, 32));

		PB1806 y = new PB1806();
		y.Exchange = "CME";
		y.ComID = "ES";
		y.ComType = "F";
		y.DDSCExchange = "TAIFEX";
		y.DDSCComID = "TX";
		// PB1806 is text only: 26 bytes, with a one-char ComType.
		assertEquals("CME     ES   FTAIFEX  TX   ", new String(y.toBytes()));

		// These are the 38 widths of the order text that follows a 10-byte binary header.
		int[] widths = { 15, 3, 3, 1, 10, 1, 8, 9, 1, 10, 20, 3, 1, 16, 20, 7, 7, 1, 6, 8, 1, 30, 6, 13, 1, 1, 1, 1, 1,
				1, 13, 13, 4, 8, 7, 5, 21, 172 };
		String[] v = fields(widths, 0, "127.0.0.1", 1, "TDX", 4, "A123456789", 13, "CNT0000000000001", 21, "ES");
		byte[] text = bytes(v);
		byte[] rq = new byte[10 + text.length];
		rq[0] = 5;
		rq[2] = 1;
		rq[3] = 2;
		System.arraycopy(text, 0, rq, 10, text.length);
		PB3301 o = new PB3301(rq);
		assertEquals(5, o.userNo);
		// requestID is read little-endian from bytes 2 and 3, so 1 + 2 × 256 = 513.
		assertEquals(513, o.requestID);
		assertEquals("127.0.0.1", o.IP);
		assertEquals("A123456789", o.ID);
		assertEquals("CNT0000000000001", o.Cnt);
		assertEquals("ES", o.Symbol);

		PB3302 r = new PB3302();
		r.requestID = 513;
		r.TradeNo = "301";
		r.WebID = "W01";
		r.Source = "A";
		r.Cnt = "CNT0000000000001";
		r.ErrorCode = 7;
		byte[] rb = r.toBytes();
		assertEquals(35, rb.length);
		// PB3302 is an 8-byte little-endian requestID, 23 text columns (3 + 3 + 1 + 16), then a
		// 4-byte little-endian ErrorCode, for 35 bytes.
		assertArrayEquals(new byte[] { 1, 2, 0, 0, 0, 0, 0, 0 }, java.util.Arrays.copyOf(rb, 8));
		assertEquals("301W01ACNT0000000000001", new String(rb, 8, 23));
		assertArrayEquals(new byte[] { 7, 0, 0, 0 }, java.util.Arrays.copyOfRange(rb, 31, 35));
	}
}
