/*
 * Splits a fixed-width response record into 33 public String fields and writes them back out,
 * either as a space-padded fixed-width line or as a pipe-separated log line. The constructor walks
 * the record once with a running offset, so each field's position is the sum of the widths before
 * it, and the order of the substring calls is the record layout. toData and toLog only read the
 * fields, so they can be called any number of times after construction, and they also reflect any
 * values callers assign to the fields directly.
 */
package kgi.b2b.packet;

public class RB323 {
	/**
	 * resdata must hold at least 286 characters, the sum of all widths below; a shorter string
	 * makes substring throw StringIndexOutOfBoundsException partway through, a null one throws
	 * NullPointerException at the first slice, and characters past 286 are ignored.
	 */
	public RB323(String resdata){
		int begin = 0;
		
		// Java evaluates arguments left to right, so the first argument is the old offset and the
		// assignment in the second both ends this field and moves begin to the next one: exchange
		// is characters 0 to 5 and begin becomes 6, then OCCDate is 6 to 13 and begin becomes 14.
		exchange = resdata.substring(begin, begin = begin+6);
		
		OCCDate = resdata.substring(begin, begin = begin+8);
		
		TRDDate = resdata.substring(begin, begin = begin+8);

		ordNo = resdata.substring(begin, begin = begin+6);

		firmOrdNo = resdata.substring(begin, begin = begin+10);

		spreadNo = resdata.substring(begin, begin = begin+3);

		CoverDate = resdata.substring(begin, begin = begin+8);

		CoverOrdNo = resdata.substring(begin, begin = begin+6);

		CoverFirmOrdNo = resdata.substring(begin, begin = begin+10);

		CoverSpreadNo = resdata.substring(begin, begin = begin+3);

		Cover = resdata.substring(begin, begin = begin+1);

		netting = resdata.substring(begin, begin = begin+1);

		BS = resdata.substring(begin, begin = begin+1);

		symbol = resdata.substring(begin, begin = begin+10);

		comym = resdata.substring(begin, begin = begin+6);

		strikePrice = resdata.substring(begin, begin = begin+13);

		cp = resdata.substring(begin, begin = begin+1);
		// A blank one-character value is replaced by "F", so cp is never blank after parsing; any
		// non-blank character is kept exactly as read.
		cp = (cp.trim().equals("") ? "F" : cp);

		COMNO = resdata.substring(begin, begin = begin+10);
		
		qty = resdata.substring(begin, begin = begin+5);

		// Only coverQty is trimmed; qty and every other field keep whatever padding spaces the
		// record carried.
		coverQty = resdata.substring(begin, begin = begin+5).trim();
		
		TRDPRC1 = resdata.substring(begin, begin = begin+13);

		TRDPRC2 = resdata.substring(begin, begin = begin+13);

		PRTLOS = resdata.substring(begin, begin = begin+14);

		AE = resdata.substring(begin, begin = begin+6);

		Currency = resdata.substring(begin, begin = begin+3);

		tax = resdata.substring(begin, begin = begin+14);

		fee = resdata.substring(begin, begin = begin+14);

		Premium = resdata.substring(begin, begin = begin+14);

		CoverPremium = resdata.substring(begin, begin = begin+14);
		
		Seqno = resdata.substring(begin, begin = begin+10);

		CoverSeqno = resdata.substring(begin, begin = begin+10);

		// The two 20-character counters close the record and bring begin to 286.
		Cnt = resdata.substring(begin, begin = begin+20);

		CoverCnt = resdata.substring(begin, begin = begin+20);

		// begin only ever advances by the field widths, so the printed value is the number of
		// characters consumed, 286 when parsing reaches this line.
		System.out.println("parse response data length="+begin);
	}

	/**
	 * Field initializers run before the constructor body, so these empty defaults never replace
	 * the parsed slices.
	 */
	public String exchange = "";
	public String OCCDate = "";
	public String TRDDate = "";
	public String ordNo = "";
	public String firmOrdNo = "";
	public String spreadNo = "";
	public String CoverDate = "";
	public String CoverOrdNo = "";
	public String CoverFirmOrdNo = "";
	public String CoverSpreadNo = "";
	public String Cover = "";
	public String netting = "";
	public String BS = "";
	public String symbol = "";
	public String comym = "";
	public String strikePrice = "";
	public String cp = "";
	
	
	public String COMNO = "";
	public String qty = "";
	public String coverQty = "";
	public String TRDPRC1 = "";
	public String TRDPRC2 = "";
	public String PRTLOS = "";
	public String AE = "";
	public String Currency = "";
	
	
	public String tax = "";
	public String Premium = "";
	public String CoverPremium = "";
	public String fee = "";
	public String Seqno = "";
	public String CoverSeqno = "";
	public String Cnt = "";
	public String CoverCnt = "";
		
	/**
	 * Each field is left-aligned and right-padded with spaces to its width by the %1$-Ns format; a
	 * longer value is not cut and pushes every later field to the right. A newline ends the
	 * record, so several results can be concatenated into line-oriented output.
	 */
	public String toData(){
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%1$-8s", exchange));
		sb.append(String.format("%1$-8s", OCCDate));
		sb.append(String.format("%1$-8s", TRDDate));
		sb.append(String.format("%1$-6s", ordNo));
		sb.append(String.format("%1$-10s", firmOrdNo));
		sb.append(String.format("%1$-3s", spreadNo));
		sb.append(String.format("%1$-8s", CoverDate));
		sb.append(String.format("%1$-6s", CoverOrdNo));
		sb.append(String.format("%1$-10s", CoverFirmOrdNo));
		sb.append(String.format("%1$-3s", CoverSpreadNo));
		sb.append(String.format("%1$-1s", Cover));
		sb.append(String.format("%1$-1s", netting));
		sb.append(String.format("%1$-1s", BS));
		sb.append(String.format("%1$-10s", symbol));
		sb.append(String.format("%1$-6s", comym));
		sb.append(String.format("%1$-13s", strikePrice));
		sb.append(String.format("%1$-1s", cp));
		sb.append(String.format("%1$-10s", COMNO));
		sb.append(String.format("%1$-5s", qty));
		sb.append(String.format("%1$-5s", coverQty));
		sb.append(String.format("%1$-13s", TRDPRC1));
		sb.append(String.format("%1$-13s", TRDPRC2));
		sb.append(String.format("%1$-14s", PRTLOS));
		sb.append(String.format("%1$-6s", AE));
		sb.append(String.format("%1$-3s", Currency));
		sb.append(String.format("%1$-14s", tax));
		sb.append(String.format("%1$-14s", fee));
		sb.append(String.format("%1$-14s", Premium));
		sb.append(String.format("%1$-14s", CoverPremium));
		sb.append(String.format("%1$-10s", Seqno));
		sb.append(String.format("%1$-10s", CoverSeqno));
		sb.append(String.format("%1$-20s", Cnt));
		sb.append(String.format("%1$-20s", CoverCnt));
		
		sb.append("\n");
		
		return sb.toString();
	}
	
	/**
	 * Uses the same left-aligned padding as toData but in the order written below, with every
	 * field, the last included, followed by "|" and no newline appended.
	 */
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		
		sb.append(String.format("%1$-8s", exchange)).append("|");
		sb.append(String.format("%1$-8s", OCCDate)).append("|");
		sb.append(String.format("%1$-8s", TRDDate)).append("|");
		sb.append(String.format("%1$-6s", ordNo)).append("|");
		sb.append(String.format("%1$-10s", firmOrdNo)).append("|");
		sb.append(String.format("%1$-3s", spreadNo)).append("|");
		sb.append(String.format("%1$-8s", CoverDate)).append("|");
		sb.append(String.format("%1$-6s", CoverOrdNo)).append("|");
		sb.append(String.format("%1$-10s", CoverFirmOrdNo)).append("|");
		sb.append(String.format("%1$-3s", CoverSpreadNo)).append("|");
		sb.append(String.format("%1$-1s", Cover)).append("|");
		sb.append(String.format("%1$-1s", netting)).append("|");
		sb.append(String.format("%1$-1s", BS)).append("|");
		sb.append(String.format("%1$-10s", symbol)).append("|");
		sb.append(String.format("%1$-6s", comym)).append("|");
		sb.append(String.format("%1$-13s", strikePrice)).append("|");
		sb.append(String.format("%1$-1s", cp)).append("|");
		sb.append(String.format("%1$-10s", COMNO)).append("|");
		sb.append(String.format("%1$-5s", qty)).append("|");
		sb.append(String.format("%1$-5s", coverQty)).append("|");
		sb.append(String.format("%1$-13s", TRDPRC1)).append("|");
		sb.append(String.format("%1$-13s", TRDPRC2)).append("|");
		sb.append(String.format("%1$-14s", PRTLOS)).append("|");
		sb.append(String.format("%1$-6s", AE)).append("|");
		sb.append(String.format("%1$-3s", Currency)).append("|");
		sb.append(String.format("%1$-14s", Premium)).append("|");
		sb.append(String.format("%1$-14s", CoverPremium)).append("|");
		sb.append(String.format("%1$-14s", fee)).append("|");
		sb.append(String.format("%1$-10s", Seqno)).append("|");
		sb.append(String.format("%1$-10s", CoverSeqno)).append("|");
		sb.append(String.format("%1$-20s", Cnt)).append("|");
		sb.append(String.format("%1$-20s", CoverCnt)).append("|");
		return sb.toString();
	}
	
	}
