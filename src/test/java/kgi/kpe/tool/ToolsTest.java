/*
 * Unit checks for the kpe.tool helpers and CountHandler. They cover padding, formatting, splitting
 * and MD5 in SFormat, key=value parsing in PacketMap, SQL text from KSQLString, KByteBuilder,
 * file-backed counters, sync and async LogWriter, concurrent date shifting, and XML reading. Files
 * go under a TemporaryFolder, and the two XML tests share the XML constant.
 */
package kgi.kpe.tool;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kgi.utility.CountHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sFormatPadsFormatsSplitsAndHashes() throws Exception {
		// POSITION_R right-aligns, so the fill goes on the left. A longer value keeps its
		// rightmost characters, turning "123456" into "3456".
		assertEquals("00042", SFormat.fillString("42", '0', 5, SFormat.POSITION_R));
		assertEquals("3456", SFormat.fillString("123456", '0', 4, SFormat.POSITION_R));
		assertEquals("ab  ", SFormat.fillText("ab", 4));
		// fillSignNumber_1 writes '-' only for a negative value, while _2 writes '+' for a
		// positive one.
		assertEquals("-0042", SFormat.fillSignNumber_1("-42", 5));
		assertEquals("00042", SFormat.fillSignNumber_1("42", 5));
		assertEquals("+0042", SFormat.fillSignNumber_2("42", 5));
		// A two-digit year gets "20" in front, and month and day are zero-filled.
		assertEquals("20240305", SFormat.formatDate(24, 3, 5));
		assertEquals("202411", SFormat.formatDate("24", "11"));
		assertEquals("093005", SFormat.formatTime(9, 30, 5));

		// Fields of widths 2 and 3 are cut in turn. The third flag appends what is left ("XYZ"),
		// and the second trims each field, so "A " becomes "A".
		assertArrayEquals(new String[] { "AB", "123", "XYZ" }, SFormat.split("AB123XYZ", false, true, 2, 3));
		assertArrayEquals(new String[] { "A", "12" }, SFormat.split("A 12 XYZ", true, false, 2, 3));
		try {
			// "AB1" is too short for widths 2 + 3 = 5, so the message names end index 5, field
			// index 1 and length 3.
			SFormat.split("AB1", false, false, 2, 3);
			fail();
		} catch (Exception e) {
			assertEquals("String index out of range: 5 ,count: 1 ,dataSize: 3", e.getMessage());
		}

		// These are the standard MD5 test values, expected as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SFormat.getMD5encode("abc"));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", SFormat.getMD5encode("a"));
	}

	@Test
	public void packetMapSplitsPairs() {
		// Pairs split on | and =. A key without = gets "", and values are trimmed unless the
		// second constructor argument is false.
		PacketMap m = new PacketMap("a=1|b= 2 |c");
		assertArrayEquals(new String[] { "a", "b", "c" }, m.getKey());
		assertArrayEquals(new String[] { "1", "2", "" }, m.getValue());
		assertEquals("", m.getValue("missing"));
		assertEquals(" 2 ", new PacketMap("a=1|b= 2 |c", false).getValue("b"));
		// The typed getters pad to the width: text with trailing spaces, numbers with leading
		// zeros, and SignNumber_2 with a leading '+'.
		assertEquals("1   ", m.getValue_Text("a", 4));
		assertEquals("0001", m.getValue_Number("a", 4));
		assertEquals("+001", m.getValue_SignNumber_2("a", 4));
	}

	@Test
	public void kSqlStringBuildsStatements() {
		KSQLString.InsertString i = new KSQLString.InsertString("t");
		i.append("a", "x'y");
		i.append("b", 2);
		// Single quotes in values become #, and numbers are quoted like text.
		assertEquals("INSERT INTO t (a,b) VALUES ('x#y','2')", i.toString());

		KSQLString.UpdateString u = new KSQLString.UpdateString("t");
		u.asSet("a", "x'y");
		u.asSet("b", 2);
		u.asWhereE("id", 1);
		// The first condition takes no joiner, and later ones take the joiner passed in.
		u.asWhereE("k", "z", "AND");
		assertEquals("UPDATE t SET a='x#y',b='2' WHERE id='1' AND k='z' ", u.toString());

		KSQLString.DeleteString d = new KSQLString.DeleteString("t");
		d.asWhereE("id", "o'k");
		d.asWhereG("n", 5);
		// DeleteString joins conditions with AND without being told, and asWhereG writes >.
		assertEquals("Delete FROM t WHERE id='o#k' AND n>'5'", d.toString());
		KSQLString.DeleteString w = new KSQLString.DeleteString("orders");
		w.asWhere("status='X'");
		assertEquals("Delete FROM orders WHERE status='X'", w.toString());
	}

	@Test
	public void kByteBuilderCutsPadsAndGrows() {
		KByteBuilder b = new KByteBuilder(4);
		// A width cuts longer text (3 of "abcdef") and fills shorter text with zero bytes (3 after
		// "x", 2 for ""). With no width the whole string is written, so 3 + 4 + 2 + 10 = 19, past
		// the starting capacity of 4.
		b.append("abcdef", 3).append("x", 4).append("", 2).append("0123456789");
		byte[] out = b.toBytes();
		assertEquals(19, out.length);
		assertEquals("abcx", new String(out, 0, 4));
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0 }, java.util.Arrays.copyOfRange(out, 4, 9));
		assertEquals("0123456789", new String(out, 9, 10));
	}

	@Test
	public void countHandlerPersistsAndWraps() throws Exception {
		String file = new File(tmp.getRoot(), "count.txt").getPath();
		CountHandler c = new CountHandler(file);
		// A second handler on the same file resumes from the stored value instead of restarting,
		// giving 00000002 and then 00000005.
		assertEquals("00000002", c.getCount());
		assertEquals("00000005", new CountHandler(file).getCount());

		CountHandler w = new CountHandler(new File(tmp.getRoot(), "wrap.txt").getPath(), 1, 3);
		// With bounds 1 and 3 the values run 2, 3, 4 and then wrap to 1, each zero-filled to eight
		// digits.
		assertEquals("00000002", w.getCount());
		assertEquals("00000003", w.getCount());
		assertEquals("00000004", w.getCount());
		assertEquals("00000001", w.getCount());
	}

	@Test
	public void logWriterSyncAndAsync() throws Exception {
		String dir = tmp.getRoot().getPath() + "/";
		File file = new File(dir + "svc." + SFormat.getToday(1));
		LogWriter sync = new LogWriter("svc", dir, LogWriter.WRITE_TYPE.WT_SYNC);
		sync.writeLog("first", "INFO");
		sync.writeLog("raw\n");
		String text = new String(Files.readAllBytes(file.toPath()));
		// With a level, the line gets a bracketed timestamp and level. Without one, the text is
		// written as given.
		assertTrue(text.matches("\\[[0-9: .-]+\\] \\[INFO\\] first\nraw\n"));
		// Writing into a missing directory must not throw.
		new LogWriter("svc", dir + "missing/", LogWriter.WRITE_TYPE.WT_SYNC).writeLog("lost", "INFO");

		File other = new File(dir + "async.20261217");
		LogWriter async = new LogWriter("async", dir, "20261217", LogWriter.WRITE_TYPE.WT_ASYNC);
		// The async writer runs as a Runnable on a daemon thread, and the test polls up to 5 s for
		// the queued line to reach the file.
		Thread t = new Thread(async);
		t.setDaemon(true);
		t.start();
		async.writeLog("queued\n");
		long end = System.currentTimeMillis() + 5000;
		while (other.length() == 0 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals("queued\n", new String(Files.readAllBytes(other.toPath())));
	}

	@Test
	public void dayShiftKeepsEachThreadsResult() throws Exception {
		java.util.Date base = new java.text.SimpleDateFormat("yyyyMMdd").parse("20260101");
		java.util.concurrent.atomic.AtomicInteger wrong = new java.util.concurrent.atomic.AtomicInteger();
		Thread[] threads = new Thread[8];
		for (int i = 0; i < threads.length; i++) {
			int days = i * 40;
			// Eight threads shift the same base date by 0 to 280 days, 200 times each, and compare
			// with java.time. Any mismatch means concurrent calls interfered.
			threads[i] = new Thread(() -> {
				String expected = java.time.LocalDate.of(2026, 1, 1).plusDays(days).toString().replace("-", "");
				for (int k = 0; k < 200; k++) {
					if (!SFormat.formatDate(base, days, SFormat.FORMAT_yMd).equals(expected))
						wrong.incrementAndGet();
				}
			});
			threads[i].start();
		}
		for (Thread t : threads)
			t.join();
		assertEquals(0, wrong.get());
	}

	static final String XML = "<Root><records rowCount=\"2\"><record><ID>1</ID><NAME>a</NAME></record>"
			+ "<record><ID>2</ID><NAME>b</NAME></record></records></Root>";

	@Test
	public void dom4jParseReadsXmlText() throws Exception {
		Dom4jParse p = new Dom4jParse(XML);
		// XPath positions count from 1, so record[2] is the second record. An expression with no
		// match gives null.
		assertEquals("b", p.getSingleValue("//Root/records/record[2]/NAME"));
		Iterator<?> it = p.getNodes("//record");
		int n = 0;
		for (; it.hasNext(); it.next())
			n++;
		assertEquals(2, n);

		assertNull(p.getSingleValue("//none"));

		Dom4jParse d = new Dom4jParse();
		// The no-argument form takes the XML with each call and returns the first match.
		assertEquals("1", d.getSingleValue(XML, "//record/ID"));
		assertNull(d.getSingleValue(XML, "//none"));
		assertTrue(d.getNodes(XML, "//record").hasNext());
		assertEquals("Root", d.getDoc(XML).getRootElement().getName());
	}

	@Test
	public void xmlParserReadsRecords() {
		// rowCount turns each <record> into a map from child names to text, in document order. A
		// document without records gives an empty list.
		ArrayList<HashMap<String, String>> rows = new XmlParser().rowCount(XML);
		assertEquals(2, rows.size());
		assertEquals("2", rows.get(1).get("ID"));
		assertEquals("a", rows.get(0).get("NAME"));
		assertTrue(new XmlParser().rowCount("<Root><none/></Root>").isEmpty());
	}
}
