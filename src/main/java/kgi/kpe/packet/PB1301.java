/*
 * Encodes a variable-length reply: a 2-byte code, a 4-byte XML byte count, then the UTF-8 XML
 * text. Each encoding recomputes the size from the current XML.
 */
package kgi.kpe.packet;

import java.io.UnsupportedEncodingException;

public class PB1301 extends packetBase  {
    
    public static final int DT=1301;
    
    public short code;
    public int xmlSize;
    public String XML;
    
        
    

    @Override
    public String toLog() {
        StringBuffer sb = new StringBuffer();
        sb.append(fillWord(code)).append("|");
        sb.append(fillCardinal(xmlSize)).append("|");
        sb.append(XML).append("|");
        return sb.toString();
    }

    @Override
    public byte[] toBytes() {
        byte[] buf =null;
        try {
            // XML must be non-null; the count is taken in UTF-8 bytes, not characters.
            byte[] bxml = XML.getBytes("utf-8");
            
            xmlSize=bxml.length;
            // For XML "<a/>" the count is 4 and the length is 6+4 = 10.
            length=6+bxml.length;
            
            buf = new byte[length];
            
            System.arraycopy(switchIntToByteA(code),0,buf,0,2);
            System.arraycopy(switchIntToByteA(xmlSize),0,buf,2,4);
            System.arraycopy(bxml,0,buf,6,xmlSize);
        
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buf;
    }


    /**
     * Set by toBytes; length() encodes the packet so it always matches this packet's bytes.
     */
    private int length;
    @Override
    public int length() {
        toBytes();
        return length;
    }

}
