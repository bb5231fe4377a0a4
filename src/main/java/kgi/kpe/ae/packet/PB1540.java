/*
 * Decodes a fixed 76-byte login request into a user number, employee ID, password, IP and OTP.
 * toLog prints it with the two credential fields masked.
 */
package kgi.kpe.ae.packet;

import kgi.kpe.packet.packetBase;

public class PB1540 extends packetBase {

	public short UserNo = 0;
	public String EmployeeID = "";
	public String PWD = "";
	public String IP = "";
	public String OTP = "";
	public long reqID = 0;

	private final static int length = 76;

	public PB1540() {
	}

	/**
	 * Fields sit at offsets 0, 2, 9, 41 and 56, ending at 56 + 20 = 76, the value length()
	 * reports. An rqb shorter than that makes new String throw IndexOutOfBoundsException. Text is
	 * decoded with the platform default charset and trimmed of padding; reqID is not read from the
	 * bytes.
	 */
	public PB1540(byte[] rqb) {
		UserNo = (short) ByteA2IntSwitchByte(rqb, 0, 2);
		EmployeeID = new String(rqb, 2, 7).trim();
		PWD = new String(rqb, 9, 32).trim();
		IP = new String(rqb, 41, 15).trim();
		OTP = new String(rqb, 56, 20).trim();
	}

	@Override
	public String toLog() {
		StringBuilder sb = new StringBuilder();
		sb.append(UserNo).append("|");
		sb.append(EmployeeID).append("|");
		// credentials are masked so they never reach the log
		sb.append("****").append("|");
		sb.append(IP).append("|");
		sb.append("****").append("|");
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
