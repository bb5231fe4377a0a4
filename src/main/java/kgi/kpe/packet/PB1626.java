/*
 * Builds two fixed-layout records. The outer class carries a short code and an int count and packs
 * them into a 6-byte buffer: code fills bytes 0-1 and Count fills bytes 2-5. The nested PB1626_2
 * cuts an input string into 45 fields using the widths in AS400_Field. The caller must then fill
 * BrokerID, Account, Group and Trader, after which toBytes writes all 49 fields into a 620-byte
 * buffer using the widths in EC_Field. In both classes toLog renders the same values as text, each
 * followed by '|', and length() reports the size that toBytes fills.
 */
package kgi.kpe.packet;

public class PB1626 extends packetBase
{
    /**
     * DT is an instance field fixed at 1626, and neither toLog nor toBytes in this class writes
     * it.
     */
    public int DT = 1626;
    public short code = 0;
    /**
     * Starts at 1, and toBytes writes it into bytes 2-5.
     */
    public int Count = 1;
    /**
     * Size of the toBytes output: 2 bytes for code plus 4 for Count.
     */
    private static final int length = 6;
    
    public PB1626()
    {
    }
    
    /**
     * Yields the two values as text, each followed by '|'; for example, code 3 with Count 1 gives
     * "3|1|".
     */
    public String toLog()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(code).append("|");
        sb.append(Count).append("|");
        return sb.toString();
    }
        
    /**
     * Takes only the first two bytes of switchIntToByteA(code) and the first four of
     * switchIntToByteA(Count). Each returned array must hold at least that many bytes, or
     * arraycopy throws.
     */
    public byte[] toBytes()
    {
        byte[] buf = new byte[length];
        System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
        System.arraycopy(switchIntToByteA(Count), 0, buf, 2, 4);
        return buf;
    }

    public int length()
    {
        return length;
    }

    /**
     * Keeps each field as the raw text cut from the input, with no trimming or numeric parsing, so
     * widths and padding carry through unchanged to toBytes.
     */
    public static class PB1626_2 extends packetBase
    {
        /**
         * The constructor never sets these four header fields, so they stay null until assigned.
         * toBytes reads them first, so a caller must fill them before calling it; they take the
         * first 7, 7, 3 and 6 bytes of the output.
         */
        public String BrokerID;       
        public String Account;         
        public String Group;          
        public String Trader;          
        // Customers Information            
        public String CURRENCY;        
        public String LCTDAB;          
        public String ORIGNFEE;        
        public String TAXAMT;          
        public String CTAXAMT;         
        public String DWAMT;           
        // Contract Information              
        public String OSPRTLOS; // 本日原始結清差金           
        public String PRTLOS; // 本日結清差金           
        public String BMKTVAL; // 買方市場價值           
        public String SMKTVAL; // 賣方市場價值           
        public String OPREMIUM; // 原始權利金           
        public String TPREMIUM; // 本日權利金           
        public String EQUITY; // 權益總值           
        public String IAMT; // 原始保證金           
        public String MAMT; // 維持保證金           
        public String EXCESS; // 超額或不足           
        public String ORDEXCESS; // 委託超額或不足            
        public String ORDAMT; // 委託餘額             
        public String ExProfit; // 時間價值的已實現損益                 
        public String Premium; // 權利金的已實現損益                   
        public String PTime; // 時間價值                 
        public String FloatProfit; // 浮動損益                    
        public String LASSPRTLOS; // 最後結清差金             
        public String CLOSEAMT; // 可平倉數量               
        public String ORDIAMT; //      委託增加原始保證金               
        public String ORDMAMT; //      委託增加維持保證金                
        public String DayTradeAMT; //  當沖保證金                  
        public String ReductionAMT; //  沖抵金額                  
        public String CreditAMT; // 授信價格(可當保證金價格)                  
        public String Balance; // 本日結餘                   
        public String IPremium; // 權利金收入                 
        public String OPremium; // 權利金支出                 
        public String Securities; // 證券黃金經折抵後市值                
        public String SecuritiesOffset; // 證券黃金經折抵後市值沖抵               
        public String OffsetAMT; // 原始保證金沖抵                
        public String Offset; // 維持保證金沖抵                
        public String FULLMTRISK; // 委託履保金風險              
        public String FULLRISK; // 成交履保金風險               
        public String MoneyCall; // 尚待追繳款項                
        public String SellVerticalSpread; // 賣方垂直價差總額          
        public String StrikPrice; // 選擇權最大虧損( 賣方 )    
        public String ActMarketValue; // 市價計算市值（賣方） 
        public String TPRTLOS; // 期權逐筆平倉已實現損益          
        public String MarginCall; //   期權保證金追繳               
        public String AddMargin; // 客戶追加保證金    
        
        /**
         * Output widths in bytes, one per field in toBytes order. There are 49 entries: the four
         * header widths 7, 7, 3 and 6, then the same 45 widths as AS400_Field. They sum to 620,
         * which is 23 for the header plus 597 for the rest, matching EC_Length, so changing an
         * entry means changing EC_Length too.
         */
        final private int[] EC_Field =
            {
                7, 7, 3, 6, 3, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14,
                14, 14, 14, 6, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 7, 7, 14, 14, 14, 14, 14, 14,
                14};
        /**
         * Input widths in characters for the 45 fields the constructor reads, in the order it
         * assigns them; they sum to 597. Entry 20 (width 6) belongs to PTime, and entries 36 and
         * 37 (width 7) belong to FULLMTRISK and FULLRISK. EC_Field holds the same widths four
         * positions later.
         */
        final private int[] AS400_Field =
            {
                3,  
                14, 14, 14, 14, 14, 
                14, 14, 14, 14, 14, 
                14, 14, 14, 14, 14, 
                14, 14, 14, 14, 6, 
                14, 14, 14, 14, 14, 
                14, 14, 14, 14, 14, 
                14, 14, 14, 14, 14, 
                7, 7, 14, 14, 14, 
                14, 14, 14, 14};
                
        /**
         * Size of the buffer toBytes fills and the value length() reports.
         */
        final private int EC_Length = 620;
        
        /**
         * Reads the first 597 characters of data. A shorter string makes substring throw
         * StringIndexOutOfBoundsException, any text past 597 is ignored, and null data throws
         * NullPointerException.
         */
        public PB1626_2(String data)
        {
            // idx is the running start offset and i is the index into AS400_Field. Both advance
            // once per field, so the assignment order below must match the width table.
            int idx = 0;
            int i = 0;
            // The begin argument is evaluated before idx += width runs, so each call takes
            // characters from the old idx up to the new idx. CURRENCY takes characters 0-2, and
            // LCTDAB then spans 3 up to 17.
            this.CURRENCY = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.LCTDAB = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ORIGNFEE = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.TAXAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.CTAXAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.DWAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.OSPRTLOS = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.PRTLOS = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.BMKTVAL = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.SMKTVAL = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.OPREMIUM = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.TPREMIUM = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.EQUITY = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.IAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.MAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.EXCESS = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ORDEXCESS = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ORDAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ExProfit = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.Premium = data.substring(idx,idx+=this.AS400_Field[i++]);
            // PTime is the only 6-character field: it starts at 269 (3 plus 19 widths of 14), so
            // FloatProfit starts at 275.
            this.PTime = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.FloatProfit = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.LASSPRTLOS = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.CLOSEAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ORDIAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ORDMAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.DayTradeAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ReductionAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.CreditAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.Balance = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.IPremium = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.OPremium = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.Securities = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.SecuritiesOffset = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.OffsetAMT = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.Offset = data.substring(idx,idx+=this.AS400_Field[i++]);
            // FULLMTRISK and FULLRISK are 7 characters each and span 485-492 and 492-499; the
            // remaining seven 14-character fields end at 597.
            this.FULLMTRISK = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.FULLRISK = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.MoneyCall = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.SellVerticalSpread = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.StrikPrice = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.ActMarketValue = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.TPRTLOS = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.MarginCall = data.substring(idx,idx+=this.AS400_Field[i++]);
            this.AddMargin = data.substring(idx,idx+=this.AS400_Field[i++]);
        }

        /**
         * Joins all 49 fields in toBytes order, each followed by '|'. A header field left unset
         * appears as the text "null", because StringBuilder appends null that way.
         */
        public String toLog()
        {
            StringBuilder sb = new StringBuilder();
            sb.append(this.BrokerID).append("|");
            sb.append(this.Account).append("|");
            sb.append(this.Group).append("|");
            sb.append(this.Trader).append("|");
            sb.append(this.CURRENCY).append("|");
            sb.append(this.LCTDAB).append("|");
            sb.append(this.ORIGNFEE).append("|");
            sb.append(this.TAXAMT).append("|");
            sb.append(this.CTAXAMT).append("|");
            sb.append(this.DWAMT).append("|");
            sb.append(this.OSPRTLOS).append("|");
            sb.append(this.PRTLOS).append("|");
            sb.append(this.BMKTVAL).append("|");
            sb.append(this.SMKTVAL).append("|");
            sb.append(this.OPREMIUM).append("|");
            sb.append(this.TPREMIUM).append("|");
            sb.append(this.EQUITY).append("|");
            sb.append(this.IAMT).append("|");
            sb.append(this.MAMT).append("|");
            sb.append(this.EXCESS).append("|");
            sb.append(this.ORDEXCESS).append("|");
            sb.append(this.ORDAMT).append("|");
            sb.append(this.ExProfit).append("|");
            sb.append(this.Premium).append("|");
            sb.append(this.PTime).append("|");
            sb.append(this.FloatProfit).append("|");
            sb.append(this.LASSPRTLOS).append("|");
            sb.append(this.CLOSEAMT).append("|");
            sb.append(this.ORDIAMT).append("|");
            sb.append(this.ORDMAMT).append("|");
            sb.append(this.DayTradeAMT).append("|");
            sb.append(this.ReductionAMT).append("|");
            sb.append(this.CreditAMT).append("|");
            sb.append(this.Balance).append("|");
            sb.append(this.IPremium).append("|");
            sb.append(this.OPremium).append("|");
            sb.append(this.Securities).append("|");
            sb.append(this.SecuritiesOffset).append("|");
            sb.append(this.OffsetAMT).append("|");
            sb.append(this.Offset).append("|");
            sb.append(this.FULLMTRISK).append("|");
            sb.append(this.FULLRISK).append("|");
            sb.append(this.MoneyCall).append("|");
            sb.append(this.SellVerticalSpread).append("|");
            sb.append(this.StrikPrice).append("|");
            sb.append(this.ActMarketValue).append("|");
            sb.append(this.TPRTLOS).append("|");
            sb.append(this.MarginCall).append("|");
            sb.append(this.AddMargin).append("|");
            
            return sb.toString();
        }
        
        /**
         * Copies exactly EC_Field[i] bytes from each field's getBytes(), which encodes with the
         * platform default charset. A field that encodes to fewer bytes makes arraycopy throw an
         * IndexOutOfBoundsException, and bytes past the width are dropped. Fields read by the
         * constructor have exactly their width in characters, so they fit whenever each character
         * encodes to one byte.
         */
        public byte[] toBytes()
        {
            // Every byte gets written, because the 49 widths tile offsets 0 to 620 without gaps.
            byte[] buf = new byte[EC_Length];
            int i = 0;
            int idx = 0;
            // Copy at idx first, then advance idx by the same width and step i; reversing the pair
            // would shift every later field.
            System.arraycopy(this.BrokerID.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.Account.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.Group.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.Trader.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            // CURRENCY lands at byte 23, after the header's 7 + 7 + 3 + 6 bytes, although the
            // constructor read it at character 0.
            System.arraycopy(this.CURRENCY.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.LCTDAB.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ORIGNFEE.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.TAXAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.CTAXAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.DWAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.OSPRTLOS.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.PRTLOS.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.BMKTVAL.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.SMKTVAL.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.OPREMIUM.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.TPREMIUM.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.EQUITY.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.IAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.MAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.EXCESS.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ORDEXCESS.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ORDAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ExProfit.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.Premium.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.PTime.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.FloatProfit.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.LASSPRTLOS.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.CLOSEAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ORDIAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ORDMAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.DayTradeAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ReductionAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.CreditAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.Balance.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.IPremium.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.OPremium.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.Securities.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.SecuritiesOffset.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.OffsetAMT.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.Offset.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.FULLMTRISK.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.FULLRISK.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.MoneyCall.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.SellVerticalSpread.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.StrikPrice.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.ActMarketValue.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.TPRTLOS.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            System.arraycopy(this.MarginCall.getBytes(), 0, buf, idx, this.EC_Field[i]);
            idx += this.EC_Field[i++];
            // The last copy needs no advance: AddMargin starts at byte 606, and its 14 bytes reach
            // 620.
            System.arraycopy(this.AddMargin.getBytes(), 0, buf, idx, this.EC_Field[i]);
            
            return buf;
        }

        /**
         * Matches the array size toBytes allocates, not the 597 characters the constructor
         * consumes.
         */
        public int length()
        {
            return this.EC_Length;
        }
    }
}
