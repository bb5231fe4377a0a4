/*
 * Builds a six-byte request holding a 2-byte code and a 4-byte Count. The nested PB1620_2 turns a
 * fixed-width text reply into 42 string fields and can write them back out as a 578-byte record.
 * Its constructor reads the reply from offset 0 using the AS400_Field widths, starting at
 * CURRENCY. Its toBytes writes with the EC_Field widths, which put BrokerID, Account, Group and
 * Trader in front. The constructor never sets those four header fields, so a caller must assign
 * them between construction and toBytes. Both classes expose toLog, toBytes and length, and
 * length() equals the size of the array toBytes returns.
 */
package kgi.kpe.packet;

/**
 * 客戶查詢當前權益類
 */
public class PB1620 extends packetBase {

    /**
     * Public and not final; neither toBytes nor toLog in this class writes it out.
     */
    public int DT = 1620;

    /**
     * Written as the first two bytes of the request and shown first in the log line; as a short it
     * is limited to -32768 through 32767.
     */
    public short code = 0;

    /**
     * Defaults to 1 and occupies bytes 2 to 5 of the request, four bytes wide because it is an
     * int, while code gets only two.
     */
    public int Count = 1;

    /**
     * Request size in bytes: 2 for code plus 4 for Count. toBytes allocates exactly this many, so
     * changing either slice width means updating this value too.
     */
    private final static int length = 6; 

    /**
     * Renders code then Count, each followed by '|'; with the defaults, code 0 and Count 1 give
     * "0|1|".
     */
    public String toLog() {
        StringBuilder sb = new StringBuilder();
        sb.append(code).append("|");
        sb.append(Count).append("|");
        return sb.toString();
    }

    /**
     * Assembles the request by copying a fixed-length slice from the start of each
     * switchIntToByteA result into place; the slice lengths 2 and 4 must add up to length.
     */
    public byte[] toBytes() {
        byte[] buf = new byte[PB1620.length];
        // The first two bytes returned for code fill offsets 0 and 1.
        System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
        // The first four bytes returned for Count fill offsets 2 to 5, ending exactly at the end
        // of buf.
        System.arraycopy(switchIntToByteA(Count), 0, buf, 2, 4);
        return buf;
    }

    /**
     * Reports the fixed request size, the same value toBytes allocates.
     */
    public int length() {
        return PB1620.length;
    }

    /**
     * 解析客戶查詢當前權益類結果
     */


    public static class PB1620_2 extends packetBase {
        // 成員變數→依固定長度欄位解析回來的字串資料
        public String BrokerID;
        /**
         * Account, BrokerID, Group and Trader have no entries in AS400_Field and are never
         * assigned by the constructor, so they stay null after parsing. toLog then prints "null"
         * for them, and toBytes throws NullPointerException unless the caller sets all four first.
         * Their output widths are 7, 7, 3 and 6 bytes, covering offsets 0 to 22 of the 578-byte
         * record.
         */
        public String Account;
        public String Group;
        public String Trader;
        public String CURRENCY;
        public String LCTDAB;
        public String ORIGNFEE;
        public String TAXAMT;
        public String CTAXAMT;
        public String DWAMT;
        public String OSPRTLOS;
        public String PRTLOS;
        public String BMKTVAL;
        public String SMKTVAL;
        public String OPREMIUM;
        public String TPREMIUM;
        public String EQUITY;
        public String IAMT;
        public String MAMT;
        public String EXCESS;
        public String ORDEXCESS;
        public String ORDAMT;
        public String ExProfit;
        public String Premium;
        public String PTime;
        public String FloatProfit;
        public String LASSPRTLOS;
        public String CLOSEAMT;
        public String ORDIAMT;
        public String ORDMAMT;
        public String DayTradeAMT;
        public String ReductionAMT;
        public String CreditAMT;
        public String Balance;
        public String IPremium;
        public String OPremium;
        public String Securities;
        public String SecuritiesOffset;
        public String OffsetAMT;
        public String Offset;
        public String FULLMTRISK;
        public String FULLRISK;
        public String MoneyCall;
        public String SellVerticalSpread;
        public String StrikPrice;
        public String ActMarketValue;

        // 輸出 (toBytes) 用的欄位長度，含 BrokerID、Account、Group、Trader
        private final int[] EC_Field = {7, 7, 3, 6, 3, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 6, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 7, 7, 14, 14, 14, 14};
        // 解析 (建構子) 用的欄位長度，從 CURRENCY 開始
        private final int[] AS400_Field = {3, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 6, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 7, 7, 14, 14, 14, 14};
        /**
         * Output record size. The 46 EC_Field widths sum to 578: 23 bytes for the four header
         * fields (7+7+3+6) plus 555 bytes for the 42 parsed fields (3 + 19×14 + 6 + 15×14 + 7 + 7
         * + 4×14). Editing either array without updating this total breaks toBytes.
         */
        private final int EC_Length = 578;

        /**
         * Slices data from offset 0 into consecutive fixed-width substrings, CURRENCY first and
         * ActMarketValue last, taking each width from AS400_Field. data must be at least 555
         * characters long, or substring throws StringIndexOutOfBoundsException; any characters
         * past 555 are ignored. Widths count chars, not bytes, and each value is kept exactly as
         * sliced, without trimming.
         */
        public PB1620_2(String data) {
            // sPos is the start of the next field in data; after each slice it advances by that
            // field's width, so each field begins where the previous one ended.
            int sPos = 0;
            // fieldIndex walks AS400_Field in step with the assignments below, so the order of
            // those assignments must match the array order.
            int fieldIndex = 0; //Field Index: Only Increase Field, Not Field Value

            //CURRENCY (3)
            this.CURRENCY = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            // CURRENCY covers chars 0 to 2, so LCTDAB starts at 3.
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //LCTDAB (14)
            this.LCTDAB = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //ORIGNFEE (14)
            this.ORIGNFEE = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //TAXAMT (14)
            this.TAXAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //CTAXAMT (14)
            this.CTAXAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //DWAMT (14)
            this.DWAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //OSPRTLOS (14)
            this.OSPRTLOS = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //PRTLOS (14)
            this.PRTLOS = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //BMKTVAL (14)
            this.BMKTVAL = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //SMKTVAL (14)
            this.SMKTVAL = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //OPREMIUM (14)
            this.OPREMIUM = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //TPREMIUM (14)
            this.TPREMIUM = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //EQUITY (14)
            this.EQUITY = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //IAMT (14)
            this.IAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //MAMT (14)
            this.MAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //EXCESS (14)
            this.EXCESS = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //ORDEXCESS (14)
            this.ORDEXCESS = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //ORDAMT (14)
            this.ORDAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //ExProfit (14)
            this.ExProfit = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //Premium (14)
            this.Premium = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //PTime (6)
            this.PTime = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            // PTime is the only 6-wide entry in AS400_Field. After CURRENCY (3) and nineteen
            // 14-char fields it starts at 3 + 19×14 = 269 and ends before 275.
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //FloatProfit (14)
            this.FloatProfit = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //LASSPRTLOS (14)
            this.LASSPRTLOS = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //CLOSEAMT (14)
            this.CLOSEAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //ORDIAMT (14)
            this.ORDIAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //ORDMAMT (14)
            this.ORDMAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //DayTradeAMT (14)
            this.DayTradeAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //ReductionAMT (14)
            this.ReductionAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //CreditAMT (14)
            this.CreditAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //Balance (14)
            this.Balance = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //IPremium (14)
            this.IPremium = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //OPremium (14)
            this.OPremium = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //Securities (14)
            this.Securities = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //SecuritiesOffset (14)
            this.SecuritiesOffset = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //OffsetAMT (14)
            this.OffsetAMT = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //Offset (14)
            this.Offset = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //FULLMTRISK (7)
            this.FULLMTRISK = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            // FULLMTRISK, just sliced from chars 485 to 491, is one of the two 7-wide fields;
            // FULLRISK follows at 492 to 498.
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //FULLRISK (7)
            this.FULLRISK = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //MoneyCall (14)
            this.MoneyCall = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //SellVerticalSpread (14)
            this.SellVerticalSpread = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            fieldIndex++;

            //StrikPrice (14)
            this.StrikPrice = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
            sPos += AS400_Field[fieldIndex];
            // After StrikPrice, sPos is 541. The final ActMarketValue slice ends at 555, which is
            // why data needs at least that many characters.
            fieldIndex++;

            //ActMarketValue (14)
            this.ActMarketValue = data.substring(sPos, sPos + AS400_Field[fieldIndex]);
        }

        /**
         * Joins all 46 fields, header fields first, each followed by '|', in the same order as
         * toBytes. Unset fields appear as "null", and parsed values appear exactly as sliced,
         * including any padding carried in data.
         */
        public String toLog() {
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
            return sb.toString();
        }

        /**
         * Lays the fields end to end in EC_Field order into a 578-byte array, encoding each one
         * with the platform default charset via getBytes(). Each copy takes exactly the field's
         * width from the start of the encoded bytes. Extra bytes are dropped, but fewer bytes than
         * the width throw IndexOutOfBoundsException. Every field must therefore be non-null and at
         * least its width once encoded. Values produced by the constructor are exactly their width
         * in chars, which meets this for single-byte text.
         */
        public byte[] toBytes() {
            byte[] buf = new byte[EC_Length];

            // filedIndex steps through EC_Field, whose first four entries are the header fields.
            // For the same value it therefore runs four ahead of the constructor's index into
            // AS400_Field.
            int filedIndex = 0;
            int sPos = 0;
            // BrokerID fills bytes 0 to 6. With Account (7 to 13), Group (14 to 16) and Trader (17
            // to 22), the header ends at 22.
            System.arraycopy(this.BrokerID.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.Account.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.Group.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.Trader.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            // CURRENCY lands at output offset 23, so every parsed field sits 23 bytes later than
            // its position in the input string.
            System.arraycopy(this.CURRENCY.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.LCTDAB.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.ORIGNFEE.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.TAXAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.CTAXAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.DWAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.OSPRTLOS.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.PRTLOS.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.BMKTVAL.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.SMKTVAL.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.OPREMIUM.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.TPREMIUM.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.EQUITY.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.IAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.MAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.EXCESS.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.ORDEXCESS.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.ORDAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.ExProfit.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.Premium.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            // PTime, read from input chars 269 to 274, goes to bytes 292 to 297 here.
            System.arraycopy(this.PTime.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.FloatProfit.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.LASSPRTLOS.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.CLOSEAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.ORDIAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.ORDMAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.DayTradeAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.ReductionAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.CreditAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.Balance.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.IPremium.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.OPremium.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.Securities.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.SecuritiesOffset.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.OffsetAMT.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.Offset.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.FULLMTRISK.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.FULLRISK.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.MoneyCall.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.SellVerticalSpread.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            System.arraycopy(this.StrikPrice.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            sPos += EC_Field[filedIndex];
            filedIndex++;

            // ActMarketValue fills the last 14 bytes, 564 to 577, so no space is left over at the
            // end of buf.
            System.arraycopy(this.ActMarketValue.getBytes(), 0, buf, sPos, EC_Field[filedIndex]);
            return buf;
        }

        /**
         * Equals the size of the array toBytes returns.
         */
        public int length() {
            return EC_Length;
        }
    }
}
