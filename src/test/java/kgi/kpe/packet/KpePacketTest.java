/*
 * Checks the packet classes of this package in both directions. Request bodies built with body()
 * and pad() are decoded into fields. Reply objects are encoded by toBytes() and compared byte by
 * byte, and SR9999 splits multi-row replies into packets under a size limit. Further tests cover
 * host-line conversion, the nine-byte decimal and unsigned four-byte helpers of packetBase, and
 * the employee login and account-list packets of kgi.kpe.ae.packet.
 */
package kgi.kpe.packet;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;

import kgi.kpe.ae.packet.PB1540;
import kgi.kpe.ae.packet.PB1541;

import org.junit.Test;

public class KpePacketTest {

	/**
	 * Left-justifies v in w characters with spaces. A longer v is returned whole, not cut.
	 */
	static String pad(String v, int w) {
		return String.format("%-" + w + "s", v);
	}

	/** Two little-endian user-number bytes followed by the text. */
	static byte[] body(int userNo, String text) {
		byte[] t = text.getBytes();
		byte[] b = new byte[2 + t.length];
		// Only the low 16 bits of userNo are kept, so 258 gives bytes 2, 1.
		b[0] = (byte) userNo;
		b[1] = (byte) (userNo >> 8);
		System.arraycopy(t, 0, b, 2, t.length);
		return b;
	}

	@Test
	public void requestBodiesDecode() {
		// The text is 12 + 32 + 1 + 6 + 15 + 20 = 86 characters, making an 88-byte body. copyOf
		// zero-fills it to 96 so the trailing binary fields can be set by index.
		byte[] login = Arrays.copyOf(body(258, pad("USER01", 12) + pad("secret", 32) + "K" + "WEB001" + pad("127.0.0.1", 15)
				+ pad("123456", 20)), 96);
		// Byte 88 holds apVersion. Bytes 92 and 93 form apiVersion least significant first (1 + 1
		// * 256 = 257), and bytes 89 to 91 stay zero.
		login[88] = 7;
		login[92] = 1;
		login[93] = 1;
		PB1500 p = new PB1500(login);
		assertEquals(258, p.userNo);
		assertEquals("USER01", p.id);
		assertEquals("secret", p.pwd);
		assertEquals("WEB001", p.source);
		assertEquals("127.0.0.1", p.ip);
		assertEquals("123456", p.OTP);
		assertEquals(7, p.apVersion);
		assertEquals(257, p.apiVersion);
		assertFalse(p.toLog().contains("secret"));

		PB1600 q = new PB1600(body(3, "F004123" + "0012345"));
		assertEquals("F004123", q.brokerId);
		assertEquals("0012345", q.account);

		// The order body is a run of fixed-width fields, with Symbol padded to 20 and CentNo to
		// 21. Values come back with trailing spaces trimmed, as IB1 from "IB1 " shows.
		String order = "1" + pad("10.0.0.1", 15) + "W" + "TDX" + "NEW" + "00000001" + "20261217101500000" + "IB1 " + "123"
				+ "1234567" + "Y" + "0000001" + "F" + pad("TXF/MXF", 20) + "W01" + "00000042" + "ORD01" + "B" + "C"
				+ "0" + "00002" + "0000123.50" + "R" + "O" + " " + pad("CERT01", 21);
		PB2001 o = new PB2001(body(9, order));
		assertEquals("TDX", o.Source);
		assertEquals("IB1", o.IB);
		assertEquals("1234567", o.Account);
		assertEquals("TXF/MXF", o.Symbol);
		// No field of the body holds "2", so NoLegs is worked out rather than read. Compare the
		// "1" expected below for the plain symbol TXF.
		assertEquals("2", o.NoLegs);
		assertEquals("00000042", o.Cnt);
		assertEquals("00002", o.Qty);
		assertEquals("0000123.50", o.Price);
		assertEquals("CERT01", o.CentNo);

		// PB2003 reads key=value pairs split by | instead of fixed widths, with no user-number
		// prefix. A key absent from the text reads as "".
		PB2003 t = new PB2003("UserNo=9|RequestID=513|Source=TDX|BrokerId=F004123|Symbol=TXF".getBytes());
		assertEquals(9, t.userNo);
		assertEquals(513, t.requestID);
		assertEquals("F004123", t.BrokerID);
		assertEquals("1", t.NoLegs);
		assertEquals("", t.getValue("CertNo"));

		// Each length() equals the size of the body given: 2 + 20 + 17 zero bytes = 39 for PB1803,
		// and 2 + 7 + 7 = 16 for PB2020.
		byte[] file = Arrays.copyOf(body(4, pad("f.zip", 20)), 39);
		file[34] = 3;
		assertEquals(39, new PB1803(file).length());
		assertEquals(16, new PB2020(body(4, "F004123" + "1234567")).length());
	}

	@Test
	public void fixedSizeRepliesEncode() {
		PB1601_2 r = new PB1601_2();
		r.brokerId = "F004123";
		r.account = "12345";
		r.ComID = "TXF";
		r.BS = "B";
		r.ComYM = "202701";
		r.CP = "C";
		r.StrikePrice = "17000";
		r.OpenQty = "3";
		r.AvgPrice = "16950.5";
		r.Tick = "1";
		r.TrdPrice = "17001";
		byte[] b = r.toBytes();
		assertEquals(r.length(), b.length);
		// The 77 bytes are brokerId (7), account zero-filled on the left to 7, ComID space-padded
		// to 5, BS, ComYM and CP (27 so far), then 15 bytes for strike and quantity, AvgPrice and
		// Tick padded to 10 each, and TrdPrice zero-filled to 15. The multi-record test relies on
		// this 77-byte size.
		assertEquals("F0041230012345TXF  B202701C17000         316950.5   1         000000000017001", new String(b));

		PB2002 a = new PB2002();
		a.requestId = 258;
		a.WEBID = "W01";
		a.Cnt = "42";
		a.OrderNo = "A1";
		a.FrontOffice = "T";
		a.errCode = 65537;
		byte[] c = a.toBytes();
		// requestId 258 is written as 8 little-endian bytes (2, 1, then zeros). Then come 17 text
		// bytes: WEBID, Cnt zero-filled to 8, OrderNo padded to 5 and FrontOffice. Last, errCode
		// 65537 = 0x00010001 takes 4 little-endian bytes 1, 0, 1, 0, so 8 + 17 + 4 = 29.
		assertEquals(29, c.length);
		assertArrayEquals(new byte[] { 2, 1, 0, 0, 0, 0, 0, 0 }, Arrays.copyOf(c, 8));
		assertEquals("W0100000042A1   T", new String(c, 8, 17));
		assertArrayEquals(new byte[] { 1, 0, 1, 0 }, Arrays.copyOfRange(c, 25, 29));

		PB1603_2 q = new PB1603_2();
		q.SettlePrice = "123";
		// SettlePrice is padded to ten at offset 52. It is followed by "TWD  " and "0", which
		// appear without being set.
		assertEquals("123       TWD  0", new String(q.toBytes(), 52, 16));

		PB1802 m = new PB1802();
		m.ComID = "ES";
		m.ComIdLen = 2;
		assertEquals(m.length(), m.toBytes().length);
		assertEquals("ES", new String(m.toBytes(), 10, 2));

		PB1301 x = new PB1301();
		x.XML = "<a/>";
		PB1301 y = new PB1301();
		y.XML = "<bb/>";
		// Both checks below run toBytes before length(), since assertEquals arguments are
		// evaluated left to right. For the 5-character <bb/>, length() is 11.
		y.toBytes();
		assertEquals(x.toBytes().length, x.length());
		assertEquals(11, y.length());
	}

	/**
	 * Only account varies between rows. It lands zero-filled at offset 13, after 6 header bytes
	 * and 7 for brokerId.
	 */
	static PB1601_2 row(String account) {
		PB1601_2 r = new PB1601_2();
		r.account = account;
		r.ComID = "TXF";
		r.BS = "B";
		r.OpenQty = "1";
		r.AvgPrice = "1";
		r.Tick = "1";
		return r;
	}

	@Test
	public void multiRecordReplySplitsBySize() {
		PB1601_1 head = new PB1601_1();
		head.code = 5;
		SR9999 sr = new SR9999(head);
		for (int i = 1; i <= 3; i++)
			sr.append(row("" + i));
		// The limit is 161 bytes. A 6-byte header plus two 77-byte rows is 160 and fits, but three
		// rows would make 237, so the rows go out as 2 + 1.
		sr.setSize(6 + 2 * 77 + 1);
		packetBase[] out = sr.toSRs();
		assertEquals(2, out.length);
		byte[] first = out[0].toBytes();
		assertEquals(6 + 2 * 77, first.length);
		// Every packet repeats the header: code 5 as two little-endian bytes, then the total row
		// count 3, not the count in that packet.
		assertArrayEquals(new byte[] { 5, 0, 3, 0, 0, 0 }, Arrays.copyOf(first, 6));
		assertEquals("0000001", new String(first, 13, 7));
		assertEquals("0000002", new String(first, 13 + 77, 7));
		byte[] second = out[1].toBytes();
		assertEquals(6 + 77, second.length);
		assertArrayEquals(new byte[] { 5, 0, 3, 0, 0, 0 }, Arrays.copyOf(second, 6));
		assertEquals("0000003", new String(second, 13, 7));

		// A size of 0 turns splitting off, giving one packet of 6 + 3 * 77 = 237 bytes.
		sr.setSize(0);
		out = sr.toSRs();
		assertEquals(1, out.length);
		assertEquals(6 + 3 * 77, out[0].toBytes().length);
	}

	@Test
	public void loginReplyHeadersKeepEveryFieldInEachGroup() {
		PB1501_1 h1 = new PB1501_1();
		PB1503_1 h3 = new PB1503_1();
		h1.name = h3.name = "NAME";
		h1.id = h3.id = "A123456789";
		h1.CA_YMD = h3.CA_YMD = "20251231";
		h1.CA_Flag = h3.CA_Flag = "Y";
		h1.CA_Type = h3.CA_Type = "1";
		h1.CA_YMDW = h3.CA_YMDW = "20251201";
		h3.Qnum = 7;
		h3.layout = "L";
		h3.loginType = "T";
		SR9999 sr1 = new SR9999(h1);
		SR9999 sr3 = new SR9999(h3);
		for (int i = 0; i < 3; i++) {
			sr1.append(new PB1501_2());
			sr3.append(new PB1503_2());
		}
		// The same 137-byte limit yields two PB1501 packets but three PB1503 packets. PB1503_1's
		// header runs longer, with its row count at byte 82 rather than 52.
		sr1.setSize(137);
		sr3.setSize(137);
		packetBase[] out1 = sr1.toSRs();
		packetBase[] out3 = sr3.toSRs();
		assertEquals(2, out1.length);
		assertEquals(3, out3.length);
		assertTrue(new PB1612().clone() instanceof PB1612);
		// Each split packet must carry the whole header. That means id padded to 12 at byte 2,
		// CA_YMD, CA_Flag, CA_Type and CA_YMDW (8 + 1 + 1 + 8 bytes) at byte 34, and the total row
		// count at byte 52.
		for (packetBase p : out1) {
			byte[] b = p.toBytes();
			assertEquals("A123456789  ", new String(b, 2, 12));
			assertEquals("20251231Y120251201", new String(b, 34, 18));
			assertEquals(3, b[52]);
		}
		for (packetBase p : out3) {
			byte[] b = p.toBytes();
			assertEquals("A123456789  ", new String(b, 2, 12));
			assertEquals("20251231Y120251201", new String(b, 34, 18));
			assertEquals(7, b[52]);
			assertEquals("LT", new String(b, 54, 2));
			assertEquals(3, b[82]);
		}
	}

	@Test
	public void hostLinesToPushRecords() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 555; i++)
			sb.append((char) ('0' + i % 10));
		PB1620.PB1620_2 e = new PB1620.PB1620_2(sb.toString());
		e.BrokerID = "F004123";
		e.Account = "1234567";
		e.Group = "G01";
		e.Trader = "TR0001";
		assertEquals("012", e.CURRENCY);
		// The host line is 555 digits repeating 0 to 9, so CURRENCY "012" starts at an offset
		// divisible by ten. toBytes puts the four set fields (7 + 7 + 3 + 6) ahead of the line,
		// which passes unchanged.
		assertEquals("F0041231234567G01TR0001" + sb, new String(e.toBytes()));

		byte[] q = body(4, "I" + "F004123" + "1234567" + "G01" + "TR0001" + pad("CME", 6) + pad("ES", 10) + "202703"
				+ pad("", 13) + " ");
		PB1613 m = new PB1613(q);
		// toAS400 keeps the layout but writes exchange CME as "TIMEX ". The 13 blanks and the
		// final space come out as 14 blanks, so the length is unchanged.
		assertEquals("I" + "F004123" + "1234567" + "G01" + "TR0001" + "TIMEX " + pad("ES", 10) + "202703" + pad("", 14),
				m.toAS400());
	}

	/**
	 * This bare subclass exists only to reach packetBase's nine-byte helpers, and its overrides
	 * are not called here.
	 */
	static class Decimal extends packetBase {
		public String toLog() {
			return null;
		}

		public byte[] toBytes() {
			return null;
		}

		public int length() {
			return 0;
		}
	}

	@Test
	public void decimalNineBytesRoundTrip() {
		Decimal d = new Decimal();
		byte[] b = d.toByte9(new BigDecimal("1.5"));
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 1, 50, 0, 0 }, b);
		// parseByte9 returns six decimal places. BigDecimal equality counts scale, so only
		// 1.500000 matches.
		assertEquals(new BigDecimal("1.500000"), d.parseByte9(b, 0));
		byte[] n = d.toByte9(new BigDecimal("-123456789012.654321"));
		assertEquals(112, n[0]);
		assertEquals(new BigDecimal("-123456789012.654321"), d.parseByte9(n, 0));
	}

	@Test
	public void eightByteFieldKeepsItsUnsignedLowFourBytes() {
		byte[] b = { 1, 2, 3, 4, 0, 0, 1, 0 };
		// Only bytes 4 to 7 are read, most significant first, so 0, 0, 1, 0 gives 256 and bytes 0
		// to 3 are ignored. The kgi.b2b packetBase must give the same result, and all-ones bytes
		// give 4294967295 rather than -1.
		assertEquals(256, packetBase.unsigned4BytesToLong(b, 0));
		assertEquals(256, kgi.b2b.packet.packetBase.unsigned4BytesToLong(b, 0));
		assertEquals(0xFFFFFFFFL, packetBase.unsigned4BytesToLong(new byte[] { 0, 0, 0, 0, -1, -1, -1, -1 }, 0));
	}

	@Test
	public void employeeLoginAndAccountList() {
		// After the user-number bytes the body holds ID (7), password (32), IP (15) and OTP (20).
		// Decoded values are trimmed, and toLog() must leave the password out.
		PB1540 l = new PB1540(body(6, "E000001" + pad("pass", 32) + pad("10.1.1.1", 15) + pad("OTP1", 20)));
		assertEquals(6, l.UserNo);
		assertEquals("E000001", l.EmployeeID);
		assertEquals("pass", l.PWD);
		assertEquals("OTP1", l.OTP);
		assertFalse(l.toLog().contains("pass"));

		PB1541 list = new PB1541();
		list.Code = 1;
		for (String ae : new String[] { "AE0001", "AE0002" }) {
			PB1541.Data r = new PB1541.Data();
			r.BrokerID = "123";
			r.IB = "IB1";
			r.AE = ae;
			r.Name = pad("Name", 22);
			list.Add(r);
		}
		byte[] b = list.toBytes();
		assertEquals(list.length(), b.length);
		// The head is Code 1 then the row count 2, each two bytes least significant first.
		assertArrayEquals(new byte[] { 1, 0, 2, 0 }, Arrays.copyOf(b, 4));
		// Each row is 36 bytes: BrokerID "123" zero-filled to four, IB (3), AE (6), Name (22) and
		// an unset trailing "N". So the second AE sits at 4 + 36 + 7.
		assertEquals("0123IB1AE0001" + pad("Name", 22) + "N", new String(b, 4, 36));
		assertEquals("AE0002", new String(b, 4 + 36 + 7, 6));
	}
}
