/*
 * Decodes a 96-byte login request into its fields and formats them for logging with the password
 * hidden. The layout is user number 0–1, id 2–13, password 14–45, center 46, source 47–52, ip
 * 53–67, OTP 68–87, and the two versions at 88 and 92.
 */
package kgi.kpe.packet;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PB1500 extends packetBase {

    public short userNo=0;
    public String id=null;
    public String pwd=null;
    public String center=null;
    public String source=null;
    public String ip=null;
    public String OTP=null;
    public int apVersion=0;
    public int apiVersion=0;
    public long reqID=0;

    public PB1500(){
                
    }
    
    public PB1500(byte[] rqb) {
        userNo=(short) ByteA2IntSwitchByte(rqb, 0, 2);
        id=new String(rqb, 2, 12).trim();
        pwd=new String(rqb, 14, 32).trim();
        center=new String(rqb, 46, 1).trim();
        // Unlike the other text fields, source keeps its padding.
        source=new String(rqb, 47, 6);
        ip=new String(rqb, 53, 15).trim();
        OTP=new String(rqb, 68, 20).trim();
        apVersion=(int) ByteA2LongSwitchByte(rqb, 88, 4);
        apiVersion=(int) ByteA2LongSwitchByte(rqb, 92, 4);
    }   
    
    @Override
    public String toLog() {
        StringBuffer sb = new StringBuffer();
        sb.append(fillWord(userNo)).append("|");
        sb.append(fillString(id, ' ', 20, packetBase.SIDE.RIGHT)).append("|");

        // The password is written as 32 asterisks, the width of its field, and an extra 8-asterisk
        // column follows.
        sb.append("********************************").append("|");
        sb.append("********").append("|");

        sb.append(fillString(center, ' ', 1, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(source, ' ', 6, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(ip, ' ', 15, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(OTP, ' ', 20, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillCardinal(apVersion)).append("|");
        sb.append(fillCardinal(apiVersion)).append("|");
        return sb.toString();
        
    }
    

    @Override
    public byte[] toBytes() {
        return null;
    }

    private static final int length = 96;
    @Override
    public int length() {
        return length;
    }  
    
    /**
     * Returns the MD5 digest as lowercase hex, left-padded with '0' to 32 digits.
     */
    private String MD5encode(String args){  
          String password = args;  
          BigInteger bi = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            
            md.update(password.getBytes());
            byte[] digest=md.digest(); 
            bi = new BigInteger(1,digest);    
        } catch (Exception e) {
            System.out.println("編碼失敗");
        } 
        // BigInteger drops leading zeros, so a digest starting with byte 0x0f gives 31 hex digits,
        // which the padding brings back to 32.
        return fillString(bi.toString(16), '0', 32, packetBase.SIDE.LEFT);
    }
}
