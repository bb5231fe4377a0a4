/*
 * Builds an 8-byte reply header of four short counters, with a pipe-separated log form. The nested
 * PB1616_2 parses one fixed-width record string and maps ComType to a letter. The caller then
 * fills in four account fields, and toBytes writes a 131-byte record. The output order differs
 * from the input order for BS, so the two width arrays cannot be swapped or shared.
 */
package kgi.kpe.packet;

public class PB1616 extends packetBase
{
    public int DT = 1616;
    public short code = 0;
    public short totalCount = 1;
    public short nowCount = 1;
    public short rows = 1;
    
    /**
     * Four shorts at 2 bytes each give 8.
     */
    private static final int length = 8;

    public PB1616()
    {
    }
    
    public String toLog()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(fillWord(this.code)).append("|");
        sb.append(fillWord(this.totalCount)).append("|");
        sb.append(fillWord(this.nowCount)).append("|");
        sb.append(fillWord(this.rows)).append("|");

        return sb.toString();
    }
    
    public byte[] toBytes()
    {
        // Offsets 0, 2, 4 and 6, each taking the first 2 bytes of switchIntToByteA.
        byte[] buf = new byte[length];
        
        System.arraycopy(switchIntToByteA(this.code), 0, buf, 0, 2);
        System.arraycopy(switchIntToByteA(this.totalCount), 0, buf, 2, 2);
        System.arraycopy(switchIntToByteA(this.nowCount), 0, buf, 4, 2);
        System.arraycopy(switchIntToByteA(this.rows), 0, buf, 6, 2);
        
        return buf;
    }

    public int length()
    {
        return length;
    }

    /**
     * Only totalCount changes; nowCount and rows stay at their values, 1 by default.
     */
    public void setTotalCount(short t)
    {
        this.totalCount = t;
    }


    public static class PB1616_2 extends packetBase
    {
        /**
         * BrokerID, Account, Group and Trader are never parsed from data. They stay null until the
         * caller sets them, and toBytes and toLog depend on them.
         */
        public String BrokerID, Account, Group, Trader, Exchange, BS;
        public String ComType, ComID, ComYM;
        public String StrikePrice, CP, DeliveryDate, Currency, OTQTY;
        public String TrdPrice, MPrice, PRTLOS, TRDPRC;
        
        /**
         * Output widths summing to 131, the value of EC_length. After the 7, 7, 3 and 6 account
         * widths, the order is Exchange, ComType, ComID, ComYM, StrikePrice, CP, BS, DeliveryDate,
         * Currency, OTQTY, TrdPrice, MPrice, PRTLOS, TRDPRC.
         */
        private final int[] EC_Field = { 7, 7, 3, 6, 6, 1, 10, 6, 13, 1, 1, 8, 3, 6, 13, 13, 14, 13 };
        /**
         * Input widths sum to 108, so data needs at least 108 characters. In this layout BS comes
         * second, right after Exchange, not after CP.
         */
        private final int[] AS400_Field = { 6, 1, 1, 10, 6, 13, 1, 8, 3, 6, 13, 13, 14, 13 };
        private final int EC_length = 131;
        
        public PB1616_2(String data)
        {
            // idx is the character offset and i the width slot. Substrings are untrimmed, so each
            // field keeps its exact width for toBytes.
            int idx = 0, i = 0;
            
            this.Exchange = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.BS = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.ComType = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            // "0" becomes "F" and "1" becomes "O", and any other value is kept as read. Both
            // replacements are one character, keeping ComType's width of 1.
            if(this.ComType.equals("0"))
            {
            	this.ComType="F";
            }
            else if(this.ComType.equals("1"))
            {
            	this.ComType="O";
            }
            this.ComID = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.ComYM = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.StrikePrice = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.CP = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.DeliveryDate = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.Currency = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.OTQTY = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.TrdPrice = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.MPrice = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.PRTLOS = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            // TRDPRC is last, so idx is not advanced.
            this.TRDPRC = data.substring(idx, idx + AS400_Field[i]);
        }
        
        public String toLog()
        {
            StringBuilder sb = new StringBuilder();
            
            sb.append(this.BrokerID).append("|");
            sb.append(this.Account).append("|");
            sb.append(this.Group).append("|");
            sb.append(this.Trader).append("|");
            sb.append(this.Exchange).append("|");
            sb.append(this.ComType).append("|");
            sb.append(this.ComID).append("|");
            sb.append(this.ComYM).append("|");
            sb.append(this.StrikePrice).append("|");
            sb.append(this.CP).append("|");
            // BS is logged after CP, matching the output order rather than the input order.
            sb.append(this.BS).append("|");
            sb.append(this.DeliveryDate).append("|");
            sb.append(this.Currency).append("|");
            sb.append(this.OTQTY).append("|");
            sb.append(this.TrdPrice).append("|");
            sb.append(this.MPrice).append("|");
            sb.append(this.PRTLOS).append("|");
            sb.append(this.TRDPRC).append("|");

            return sb.toString();
        }
        
        public byte[] toBytes()
        {
            // Each arraycopy copies exactly EC_Field[i] bytes from the start of the field's
            // default-charset bytes. A shorter value throws IndexOutOfBoundsException, so the
            // caller-set account fields must be padded to 7, 7, 3 and 6.
            byte[] buf = new byte[EC_length];
            int idx = 0, i = 0;
            
            System.arraycopy(this.BrokerID.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Account.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Group.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Trader.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Exchange.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.ComType.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.ComID.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.ComYM.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.StrikePrice.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.CP.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            // BS is written at offset 7+7+3+6+6+1+10+6+13+1 = 60, after CP, even though it was
            // read second from data.
            System.arraycopy(this.BS.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.DeliveryDate.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Currency.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.OTQTY.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.TrdPrice.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.MPrice.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.PRTLOS.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            // TRDPRC fills the last 13 bytes, ending at 118+13 = 131.
            System.arraycopy(this.TRDPRC.getBytes(), 0, buf, idx, EC_Field[i]);
            
            return buf;
        }
        
        public int length()
        {
            return this.EC_length;
        }
    }
}
