/*
 * Holds a product definition as 17 text fields and writes them in a fixed order into either a
 * 138-byte buffer or a '|'-separated log line. Each value passes through the inherited fillString
 * with a fill character, a width and SIDE.RIGHT before use. toBytes and toLog use different widths
 * for several fields, so the log line does not mirror the byte layout.
 */
package kgi.kpe.packet;

public class PB1800 extends packetBase
{
    public String ComName = null;
    public String ComID = null;
    public String ComCName = null;
    public String ComType = null;
    public String ComYM = null;
    public String ComStrikePrice = null;
    public String ComCP = null;
    public String ContractType = null;
    public String ContractValue = null;
    public String TaxRate;
    public String DecimalLength = null;
    public String Tick = null;
    public String RisePrice = null;
    public String FallPrice = null;
    public String ClosePrice = null; // 收盤參考價
    /**
     * SPPoint and Multi start with one-character defaults, unlike the null defaults above, and
     * each fills a one-byte slot in toBytes.
     */
    public String SPPoint = "0";
    public String Multi = "N";
    private static final int length = 138;
    
    public PB1800()
    {
    }

    /**
     * ComCName is trimmed before padding, so it must be non-null here or trim throws
     * NullPointerException. Several widths are smaller than in toBytes, for example ComName 5
     * against 10, ComID 10 against 20 and ContractValue 10 against 14.
     */
    public String toLog()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(fillString(ComName,' ',5,SIDE.RIGHT)).append("|");
        sb.append(fillString(ComID,' ',10,SIDE.RIGHT)).append("|");
        sb.append(fillString(ComCName.trim(),' ',10,SIDE.RIGHT)).append("|");
        sb.append(fillString(ComType,' ',1,SIDE.RIGHT)).append("|");
        sb.append(fillString(ComYM,' ',6,SIDE.RIGHT)).append("|");
        sb.append(fillString(ComStrikePrice,' ',10,SIDE.RIGHT)).append("|");
        sb.append(fillString(ComCP,' ',1,SIDE.RIGHT)).append("|");
        sb.append(fillString(ContractType,' ',1,SIDE.RIGHT)).append("|");
        sb.append(fillString(ContractValue,' ',10,SIDE.RIGHT)).append("|");
        sb.append(fillString(TaxRate,' ',10,SIDE.RIGHT)).append("|");
        sb.append(fillString(DecimalLength,' ',1,SIDE.RIGHT)).append("|");
        sb.append(fillString(Tick,' ',10,SIDE.RIGHT)).append("|");
        sb.append(fillString(RisePrice,' ',6,SIDE.RIGHT)).append("|");
        sb.append(fillString(FallPrice,' ',6,SIDE.RIGHT)).append("|");
        sb.append(fillString(ClosePrice,' ',5,SIDE.RIGHT)).append("|");
        sb.append(fillString(SPPoint,' ',1,SIDE.RIGHT)).append("|");
        sb.append(fillString(Multi,' ',1,SIDE.RIGHT)).append("|");
        return sb.toString();
    }

    /**
     * Each step copies exactly the stated width from fillString's result, then adds that width to
     * idx; a result with fewer bytes than its width makes arraycopy throw. The widths
     * 10+20+22+1+6+10+1+1+14+10+1+10+10+10+10+1+1 sum to 138, so the last field ends exactly at
     * the end of buf.
     */
    public byte[] toBytes()
    {
        byte[] buf = new byte[length];
        int idx = 0;
        System.arraycopy(fillString(ComName,' ',10,SIDE.RIGHT).getBytes(),0,buf,idx,10);idx+=10;
        System.arraycopy(fillString(ComID,' ',20,SIDE.RIGHT).getBytes(),0,buf,idx,20);idx+=20;
        System.arraycopy(fillString(ComCName,' ',22,SIDE.RIGHT).getBytes(),0,buf,idx,22);idx+=22;
        System.arraycopy(fillString(ComType,' ',1,SIDE.RIGHT).getBytes(),0,buf,idx,1);idx+=1;
        System.arraycopy(fillString(ComYM,' ',6,SIDE.RIGHT).getBytes(),0,buf,idx,6);idx+=6;
        System.arraycopy(fillString(ComStrikePrice,' ',10,SIDE.RIGHT).getBytes(),0,buf,idx,10);idx+=10;
        System.arraycopy(fillString(ComCP,' ',1,SIDE.RIGHT).getBytes(),0,buf,idx,1);idx+=1;
        System.arraycopy(fillString(ContractType,' ',1,SIDE.RIGHT).getBytes(),0,buf,idx,1);idx+=1;
        System.arraycopy(fillString(ContractValue,' ',14,SIDE.RIGHT).getBytes(),0,buf,idx,14);idx+=14;
        System.arraycopy(fillString(TaxRate,' ',10,SIDE.RIGHT).getBytes(),0,buf,idx,10);idx+=10;
        System.arraycopy(fillString(DecimalLength,' ',1,SIDE.RIGHT).getBytes(),0,buf,idx,1);idx+=1;
        System.arraycopy(fillString(Tick,' ',10,SIDE.RIGHT).getBytes(),0,buf,idx,10);idx+=10;
        System.arraycopy(fillString(RisePrice,' ',10,SIDE.RIGHT).getBytes(),0,buf,idx,10);idx+=10;
        System.arraycopy(fillString(FallPrice,' ',10,SIDE.RIGHT).getBytes(),0,buf,idx,10);idx+=10;
        System.arraycopy(fillString(ClosePrice,' ',10,SIDE.RIGHT).getBytes(),0,buf,idx,10);idx+=10;
        // Only SPPoint uses '0' as its fill character here, while toLog pads it with a space.
        System.arraycopy(fillString(SPPoint,'0',1,SIDE.RIGHT).getBytes(),0,buf,idx,1);idx+=1;
        // Multi occupies byte 137, the last one, so idx needs no final advance.
        System.arraycopy(fillString(Multi,' ',1,SIDE.RIGHT).getBytes(),0,buf,idx,1);
        return buf;
    }

    /**
     * Equals the sum of the widths toBytes writes.
     */
    public int length()
    {
        return length;
    }
}
