/*
 * Encodes a 41-byte account record as fixed-width text fields, each padded by fillString to its
 * width. It only serialises and has no decoding constructor. toLog writes the same fields in the
 * same order, separated by '|'.
 */
package kgi.kpe.packet;

public class PB1501_2 extends packetBase{
    
/**
 * The widths sum to 7+7+1+5+1+1+1+1+1+1+15 = 41.
 */
public static final int length=41;    
    
    public String brokerId=null;
    public String account;
    public String accountFlag=null;
    public String AE;
    public String acClass;
    public String AC_CREDITION ="";
    public String ISCASIGN ="";
    public String AC_SBL_STUS ="";
    public String  center = null;
    
    public String  InternalOrder = "";    
    
    public String InternalIP = "";  
    
    
    
    
    @Override
    public String toLog() {
        StringBuffer sb = new StringBuffer();
        sb.append(fillString(brokerId, ' ', 7, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(account, ' ', 7, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(accountFlag, ' ', 1, packetBase.SIDE.RIGHT)).append("|");        
        
        sb.append(fillString(AE, ' ', 5, packetBase.SIDE.RIGHT)).append("|");       
        sb.append(fillString(acClass, ' ', 1, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(AC_CREDITION, ' ', 1, packetBase.SIDE.RIGHT)).append("|");
        
        sb.append(fillString(ISCASIGN, ' ', 1, packetBase.SIDE.RIGHT)).append("|");
        sb.append(fillString(AC_SBL_STUS, ' ', 1, packetBase.SIDE.RIGHT)).append("|");        
        sb.append(fillString(center, ' ', 1, packetBase.SIDE.RIGHT)).append("|");  
        
        sb.append(fillString(InternalOrder, ' ', 1, packetBase.SIDE.RIGHT)).append("|");       
        // The 15-character width fits a full dotted address such as 255.255.255.255.
        sb.append(fillString(InternalIP, ' ', 15, packetBase.SIDE.RIGHT)).append("|");
        return sb.toString();
    }
    

    @Override
    public byte[] toBytes() {
        // Offsets follow the declaration order: brokerId 0, account 7, accountFlag 14, AE 15,
        // acClass 20, the four 1-byte flags 21–24, InternalOrder 25, and InternalIP 26–40.
        byte[] buf = new byte[length];
        
        // Each copy takes exactly the field's width from the padded text, so a padded value that
        // encodes to fewer bytes makes arraycopy throw.
        System.arraycopy(fillString(brokerId, ' ', 7, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 0, 7);      
        System.arraycopy(fillString(account, ' ', 7, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 7, 7);
        System.arraycopy(fillString(accountFlag, ' ', 1, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 14, 1);
        
        System.arraycopy(fillString(AE, ' ', 5, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 15, 5);
        System.arraycopy(fillString(acClass, ' ', 1, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 20, 1);
        System.arraycopy(fillString(AC_CREDITION, ' ', 1, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 21, 1);
        
        System.arraycopy(fillString(ISCASIGN, ' ', 1, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 22, 1);
        System.arraycopy(fillString(AC_SBL_STUS, ' ', 1, packetBase.SIDE.RIGHT).getBytes(), 0 , buf, 23, 1);        
        System.arraycopy(fillString(center, ' ', 1, packetBase.SIDE.RIGHT).getBytes(),0, buf,24 ,1);
        
        System.arraycopy(fillString(InternalOrder, ' ', 1, packetBase.SIDE.RIGHT).getBytes(),0, buf,25 ,1);
        System.arraycopy(fillString(InternalIP, ' ', 15, packetBase.SIDE.RIGHT).getBytes(),0, buf,26 ,15);
        

        
        return buf ;       
        
    }

    @Override
    public int length() {
        return length;
    }
    
    
}
