/*
 * Builds a reply packet made of a record count and a run of fixed-width order records, and renders
 * it three ways. The nested Data class holds one 425-byte record as 37 strings, and their byte
 * widths sit in pos. The outer class owns an array of those records, sized when it is constructed.
 * toBytes writes the count as seven zero-padded digits and then copies each record's bytes end to
 * end; toLog joins the same values with pipes for logging; toString concatenates the raw values
 * without padding. Every slot of data must be filled before any of the three runs.
 */
package kgi.b2b.packet;

import kgi.kpe.tool.KByteBuilder;

public class B312R extends packetBase {
    /**
     * Width of one record in bytes, copied from Data.length by the constructor; both length() and
     * toBytes step through the buffer by it.
     */
    public int DataLength = 0;
    public short code = 0;
    /**
     * Number of records. The constructor sets it to the array size, and every loop below runs up
     * to it rather than to data.length, so the two must stay equal.
     */
    public int count = 0;

    /**
     * One entry per record, in the order they are written out; the constructor leaves every entry
     * null.
     */
    public Data data[] = null;

    /**
     * One record of the reply. The field order here, the order of the widths in pos and the append
     * order in toBytes must all match, because toBytes reads pos by a running index rather than by
     * field name.
     */
    public static class Data {
        public String TradeDate = "";// 交易日 8 YYYYMMDD
        public String FunctionCode = "";// 功能碼代號 1 1:新增委託單, 2:修改委託單,3:刪除委託單,4:刪除成功通知,5:成交通知,6:錯誤通知,7:更新狀態
        public String BrokerId = "";// 期貨商代號 7
        public String Account = "";// 帳號 10
        public String Exchange = "";// 交易所 8 TWSE代表台灣證券交易所及櫃台交易所 TWF代表台灣期貨交易所
        public String WebID = "";// 網站別 3
        public String Source = "";// Source 1
        public String AS400OrderNo = "";// 送往SERVER回覆的單號 10
        public String OrderNo = "";// 交易所回覆的單號 20
        public String FCM = "";// FCM 10
        public String FFut_Account = "";// 帳號(期交) 20
        public String OrgCnt = "";// 原委託書號 16
        public String Sales = "";// 營業員 6
        public String ReportDate = "";// REPORT_DATE 8
        public String ReportTime = "";// REPORT_TIME 6
        public String BS = "";// 買賣別 1
        public String Symbol = "";// 商品代號 20
        public String ComYM = "";// 合約年月 6
        public String StrikePrice = "";// 履約價 13 999999.9999
        public String CP = "";// Call/Put別 1 買權:Call，賣權:Put
        public String PositionEffect = "";// 新倉/平倉 1 N:新倉，C:平倉，D:當沖
        public String DayTrade = "";// 當沖旗標 1 Y:當日沖銷，N:非當日沖銷
        public String PriceFlag = "";// 市價/限價 1 0:限價,1:市價,9:停損限價,8:停損市價
        public String TimeInForce = "";// ROD/IOC/FOK 1 0:ROD, 3:IOC, 4:FOK
        public String Cnt = "";// 筆數 16
        public String OrderPrice = "";// 委託價格 13
        public String StopPrice = "";// 停損價格 13
        public String DealPrice = "";// 成交價格 13
        public String AvgPrice = "";// 平均成交價格 13
        public String OrderQty = "";// 委託數量 4
        public String BeforeQty = "";// 委託前數量 4 委託確認異動單為異動前委託數量; 成交單為成交前未成交數量
        public String AfterQty = "";// 委託後數量 4 委託確認異動單為目前委託數量; 成交單為成交後未成交數量
        public String DealQty = "";// 成交單成交數量 4
        public String Keyin = "";// 操作人員 7
        public String PATSNo = "";// PATSNo 50
        public String ErrCode = "";// 錯誤代碼 5
        public String ErrMsg = "";// 錯誤訊息 100

        // @formatter:off
        // field widths, in field order; they add up to length
        public int pos[] = {
            8,  1,  7,  10, 8,  3,  1,  10,  20,
            10, 20, 16, 6,  8,  6,  1,  20,  6,
            13, 1,  1,  1,  1,  1,  16, 13,  13,
            13, 13, 4,  4,  4,  4,  7,  50,  5,
            100 };

        /**
         * Sum of the widths in pos, row by row 68 + 93 + 60 + 104 + 100 = 425. The outer class
         * uses it as the stride between records, so it must change whenever pos changes.
         */
        public final int length = 425;
        // @formatter:on

        @Override
        public String toString() {
            // Values are joined with no padding and no separator, so the result is 425 characters
            // only when each field already holds exactly its width; an empty field simply
            // disappears from the string.
            StringBuilder sb = new StringBuilder();
            // @formatter:off
            sb.append(this.TradeDate);
            sb.append(this.FunctionCode);
            sb.append(this.BrokerId);
            sb.append(this.Account);
            sb.append(this.Exchange);
            sb.append(this.WebID);
            sb.append(this.Source);
            sb.append(this.AS400OrderNo);
            sb.append(this.OrderNo);

            sb.append(this.FCM);
            sb.append(this.FFut_Account);
            sb.append(this.OrgCnt);
            sb.append(this.Sales);
            sb.append(this.ReportDate);
            sb.append(this.ReportTime);
            sb.append(this.BS);
            sb.append(this.Symbol);
            sb.append(this.ComYM);

            sb.append(this.StrikePrice);
            sb.append(this.CP);
            sb.append(this.PositionEffect);
            sb.append(this.DayTrade);
            sb.append(this.PriceFlag);
            sb.append(this.TimeInForce);
            sb.append(this.Cnt);
            sb.append(this.OrderPrice);
            sb.append(this.StopPrice);

            sb.append(this.DealPrice);
            sb.append(this.AvgPrice);
            sb.append(this.OrderQty);
            sb.append(this.BeforeQty);
            sb.append(this.AfterQty);
            sb.append(this.DealQty);
            sb.append(this.Keyin);
            sb.append(this.PATSNo);
            sb.append(this.ErrCode);

            sb.append(this.ErrMsg);
            // @formatter:on

            return sb.toString();
        }

        /**
         * Appends each field with its pos width through a KByteBuilder sized to length. i walks
         * pos from 0 to 36, one step per field, so inserting a field means inserting its width at
         * the same position in pos and updating length.
         */
        public byte[] toBytes() {
            KByteBuilder dest = new KByteBuilder(length);
            int i = 0;
            // @formatter:off
            dest.append(this.TradeDate     , pos[i++]);
            dest.append(this.FunctionCode  , pos[i++]);
            dest.append(this.BrokerId      , pos[i++]);
            dest.append(this.Account       , pos[i++]);
            dest.append(this.Exchange      , pos[i++]);
            dest.append(this.WebID         , pos[i++]);
            dest.append(this.Source        , pos[i++]);
            dest.append(this.AS400OrderNo  , pos[i++]);
            dest.append(this.OrderNo       , pos[i++]);
            dest.append(this.FCM           , pos[i++]);
            dest.append(this.FFut_Account  , pos[i++]);
            dest.append(this.OrgCnt        , pos[i++]);
            dest.append(this.Sales         , pos[i++]);
            dest.append(this.ReportDate    , pos[i++]);
            dest.append(this.ReportTime    , pos[i++]);
            dest.append(this.BS            , pos[i++]);
            dest.append(this.Symbol        , pos[i++]);
            dest.append(this.ComYM         , pos[i++]);
            dest.append(this.StrikePrice   , pos[i++]);
            dest.append(this.CP            , pos[i++]);
            dest.append(this.PositionEffect, pos[i++]);
            dest.append(this.DayTrade      , pos[i++]);
            dest.append(this.PriceFlag     , pos[i++]);
            dest.append(this.TimeInForce   , pos[i++]);
            dest.append(this.Cnt           , pos[i++]);
            dest.append(this.OrderPrice    , pos[i++]);
            dest.append(this.StopPrice     , pos[i++]);
            dest.append(this.DealPrice     , pos[i++]);
            dest.append(this.AvgPrice      , pos[i++]);
            dest.append(this.OrderQty      , pos[i++]);
            dest.append(this.BeforeQty     , pos[i++]);
            dest.append(this.AfterQty      , pos[i++]);
            dest.append(this.DealQty       , pos[i++]);
            dest.append(this.Keyin         , pos[i++]);
            dest.append(this.PATSNo        , pos[i++]);
            dest.append(this.ErrCode       , pos[i++]);
            dest.append(this.ErrMsg        , pos[i++]);

            // @formatter:on
            return dest.toBytes();
        }

        /**
         * Every field, the last one included, is followed by a pipe, which gives 37 pipes per
         * record; the outer toLog relies on that trailing pipe to separate one record from the
         * next.
         */
        public String toLog() {
            StringBuilder sb = new StringBuilder();
            // @formatter:off
            sb.append(this.TradeDate).append("|");
            sb.append(this.FunctionCode).append("|");
            sb.append(this.BrokerId).append("|");
            sb.append(this.Account).append("|");
            sb.append(this.Exchange).append("|");
            sb.append(this.WebID).append("|");
            sb.append(this.Source).append("|");
            sb.append(this.AS400OrderNo).append("|");
            sb.append(this.OrderNo).append("|");

            sb.append(this.FCM).append("|");
            sb.append(this.FFut_Account).append("|");
            sb.append(this.OrgCnt).append("|");
            sb.append(this.Sales).append("|");
            sb.append(this.ReportDate).append("|");
            sb.append(this.ReportTime).append("|");
            sb.append(this.BS).append("|");
            sb.append(this.Symbol).append("|");
            sb.append(this.ComYM).append("|");

            sb.append(this.StrikePrice).append("|");
            sb.append(this.CP).append("|");
            sb.append(this.PositionEffect).append("|");
            sb.append(this.DayTrade).append("|");
            sb.append(this.PriceFlag).append("|");
            sb.append(this.TimeInForce).append("|");
            sb.append(this.Cnt).append("|");
            sb.append(this.OrderPrice).append("|");
            sb.append(this.StopPrice).append("|");

            sb.append(this.DealPrice).append("|");
            sb.append(this.AvgPrice).append("|");
            sb.append(this.OrderQty).append("|");
            sb.append(this.BeforeQty).append("|");
            sb.append(this.AfterQty).append("|");
            sb.append(this.DealQty).append("|");
            sb.append(this.Keyin).append("|");
            sb.append(this.PATSNo).append("|");
            sb.append(this.ErrCode).append("|");

            sb.append(this.ErrMsg).append("|");
            // @formatter:on
            return sb.toString();
        }
    }

    @Override
    public String toLog() {
        StringBuilder sb = new StringBuilder();
        // Writes the count as seven zero-padded digits plus a pipe; for example, 3 records give
        // 0000003|. The text of each record then follows directly.
        sb.append(fillString(String.valueOf(count), '0', 7, SIDE.LEFT)).append("|");
        // Iterates up to count, so any slot still null below count throws a NullPointerException
        // here.
        for (int i = 0; i < count; i++) {
            sb.append(data[i].toLog());
        }
        return sb.toString();
    }

    /**
     * The array starts with null slots. Callers must fill all size entries before toBytes,
     * toString or toLog, since each of them dereferences every slot. DataLength is the 425-byte
     * record length.
     */
    public B312R(int size) {
        super();
        count = size;
        data = new Data[count];
        // A throwaway Data instance is built only to read the record width, because length is an
        // instance field rather than a static one.
        DataLength = new Data().length;
    }

    @Override
    public byte[] toBytes() {
        // @formatter:off
        int idx = 0;
        // The buffer size is 425 × count + 7, for example 857 for two records; with count 0 it is
        // 7 bytes holding only 0000000.
        int leng = this.length();
        byte[] temp = new byte[leng];
        // 7-digit zero-padded record count, then the records
        String s = fillString(String.valueOf(count), '0', 7, SIDE.LEFT);
        // Takes the first seven bytes of the count string; idx is 0 at this point, so idx + 7 is
        // simply 7.
        System.arraycopy(s.getBytes(), 0, temp, idx, idx + 7);  idx += 7;
        for (int i = 0; i < count; i++) {
            // Copies exactly DataLength bytes of record i to offset 7 + 425 × i, so the records
            // land at 7, 432, 857 and so on; a record array shorter than that makes arraycopy
            // throw IndexOutOfBoundsException.
            System.arraycopy(data[i].toBytes(), 0, temp, idx, DataLength );
            idx +=DataLength;
        }
        return temp;
        // @formatter:on
    }

    @Override
    public int length() {
        // Must agree with toBytes: seven bytes for the count plus one fixed-width block per
        // record.
        return DataLength * count + 7;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses the same seven-digit prefix as toLog but without the pipe, followed by each
        // record's unpadded toString.
        sb.append(fillString(String.valueOf(count), '0', 7, SIDE.LEFT));
        for (int i = 0; i < count; i++) {
            sb.append(data[i].toString());
        }
        return sb.toString();
    }
}
