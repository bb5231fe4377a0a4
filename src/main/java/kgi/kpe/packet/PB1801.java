/*
 * Encodes one fixed 35-byte record and a pipe-separated log line from the public fields. toBytes
 * writes, at a running offset, a 5-byte ComID, one flag byte packed from ComType, DecimalLength
 * and SPPoint, a 1-byte ContractType, three 4-byte integers and a 16-byte ComCName. length()
 * reports the same 35.
 */
package kgi.kpe.packet;

public class PB1801 extends packetBase {
	
	public String ComID = null;
	public int ComType =0;
	public int DecimalLength = 0;
	public int SPPoint = 0;
	public String ContractType = null;
	public int ContractValue =0;
	public int TaxRate = 0;
	public int Tick = 0;
	public String ComCName = null;
	
	/**
	 * 5+1+1+4+4+4+16 = 35, the same size toBytes allocates.
	 */
	private static final int length = 5+1+1+4+4+4+16;
	
	@Override
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		sb.append( fillString(ComID,  ' ',  5, SIDE.RIGHT  ) ).append("|");
		sb.append( ComType  ).append("|");
		sb.append( fillByte(DecimalLength ) ).append("|");
		sb.append( fillByte(SPPoint )  ).append("|");
		// Logs the constant trailing bit of the flag byte.
		sb.append( 0  ).append("|");
		sb.append( fillString(ContractType, ' ', 1, SIDE.RIGHT )   ).append("|");
		sb.append( fillCardinal(ContractValue) ).append("|");
		sb.append( fillCardinal(TaxRate) ).append("|");
		sb.append( fillCardinal(Tick) ).append("|");
		// ComCName must be non-null here, because trim() is called on it.
		sb.append( fillString(ComCName.trim(),  ' ', 12,SIDE.RIGHT )  ).append("|");
		return sb.toString();
	}	


	@Override
	public byte[] toBytes() {
		byte buf[] = new byte[35] ;
		int idx = 0;
		
		// Each arraycopy takes exactly the field width, so the filled string must yield at least
		// that many bytes or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy( fillString(ComID, ' ', 5, SIDE.RIGHT  ).getBytes(),0,buf,idx,5 );		idx += 5;
		
		// The flag byte is built as a binary digit string. For example, ComType 1, DecimalLength 2
		// ('010'), SPPoint 5 ('101') and the trailing '0' give "10101010". The string is eight
		// characters only when ComType is 0 or 1 and both values fit in three binary digits.
		String valueStr = "" ;
		valueStr += ComType ;
		valueStr += fillString(Integer.toBinaryString(DecimalLength), '0', 3, SIDE.LEFT  );
		valueStr += fillString(Integer.toBinaryString(SPPoint), '0', 3, SIDE.LEFT  );
		valueStr += "0";

		Byte b = changeStringToByte( valueStr );				
		buf[idx] = b ;					idx += 1;
		
		System.arraycopy( fillString(ContractType, ' ', 1, SIDE.RIGHT  ).getBytes(),0,buf,idx,1 );		idx += 1;
		System.arraycopy( switchIntToByteA(ContractValue) ,0,buf,idx,4);		idx += 4;
		System.arraycopy( switchIntToByteA(TaxRate) ,0,buf,idx,4);		idx += 4;
		System.arraycopy( switchIntToByteA(Tick) ,0,buf,idx,4);		idx += 4;
		System.arraycopy( fillString(ComCName, ' ', 16, SIDE.RIGHT  ).getBytes(),0,buf,idx,16 );		idx += 16;
		return buf ;
	}

	@Override
	public int length() {
		return length;
	}
}
