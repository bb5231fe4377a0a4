/*
 * Builds a variable-length reply: a header of Code and Rows followed by one 36-byte Data record
 * per row. Records are added through Add, which keeps Rows equal to the list size. toBytes and
 * toLog walk the list in insertion order.
 */
package kgi.kpe.ae.packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

import kgi.kpe.packet.packetBase;

public class PB1541 extends packetBase {
	/**
	 * Record layout: Type 1 byte at 0, BrokerID 3 at 1, IB 3 at 4, AE 6 at 7, Name 22 at 13 and
	 * Authority 1 at 35, totalling 36.
	 */
	public static class Data extends packetBase {
		public String Type = "0";
		public String BrokerID = "";
		public String IB = "";
		public String AE = "";
		public String Name = "";
		public String Authority = "N";

		private final static int length = 36;

		@Override
		public String toLog() {
			StringBuilder sb = new StringBuilder();
			sb.append(Type).append("|");
			sb.append(BrokerID).append("|");
			sb.append(IB).append("|");
			sb.append(AE).append("|");
			sb.append(Name).append("|");
			sb.append(Authority).append("|");
			return sb.toString();
		}

		@Override
		public byte[] toBytes() {
			// arraycopy reads exactly the stated width from each getBytes result, so every field
			// must already be at least that many bytes in the default charset, or an
			// IndexOutOfBoundsException is thrown.
			byte[] buf = new byte[length];
			System.arraycopy(Type.getBytes(), 0, buf, 0, 1);
			System.arraycopy(BrokerID.getBytes(), 0, buf, 1, 3);
			System.arraycopy(IB.getBytes(), 0, buf, 4, 3);
			System.arraycopy(AE.getBytes(), 0, buf, 7, 6);
			System.arraycopy(Name.getBytes(), 0, buf, 13, 22);
			System.arraycopy(Authority.getBytes(), 0, buf, 35, 1);
			return buf;
		}

		@Override
		public int length() {
			return length;
		}
	}

	public short Code = 0;
	public short Rows = 0;
	public int DT = 1541;
	public String userNo;

	/**
	 * Filling this list directly instead of through Add leaves Rows stale, so length() and the
	 * header disagree with the records written.
	 */
	ArrayList<Data> dataList = new ArrayList<>();

	@Override
	public String toLog() {
		StringBuilder sb = new StringBuilder();
		sb.append(Code).append("|");
		sb.append(Rows).append("|");
		ListIterator<Data> iter = dataList.listIterator();
		while (iter.hasNext()) {
			// No separator is added here, since each record's toLog already ends with "|".
			sb.append(iter.next().toLog());
		}
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			baos.write(switchIntToByteA(Code));
			baos.write(switchIntToByteA(Rows));
			ListIterator<Data> iter = dataList.listIterator();
			while (iter.hasNext()) {
				baos.write(iter.next().toBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	@Override
	public int length() {
		// Assumes 2 bytes each for Code and Rows; for 3 rows, 2 + 2 + 36 * 3 = 112.
		return 2 + 2 + Data.length * Rows;
	}

	public void Add(Data e) {
		dataList.add(e);
		Rows = (short) dataList.size();
	}

}
