/*
 * Holds one outgoing fixed-width record. toBytes packs the five header fields into a byte array of
 * the size length() reports, and toLog renders the header plus each ComYM/YMPrice pair as
 * pipe-separated text for logging.
 */
package kgi.b2b.packet;

import java.util.ArrayList;

public class PB1806 extends packetBase {
	public String Exchange = null;//Length=8 ,Type=X
	public String ComID = null;//Length=10 ,Type=X
	public String ComType = null;//Length=1 ,Type=X
	public String DDSCExchange = null;//Length=8 ,Type=X
	public String DDSCComID = null;//Length=10 ,Type=X
	public ArrayList<String> ComYM = new ArrayList<String>();
	public ArrayList<String> YMPrice = new ArrayList<String>();//Length=13 ,Type=X  	  

	/**
	 * 8 + 5 + 1 + 8 + 5 = 27, the sum of the five copy widths in toBytes; the two lists add
	 * nothing to it.
	 */
	private final static int length = 8 + 5 + 1 + 8 + 5;

	@Override
	public String toLog() {
		StringBuffer bf = new StringBuffer();
		bf.append(fillString(Exchange, ' ', 8, SIDE.RIGHT)).append("|");
		bf.append(fillString(ComID, ' ', 10, SIDE.RIGHT)).append("|");
		// ComType is appended as it is, with no padding to a width, so a null shows as the text
		// null.
		bf.append(ComType).append("|");
		bf.append(fillString(DDSCExchange, ' ', 8, SIDE.RIGHT)).append("|");
		bf.append(fillString(DDSCComID, ' ', 10, SIDE.RIGHT)).append("|");
		// Walks ComYM by index and reads YMPrice at the same index, so YMPrice needs at least as
		// many entries as ComYM or get throws IndexOutOfBoundsException; an empty ComYM ends the
		// line after DDSCComID.
		for (int i = 0; i < ComYM.size(); i++) {
			bf.append(fillString(ComYM.get(i), ' ', 8, SIDE.RIGHT)).append("|");
			bf.append(fillString(YMPrice.get(i), ' ', 13, SIDE.LEFT)).append("|");
		}
		return bf.toString();
	}

	@Override
	public byte[] toBytes() {
		byte[] temp = new byte[length];
		int offset = 0;
		System.arraycopy(fillString(Exchange, ' ', 8, SIDE.RIGHT).getBytes(), 0, temp, offset, 8);
		offset += 8;
		System.arraycopy(fillString(ComID, ' ', 10, SIDE.RIGHT).getBytes(), 0, temp, offset, 5);
		offset += 5;
		System.arraycopy(fillString(ComType, ' ', 1, SIDE.RIGHT).getBytes(), 0, temp, offset, 1);
		offset += 1;
		System.arraycopy(fillString(DDSCExchange, ' ', 8, SIDE.RIGHT).getBytes(), 0, temp, offset, 8);
		offset += 8;
		System.arraycopy(fillString(DDSCComID, ' ', 10, SIDE.RIGHT).getBytes(), 0, temp, offset, 5);
		offset += 5;
		return temp;
	}

	@Override
	public int length() {
		return length;
	}
}
