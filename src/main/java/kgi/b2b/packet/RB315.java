/*
 * Parses one fixed-width response record of 272 characters into 32 string fields and writes it
 * back out, either as a fixed-width line with a newline (toData) or as a pipe-separated log line
 * (toLog). The constructor moves a running offset through the record in declaration order, and
 * both writers follow that order with one width per field. Two fields are normalised while
 * parsing, so toData does not reproduce the input character for character.
 */
package kgi.b2b.packet;

public class RB315 {
	public String exchange = "";//Length=8 ,Type=X
	public String OCCDate = "";//Length=8 Type=X
	public String TRDDate = "";//Length=8 Type=X
	public String ordNo = "";//Length=6 Type=X
	public String firmOrdNo = "";//Length=10 Type=X
	public String spreadNo = "";//Length=3 ,Type=X
	public String CoverDate = "";//Length=8 ,Type=X
	public String CoverOrdNo = "";//Length=6  ,Type=X
	public String CoverFirmOrdNo = "";//Length=10 ,Type=X
	public String CoverSpreadNo = "";//Length=3 ,Type=X
	public String Cover = "";//Length=1 ,Type=X
	public String netting = "";//Length=1 ,Type=X
	public String BS = "";//Length=1 ,Type=X
	public String symbol = "";//Length=10 ,Type=X
	public String comym = "";//Length=6 ,Type=X
	public String strikePrice = "";//Length=13 ,Type=X
	public String cp = "";//Length=1 ,Type=X
	public String COMNO = "";//Length=10 ,Type=X
	public String qty = "";//Length=5 ,Type=X
	public String coverQty = "";//Length=5 ,Type=X
	public String TRDPRC1 = "";//Length=13 ,Type=X
	public String TRDPRC2 = "";//Length=13 ,Type=X
	public String PRTLOS = "";//Length=14 ,Type=X
	public String AE = "";//Length=6 ,Type=X
	public String Currency = "";//Length=3 ,Type=X
	public String Premium = "";//Length=14 ,Type=X
	public String CoverPremium = "";//Length=14 ,Type=X
	public String fee = "";//Length=14 ,Type=X
	public String Seqno = "";//Length=10 ,Type=X
	public String CoverSeqno = "";//Length=10 ,Type=X
	/**
	 * Cnt and CoverCnt, the two 20-wide fields, close the record at offsets 232 to 252 and 252 to
	 * 272.
	 */
	public String Cnt = "";//Length=20 ,Type=X
	public String CoverCnt = "";//Length=20 ,Type=X
	
	/**
	 * Reads each field at init and then advances init by its width, so reordering any line shifts
	 * every later field. A resdata shorter than 272 characters throws
	 * StringIndexOutOfBoundsException, a null one throws NullPointerException, and anything after
	 * 272 characters is ignored.
	 */
	public RB315(String resdata){
		int init = 0;
		// exchange is read 6 wide here, while toData and toLog pad it to 8. The rebuilt line is
		// therefore 274 characters before the newline, 2 more than the input.
		exchange = resdata.substring(init, init+6);
		init = init+6;
		OCCDate = resdata.substring(init, init+8);
		init = init+8;
		TRDDate = resdata.substring(init, init+8);
		init = init+8;
		ordNo = resdata.substring(init, init+6);
		init = init+6;
		firmOrdNo = resdata.substring(init, init+10);
		init = init+10;
		spreadNo = resdata.substring(init, init+3);
		init = init+3;
		CoverDate = resdata.substring(init, init+8);
		init = init+8;
		CoverOrdNo = resdata.substring(init, init+6);
		init = init+6;
		CoverFirmOrdNo = resdata.substring(init, init+10);
		init = init+10;
		CoverSpreadNo = resdata.substring(init,init+3);
		init = init+3;
		Cover = resdata.substring(init, init+1);
		init = init+1;
		netting = resdata.substring(init, init+1);
		init = init+1;
		BS = resdata.substring(init, init+1); 
		init = init+1;
		symbol = resdata.substring(init, init+10);
		init = init+10;
		comym = resdata.substring(init, init+6);
		init = init+6;
		// strikePrice is kept as 13 raw characters with no trimming or number parsing, so its
		// padding survives into toData unchanged.
		strikePrice = resdata.substring(init, init+13);
		init = init+13;
		cp = resdata.substring(init, init+1); 
		init = init+1;
		// A blank cp, such as a single space, becomes "F"; any other character is kept as read.
		cp = cp.trim().equals("") ? "F" : cp;
		COMNO = resdata.substring(init,init+10);
		init = init+10;
		qty = resdata.substring(init, init+5);
		init = init+5;
		// coverQty is the only field that is trimmed. "   12" is stored as "12", and toData writes
		// it back as "12   ", left-justified in the same 5 columns; a blank quantity becomes an
		// empty string.
		coverQty = resdata.substring(init, init+5).trim();
		init = init+5;
		TRDPRC1 = resdata.substring(init, init+13);
		init = init+13;
		TRDPRC2 = resdata.substring(init, init+13);
		init = init+13;
		PRTLOS = resdata.substring(init, init+14);
		init = init+14;
		AE = resdata.substring(init, init+6);
		init = init+6;
		Currency = resdata.substring(init, init+3);
		init = init+3;
		Premium = resdata.substring(init, init+14);
		init = init+14;
		CoverPremium = resdata.substring(init, init+14);
		init = init+14;
		fee = resdata.substring(init, init+14);
		init = init+14;
		Seqno = resdata.substring(init, init+10);
		init = init+10;
		CoverSeqno = resdata.substring(init, init+10);
		init = init+10;
		Cnt = resdata.substring(init, init+20);
		init = init+20;
		CoverCnt = resdata.substring(init, init+20);
		init = init+20;
		// Prints the final offset, which is 272 for any record that parses.
		System.out.println("parse response data length=" + init);
	}
	
	/**
	 * Pads every value on the right with spaces to at least its width and never truncates. With
	 * parsed values the widths add up to 274, and a longer value set by a caller widens the line
	 * and moves every later field.
	 */
	public String toData(){
		StringBuffer bf = new StringBuffer();
		bf.append(String.format("%1$-8s", exchange));
		bf.append(String.format("%1$-8s", OCCDate));
		bf.append(String.format("%1$-8s", TRDDate));
		bf.append(String.format("%1$-6s", ordNo));
		bf.append(String.format("%1$-10s", firmOrdNo));
		bf.append(String.format("%1$-3s", spreadNo));
		bf.append(String.format("%1$-8s", CoverDate));
		bf.append(String.format("%1$-6s", CoverOrdNo));
		bf.append(String.format("%1$-10s", CoverFirmOrdNo));
		bf.append(String.format("%1$-3s", CoverSpreadNo));
		bf.append(String.format("%1$-1s", Cover));
		bf.append(String.format("%1$-1s", netting));
		bf.append(String.format("%1$-1s", BS));
		bf.append(String.format("%1$-10s", symbol));
		bf.append(String.format("%1$-6s", comym));
		bf.append(String.format("%1$-13s", strikePrice));
		bf.append(String.format("%1$-1s", cp));
		bf.append(String.format("%1$-10s", COMNO));
		bf.append(String.format("%1$-5s", qty));
		bf.append(String.format("%1$-5s", coverQty));
		bf.append(String.format("%1$-13s", TRDPRC1));
		bf.append(String.format("%1$-13s", TRDPRC2));
		bf.append(String.format("%1$-14s", PRTLOS));
		bf.append(String.format("%1$-6s", AE));
		bf.append(String.format("%1$-3s", Currency));
		bf.append(String.format("%1$-14s", Premium));
		bf.append(String.format("%1$-14s", CoverPremium));
		bf.append(String.format("%1$-14s", fee));
		bf.append(String.format("%1$-10s", Seqno));
		bf.append(String.format("%1$-10s", CoverSeqno));
		bf.append(String.format("%1$-20s", Cnt));
		bf.append(String.format("%1$-20s", CoverCnt));
		bf.append("\n");
		return bf.toString();
	}
	
	/**
	 * Uses the same widths and order as toData, with a pipe after each field, the last included,
	 * and no newline.
	 */
	public String toLog(){
		StringBuffer bf = new StringBuffer();
		bf.append(String.format("%1$-8s", exchange)).append("|");
		bf.append(String.format("%1$-8s", OCCDate)).append("|");
		bf.append(String.format("%1$-8s", TRDDate)).append("|");
		bf.append(String.format("%1$-6s", ordNo)).append("|");
		bf.append(String.format("%1$-10s", firmOrdNo)).append("|");
		bf.append(String.format("%1$-3s", spreadNo)).append("|");
		bf.append(String.format("%1$-8s", CoverDate)).append("|");
		bf.append(String.format("%1$-6s", CoverOrdNo)).append("|");
		bf.append(String.format("%1$-10s", CoverFirmOrdNo)).append("|");
		bf.append(String.format("%1$-3s", CoverSpreadNo)).append("|");
		bf.append(String.format("%1$-1s", Cover)).append("|");
		bf.append(String.format("%1$-1s", netting)).append("|");
		bf.append(String.format("%1$-1s", BS)).append("|");
		bf.append(String.format("%1$-10s", symbol)).append("|");
		bf.append(String.format("%1$-6s", comym)).append("|");
		bf.append(String.format("%1$-13s", strikePrice)).append("|");
		bf.append(String.format("%1$-1s", cp)).append("|");
		bf.append(String.format("%1$-10s", COMNO)).append("|");
		bf.append(String.format("%1$-5s", qty)).append("|");
		bf.append(String.format("%1$-5s", coverQty)).append("|");
		bf.append(String.format("%1$-13s", TRDPRC1)).append("|");
		bf.append(String.format("%1$-13s", TRDPRC2)).append("|");
		bf.append(String.format("%1$-14s", PRTLOS)).append("|");
		bf.append(String.format("%1$-6s", AE)).append("|");
		bf.append(String.format("%1$-3s", Currency)).append("|");
		bf.append(String.format("%1$-14s", Premium)).append("|");
		bf.append(String.format("%1$-14s", CoverPremium)).append("|");
		bf.append(String.format("%1$-14s", fee)).append("|");
		bf.append(String.format("%1$-10s", Seqno)).append("|");
		bf.append(String.format("%1$-10s", CoverSeqno)).append("|");
		bf.append(String.format("%1$-20s", Cnt)).append("|");
		bf.append(String.format("%1$-20s", CoverCnt)).append("|");
		return bf.toString();
	}
}
