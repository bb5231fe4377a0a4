/*
 * Round-trips PB1100 push-list entries through toBytes and the byte-array constructor, checking
 * the exact nine-byte layout.
 */
package kgi.kpe.packet;

import static org.junit.Assert.*;

import org.junit.Test;

public class PB1100Test {

	private static PB1100 entry(String host, int port, int cc, boolean status) {
		PB1100 p = new PB1100();
		p.P_HOST = host;
		p.P_PORT = port;
		p.CC = cc;
		p.STATUS = status;
		return p;
	}

	@Test
	public void pushListEntryEncodesAndDecodes() {
		byte[] b = entry("192.168.0.200", 40000, 3, true).toBytes();
		// The layout is four IPv4 octets, then port 40000 (0x9C40) low byte first, then CC in two
		// bytes, then STATUS as 1 or 0. Port 513 likewise gives 1, 2.
		assertArrayEquals(new byte[] { (byte) 0xC0, (byte) 0xA8, 0, (byte) 0xC8, 0x40, (byte) 0x9C, 3, 0, 1 }, b);
		PB1100 back = new PB1100(b);
		assertEquals("192.168.0.200", back.P_HOST);
		assertEquals(40000, back.P_PORT);
		assertEquals(3, back.CC);
		assertTrue(back.STATUS);

		byte[] off = entry("10.0.0.1", 513, 7, false).toBytes();
		assertArrayEquals(new byte[] { 10, 0, 0, 1, 1, 2, 7, 0, 0 }, off);
		assertFalse(new PB1100(off).STATUS);
		assertEquals(513, new PB1100(off).P_PORT);
	}
}
