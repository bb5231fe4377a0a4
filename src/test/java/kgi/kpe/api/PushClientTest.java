/*
 * Exercises PushClient against the in-process PushServer stub, over TCP and over a unix socket
 * file, and against a raw ServerSocket that sends a cut-off frame. A Client subclass turns the
 * OnStatus and OnRcvData callbacks into queues, so each test can block until a given status or
 * delivery arrives. start builds a fresh server for each test and stop closes it. The tests cover
 * the handshake and heartbeat, return codes for refused calls, fan-out to SYNC and ASYNC
 * subscribers, kept topic data, request-id acks, AES payload encryption and the push list.
 */
package kgi.kpe.api;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kgi.kpe.packet.PB1100;
import kgi.kpe.stub.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PushClientTest {

	static class Client extends PushClient {
		/**
		 * These blocking queues hand callback events over to the test thread, which reads them
		 * with timeouts.
		 */
		final BlockingQueue<Object[]> status = new LinkedBlockingQueue<Object[]>();
		final BlockingQueue<Object[]> data = new LinkedBlockingQueue<Object[]>();

		Client(int port, DATA_MODE mode) {
			super("127.0.0.1", port, "test", mode);
		}

		Client(String file) {
			super(file);
		}

		@Override
		public void OnStatus(MESSAGE_TYPE messageType, byte[] body) {
			status.add(new Object[] { messageType, body });
		}

		@Override
		public void OnRcvData(int dataType, boolean syncFlag, long requestId, byte[] body) {
			data.add(new Object[] { dataType, syncFlag, requestId, body });
			// Processed() is called after every delivery, in both data modes.
			Processed();
		}

		/** Waits for the given status, skipping others, and returns its body. */
		byte[] await(MESSAGE_TYPE type) throws InterruptedException {
			// Statuses of other types are taken off the queue and dropped, so awaiting one status
			// discards any others that arrived earlier. After five seconds fail throws, so the
			// return null is never reached.
			long end = System.currentTimeMillis() + 5000;
			while (System.currentTimeMillis() < end) {
				Object[] e = status.poll(100, TimeUnit.MILLISECONDS);
				if (e != null && e[0] == type)
					return (byte[]) e[1];
			}
			fail("no " + type);
			return null;
		}

		Object[] received() throws InterruptedException {
			// Returns null after five seconds, so a missing delivery surfaces as a
			// NullPointerException where the caller indexes the result.
			return data.poll(5, TimeUnit.SECONDS);
		}
	}

	private PushServer server;
	private File dir;

	@Before
	public void start() throws Exception {
		dir = Files.createTempDirectory("push").toFile();
		// Port 0 lets the stub pick a free port, which is read back through getPort. The socket
		// file lives in a new temporary directory for each test.
		server = new PushServer(0, new File(dir, "push.sock").getPath());
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	private Client connect(PushClient.DATA_MODE mode) throws InterruptedException {
		Client c = new Client(server.getPort(), mode);
		c.Connect();
		c.await(PushClient.MESSAGE_TYPE.MT_CONNECT_READY);
		return c;
	}

	private static void subscribe(Client c, String topic) throws InterruptedException {
		assertEquals(0, c.Subscribe(topic));
		// The server confirms a subscription by echoing the topic as the MT_SUBSCRIBE body.
		assertEquals(topic, new String(c.await(PushClient.MESSAGE_TYPE.MT_SUBSCRIBE)));
	}

	@Test
	public void tcpConnectHandshakeHeartbeatAndDisconnect() throws Exception {
		Client c = connect(PushClient.DATA_MODE.SYNC);
		assertTrue(c.UserNo() > 0);
		// UserTopic is the user number zero-padded to five digits after "UN", so user 7 gives
		// UN00007.
		assertEquals(String.format("UN%05d", c.UserNo()), c.UserTopic());
		assertEquals("127.0.0.1", c.MyIP());

		// ServerTime is checked only after a heartbeat has arrived.
		c.await(PushClient.MESSAGE_TYPE.MT_HEART_BEAT);
		long now = System.currentTimeMillis();
		assertTrue(Math.abs(c.ServerTime() - now) < 5000);
		long id = c.GetRequestId();
		assertTrue(id > 0);
		// Request ids scale with the clock: dividing one by a million gives roughly the current
		// time in milliseconds.
		assertTrue(Math.abs(id / 1000000 - now) < 5000);

		c.Disconnect();
		c.await(PushClient.MESSAGE_TYPE.MT_DISCONNECTED);
		assertEquals(PushClient.CONNECTION_STATUS.CS_DISCONNECTED, c.ConnectionStatus());
		// Once disconnected, Subscribe returns 1 and Unsubscribe returns -1.
		assertEquals(1, c.Subscribe("AFTER"));
		assertEquals(-1, c.Unsubscribe("AFTER"));
	}

	@Test
	public void serverClosingMidFrameDisconnects() throws Exception {
		// The test plays the server side by hand on loopback, with a backlog of 1.
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Client c = new Client(ss.getLocalPort(), PushClient.DATA_MODE.SYNC);
			c.Connect();
			try (Socket s = ss.accept()) {
				// The client accepts these 34 hand-set bytes as its connect reply, since
				// MT_CONNECT_READY follows.
				byte[] hello = new byte[34];
				hello[0] = 0x1B;
				hello[1] = 2;
				hello[4] = 26;
				hello[28] = 127;
				hello[31] = 1;
				hello[32] = 0x0D;
				hello[33] = 0x0A;
				s.getOutputStream().write(hello);
				c.await(PushClient.MESSAGE_TYPE.MT_CONNECT_READY);
				// Two bytes of a further frame are sent, then the socket closes at the end of the
				// try block. The client reaches end of stream inside a frame and must report
				// MT_DISCONNECTED.
				s.getOutputStream().write(new byte[] { 0x1B, 0x00 });
			}
			c.await(PushClient.MESSAGE_TYPE.MT_DISCONNECTED);
		}
	}

	@Test
	public void unixSocketConnectAndMissingFile() throws Exception {
		Client c = new Client(new File(dir, "push.sock").getPath());
		c.Connect();
		c.await(PushClient.MESSAGE_TYPE.MT_CONNECT_READY);
		// Over the unix socket, MyIP still reports the loopback address.
		assertEquals("127.0.0.1", c.MyIP());
		c.Disconnect();

		Client missing = new Client(new File(dir, "none.sock").getPath());
		missing.Connect();
		// A socket path with no file behind it is reported through MT_CONNECT_FAIL, not as an
		// exception thrown to the test.
		missing.await(PushClient.MESSAGE_TYPE.MT_CONNECT_FAIL);
	}

	@Test
	public void subscribeUnsubscribeAndLongTopic() throws Exception {
		Client c = connect(PushClient.DATA_MODE.SYNC);
		subscribe(c, "QUOTE");
		assertEquals(0, c.Unsubscribe("QUOTE"));
		assertEquals("QUOTE", new String(c.await(PushClient.MESSAGE_TYPE.MT_UNSUBSCRIBE)));
		// A 32-character topic is refused with -2, while the multibyte topic that follows is
		// accepted and round-trips.
		assertEquals(-2, c.Subscribe("12345678901234567890123456789012"));
		subscribe(c, "報價");
		assertEquals(0, c.Publish(false, "報價", 2002, "x".getBytes()));
		assertEquals(2002, c.received()[0]);
		c.Disconnect();
	}

	@Test
	public void publishReachesSubscribersKeptAndCleared() throws Exception {
		// Publishing on a client that never connected returns -1.
		assertEquals(-1, new Client(server.getPort(), PushClient.DATA_MODE.SYNC).Publish(false, "T", 2000, new byte[1]));

		Client pub = connect(PushClient.DATA_MODE.SYNC);
		Client sync = connect(PushClient.DATA_MODE.SYNC);
		Client async = connect(PushClient.DATA_MODE.ASYNC);
		subscribe(sync, "ORD");
		subscribe(async, "ORD");

		// In this six-argument form, the second flag arrives as syncFlag true at both the SYNC and
		// the ASYNC subscriber.
		assertEquals(0, pub.Publish(false, true, "ORD", 2001, "hello".getBytes()));
		for (Client c : new Client[] { sync, async }) {
			Object[] r = c.received();
			assertEquals(2001, r[0]);
			assertEquals(true, r[1]);
			assertEquals("hello", new String((byte[]) r[3]));
		}
		// Data type 1023 is refused with -3, while types from 1024 up are accepted in these tests.
		assertEquals(-3, pub.Publish(false, "ORD", 1023, new byte[1]));

		// With the first flag true, the server keeps the data, so a client that subscribes later
		// receives it at once.
		assertEquals(0, pub.Publish(true, "KEEP", 3000, "kept".getBytes()));
		Client late = connect(PushClient.DATA_MODE.SYNC);
		late.Subscribe("KEEP");
		assertEquals("kept", new String((byte[]) late.received()[3]));

		assertEquals(0, pub.ClearTopicData("KEEP"));
		assertEquals("KEEP", new String(pub.await(PushClient.MESSAGE_TYPE.MT_CLEAR_TOPIC_DATA)));
		Client later = connect(PushClient.DATA_MODE.SYNC);
		subscribe(later, "KEEP");
		// After ClearTopicData, a new subscriber to KEEP receives nothing within 300 ms.
		assertNull(later.data.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void requestIdAckAndEncryptedPublish() throws Exception {
		Client pub = connect(PushClient.DATA_MODE.SYNC);
		Client sub = connect(PushClient.DATA_MODE.SYNC);
		subscribe(sub, "ENC");
		// As in the handshake test, the request-id publish is made only after a heartbeat has been
		// seen.
		pub.await(PushClient.MESSAGE_TYPE.MT_HEART_BEAT);

		long id = pub.Publish(false, "ENC", 1024, "x".getBytes(), true);
		assertTrue(id > 0);
		// The ack body's first eight bytes hold the id, least significant byte first as
		// KLIB.Bytes2Int reads them. The subscriber receives the same id as requestId.
		assertEquals(id, KLIB.Bytes2Int(pub.await(PushClient.MESSAGE_TYPE.MT_ACK_REQUESTID), 0, 8));
		assertEquals(id, sub.received()[2]);

		String key = "0123456789abcdef";
		byte[] plain = "0123456789ABCDEF0123456789ABCDEF".getBytes();
		// With a key, the payload is sent AES/ECB encrypted without padding. The 32 bytes (two
		// 16-byte blocks) arrive as ciphertext that the same key decrypts back, and requestId is 0
		// for this call.
		assertEquals(0, pub.Publish(false, false, key, "ENC", 1025, plain, 0));
		Object[] next = sub.received();
		assertEquals(0L, next[2]);
		byte[] enc = (byte[]) next[3];
		assertFalse(Arrays.equals(plain, enc));
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
		assertArrayEquals(plain, cipher.doFinal(enc));

		// A 10-byte payload is not a whole number of 16-byte blocks, and Publish returns -1.
		assertEquals(-1, pub.Publish(false, false, key, "ENC", 1025, new byte[10], 0));
	}

	@Test
	public void sendPushListReachesServer() throws Exception {
		Client c = connect(PushClient.DATA_MODE.SYNC);
		assertEquals(0, c.SendPushList(new byte[] { 10, 1, 2, 3 }, 40000, 3, true));
		long end = System.currentTimeMillis() + 5000;
		while (server.getPushList().isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		PB1100 p = server.getPushList().get(0);
		assertEquals("10.1.2.3", p.P_HOST);
		assertEquals(40000, p.P_PORT);
		assertEquals(3, p.CC);
		assertTrue(p.STATUS);
	}
}
