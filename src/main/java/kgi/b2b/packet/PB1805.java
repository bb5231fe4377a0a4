/*
 * Describes one commodity and packs it into a 59-byte binary record. Text fields are padded and
 * copied to fixed offsets, three small numbers share one bit-packed byte, and three ints take four
 * bytes each. toLog shows the same values separated by pipes.
 */
package kgi.b2b.packet;

public class PB1805 extends packetBase {
	public String Exchange = null; 
	public String ComID = null; 
	public int ComType = 0; 
	public int DecimalLength = 0; 
	public int SPPoint = 0; 
	public String ContractType = null; 
	public int ContractValue = 0; 
	public int TaxRate = 0; 
	public int Tick = 0; 
	public String Currency = null; 
	public String ComCName = null; 
	public String DDSCExchange = null; 
	public String DDSCComID = null; 
	
	/**
	 * 8+5+1+1+4+4+4+3+16+8+5, the sum of the slots toBytes writes.
	 */
	private static final int length = 59;

	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append(fillString(Exchange,' ',8,SIDE.RIGHT)).append("|");
		sb.append(fillString(ComID,' ',5,SIDE.RIGHT)).append("|");		
		sb.append(ComType ).append("|");
		sb.append(fillByte(DecimalLength)).append("|");
		sb.append(fillByte(SPPoint)).append("|");
		// This constant stands for the spare last bit of the packed byte.
		sb.append(0).append("|");
		sb.append(fillString(ContractType,' ',1,SIDE.RIGHT)).append("|");
		sb.append(fillCardinal(ContractValue)).append("|");
		sb.append(fillCardinal(TaxRate)).append("|");
		sb.append(fillCardinal(Tick)).append("|");
		sb.append(fillString(Currency,' ',3,SIDE.RIGHT)).append("|");
		// Here ComCName is trimmed and given width 12, while toBytes uses 16 untrimmed. It must
		// not be null, because trim is called on it.
		sb.append(fillString(ComCName.trim(),' ',12,SIDE.RIGHT)).append("|");
		sb.append(fillString(DDSCExchange,' ',8,SIDE.RIGHT)).append("|");
		sb.append(fillString(DDSCComID,' ',5,SIDE.RIGHT)).append("|");				
		return sb.toString();
	}

	public byte[] toBytes() {
		
		byte[] buf = new byte[PB1805.length];
		int pos = 0;
		
		// Each arraycopy takes exactly the stated byte count, so the padded text must encode to at
		// least that many bytes; any extra bytes are dropped.
		System.arraycopy(fillString(Exchange,' ',8,SIDE.RIGHT).getBytes(), 0, buf, pos, 8);
		pos +=8;
		System.arraycopy(fillString(ComID,' ',5,SIDE.RIGHT).getBytes(), 0, buf, pos, 5);
		pos +=5;
		// ComType, DecimalLength and SPPoint packed into a single byte
		String str = ComType + fillString(Integer.toBinaryString(DecimalLength), '0', 3, SIDE.LEFT ) +
				               fillString(Integer.toBinaryString(SPPoint), '0', 3, SIDE.LEFT ) + 
				               "0";
		// The input is ComType, then three binary digits each for DecimalLength and SPPoint, then
		// 0. For example, 1, 2 and 5 give 1+010+101+0 = 10101010. Only values 0 to 7 fit in three
		// digits.
		byte bStr = changeStringToByte(str);
		buf[pos] = bStr;  
		pos +=1;
		System.arraycopy(fillString(ContractType,' ',1,SIDE.RIGHT).getBytes(), 0, buf, pos, 1);
		pos +=1;
		// The three ints occupy offsets 15, 19 and 23, four bytes each.
		System.arraycopy(switchIntToByteA(ContractValue), 0, buf, pos, 4);
		pos +=4;
		System.arraycopy(switchIntToByteA(TaxRate), 0, buf, pos, 4);
		pos +=4;
		System.arraycopy(switchIntToByteA(Tick), 0, buf, pos, 4);
		pos +=4;
		System.arraycopy(fillString(Currency,' ',3,SIDE.RIGHT).getBytes(), 0, buf, pos, 3);
		pos +=3;
		// ComCName fills offsets 30 to 45. The two fields after it end the record at offset 59.
		System.arraycopy(fillString(ComCName, ' ', 16, SIDE.RIGHT).getBytes(), 0, buf, pos, 16);
		pos +=16;
		System.arraycopy(fillString(DDSCExchange,' ',8,SIDE.RIGHT).getBytes(), 0, buf, pos, 8);
		pos +=8;
		System.arraycopy(fillString(DDSCComID,' ',5,SIDE.RIGHT).getBytes(), 0, buf, pos, 5);
		pos +=5;

		return buf;
	}

	@Override
	public int length() {
		return PB1805.length;
	}
}
