/*
 * Abstract base for wire packets: each subclass supplies its log text, its byte form and its
 * length, and inherits shared conversion helpers. The helpers do several jobs: they turn numbers
 * into zero-padded decimal text, write and read little-endian integers of 1, 2, 4 or 8 bytes, and
 * render IP addresses, dates and times from raw bytes. They also pack a signed decimal with 12
 * integer and 6 fraction digits into nine bytes of two decimal digits each and read it back, and
 * split key=value strings into maps. The DecimalFormat instances are static and shared by every
 * instance.
 */
package kgi.kpe.packet;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import kgi.kpe.api.KLIB;

public abstract class packetBase {
    public abstract String toLog();
    public abstract byte[] toBytes();
    public abstract int length();
    
    /**
     * Creation time in milliseconds, taken once when each instance is built.
     */
    public long timeStamp = System.currentTimeMillis();
    
    //數字長度 0 填滿
    private static DecimalFormat d0 = new DecimalFormat("00");
    private static DecimalFormat d1 = new DecimalFormat("000");
    private static DecimalFormat d2 = new DecimalFormat("00000");
    private static DecimalFormat d4 = new DecimalFormat("0000000000");
    private static DecimalFormat d8 = new DecimalFormat("00000000000000000000");
    /**
     * Gives 12 integer and 6 fraction digits, the layout the nine-byte decimal helpers rely on; a
     * positive value formats to 19 characters and a negative one to 20 with a leading '-'.
     */
    private static DecimalFormat d9 = new DecimalFormat("000000000000.000000");
    
    public static enum SIDE  { 
        RIGHT, LEFT; 
    } 

    public packetBase() {
    }
    
    /**
     * byte長度 0 填滿
     * @param i
     * @return
     */
    protected String fillByte(int i){
        // The pattern sets a minimum width, e.g. 7 gives "007"; wider values are not cut.
        return d1.format(i);
    }
    
    /**
     * word長度 0 填滿
     * @param i
     * @return
     */
    protected String fillWord(int i){
        return d2.format(i);
    }
    
    /**
     * l 長度 0 填滿
     * @param i
     * @return
     */
    protected String fillCardinal(int i){
        return d4.format(i);
    }

    /**
     * l 長度 0 填滿
     * @param i
     * @return
     */
    protected String fillLong(long i){
        return d8.format(i);
    }
    
    protected String parseIp(byte[] b, int begin){
        int i1 = b[begin] & 0xFF;
        int i2 = b[begin+1] & 0xFF;
        int i3 = b[begin+2] & 0xFF;
        int i4 = b[begin+3] & 0xFF;
        
        StringBuffer sb = new StringBuffer();
        sb.append( i1 ).append(".");
        sb.append( i2 ).append(".");
        sb.append( i3 ).append(".");
        sb.append( i4 );
        return sb.toString();
    }
    
    /**
     * 將長度不足的以字元 c 補滿
     * @param s
     * @param c
     * @param size
     * @param side
     * @return
     */
    protected String fillString(String s, char c, int size, SIDE side){
        // A null string is padded as a single space.
        if (s==null) s = " ";
        // Width is measured in bytes of the platform charset, so a multi-byte character uses more
        // than one slot.
        byte[] src = s.getBytes();
        int len    = src.length;
        
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        
        switch(side){
        //補在資料右側
        case RIGHT:
            os.write(src, 0, len);
            // Pads until the byte count reaches size; longer input is kept whole.
            while(os.size()<size){
                os.write(c);
            }
            break;
        //補在資料左側
        case LEFT:
            // When the input is already as long as size, fill is zero or negative and nothing is
            // added; "12", '0', 5 gives "00012".
            int fill = size-len;
            for (int i=0; i<fill; i++){
                os.write(c);
            }
            os.write(src, 0, len);
            break;
        }
        
        return os.toString();
    }
    
    /**
     * 將y-m 兩個byte 的日期轉換成為 200111 的形式
     * @param y
     * @param m
     * @return
     */
    protected String formatDate(byte y, byte m){
        StringBuffer sb = new StringBuffer();
        // The year byte is an offset from 2000: y=1, m=11 gives "200111".
        sb.append(y+2000);
        if (m<10) sb.append("0");
        sb.append(m);
        
        return sb.toString();
    }
    
    /**
     * 將y-m-d 三個byte 的日期轉換成為 20011110 的形式
     * @param y
     * @param m
     * @param d
     * @return
     */
    protected String formatDate(byte y, byte m, byte d){
        StringBuffer sb = new StringBuffer();
        // y=1, m=11, d=10 gives "20011110".
        sb.append(y+2000);
        //補零字頭
        if (m<10) sb.append("0");
        sb.append(m);
        if (d<10) sb.append("0");
        sb.append(d);
        
        return sb.toString();
    }
    
    /**
     * 將h-n-s 三個byte 的時間轉換成為 200111 的形式
     * @param h
     * @param n
     * @param s
     * @return
     */
    protected String formatTime(byte h, byte n, byte s){
        // h=9, n=5, s=30 gives "090530".
        StringBuffer sb = new StringBuffer();
        if (h<10) sb.append("0");
        sb.append(h);
        if (n<10) sb.append("0");
        sb.append(n);
        if (s<10) sb.append("0");
        sb.append(s);
        
        return sb.toString();
    }
    
    /**
     * Little-endian: the cases fall through from the highest index down to b[0], so 0x01020304
     * with size 4 gives {04, 03, 02, 01}. Any other size returns all zeros.
     */
    private byte[] switchIntToByteA(int num, int size){
        byte[] b = new byte[size];
        switch (size) {
            case 4: b[3] = (byte) (0xff & (num >>> 24)); 
            case 3: b[2] = (byte) (0xff & (num >>> 16));
            case 2: b[1] = (byte) (0xff & (num >>> 8));
            case 1: b[0] = (byte) (0xff & num); 
            break;
        }
        return b;
    }
    
    /**
     * Same fall-through scheme as the int version, extended to eight bytes.
     */
    private byte[] switchLongToByteA(long num, int size){
        byte[] b = new byte[size];
        switch (size) {
            case 8: b[7] = (byte) (0xff & (num >>> 56));
                    b[6] = (byte) (0xff & (num >>> 48));
                    b[5] = (byte) (0xff & (num >>> 40));
                    b[4] = (byte) (0xff & (num >>> 32));
            case 4: b[3] = (byte) (0xff & (num >>> 24));
            case 3: b[2] = (byte) (0xff & (num >>> 16));
            case 2: b[1] = (byte) (0xff & (num >>> 8));
            case 1: b[0] = (byte) (0xff & num);
            break;
        }
        return b;
    }
    
    /**
     * The overloads pick the width by static type: long gives 8 bytes, int 4, short 2, byte 1. A
     * short or byte is sign-extended but only its low bytes are kept, so short -1 gives {FF, FF}.
     */
    protected byte[] switchIntToByteA(long num){
        return switchLongToByteA(num, 8);
    }
    protected byte[] switchIntToByteA(int num){
        return switchIntToByteA(num, 4);
    }
    protected byte[] switchIntToByteA(short num){
        return switchIntToByteA(num, 2);
    }
    protected byte[] switchIntToByteA(byte num){
        return switchIntToByteA(num, 1);
    }
    
    /**
     * Copies offset bytes at index and reads them little-endian and unsigned; an offset other than
     * 1, 2 or 4 yields 0. The 4-byte sum uses int arithmetic, so FF FF FF FF comes out as -1.
     */
    protected final int ByteA2IntSwitchByte(byte[] src, int index, int offset) {
        int rtn=0;
        byte[] tmp=new byte[offset];
        System.arraycopy(src, index, tmp, 0, offset);
        switch(offset) {
            case 1: rtn = unsignedByte(tmp[0]); break;
            case 2: rtn = switchByte(tmp); break;
            case 4: rtn = switchInt(tmp); break;
        }
        return rtn;
    }
    
    /**
     * The 4-byte case still goes through switchInt, so a value at or above 2^31 comes back
     * negative here as well; an offset other than 1, 2, 4 or 8 yields 0.
     */
    protected final long ByteA2LongSwitchByte(byte[] src, int index, int offset) {
        long rtn=0;
        byte[] tmp=new byte[offset];
        System.arraycopy(src, index, tmp, 0, offset);
        switch(offset) {
            case 1: rtn = unsignedByte(tmp[0]); break;
            case 2: rtn = switchByte(tmp); break;
            case 4: rtn = switchInt(tmp); break;
            case 8: rtn = switchLong(tmp); break;
        }
        return rtn;
    }
    
    private final int unsignedByte(byte b) {
        return 0xFF & b;
    }
    
    /**
     * {0x34, 0x12} gives 0x1234 = 4660.
     */
    private final int switchByte(byte[] num) {
        return unsignedByte(num[0]) 
                + unsignedByte(num[1]) * 256;
    }
    
    private final int switchInt(byte[] num) {
        return unsignedByte(num[0]) 
                + unsignedByte(num[1]) * 256
                + unsignedByte(num[2]) * 256 * 256
                + unsignedByte(num[3]) * 256 * 256 * 256;
    }
    
    /**
     * Adds eight bytes least significant first, each scaled by a power of 256; powers up to 256^7
     * = 2^56 are exact in a double.
     */
    private final long switchLong(byte[] num) {
        long requestId = KLIB.UByte(num[0]);        
        requestId += ((long) (KLIB.UByte(num[1])  * 256));
        requestId += ((long) KLIB.UByte(num[2])  * (long) Math.pow(256, 2));
        requestId += ((long) KLIB.UByte(num[3])  * (long) Math.pow(256, 3));
        requestId += ((long) KLIB.UByte(num[4])  * (long) Math.pow(256, 4));
        requestId += ((long) KLIB.UByte(num[5])  * (long) Math.pow(256, 5));
        requestId += ((long) KLIB.UByte(num[6])  * (long) Math.pow(256, 6));
        requestId += ((long) KLIB.UByte(num[7])  * (long) Math.pow(256, 7));
        return requestId;
    }
    
    /**
     * Big-endian, the reverse of switchLong: num[0] is the most significant byte.
     */
    public final long getLong(byte[] num) {
        return ((long)unsignedByte(num[0]) << 56) |
           ((long)unsignedByte(num[1]) << 48) |
           ((long)unsignedByte(num[2]) << 40) |
           ((long)unsignedByte(num[3]) << 32) |
           ((long)unsignedByte(num[4]) << 24) |
           ((long)unsignedByte(num[5]) << 16) |
           ((long)unsignedByte(num[6]) << 8) |
           ((long)unsignedByte(num[7]) << 0);
    }
	
	/**
	 * Reads eight bytes big-endian from pos, but the final mask keeps only the low 32 bits. The
	 * result is therefore the unsigned value of buf[pos+4..pos+7], so 00 00 00 00 80 00 00 01
	 * gives 2147483649. All eight positions must exist.
	 */
	public static long unsigned4BytesToLong(byte[] buf,int pos)
	{
	    int firstByte = 0;
	    int secondByte = 0;
	    int thirdByte = 0;
	    int fourthByte = 0;
	    int fifthByte = 0;
	    int sixthByte = 0;
	    int seventhByte = 0;
	    int eighthByte = 0;
	    int index = pos;
	    firstByte = (0x000000FF & ((int)buf[index]));
	    secondByte = (0x000000FF & ((int)buf[index+1]));
	    thirdByte = (0x000000FF & ((int)buf[index+2]));
	    fourthByte = (0x000000FF & ((int)buf[index+3]));	    
	    fifthByte = (0x000000FF & ((int)buf[index+4]));
	    sixthByte = (0x000000FF & ((int)buf[index+5]));
	    seventhByte = (0x000000FF & ((int)buf[index+6]));
	    eighthByte = (0x000000FF & ((int)buf[index+7]));
	    
	    return ((long) firstByte <<56  | (long) secondByte<<48| (long) thirdByte<<40| (long) fourthByte<<32 | fifthByte<<24  | sixthByte <<16 |seventhByte  << 8 | eighthByte) & 0xFFFFFFFFL;
	}
    
    /**
     * Nine bytes of two decimal digits each. The sign goes into byte 0 by adding 100 for
     * negatives, bytes 0-5 take the 12 integer digits, and bytes 6-8 take the 6 fraction digits.
     * For example, 12.5 gives {0,0,0,0,0,12,50,0,0} and -12.5 gives byte 0 = 100 with the rest the
     * same.
     */
    protected byte[] toByte9(BigDecimal d){
        String num = d9.format(d);
        byte[] buf = new byte[9];
        // A 19-character result has no sign, so "+" is added to line up digit positions with the
        // negative form, whose '-' already sits at index 0.
        if (num.length()==19){
            num = "+"+num;
            buf[0] =(byte)Integer.parseInt(num.substring(1,3));
        } else {
            buf[0]=(byte)(100+Integer.parseInt(num.substring(1,3)));
        }
        
        buf[1] =(byte)Integer.parseInt(num.substring(3,5));
        buf[2] =(byte)Integer.parseInt(num.substring(5,7));
        buf[3] =(byte)Integer.parseInt(num.substring(7,9));
        buf[4] =(byte)Integer.parseInt(num.substring(9,11));
        buf[5] =(byte)Integer.parseInt(num.substring(11,13));
        buf[6] =(byte)Integer.parseInt(num.substring(14,16));
        buf[7] =(byte)Integer.parseInt(num.substring(16,18));
        buf[8] =(byte)Integer.parseInt(num.substring(18));
        
        return buf;
    }
    
    /**
     * Returns 0 when fewer than nine bytes remain from begin. Otherwise it rebuilds the text:
     * {100,0,0,0,0,12,50,0,0} becomes "-0000000012.500000", which is -12.500000 with scale 6.
     */
    protected BigDecimal parseByte9(byte[] rqb, int begin){
        if (rqb.length<begin+9) return new BigDecimal(0) ;
        String num="";
        int firstPart = this.ByteA2IntSwitchByte(rqb, begin, 1);
        String sign =null;
        
        if ( firstPart>=100){
            firstPart-=100;
            sign="-";
        }else{
            sign="+";
        }
        
        num = sign+ firstPart +
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+1, 1)) +
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+2, 1)) +
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+3, 1)) +
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+4, 1)) +
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+5, 1)) +
            "."+
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+6, 1)) +
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+7, 1)) +
            d0.format(this.ByteA2IntSwitchByte(rqb, begin+8, 1));
        
        return new BigDecimal (num);
    }
    
    /**
     * Same text as toByte9 packs, always signed, e.g. 12.5 gives "+000000000012.500000".
     */
    protected String fillByte9(BigDecimal d){
        String num = d9.format(d);
        if (num.length()==19){
            num = "+"+num;
        }
        return num;
    }
  
    
    /**
     * Reads str as binary digits, most significant first: "101" gives 5. Each character goes
     * through Byte.parseByte, so a non-digit throws NumberFormatException. Each addition is
     * narrowed to byte, so "11111111" gives -1.
     */
    public byte changeStringToByte(String str) {
        byte resultbyte=0x00;	
        for(int i=0; i<str.length(); i++) {
	       byte b=Byte.parseByte(str.substring(i, i+1));
	       resultbyte += b*(Math.pow(2, (str.length()-i-1)));
        }
        return resultbyte;
    }
    
    /**
     * 將結果切成 map<br>
     * format 為<br>
     * 參數=值,參數=值<br>
     * EX : cmd=query,acct=abc123<br>
     * @param src 來源文字
     * @param regex 字串分拆符號
     * @return 結果 Map
     */
    public HashMap<String, String> SplitMap(String src, String regex){
        // Defaults to trimming both keys and values.
        return SplitMap( src, regex, true);
    }
    
    /**
     * 將結果切成 map<br>
     * format 為<br>
     * 參數=值,參數=值<br>
     * EX : cmd=query,acct=abc123<br>
     * @param src 來源文字
     * @param regex 字串分拆符號
     * @param bTrim 是否將參數前後的空白去除
     * @return 結果 Map
     */
    public HashMap<String, String> SplitMap(String src, String regex, boolean bTrim){
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.clear();
        // regex is a regular expression, and a null src throws. An empty src still yields one
        // field, so the map gets the single entry "" mapped to "".
        String[] fields = src.split(regex);
        if( bTrim ){
            for(int i=0;i<fields.length;i++){
                // A limit of 2 keeps later '=' in the value: "a=b=c" maps a to "b=c". A repeated
                // key keeps its last value.
                String[] data = fields[i].split("=", 2);
                if(data.length == 2) {
                    System.out.println("[2]"+data[0].trim()+","+data[1].trim());
                   dataMap.put( data[0].trim(), data[1].trim());
                }
                else {
                    System.out.println("[1]"+data[0].trim());
                    // A field without '=' maps its trimmed text to an empty string.
                    dataMap.put(data[0].trim(), "");
                }
            }
            return dataMap;
        }
        else{
            for(int i=0;i<fields.length;i++){
                String[] data = fields[i].split("=", 2);
                 // Only keys are trimmed in this branch; values keep their spaces and nothing is
                 // printed.
                 dataMap.put( data[0].trim(), data.length == 2 ? data[1] : "");
             }
        }

        return dataMap;
    }    
}
