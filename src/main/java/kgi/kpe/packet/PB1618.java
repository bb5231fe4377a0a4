/*
 * Moves trade-report data between a fixed-width text record and fixed-width byte buffers. PB1618
 * serializes four shorts into an 8-byte buffer at offsets 0, 2, 4 and 6. PB1618_2 parses a
 * 383-character record holding two trade legs followed by shared fields. It then emits one
 * 267-byte buffer per leg: toBytes carries leg 1 and toBytes_2 carries leg 2, each preceded by the
 * same shared fields. BrokerID, Account, Group and Trader are not parsed, so they must be assigned
 * after construction and before either toBytes call. toLog and toLog_2 give pipe-separated text in
 * the same field order as the matching buffer.
 */
package kgi.kpe.packet;

/**
 * Each short is written as two bytes and logged through fillWord, with every value followed by a
 * pipe, the last one included.
 */
public class PB1618 extends packetBase {
	
	/**
	 * Not written by toBytes or toLog; only the four shorts below appear in the buffer and in the
	 * log line.
	 */
	public int DT = 1618;
	/**
	 * With these defaults, an untouched header serializes code as 0 and the three counts as 1.
	 */
	public short code = 0;
	public short totalCount = 1;
	public short nowCount = 1;
	public short rows = 1;
	
	@Override
	public String toLog() {
		StringBuilder sb = new StringBuilder();
		sb.append(fillWord(code)).append("|");
		sb.append(fillWord(totalCount)).append("|");
		sb.append(fillWord(nowCount)).append("|");
		sb.append(fillWord(rows)).append("|");
		
		return sb.toString();
	}

	/**
	 * Copies only the first two bytes of each switchIntToByteA result, so that helper must return
	 * at least two bytes or arraycopy throws. The four fields sit back to back with no padding.
	 */
	@Override
	public byte[] toBytes() {
		byte[] buf = new byte[length];
		//Error Code
		System.arraycopy(switchIntToByteA(code), 0, buf, 0, 2);
		//totalCount
		System.arraycopy(switchIntToByteA(totalCount), 0, buf, 2, 2);
		//nowCount
		System.arraycopy(switchIntToByteA(nowCount), 0, buf, 4, 2);
		//rows
		System.arraycopy(switchIntToByteA(rows), 0, buf, 6, 2);
		
		return buf;
	}
	
	/**
	 * Four fields of two bytes each give 8. Because it is static, it is already set when toBytes
	 * sizes its buffer, even though it is declared below that method.
	 */
	private static final int length = 8;
	
	@Override
	public int length() {
		return length;
	}
	
    /**
     * One parsed record holds two legs, numbered 1 and 2, plus fields common to both; when
     * serialized, the two legs share every non-numbered field.
     */
    public static class PB1618_2 extends packetBase {
    	/**
    	 * The constructor never assigns BrokerID, Account, Group or Trader, so they stay null
    	 * until set from outside. toBytes and toBytes_2 call getBytes on them and throw
    	 * NullPointerException while any is null, and they need at least 7, 7, 3 and 6 bytes
    	 * respectively.
    	 */
    	public String BrokerID;     // 經紀商分公司 
    	public String Account;      // 帳號
  	    public String Group;        // 組別
   	    public String Trader;       // 交易員 
   	    public String Exchange;     // 交易所   
   	    public String SeqNo;
   	    
   	    /**
   	     * Read from a 6-character slot but widened through fillString to the 20 bytes that toBytes
   	     * copies.
   	     */
   	    public String OrdNo1;      //string[20]  委託編號
   	    public String MarketNo1;   //string[10]  成交編號
   	    public String SNo1;
   	    public String TradeDate1;  //成交日期
   	    public String ComID1;
   	    public String BS1;
   	    public String ComType1;
   	    public String ComYM1;
   	    public String StrikePrice1; //string[13] 履約價
   	    public String CP1;         //string[1]
   	    public String OTQty1;
   	    public String TrdPrice1;
   	    public String MPrice1;
   	    public String PRTLOS1;
   	    public String InitialMargin1;   //string[13]
   	    public String MTMargin1;
   	    public String Currency1;
   	    public String DealPrice1;       //string[13]
   	    
   	    public String OrdNo2;           //string[20]
   	    public String MarketNo2;        //string[10]
   	    public String SNo2;
   	    public String TradeDate2;
   	    public String BS2;
   	    public String ComType2;         //string[1]
   	    public String ComID2;
   	    public String ComYM2;
   	    public String StrikePrice2;     //string[13]
   	    public String CP2;              //string[1]
   	    public String OTQty2;
   	    public String TrdPrice2;
   	    public String MPrice2;
   	    public String PRTLOS2;
   	    public String InitialMargin2;   //string[13]    
   	    public String MTMargin2;
   	    public String Currency2;
   	    public String DealPrice2;       //string[13]
   	    
   	    /**
   	     * Holds one character even though its input slot is five wide; it becomes the first byte
   	     * of both output buffers.
   	     */
   	    public String SPREAD;
   	    
		/**
		 * Never parsed, so it stays 0 unless set before serialization; both buffers give it two
		 * bytes at offset 1.
		 */
		public short SpKey = 0;      // spread族群的key
   	    
		public String DayTrade;    //string[1]
		public String FcmActNo;    //string[6]
		public String TradeType;
		/**
		 * Each leg's buffer carries only its own quantity: MixQty1 in toBytes and MixQty2 in
		 * toBytes_2.
		 */
		public String MixQty1;
		public String MixQty2;
		public String FCM;
		public String DeliveryDate;
		public String CloseDate;
		public String WEB;
		public String Cnt;
		
		
		
	    /**
	     * Output widths in the order toBytes and toBytes_2 copy fields: 35 entries that sum to
	     * 267, matching EC_Length. Changing one width or the copy order shifts every later offset
	     * and requires EC_Length to be updated too.
	     */
	    private final int[] EC_Field =  {1,  2,  7,  7, 3,  6,  6, 10,  6,  8, 6,  8,   8, 3, 20, 20, 10, 3,  8, 10,  1,  1,  1,  13,  6,  5,  13,   13,   14,  13, 13,  3,   13,   5,  1};
	    /**
	     * Input widths in the order the constructor reads fields: 49 entries summing to 383, so
	     * the input string must have at least 383 characters. Entry 18 is a 5-wide slot from which
	     * only one character becomes SPREAD. The leg-1 block (entries 2 to 20) and the leg-2 block
	     * (21 to 38) use the same widths apart from that extra slot.
	     */
	    private final int[] AS400_Field =  {6, 10,  6, 10, 3,  8,  1,  1, 10,  6, 13,  1,   5, 13, 13,   14,  13, 13,  5,  3,  13, 6, 10, 3,  8,  1,  1, 10, 6, 13, 1, 5, 13,   13,   14, 13, 13,  3,   13, 1, 6,  8,  5,  5, 6,  8,  8, 3, 20};
		private final int EC_Length = 267;
		
		/**
		 * Walks data from left to right: point is the running character offset and idx the next
		 * AS400_Field entry, and every step advances both. Instance field initializers run before
		 * this body, so AS400_Field is already filled. A string shorter than 383 characters makes
		 * substring throw StringIndexOutOfBoundsException partway through, characters past 383 are
		 * ignored, and a null data throws NullPointerException on the first substring.
		 */
		public PB1618_2(String data) {
			
			int point = 0;
			int idx = 0;
			
			// Exchange and SeqNo lead the input at characters 0 to 15, ahead of the legs; the
			// output buffers place them after the broker fields instead, starting at offset 26.
			this.Exchange = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;   //交易所
			SeqNo = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			OrdNo1 = data.substring(point, point + AS400_Field[idx]);
			// toBytes copies 20 bytes of OrdNo1, so the result of fillString here must be at least
			// 20 bytes long.
			OrdNo1 = fillString(OrdNo1, ' ', 20, SIDE.RIGHT);
			point += AS400_Field[idx]; idx++;
			MarketNo1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			SNo1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			TradeDate1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			BS1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			ComType1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++; 
			ComID1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			ComYM1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			StrikePrice1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			CP1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			OTQty1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			TrdPrice1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			MPrice1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			PRTLOS1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			InitialMargin1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			MTMargin1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			// Example: the widths before this slot sum to 146, so SPREAD is character 146 alone.
			// Meanwhile point moves on by the slot's full 5 to 151, where Currency1 begins.
			SPREAD = data.substring(point, point + 1);
			point += AS400_Field[idx]; idx++;
			Currency1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			DealPrice1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			
			// OrdNo2 starts at 167, right where DealPrice1 ends. Leg 2 has no spread slot, so its
			// block is 146 characters long against 151 for leg 1.
			OrdNo2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			// Padding after point has moved does no harm, because fillString works on the value
			// already extracted, not on data.
			OrdNo2 = fillString(OrdNo2, ' ', 20, SIDE.RIGHT);
			MarketNo2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			SNo2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			TradeDate2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			BS2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			ComType2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			ComID2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			ComYM2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			StrikePrice2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			CP2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			OTQty2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			TrdPrice2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			MPrice2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			PRTLOS2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			InitialMargin2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			MTMargin2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			Currency2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			DealPrice2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			// The shared tail starts at 313 with DayTrade and runs through Cnt; these values are
			// written to both output buffers.
			DayTrade = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			FcmActNo = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			TradeType = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			MixQty1 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			MixQty2 = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			FCM = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			DeliveryDate = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			CloseDate = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			WEB = data.substring(point, point + AS400_Field[idx]);
			point += AS400_Field[idx]; idx++;
			// Cnt spans characters 363 to 382; point is not advanced afterwards because nothing
			// else is read.
			Cnt = data.substring(point, point + AS400_Field[idx]);
			
		}
		
		/**
		 * Uses the same field order as toBytes, for leg 1 only. StringBuilder renders an unset
		 * field as the text null instead of throwing, so this can log a record that toBytes would
		 * reject. SpKey appears as a decimal number, not as two bytes.
		 */
		@Override
		public String toLog() {
			StringBuilder sb = new StringBuilder();
			sb.append(SPREAD).append("|");
			sb.append(SpKey).append("|");
			sb.append(BrokerID).append("|");
			sb.append(Account).append("|");
			sb.append(Group).append("|");
			sb.append(Trader).append("|");
			sb.append(Exchange).append("|");
		   sb.append(SeqNo).append("|");
			sb.append(FcmActNo).append("|");
			sb.append(TradeType).append("|");
			sb.append(FCM).append("|");
			sb.append(DeliveryDate).append("|");
			sb.append(CloseDate).append("|");
			sb.append(WEB).append("|");
			sb.append(Cnt).append("|");
			sb.append(OrdNo1).append("|");
			sb.append(MarketNo1).append("|");
			sb.append(SNo1).append("|");
			sb.append(TradeDate1).append("|");
			sb.append(ComID1).append("|");
			sb.append(BS1).append("|");
			sb.append(ComType1).append("|");
			sb.append(CP1).append("|");
			sb.append(StrikePrice1).append("|");
			sb.append(ComYM1).append("|");
			sb.append(OTQty1).append("|");
			sb.append(TrdPrice1).append("|");
			sb.append(MPrice1).append("|");
			sb.append(PRTLOS1).append("|");
			sb.append(InitialMargin1).append("|");
			sb.append(MTMargin1).append("|");
			sb.append(Currency1).append("|");
			sb.append(DealPrice1).append("|");
			sb.append(MixQty1).append("|");
			sb.append(DayTrade).append("|");
			return sb.toString();
		}
		
		/**
		 * Mirror of toLog for leg 2, matching the toBytes_2 layout.
		 */
		public String toLog_2() {
			StringBuilder sb = new StringBuilder();
			sb.append(SPREAD).append("|");
			sb.append(SpKey).append("|");
			sb.append(BrokerID).append("|");
			sb.append(Account).append("|");
			sb.append(Group).append("|");
			sb.append(Trader).append("|");
			sb.append(Exchange).append("|");
		   sb.append(SeqNo).append("|");
			sb.append(FcmActNo).append("|");
			sb.append(TradeType).append("|");
			sb.append(FCM).append("|");
			sb.append(DeliveryDate).append("|");
			sb.append(CloseDate).append("|");
			sb.append(WEB).append("|");
			sb.append(Cnt).append("|");
			sb.append(OrdNo2).append("|");
			sb.append(MarketNo2).append("|");
			sb.append(SNo2).append("|");
			sb.append(TradeDate2).append("|");
			sb.append(ComID2).append("|");
			sb.append(BS2).append("|");
			sb.append(ComType2).append("|");
			sb.append(CP2).append("|");
			sb.append(StrikePrice2).append("|");
			sb.append(ComYM2).append("|");
			sb.append(OTQty2).append("|");
			sb.append(TrdPrice2).append("|");
			sb.append(MPrice2).append("|");
			sb.append(PRTLOS2).append("|");
			sb.append(InitialMargin2).append("|");
			sb.append(MTMargin2).append("|");
			sb.append(Currency2).append("|");
			sb.append(DealPrice2).append("|");
			sb.append(MixQty2).append("|");
			sb.append(DayTrade).append("|");
			return sb.toString();
		}

		/**
		 * Each String field goes through getBytes, which uses the platform default charset, and
		 * arraycopy takes exactly its EC_Field width. A field that encodes to fewer bytes throws
		 * IndexOutOfBoundsException, and any extra bytes are dropped. Values read by the
		 * constructor already have the right character count, so they fit exactly when each
		 * character encodes to one byte.
		 */
		@Override
		//編號1 
		public byte[] toBytes() {
			byte[] buf = new byte[EC_Length];
			
			int idx = 0;
			int point = 0;
			System.arraycopy(SPREAD.getBytes(), 0, buf, point, EC_Field[idx]);  	//SPREAD
			point += EC_Field[idx]; idx++;  
			// Only the first two bytes returned by switchIntToByteA are placed, at offsets 1 and
			// 2.
			System.arraycopy(switchIntToByteA(this.SpKey), 0, buf, point, EC_Field[idx]);	//SpKey	
			point += EC_Field[idx]; idx++;  
			System.arraycopy(BrokerID.getBytes(), 0, buf, point, EC_Field[idx]);   //BrokerID 
			point += EC_Field[idx]; idx++;
			System.arraycopy(Account.getBytes(), 0, buf, point, EC_Field[idx]);    // Account   
			point += EC_Field[idx]; idx++;
			System.arraycopy(Group.getBytes(), 0, buf, point, EC_Field[idx]);     // Group    
			point += EC_Field[idx]; idx++;
			System.arraycopy(Trader.getBytes(), 0, buf, point, EC_Field[idx]);   //Trader   
			point += EC_Field[idx]; idx++;
			
			System.arraycopy(Exchange.getBytes(), 0, buf, point, EC_Field[idx]);           //Exchange    
			point += EC_Field[idx]; idx++;
			System.arraycopy(SeqNo.getBytes(), 0, buf, point, EC_Field[idx]);               //SeqNo   
			point += EC_Field[idx]; idx++;
			System.arraycopy(FcmActNo.getBytes(), 0, buf, point, EC_Field[idx]);          	//FcmActNo   
			point += EC_Field[idx]; idx++;
			System.arraycopy(TradeType.getBytes(), 0, buf, point, EC_Field[idx]);         	//TradeType    
			point += EC_Field[idx]; idx++;
			System.arraycopy(FCM.getBytes(), 0, buf, point, EC_Field[idx]);              	//FCM    
			point += EC_Field[idx]; idx++;
			System.arraycopy(DeliveryDate.getBytes(), 0, buf, point, EC_Field[idx]);         //DeliveryDate    
			point += EC_Field[idx]; idx++;
			System.arraycopy(CloseDate.getBytes(), 0, buf, point, EC_Field[idx]);         //CloseDate   
			point += EC_Field[idx]; idx++;
			System.arraycopy(WEB.getBytes(), 0, buf, point, EC_Field[idx]);               //WEB    
			point += EC_Field[idx]; idx++;
			System.arraycopy(Cnt.getBytes(), 0, buf, point, EC_Field[idx]);             //Cnt    
			
			// The shared prefix ends at offset 101, so OrdNo1 fills 101 to 120. The leg-1 fields
			// then follow in an order different from the input, for example ComID1 before BS1.
			point += EC_Field[idx]; idx++;
			System.arraycopy(OrdNo1.getBytes(), 0, buf, point, EC_Field[idx]);                  //委託編號  
			point += EC_Field[idx]; idx++;
			System.arraycopy(MarketNo1.getBytes(), 0, buf, point, EC_Field[idx]);              //成交編號  
			point += EC_Field[idx]; idx++;
			System.arraycopy(SNo1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(TradeDate1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(ComID1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(BS1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(ComType1.getBytes(), 0, buf, point, EC_Field[idx]);           //string[1]  
			point += EC_Field[idx]; idx++;
			System.arraycopy(CP1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(StrikePrice1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(ComYM1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(OTQty1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(TrdPrice1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(MPrice1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(PRTLOS1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(InitialMargin1.getBytes(), 0, buf, point, EC_Field[idx]);     // string[13]  
			point += EC_Field[idx]; idx++;
			System.arraycopy(MTMargin1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++; 
			System.arraycopy(Currency1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(DealPrice1.getBytes(), 0, buf, point, EC_Field[idx]);          //String[13] 
			point += EC_Field[idx]; idx++;
			System.arraycopy(MixQty1.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			// DayTrade is the last byte, at offset 266, so no further advance is needed.
			System.arraycopy(DayTrade.getBytes(), 0, buf, point, EC_Field[idx]);          //String[1] 
			return buf;
		}
		
		
		//編號2 
		public byte[] toBytes_2() {
			// Same 267-byte layout and offsets as toBytes, with the shared prefix and DayTrade
			// repeated and leg-2 values in the leg slots, so the two buffers can differ only
			// within offsets 101 to 265.
			byte[] buf = new byte[EC_Length];
			
			int idx = 0;
			int point = 0;
			System.arraycopy(SPREAD.getBytes(), 0, buf, point, EC_Field[idx]);  	//SPREAD
			point += EC_Field[idx]; idx++;  
			System.arraycopy(switchIntToByteA(this.SpKey), 0, buf, point, EC_Field[idx]);	//SpKey	
			point += EC_Field[idx]; idx++;  
			System.arraycopy(BrokerID.getBytes(), 0, buf, point, EC_Field[idx]);   //BrokerID 
			point += EC_Field[idx]; idx++;
			System.arraycopy(Account.getBytes(), 0, buf, point, EC_Field[idx]);    // Account   
			point += EC_Field[idx]; idx++;
			System.arraycopy(Group.getBytes(), 0, buf, point, EC_Field[idx]);     // Group    
			point += EC_Field[idx]; idx++;
			System.arraycopy(Trader.getBytes(), 0, buf, point, EC_Field[idx]);   //Trader   
			point += EC_Field[idx]; idx++;
			
			System.arraycopy(Exchange.getBytes(), 0, buf, point, EC_Field[idx]);           //Exchange    
			point += EC_Field[idx]; idx++;
			System.arraycopy(SeqNo.getBytes(), 0, buf, point, EC_Field[idx]);               //SeqNo   
			point += EC_Field[idx]; idx++;
			System.arraycopy(FcmActNo.getBytes(), 0, buf, point, EC_Field[idx]);          	//FcmActNo   
			point += EC_Field[idx]; idx++;
			System.arraycopy(TradeType.getBytes(), 0, buf, point, EC_Field[idx]);         	//TradeType    
			point += EC_Field[idx]; idx++;
			System.arraycopy(FCM.getBytes(), 0, buf, point, EC_Field[idx]);              	//FCM    
			point += EC_Field[idx]; idx++;
			System.arraycopy(DeliveryDate.getBytes(), 0, buf, point, EC_Field[idx]);         //DeliveryDate    
			point += EC_Field[idx]; idx++;
			System.arraycopy(CloseDate.getBytes(), 0, buf, point, EC_Field[idx]);         //CloseDate   
			point += EC_Field[idx]; idx++;
			System.arraycopy(WEB.getBytes(), 0, buf, point, EC_Field[idx]);               //WEB    
			point += EC_Field[idx]; idx++;
			System.arraycopy(Cnt.getBytes(), 0, buf, point, EC_Field[idx]);             //Cnt    
			
			point += EC_Field[idx]; idx++;
			System.arraycopy(OrdNo2.getBytes(), 0, buf, point, EC_Field[idx]);                  //委託編號  
			point += EC_Field[idx]; idx++;
			System.arraycopy(MarketNo2.getBytes(), 0, buf, point, EC_Field[idx]);              //成交編號  
			point += EC_Field[idx]; idx++;
			System.arraycopy(SNo2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(TradeDate2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(ComID2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(BS2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(ComType2.getBytes(), 0, buf, point, EC_Field[idx]);           //string[1]  
			point += EC_Field[idx]; idx++;
			System.arraycopy(CP2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(StrikePrice2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(ComYM2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(OTQty2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(TrdPrice2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(MPrice2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(PRTLOS2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(InitialMargin2.getBytes(), 0, buf, point, EC_Field[idx]);     // string[13]  
			point += EC_Field[idx]; idx++;
			System.arraycopy(MTMargin2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++; 
			System.arraycopy(Currency2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(DealPrice2.getBytes(), 0, buf, point, EC_Field[idx]);          //String[13] 
			point += EC_Field[idx]; idx++;
			System.arraycopy(MixQty2.getBytes(), 0, buf, point, EC_Field[idx]);
			point += EC_Field[idx]; idx++;
			System.arraycopy(DayTrade.getBytes(), 0, buf, point, EC_Field[idx]);          //String[1] 
			return buf;
		}
		/**
		 * Both toBytes and toBytes_2 return buffers of this size, whichever leg is encoded.
		 */
		@Override
		public int length() {
			return EC_Length;
		}
    }
}
