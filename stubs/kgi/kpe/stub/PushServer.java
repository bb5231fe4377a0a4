/*
 * Stand-in for the maker's push server, which can't be had. Written only from what
 * kgi.kpe.api.PushClient sends and reads, it does the routing for real: handshake, heartbeat,
 * subscribe / unsubscribe, publish (keep, request-id ack, sync bit), clear topic data and push
 * list. Listens on 127.0.0.1 only, and on a Unix socket file when one is given.
 *
 * Frames: header byte, 2-byte type (least significant first), flag byte, optional 8-byte request
 * id, topic (client to server only; its length is the flag's low 5 bits), 2-byte body length,
 * body, two end bytes.
 *
 * Usage: java kgi.kpe.stub.PushServer port [socketFile]
 */
package kgi.kpe.stub;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kgi.kpe.api.KLIB;
import kgi.kpe.packet.PB1100;

public class PushServer {
	private static final byte HEAD = 0x1B, EOF_1 = 0x0D, EOF_2 = 0x0A;

	private final ServerSocket tcp;
	private ServerSocketChannel unix;
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	private final Map<String, List<byte[]>> kept = new HashMap<String, List<byte[]>>();
	private final List<PB1100> pushList = new CopyOnWriteArrayList<PB1100>();
	private int nextUserNo = 1;

	public PushServer(int port, String socketFile) throws IOException {
		tcp = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		start(() -> {
			Socket s = tcp.accept();
			s.setTcpNoDelay(true);
			return new Conn(s.getInputStream(), s.getOutputStream(), s, s.getInetAddress().getAddress());
		});
		if (socketFile != null) {
			new File(socketFile).delete();
			unix = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
			unix.bind(UnixDomainSocketAddress.of(socketFile));
			start(() -> {
				SocketChannel ch = unix.accept();
				InputStream in = new InputStream() {
					public int read() throws IOException {
						byte[] b = new byte[1];
						return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
					}

					public int read(byte[] b, int off, int len) throws IOException {
						return ch.read(ByteBuffer.wrap(b, off, len));
					}
				};
				OutputStream out = new OutputStream() {
					public void write(int b) throws IOException {
						write(new byte[] { (byte) b }, 0, 1);
					}

					public void write(byte[] b, int off, int len) throws IOException {
						ByteBuffer buf = ByteBuffer.wrap(b, off, len);
						while (buf.hasRemaining())
							ch.write(buf);
					}
				};
				return new Conn(in, out, ch, new byte[] { 127, 0, 0, 1 });
			});
		}
	}

	public int getPort() {
		return tcp.getLocalPort();
	}

	/** The push-list entries received, in order. */
	public List<PB1100> getPushList() {
		return pushList;
	}

	public void close() throws IOException {
		tcp.close();
		if (unix != null)
			unix.close();
		for (Conn c : conns)
			c.close();
	}

	private interface Acceptor {
		Conn accept() throws IOException;
	}

	private void start(Acceptor acceptor) {
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Conn c = acceptor.accept();
					conns.add(c);
					Thread r = new Thread(c::serve, "PushServer-conn");
					r.setDaemon(true);
					r.start();
				}
			} catch (IOException e) {
				// closed
			}
		}, "PushServer-accept");
		t.setDaemon(true);
		t.start();
	}

	private static byte[] frame(int type, int flag, long requestId, byte[] body) {
		int idLen = (flag & 0x40) != 0 ? 8 : 0;
		byte[] f = new byte[8 + idLen + body.length];
		f[0] = HEAD;
		System.arraycopy(KLIB.Int2Bytes((short) type), 0, f, 1, 2);
		f[3] = (byte) flag;
		if (idLen > 0)
			System.arraycopy(KLIB.Int2Bytes(requestId), 0, f, 4, 8);
		System.arraycopy(KLIB.Int2Bytes((short) body.length), 0, f, 4 + idLen, 2);
		System.arraycopy(body, 0, f, 6 + idLen, body.length);
		f[6 + idLen + body.length] = EOF_1;
		f[7 + idLen + body.length] = EOF_2;
		return f;
	}

	private class Conn {
		final DataInputStream in;
		final OutputStream out;
		final java.io.Closeable closer;
		final byte[] ip;
		final Set<String> topics = new HashSet<String>();

		Conn(InputStream in, OutputStream out, java.io.Closeable closer, byte[] ip) {
			this.in = new DataInputStream(in);
			this.out = out;
			this.closer = closer;
			this.ip = ip;
		}

		void close() {
			try {
				closer.close();
			} catch (IOException e) {
			}
		}

		synchronized void send(byte[] frame) {
			try {
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void serve() {
			try {
				byte[] hello = new byte[26];
				for (int i = 0; i < 20; i++)
					hello[i] = (byte) ('A' + (int) (Math.random() * 26));
				synchronized (PushServer.this) {
					System.arraycopy(KLIB.Int2Bytes((short) nextUserNo++), 0, hello, 20, 2);
				}
				System.arraycopy(ip, 0, hello, 22, 4);
				send(frame(2, 0, 0, hello));
				while (true)
					handle();
			} catch (IOException e) {
				// the client went away
			} finally {
				conns.remove(this);
				close();
			}
		}

		private void handle() throws IOException {
			in.readUnsignedByte();
			int type = in.readUnsignedByte() | in.readUnsignedByte() << 8;
			int flag = in.readUnsignedByte();
			long requestId = 0;
			if ((flag & 0x40) != 0) {
				byte[] id = new byte[8];
				in.readFully(id);
				requestId = KLIB.Bytes2Int(id, 0, 8);
			}
			byte[] t = new byte[flag & 0x1F];
			in.readFully(t);
			String topic = new String(t);
			byte[] body = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
			in.readFully(body);
			in.readUnsignedByte();
			in.readUnsignedByte();

			switch (type) {
			case 3:
				send(frame(3, 0, 0, KLIB.Int2Bytes(System.currentTimeMillis() * 1000000L)));
				break;
			case 4:
				List<byte[]> replay;
				synchronized (kept) {
					topics.add(topic);
					replay = new ArrayList<byte[]>(kept.getOrDefault(topic, new ArrayList<byte[]>()));
				}
				for (byte[] f : replay)
					send(f);
				send(frame(4, 0, 0, t));
				break;
			case 5:
				synchronized (kept) {
					topics.remove(topic);
				}
				send(frame(5, 0, 0, t));
				break;
			case 7:
				synchronized (kept) {
					kept.remove(topic);
				}
				send(frame(7, 0, 0, t));
				break;
			case 10:
				pushList.add(new PB1100(body));
				break;
			default:
				if (type < 1024)
					break;
				byte[] out = frame(type, flag & 0x60, requestId, body);
				synchronized (kept) {
					if ((flag & 0x80) != 0)
						kept.computeIfAbsent(topic, k -> new ArrayList<byte[]>()).add(out);
				}
				for (Conn c : conns) {
					boolean subscribed;
					synchronized (kept) {
						subscribed = c.topics.contains(topic);
					}
					if (subscribed)
						c.send(out);
				}
				if ((flag & 0x40) != 0)
					send(frame(9, 0, 0, KLIB.Int2Bytes(requestId)));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		PushServer server = new PushServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("PushServer listening on 127.0.0.1:" + server.getPort()
				+ (args.length > 1 ? " and " + args[1] : ""));
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			server.close();
		}
	}
}
