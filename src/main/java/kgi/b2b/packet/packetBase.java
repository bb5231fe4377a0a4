/*
 * Abstract base for wire packets that supplies encoding and decoding helpers to subclasses.
 * Subclasses implement length, toBytes and toLog; the base adds a creation timestamp and protected
 * helpers that build zero-padded decimal strings, character-padded strings, date and time strings
 * and dotted IP text. Binary integers are written and read least significant byte first through
 * paired helpers, while getLong and unsigned4BytesToLong read big-endian. toByte9, parseByte9 and
 * fillByte9 share one 19-character decimal pattern to carry signed fixed-point values as nine
 * bytes of two-digit groups.
 */
package kgi.b2b.packet;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import kgi.kpe.api.KLIB;

public abstract class packetBase {
	/**
	 * Set once when the instance is created, in milliseconds since the epoch; nothing here updates
	 * it.
	 */
	public long	timeStamp = System.currentTimeMillis();
	public abstract int		length();				
	public abstract byte[]	toBytes();
	public abstract String  toLog();
	
	/**
	 * Shared zero-padding patterns that set a minimum digit count: fillByte(7) gives "007" and
	 * fillWord(42) gives "00042", while a value with more digits prints in full and a negative one
	 * gets a leading minus.
	 */
	private static DecimalFormat d0 = new DecimalFormat("00");
	private static DecimalFormat d1 = new DecimalFormat("000");
	private static DecimalFormat d2 = new DecimalFormat("00000");
	private static DecimalFormat d4 = new DecimalFormat("0000000000");
	private static DecimalFormat d8 = new DecimalFormat("00000000000000000000");
	/**
	 * Twelve integer digits, a point and six fraction digits make 19 characters for a non-negative
	 * value; the byte-9 helpers index into this exact layout, and DecimalFormat rounds extra
	 * fraction digits half-even.
	 */
	private static DecimalFormat d9 = new DecimalFormat("000000000000.000000");

	
	protected String fillByte(int value){
		return d1.format(value);
	}
	
	protected String fillWord(int value){
		return d2.format(value);
	}

	
	/**
	 * Ten-digit form, so 12345 gives "0000012345"; fillLong below uses the 20-digit pattern.
	 */
	protected String fillCardinal(int value){
		return d4.format(value);
	}

	protected String fillLong(long value){
		return d8.format(value);
	}
	
	protected String parseIp(byte[] b , int begin){
		int part1 = b[begin] &0xFF;
		int part2 = b[begin+1] &0xFF;
		int part3 = b[begin+2] &0xFF;
		int part4 = b[begin+3] &0xFF;
		StringBuffer sb = new StringBuffer();
		sb.append(part1).append(".");
		sb.append(part2).append(".");
		sb.append(part3).append(".");
		sb.append(part4);
		
		return sb.toString();
	}

	/**
	 * Pads to size bytes measured in the platform default encoding, writing fillChar as its low
	 * eight bits; null text becomes one space, and text as long as size or longer comes back
	 * whole. ("AB", '0', 5, LEFT) gives "000AB" and RIGHT gives "AB000".
	 */
	protected String fillString(String text , char fillChar ,int size , packetBase.SIDE side){
		if(text == null)
			text = " ";
		
		byte[] src = text.getBytes();

		int len = src.length;
		
		switch(side){
		// The default label falls through into RIGHT, so only LEFT pads before the text; a null
		// side throws NullPointerException at the switch.
		default:
		case RIGHT: 
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			os.write(src,0,len);
			
			while(os.size()<size)					
				os.write(fillChar);
			
			return os.toString();

		case LEFT:	src = text.getBytes();
		   			len = src.length;
		   			// When the text is longer than size, fill is negative and the loop below
		   			// writes nothing.
		   			int fill = size - len;

		   			os = new ByteArrayOutputStream();
		   			
		   			for(int i = 0;i<fill;i++)
		   				os.write(fillChar);
					os.write(src,0,len);
		   			
		   			return os.toString();
		}
	}

	/**
	 * The year is 2000 plus y, and a month below 10 gets a leading zero, so the month always takes
	 * two digits after the four-digit year.
	 */
	protected String formatDate(byte y, byte m){
		StringBuffer sb = new StringBuffer();
		sb.append(2000 + y);
		if(m < 10) sb.append("0");
		sb.append(m);
		
		return sb.toString();
	}
	
	protected String formatDate(byte y, byte m ,byte d){
		StringBuffer sb = new StringBuffer();
		sb.append(2000 + y);
		if(m < 10) sb.append("0");
		sb.append(m);
		if(d < 10) sb.append("0");
		sb.append(d);
		
		return sb.toString();
	}
	
	/**
	 * Each part below 10 gets a leading zero, so 9, 5, 30 gives "090530".
	 */
	protected String formatTime(byte h, byte n , byte s){
		StringBuffer sb = new StringBuffer();
		if(h<10) sb.append("0");
		sb.append(h);
		if(n<10) sb.append("0");
		sb.append(n);
		if(s<10) sb.append("0");
		sb.append(s);
		
		return sb.toString();
	}
	
	// writes the low "size" bytes of num, least significant byte first
	private byte[] switchIntToByteA(int num, final int size) {
		byte [] b = new byte[size];
		// Cases fall through from the requested size down to 1, filling one byte each: 0x01020304
		// with size 4 becomes {04, 03, 02, 01}; a size outside 1 to 4 returns an all-zero array of
		// that length.
		switch (size) {
			case 4:	b[3] = (byte)(0xFF & (num >>> 24));
			case 3:	b[2] = (byte)(0xFF & (num >>> 16));
			case 2:	b[1] = (byte)(0xFF & (num >>> 8));
			case 1:	b[0] = (byte)(0xFF & num);
				break;
		}
		return b;
	}
	
	/**
	 * Same fall-through as the int version, with case 8 first writing the upper four bytes; sizes
	 * 5 to 7 match no case and return zeros.
	 */
	private byte[] switchLongToByteA(long num, final int size) {				
		byte [] b = new byte[size];
		switch (size) {
			case 8: b[7] = (byte)(0xFF & (num >>> 56));
					b[6] = (byte)(0xFF & (num >>> 48));
					b[5] = (byte)(0xFF & (num >>> 40));
					b[4] = (byte)(0xFF & (num >>> 32));
			case 4:	b[3] = (byte)(0xFF & (num >>> 24));
			case 3:	b[2] = (byte)(0xFF & (num >>> 16));
			case 2:	b[1] = (byte)(0xFF & (num >>> 8));
			case 1:	b[0] = (byte)(0xFF & num);
				break;
			}
		return b;
	}
	
	/**
	 * The overload picked by the argument's static type sets the width, least significant byte
	 * first: long 8 bytes, int 4, short 2, byte 1. short and byte are widened to int, so a short
	 * of -1 still yields FF FF.
	 */
	protected byte[] switchIntToByteA(long num){
		return switchLongToByteA(num,8);
	}
	
	protected byte[] switchIntToByteA(int num){
		return switchIntToByteA(num,4);
	}
	
	protected byte[] switchIntToByteA(short num){
		return switchIntToByteA(num,2);
	}
	
	protected byte[] switchIntToByteA(byte num){
		return switchIntToByteA(num,1);
	}
	
	/**
	 * 將由，大至小的4Bytes對，小至大的4Bytes
	 */
	protected final int ByteA2IntSwitchByte(byte [] src,final int index,final int size){
		// Copies size bytes from index and reads them unsigned, lowest byte first: 34 12 with size
		// 2 gives 0x1234 = 4660. Sizes other than 1, 2 and 4 return 0, and index+size past the
		// array end makes arraycopy throw.
		int rtn =0;
		byte [] tmp = new byte[size];
		System.arraycopy(src,index,tmp,0,size);
		
		switch (size) {
		case 1:	rtn = unsignedByte(tmp[0]);
				break;			
		case 2:	rtn = switchByte(tmp);
		   		break;		
		case 4:	rtn = switchInt(tmp);
				break;
		}
		return rtn;
	}
	
	/**
	 * Long counterpart of ByteA2IntSwitchByte that adds an 8-byte case through switchLong.
	 */
	protected final long ByteA2LongSwitchByte(byte [] src,final int index,final int size){
		long rtn =0;
		byte [] tmp = new byte[size];
		System.arraycopy(src,index,tmp,0,size);
		
		switch (size) {
		case 1:	rtn = unsignedByte(tmp[0]);
				break;			
		case 2:	rtn = switchByte(tmp);
		   		break;		
		case 4:	rtn = switchInt(tmp);
				break;
		case 8:	rtn = switchLong(tmp);
			break;
		}
		return rtn;
	}
	
	private final int unsignedByte(byte b){
		return b & 0xFF;
	}
	//將由，大至小的2Bytes對，小至大的4Bytes
	private final int switchByte(byte [] num){
		// num[0] is the low byte, so {0x10, 0x02} gives 16 + 2*256 = 528.
		return unsignedByte(num[0])+unsignedByte(num[1])*256;
	}
	//將由，大至小的4Bytes對，小至大的4Bytes
	private final int switchInt(byte [] num){
		return unsignedByte(num[0])          + 
				unsignedByte(num[1])*256     +   
				unsignedByte(num[2])*256*256 + 
				unsignedByte(num[3])*256*256*256;
	}
	
	//將由，大至小的8Bytes *對，小至大的8Bytes,一定注意，這邊回傳的是unsigned 
	private final long switchLong(byte [] num){
		 // Adds each byte times 256 raised to its position, num[0] lowest; Math.pow returns a
		 // double that is exact for these powers of two before the cast to long.
		 long requestId = KLIB.UByte(num[0]);
		 requestId += (long)(KLIB.UByte(num[1])*256);
		 requestId += (long)KLIB.UByte(num[2])*(long)Math.pow(256,2);
		 requestId += (long)KLIB.UByte(num[3])*(long)Math.pow(256,3);
		 requestId += (long)KLIB.UByte(num[4])*(long)Math.pow(256,4);
		 requestId += (long)KLIB.UByte(num[5])*(long)Math.pow(256,5);
		 requestId += (long)KLIB.UByte(num[6])*(long)Math.pow(256,6);
		 requestId += (long)KLIB.UByte(num[7])*(long)Math.pow(256,7);
		
		 return requestId;
	}
		
	//將由，大至小的8Bytes對，大至小的8Bytes,注意，這邊回傳的是signed
	public final long getLong(byte [] num){
		// num[0] is the most significant byte and each byte is masked before shifting, so 00 00 00
		// 00 00 00 01 00 gives 256 and a first byte of 0x80 or more gives a negative result.
		return ((long)unsignedByte(num[0])<<56)|
			   ((long)unsignedByte(num[1])<<48)|
			   ((long)unsignedByte(num[2])<<40)|
			   ((long)unsignedByte(num[3])<<32)|
			   ((long)unsignedByte(num[4])<<24)|
			   ((long)unsignedByte(num[5])<<16)|
			   ((long)unsignedByte(num[6])<<8 )|
			   ((long)unsignedByte(num[7])<<0);
	}

	// reads 8 bytes from pos and keeps the low 32 bits of the result
	public static long unsigned4BytesToLong(byte[] buf, int pos) {
		int firstByte = 0;
		int secondByte = 0;
		int thirdByte = 0;
		int fourthByte = 0;
		int fifthByte = 0;
		int sixthByte = 0;
		int seventhByte = 0;
		int eighthByte = 0;
		int index = pos;
		 // Masking keeps each value in 0..255 so negative bytes do not sign-extend into higher
		 // bits.
		 firstByte = (0x000000FF & ((int) buf[index]));
		 
		 secondByte = (0x000000FF & ((int) buf[index + 1]));
		 thirdByte = (0x000000FF & ((int) buf[index + 2]));
		 fourthByte = (0x000000FF & ((int) buf[index + 3]));
		 fifthByte = (0x000000FF & ((int) buf[index + 4]));
		 sixthByte = (0x000000FF & ((int) buf[index + 5]));
		 seventhByte = (0x000000FF & ((int) buf[index + 6]));
		 eighthByte = (0x000000FF & ((int) buf[index + 7]));
		 
		 // The first four bytes are shifted as longs past the low 32 bits that the mask keeps, so
		 // the result is the unsigned value of the last four: 01 00 00 00 00 00 01 00 gives 256.
		 // pos+7 must lie inside buf.
		 return (((long) firstByte << 56 | (long) secondByte << 48 | (long) thirdByte << 40 | (long) fourthByte << 32
		         | fifthByte << 24 | sixthByte << 16 | seventhByte << 8 | (eighthByte)))
		        & 0xFFFFFFFFL;
	}
	
	
	
	/**
	 * Writes d as nine bytes, each holding one two-digit group of the signed 20-character form:
	 * 12.5 formats as "000000000012.500000", gains a "+", and yields {0, 0, 0, 0, 0, 12, 50, 0,
	 * 0}.
	 */
	protected byte[] toByte9(BigDecimal d){
		String num = d9.format(d);
		byte [] buf = new byte[9];
		

		////////////////處理正負號////////////////////////
		if(num.length() == 19){
			// A non-negative value formats to 19 characters and a negative one to 20 with its
			// minus, so adding "+" puts the sign at index 0 in both; the first group then carries
			// the sign by adding 100, so -12.5 starts with 100.
			num = "+"+num;
			buf[0] = (byte)Integer.parseInt(num.substring(1,3));			
		}else{
			buf[0] = (byte)(100 + Integer.parseInt(num.substring(1,3)));			
		}	
		/////////////////////////////////////////////////
		
		buf[1] = (byte)Integer.parseInt(num.substring( 3, 5));
		buf[2] = (byte)Integer.parseInt(num.substring( 5, 7));
		buf[3] = (byte)Integer.parseInt(num.substring( 7, 9));
		buf[4] = (byte)Integer.parseInt(num.substring( 9,11));
		buf[5] = (byte)Integer.parseInt(num.substring(11,13));
		// Index 13 is the decimal point, so the fraction groups start at 14.
		buf[6] = (byte)Integer.parseInt(num.substring(14,16));
		buf[7] = (byte)Integer.parseInt(num.substring(16,18));
		buf[8] = (byte)Integer.parseInt(num.substring(18));
		
		return buf;
	}
	
	
	/**
	 * Reverses toByte9: a first byte of 100 or more means negative after subtracting 100, and the
	 * rest become two-digit groups with the point after the sixth byte, so {100, 0, 0, 0, 0, 12,
	 * 50, 0, 0} gives -12.500000 with scale 6. Fewer than nine bytes from begin returns zero
	 * without reading.
	 */
	protected BigDecimal parseByte9(byte[] rqb,int begin){
		if(rqb.length < begin+9)
			return new BigDecimal(0);
		
		int firstPart = ByteA2IntSwitchByte(rqb,begin,1);
		String sign = null;
		if(firstPart >= 100){			 
			firstPart = firstPart - 100;
			sign = "-";
		}else{
			sign = "+";
		}
		
		String num = 
			sign+		
			firstPart + 
			d0.format(ByteA2IntSwitchByte(rqb,begin+1,1)) + 
			d0.format(ByteA2IntSwitchByte(rqb,begin+2,1)) + 
			d0.format(ByteA2IntSwitchByte(rqb,begin+3,1)) + 
			d0.format(ByteA2IntSwitchByte(rqb,begin+4,1)) + 
			d0.format(ByteA2IntSwitchByte(rqb,begin+5,1)) +
			"."+
			d0.format(ByteA2IntSwitchByte(rqb,begin+6,1)) +
			d0.format(ByteA2IntSwitchByte(rqb,begin+7,1)) +
			d0.format(ByteA2IntSwitchByte(rqb,begin+8,1));
		
		return new BigDecimal(num);
	}
	
	 /**
	  * Returns the 20-character signed text that toByte9 splits, such as "+000000000012.500000"
	  * for 12.5.
	  */
	 protected String fillByte9(BigDecimal d){
		String num = d9.format(d);

		////////////////處理正負號////////////////////////
		if(num.length() == 19){
			num = "+"+num;
		}
		/////////////////////////////////////////////////
		return num;
	}
	
	
	//將一串"1111" 變成一個byte 8421
	public byte changeStringToByte(String text){
		// Reads text as digits weighted by 2 to the power of their distance from the end, most
		// significant first: "1011" gives 8+0+2+1 = 11. A non-digit throws NumberFormatException,
		// and a total above 127 wraps in the byte cast, so "11111111" yields -1.
		byte resultbyte = 0;
		
		for(int i = 0 ; i<text.length() ; i++){
			byte b = Byte.parseByte(text.substring(i,i+1));   
			resultbyte = (byte)(resultbyte + b*Math.pow(2,(text.length()-i-1)));
		}
		
		return resultbyte;
	}
	/**
	 * Chooses where fillString writes the fill characters: RIGHT after the text, LEFT before it.
	 */
	public enum SIDE{
		RIGHT,
		LEFT
	}
}
