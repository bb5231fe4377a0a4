/*
 * Encodes a 54-byte header record: code 0–1, id 2–13, name 14–33, CA_YMD 34–41, CA_Flag 42,
 * CA_Type 43, CA_YMDW 44–51, and count 52–53. It implements packetBaseHead so a total count can be
 * set after cloning. toLog writes the same fields in the same order, separated by '|'.
 */
package kgi.kpe.packet;

public class PB1501_1 extends packetBase implements Cloneable, packetBaseHead{

    public short code=0;
    public String name=null;
    public String id=null;
    
    public String CA_YMD="";
    public String CA_Flag="";
    public String CA_Type="";
    public String CA_YMDW="";
    
    public short count=0;


    
    @Override
    public String toLog() {
        StringBuffer sb = new StringBuffer();
        
        sb.append(fillWord(code)).append("|");
        sb.append(fillString(id, ' ', 12, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(name, ' ', 20, packetBase.SIDE.RIGHT)).append("|");
        
        sb.append(fillString(CA_YMD, ' ', 8, packetBase.SIDE.RIGHT)).append("|");        
        sb.append(fillString(CA_Flag, ' ', 1, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(CA_Type, ' ', 1, packetBase.SIDE.RIGHT)).append("|");        
        sb.append(fillString(CA_YMDW, ' ', 8, packetBase.SIDE.RIGHT)).append("|");
        
        sb.append(fillWord(count)).append("|");
        
        return sb.toString();
    }


    @Override
    public byte[] toBytes() {     
        // Each text field is padded by fillString and exactly its width in bytes is copied, so the
        // offsets add up to 2+12+20+8+1+1+8+2 = 54.
        byte[] buf = new byte[length];
        System.arraycopy(switchIntToByteA(code),0, buf, 0, 2);
        System.arraycopy(fillString(id, ' ', 12, packetBase.SIDE.RIGHT).getBytes(),0, buf,2 ,12);     
        
        try {
            // Only the name copy is guarded: if it throws, the error is printed, bytes 14–33 stay
            // zero, and the remaining fields are still written.
            System.arraycopy(fillString(name, ' ', 20, packetBase.SIDE.RIGHT).getBytes(),0, buf,14 ,20);
        
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        System.arraycopy(fillString(CA_YMD, ' ', 8, packetBase.SIDE.RIGHT).getBytes(),0,buf,34,8);
        System.arraycopy(fillString(CA_Flag, ' ', 1, packetBase.SIDE.RIGHT).getBytes(),0,buf,42,1);
        System.arraycopy(fillString(CA_Type, ' ', 1, packetBase.SIDE.RIGHT).getBytes(),0,buf,43,1);
        System.arraycopy(fillString(CA_YMDW, ' ', 8, packetBase.SIDE.RIGHT).getBytes(),0,buf,44,8);
        
        System.arraycopy(switchIntToByteA(count),0, buf, 52, 2);
        return buf;
    }
      
    private static final int length = 54;
    @Override
    public int length() {
        return length;
    }
    
    /**
     * Stores the total count that toBytes writes into the last two bytes.
     */
    @Override
    public void setTotalCount(short t){
        count = t;
    }
    
    /**
     * Copies every field but count, which toSRs fills through setTotalCount.
     */
    @Override
    public Object clone(){
        PB1501_1 n = new PB1501_1();
        n.code = code;
        // The copy uses new String(name), so a null name makes clone throw, while the other fields
        // share their references.
        n.name = new String(name);
        n.id = id;
        n.CA_YMD = CA_YMD;
        n.CA_Flag = CA_Flag;
        n.CA_Type = CA_Type;
        n.CA_YMDW = CA_YMDW;
        return n;
    }
}
