package example;

import kgi.kpe.api.PushClient;
import kgi.kpe.packet.PB1100;

/**
 * Connects to a push server, subscribes to a topic, publishes a PB1100 push-list entry to it
 * with a request id, prints what comes back, then disconnects.
 *
 * Usage: PushExample host port
 */
public class PushExample extends PushClient {

	public PushExample(String host, int port) {
		super(host, port, "PushExample", DATA_MODE.SYNC);
	}

	@Override
	public void OnStatus(MESSAGE_TYPE messageType, byte[] body) {
		System.out.println("OnStatus " + messageType + " [" + new String(body) + "]");
	}

	@Override
	public void OnRcvData(int dataType, boolean syncFlag, long requestId, byte[] body) {
		System.out.println("OnRcvData DT=" + dataType + " requestId=" + requestId + " " + new PB1100(body).toLog());
	}

	public static void main(String[] args) throws Exception {
		PushExample client = new PushExample(args[0], Integer.parseInt(args[1]));
		client.Connect();
		while (client.ConnectionStatus() == CONNECTION_STATUS.CS_CONNECTING)
			Thread.sleep(100);
		client.Subscribe("PUSHLIST");
		Thread.sleep(500);

		PB1100 entry = new PB1100();
		entry.P_HOST = "127.0.0.1";
		entry.P_PORT = 40000;
		entry.CC = 3;
		entry.STATUS = true;
		System.out.println("Publish requestId=" + client.Publish(false, "PUSHLIST", 2000, entry.toBytes(), true));
		Thread.sleep(1000);

		client.Disconnect();
		System.exit(0);
	}
}
