/*
 * Decodes a fixed 14-byte request holding a 2-byte user number followed by space-padded broker, IB
 * and AE codes. DT is fixed at 1542.
 */
package kgi.kpe.ae.packet;

import kgi.kpe.packet.packetBase;

public class PB1542 extends packetBase {

	public short UserNo = 0;
	public String BrokerID = "";
	public String IB = "";
	public String AE = "";
	public int DT = 1542;
	public long reqID = 0;

	private final static int length = 14;

	public PB1542() {
	}

	/**
	 * Offsets 0, 2, 5 and 8 end at 8 + 6 = 14, matching length(). A shorter rqb throws, and each
	 * text field is trimmed of its padding.
	 */
	public PB1542(byte[] rqb) {
		UserNo = (short) ByteA2IntSwitchByte(rqb, 0, 2);
		BrokerID = new String(rqb, 2, 3).trim();
		IB = new String(rqb, 5, 3).trim();
		AE = new String(rqb, 8, 6).trim();
	}

	@Override
	public String toLog() {
		StringBuilder sb = new StringBuilder();
		sb.append(UserNo).append("|");
		sb.append(BrokerID).append("|");
		sb.append(IB).append("|");
		sb.append(AE).append("|");
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public int length() {
		return length;
	}
}
