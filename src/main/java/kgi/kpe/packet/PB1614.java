/*
 * Builds an 8-byte reply header of four short counters, with a pipe-separated log form. The nested
 * PB1614_2 parses one fixed-width record string into its fields. The caller then fills in the four
 * account fields the string lacks, and toBytes writes a 138-byte record. The widths in AS400_Field
 * and EC_Field drive both directions.
 */
package kgi.kpe.packet;

public class PB1614 extends packetBase
{
    public int DT = 1614;
    public short code = 0;
    public short totalCount = 1;
    public short nowCount = 1;
    public short rows = 1;
    
    /**
     * Four shorts at 2 bytes each give 8.
     */
    private static final int length = 8;

    public PB1614()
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
        // Each value takes the first 2 bytes returned by switchIntToByteA, at offsets 0, 2, 4 and
        // 6.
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
     * Only totalCount changes; nowCount and rows keep their values, 1 by default.
     */
    public void setTotalCount(short t)
    {
        this.totalCount = t;
    }


    public static class PB1614_2 extends packetBase
    {
        /**
         * BrokerID, Account, Group and Trader are not set by the constructor and stay null until
         * the caller assigns them, which toBytes requires.
         */
        public String BrokerID, Account, Group, Trader, Exchange, ComID, ComYM;
        public String StrikePrice, CP, CURRENCY, PRTLOS, CTAXAMT;
        public String ORIGNFEE, OSPRTLOS, Qty;
        public String OSPRTLOS_TWD = "0";
        
        /**
         * Output widths summing to 138, the value of EC_Length. From index 4 on, the entries equal
         * AS400_Field, so every parsed field keeps its width when written back.
         */
        private final int[] EC_Field = { 7, 7, 3, 6, 6, 10, 6, 13, 1, 3, 14, 14, 14, 14, 6, 14 };
        /**
         * Input widths sum to 115, so data must hold at least 115 characters or substring throws.
         */
        private final int[] AS400_Field = { 6, 10, 6, 13, 1, 3, 14, 14, 14, 14, 6, 14 };
        private final int EC_Length = 138;
        
        public PB1614_2(String data)
        {
            // idx is the character offset and i the width slot. Substrings are not trimmed, so
            // each field keeps its padding and exact width.
            int idx = 0, i = 0;
            
            this.Exchange = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.ComID = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.ComYM = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.StrikePrice = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.CP = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.CURRENCY = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.PRTLOS = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.CTAXAMT = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.ORIGNFEE = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.OSPRTLOS = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            this.Qty = data.substring(idx, idx + AS400_Field[i]); idx += AS400_Field[i]; i++;
            // The last field, so idx is not advanced.
            this.OSPRTLOS_TWD = data.substring(idx, idx + AS400_Field[i]);
        }
        
        public String toLog()
        {
            StringBuilder sb = new StringBuilder();
            
            sb.append(this.BrokerID).append("|");
            sb.append(this.Account).append("|");
            sb.append(this.Group).append("|");
            sb.append(this.Trader).append("|");
            sb.append(this.Exchange).append("|");
            sb.append(this.ComID).append("|");
            sb.append(this.ComYM).append("|");
            sb.append(this.StrikePrice).append("|");
            sb.append(this.CP).append("|");
            sb.append(this.CURRENCY).append("|");
            sb.append(this.PRTLOS).append("|");
            sb.append(this.CTAXAMT).append("|");
            sb.append(this.ORIGNFEE).append("|");
            sb.append(this.OSPRTLOS).append("|");
            sb.append(this.Qty).append("|");
            sb.append(this.OSPRTLOS_TWD).append("|");

            return sb.toString();
        }
        
        public byte[] toBytes()
        {
            // Each arraycopy takes exactly EC_Field[i] bytes from the start of the field's
            // default-charset bytes. A longer value is cut, and a shorter one throws
            // IndexOutOfBoundsException.
            byte[] buf = new byte[EC_Length];
            int idx = 0, i = 0;
            
            // The caller-set fields must already be padded to 7, 7, 3 and 6 bytes. Exchange then
            // lands at offset 7+7+3+6 = 23.
            System.arraycopy(this.BrokerID.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Account.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Group.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Trader.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Exchange.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.ComID.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.ComYM.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.StrikePrice.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.CP.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.CURRENCY.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.PRTLOS.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.CTAXAMT.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.ORIGNFEE.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.OSPRTLOS.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            System.arraycopy(this.Qty.getBytes(), 0, buf, idx, EC_Field[i]); idx += EC_Field[i]; i++;
            // OSPRTLOS_TWD is last, ending at offset 124+14 = 138.
            System.arraycopy(this.OSPRTLOS_TWD.getBytes(), 0, buf, idx, EC_Field[i]);
            
            return buf;
        }
        
        public int length()
        {
            return this.EC_Length;
        }
    }
}
