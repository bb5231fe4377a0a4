/*
 * Stand-in for the FOMS host, which routes orders to exchanges and can't be had. Written only from
 * kgi.kpe.foreign.packet.FOMSSocket: it reads frames of STX, a 25-byte header (system id 3,
 * request id 8, function id 3, response code 6, body length 5 as hex), the body, ETX LF. Heartbeat
 * frames (request id "HARTBEAT") are counted and not answered; every other frame is counted and
 * answered on the same connection with STX, a header echoing its system id, request id and
 * function id, and a body taken from the request, then ETX LF. Listens on 127.0.0.1 only.
 *
 * Usage: java kgi.kpe.stub.FOMSHost port
 */
package kgi.kpe.stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public class FOMSHost {
	private static final byte STX = 0x02, ETX = 0x03, LF = 0x0A;

	private final ServerSocket server;
	public final AtomicInteger heartbeats = new AtomicInteger();
	public final AtomicInteger requests = new AtomicInteger();

	public FOMSHost(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					Thread r = new Thread(() -> serve(s), "FOMSHost-conn");
					r.setDaemon(true);
					r.start();
				}
			} catch (IOException e) {
				// closed
			}
		}, "FOMSHost-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				while (in.readByte() != STX)
					;
				byte[] head = new byte[25];
				in.readFully(head);
				String header = new String(head);
				byte[] body = new byte[Integer.parseInt(header.substring(20).trim(), 16)];
				in.readFully(body);
				in.readByte(); // ETX
				in.readByte(); // LF
				if (header.substring(3, 11).equals("HARTBEAT")) {
					heartbeats.incrementAndGet();
					continue;
				}
				requests.incrementAndGet();
				byte[] answer = body.length >= 4 ? body : (header + new String(body)).getBytes();
				String reply = header.substring(0, 14) + "000000" + String.format("%-5s", Integer.toHexString(answer.length));
				byte[] frame = new byte[1 + 25 + answer.length + 2];
				frame[0] = STX;
				System.arraycopy(reply.getBytes(), 0, frame, 1, 25);
				System.arraycopy(answer, 0, frame, 26, answer.length);
				frame[frame.length - 2] = ETX;
				frame[frame.length - 1] = LF;
				out.write(frame);
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	public static void main(String[] args) throws Exception {
		new FOMSHost(Integer.parseInt(args[0]));
		System.out.println("FOMSHost listening on 127.0.0.1:" + args[0]);
		Thread.currentThread().join();
	}
}
