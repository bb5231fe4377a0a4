/*
 * Decodes a 26-byte request: a 20-byte OTP, a 2-byte user number, and an address parsed from
 * offset 22.
 */
package kgi.kpe.packet;

public class PB1110 extends packetBase {
    
    public String OTP=null;
    
    public short userNo=0;
    
    public String ip=null;
    
    public PB1110(){
                
    }
    
    public PB1110(byte[] rqb) {
    	// The OTP text is trimmed of padding; bytes 20–21 hold the user number.
    	OTP=new String(rqb, 0, 20).trim();
    	userNo=(short) ByteA2IntSwitchByte(rqb,20, 2);
    	ip=parseIp(rqb,22);

    }
    
    @Override
    public String toLog() {
        StringBuffer sb = new StringBuffer();
        sb.append(fillString(OTP, ' ', 20, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillWord(userNo)).append("|");
        sb.append(fillString(ip, ' ', 15, packetBase.SIDE.RIGHT)).append("|");
        return sb.toString();
    }

   
    @Override
    public byte[] toBytes() {
        return null;
    }

    private static final int length = 26;

    @Override
    public int length() {
        return length;
    }

}
