/*
 * Encodes a variable-length record: one flag byte from ComType, DecimalLength, SPPoint and Nearby,
 * then 4-byte RisePrice and FallPrice, a ComIdLen byte and ComIdLen bytes of ComID. Callers must
 * set ComIdLen to match ComID before calling toBytes or length(), since both size the output from
 * it.
 */
package kgi.kpe.packet;

public class PB1802 extends packetBase {
	
	public byte ComIdLen = 0 ;
	public String ComID = null;  
	public String ComName = null;
	public int ComType = 0 ;
	public int DecimalLength = 0; 
	public int SPPoint = 0;
	public int Nearby = 0; 
	public int RisePrice = 0; 
	public int FallPrice = 0;  
	public String EndDate = "";

	public String MarketPriceMaxQty = "";	

	/**
	 * Fixed part of the size: flag byte, RisePrice, FallPrice and ComIdLen; toBytes and length()
	 * add ComIdLen to it.
	 */
	private int length = 1+4+4+1;
	
	@Override
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		sb.append(  ComType).append("|");
		sb.append( fillByte(DecimalLength)  ).append("|");
		sb.append( fillByte(SPPoint) ).append("|");
		sb.append( Nearby ).append("|");
		sb.append( fillCardinal(RisePrice) ).append("|");
		sb.append( fillCardinal(FallPrice) ).append("|");
		sb.append( fillByte(ComIdLen) ).append("|");
		sb.append( ComID.trim() ).append("|");
		// EndDate and MarketPriceMaxQty appear only in the log line; toBytes does not encode them.
		sb.append( EndDate ).append("|");	
		sb.append( MarketPriceMaxQty).append("|");	
		return sb.toString();
	}	


	@Override
	public byte[] toBytes() {
		// ComIdLen is a signed byte, so values above 127 read as negative and the allocation
		// throws NegativeArraySizeException. For example, ComIdLen 6 gives a 16-byte buffer.
		byte buf[] = new byte[  length+ComIdLen] ;
		int idx = 0;
		String valueStr = "";
		valueStr += ComType;
		valueStr += fillString(Integer.toBinaryString(DecimalLength), '0', 3, SIDE.LEFT  );
		valueStr += fillString(Integer.toBinaryString(SPPoint), '0', 3, SIDE.LEFT  );
		// Nearby supplies the last digit of the flag string, so it must be 0 or 1 to keep the
		// string at eight characters.
		valueStr += Nearby;

		Byte b = changeStringToByte( valueStr );				
		buf[idx] = b ;					idx += 1;
		
		System.arraycopy( switchIntToByteA(RisePrice) ,0,buf,idx,4);		idx += 4;
		System.arraycopy( switchIntToByteA(FallPrice) ,0,buf,idx,4);		idx += 4;

		buf[idx] = ComIdLen ;		idx += 1;
		
		// ComID must hold at least ComIdLen bytes in the default charset, otherwise arraycopy
		// throws.
		System.arraycopy( ComID.getBytes() ,0,buf,idx,ComIdLen);		idx += ComIdLen;
		return buf ;
	}

	@Override
	public int length() {
		return length + ComIdLen;
	}	
	
}
