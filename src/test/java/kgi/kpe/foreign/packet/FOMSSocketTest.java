/*
 * Checks that B301 in this package writes its named fields into a 300-byte order body. It also
 * checks that FOMSSocket delivers bodies to the FOMSHost stub and returns the stub's answers, even
 * when the host starts only after the socket was built. Each field's width is read from order.pos
 * by its index in FIELDS.
 */
package kgi.kpe.foreign.packet;

import static org.junit.Assert.*;

import kgi.kpe.stub.FOMSHost;

import org.junit.Test;

public class FOMSSocketTest {

	/**
	 * Entry i is filled to width pos[i], so this list must follow the order of pos.
	 */
	static final String FIELDS = "OrderKind BrokerId Account FunctionCode Exchange FCM FFut_Account WebID Source"
			+ " TradeDate Cnt OrderNo BS Symbol Market ComYM StrikePrice CP OrderQty OrderPrice StopPrice PriceFlag"
			+ " TimeInForce PositionEffect DayTrade OrderDate OrderTime CustData CA Sales Keyin";

	@Test
	public void orderBodySentAndAnswered() throws Exception {
		B301 order = new B301();
		String[] names = FIELDS.split(" ");
		for (int i = 0; i < names.length; i++)
			B301.class.getField(names[i]).set(order, String.valueOf((char) ('A' + i % 26)).repeat(order.pos[i]));
		order.Symbol = "ES";
		byte[] body = order.toBytes();
		assertEquals(300, body.length);
		// The first four widths are 1, 7, 7 and 1, filled with A, B, C and D.
		assertEquals("A" + "BBBBBBB" + "CCCCCCC" + "D", new String(body, 0, 16));
		assertEquals(String.format("%-20s", "ES") + "O", new String(body, 103, 21));
		// The 30 columns from 241 are not among the fields the loop sets; they read "N" and then
		// blanks.
		assertEquals("N" + " ".repeat(8) + " " + " ".repeat(20), new String(body, 241, 30));

		FOMSHost host = new FOMSHost(0);
		try {
			FOMSSocket link = new FOMSSocket("127.0.0.1", host.getPort(), "KGI", "001");
			assertTrue(link.getConnectiook());
			link.send("301", "00000001", body);
			String answer = new String(link.getResponseData());
			// The answer's first 14 columns are the 3-char sender id given to the constructor, the
			// 8-char sequence and the 3-char code, and the body is echoed from column 25.
			assertEquals("KGI" + "00000001" + "301", answer.substring(0, 14));
			assertEquals(new String(body), answer.substring(25));

			// The four-argument send replaces the constructor's sender id with "SUB" for this one
			// message.
			link.send("302", "00000002", "SUB", "ping".getBytes());
			answer = new String(link.getResponseData());
			assertEquals("SUB" + "00000002" + "302", answer.substring(0, 14));
			assertEquals("ping", answer.substring(25));
			assertEquals(2, host.requests.get());

			Thread.sleep(2500);
			// An idle link sends at least two heartbeats within 2.5 seconds.
			assertTrue(host.heartbeats.get() >= 2);
		} finally {
			host.close();
		}
	}

	@Test(timeout = 10000)
	public void hostReachableOnlyAfterConstructionStillAnswers() throws Exception {
		// An ephemeral port is bound and released so that nothing is listening on it when the
		// socket is constructed.
		java.net.ServerSocket probe = new java.net.ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		FOMSSocket link = new FOMSSocket("127.0.0.1", port, "KGI", "001");
		assertFalse(link.getConnectiook());
		FOMSHost host = new FOMSHost(port);
		try {
			// send still reaches a host started after construction, so failing to connect in the
			// constructor does not block later sends.
			link.send("302", "00000003", "late".getBytes());
			String answer = new String(link.getResponseData());
			assertEquals("KGI" + "00000003" + "302", answer.substring(0, 14));
		} finally {
			host.close();
		}
	}
}
