/*
 * Drives SSOSv against the TscCli in stubs, whose reply echoes the request as a one-record XML
 * document read back with XmlParser. The second test shows a missing ini file surfaces only when a
 * request is sent.
 */
package kgi.kpe.tool;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSOSvTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void requestsGoThroughTheMiddleware() throws Exception {
		SSOSv sso = new SSOSv(tmp.newFile("sso.ini").getPath(), "user", "pass", "0");
		String reply = sso.sendRequest("QRYACCT", new String[] { "F004123", "1234567" }, new String[] { "10.0.0.1" });
		ArrayList<HashMap<String, String>> rows = new XmlParser().rowCount(reply);
		assertEquals(1, rows.size());
		assertEquals("QRYACCT", rows.get(0).get("TaskName"));
		// Data items are numbered from 0, so Data1 holds the second item, the account.
		assertEquals("1234567", rows.get(0).get("Data1"));

		// Text starting with "." gives null. Otherwise the reply's TaskName is the root element
		// Req.
		assertNull(sso.xmlRequset(".x <Req><ID>7</ID></Req>"));
		rows = new XmlParser().rowCount(sso.xmlRequset("x <Req><ID>7</ID></Req>"));
		assertEquals("Req", rows.get(0).get("TaskName"));
		assertEquals("7", rows.get(0).get("ID"));
	}

	@Test
	public void missingIniFileFailsToOpen() throws Exception {
		SSOSv sso = new SSOSv(new File(tmp.getRoot(), "none.ini").getPath(), "user", "pass", "0");
		try {
			sso.sendRequest("QRYACCT", new String[] { "x" }, new String[0]);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("not open"));
		}
	}
}
