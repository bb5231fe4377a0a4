/*
 * Serialises a fixed 17-byte reply header and, through the nested PB1543_2, fixed 50-byte account
 * records. The header holds no record list; its Rows, NowCount and TotalCount default to 1 and are
 * set by the caller independently of any records.
 */
package kgi.kpe.ae.packet;

import kgi.kpe.packet.packetBase;

public class PB1543 extends packetBase {

	/**
	 * Record layout: BrokerID 7 bytes at 0, IB 3 at 7, Account 7 at 10, CustName 22 at 17, SBroker
	 * 4 at 39 and SActNo 7 at 43. The terms in length follow that order: 7 + 3 + 7 + 22 + 4 + 7 =
	 * 50.
	 */
	public static class PB1543_2 extends packetBase {
		public String BrokerID = "";
		public String IB = "";
		public String Account = ""; // 7	
		public String CustName = ""; // 22	
		public String SBroker = ""; // 4	
		public String SActNo = ""; // 7
		public static final int length = 7 + 3 + 7 + 22 + 4 + 7;

		@Override
		public String toLog() {
			StringBuilder sb = new StringBuilder();
			sb.append(BrokerID).append("|");
			sb.append(IB).append("|");
			sb.append(Account).append("|");
			sb.append(CustName).append("|");
			sb.append(SBroker).append("|");
			sb.append(SActNo).append("|");
			return sb.toString();
		}

		@Override
		public byte[] toBytes() {
			// Each string must yield at least its field width in default-charset bytes, since
			// arraycopy copies exactly that many.
			byte[] buf = new byte[length];
			System.arraycopy(BrokerID.getBytes(), 0, buf, 0, 7);
			System.arraycopy(IB.getBytes(), 0, buf, 7, 3);
			System.arraycopy(Account.getBytes(), 0, buf, 10, 7);
			System.arraycopy(CustName.getBytes(), 0, buf, 17, 22);
			System.arraycopy(SBroker.getBytes(), 0, buf, 39, 4);
			System.arraycopy(SActNo.getBytes(), 0, buf, 43, 7);
			return buf;
		}

		@Override
		public int length() {
			return length;
		}
	}

	public short code = 0;
	public String IB = "";
	public String AE = "";
	public short TotalCount = 1;
	public short NowCount = 1;
	public short Rows = 1;
	public int DT = 1543;

	/**
	 * Unlike the other packets, this is an instance field rather than static; toBytes sizes its
	 * buffer from it.
	 */
	public final int length = 2 + 3 + 6 + 2 + 2 + 2;
	// 17

	@Override
	public String toLog() {
		StringBuilder sb = new StringBuilder();

		sb.append(fillWord(code)).append("|");
		sb.append(IB).append("|");
		sb.append(AE).append("|");
		sb.append(fillWord(TotalCount)).append("|");
		sb.append(fillWord(NowCount)).append("|");
		sb.append(fillWord(Rows)).append("|");
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		// Offsets 0, 2, 5, 11, 13 and 15 each take 2 or the text width, and 15 + 2 = 17 fills the
		// buffer.
		byte[] buf = new byte[length];
		System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
		System.arraycopy(IB.getBytes(), 0, buf, 2, 3);
		System.arraycopy(AE.getBytes(), 0, buf, 5, 6);
		System.arraycopy(switchIntToByteA(TotalCount), 0, buf, 11, 2);
		System.arraycopy(switchIntToByteA(NowCount), 0, buf, 13, 2);
		System.arraycopy(switchIntToByteA(Rows), 0, buf, 15, 2);
		return buf;
	}

	@Override
	public int length() {
		return length;
	}
}
