/*
 * Parses one fixed-width response record of 443 characters into string fields and writes it back
 * out in two forms: toData rebuilds a fixed-width line ending in a newline, and toLog builds a
 * pipe-separated line for logging. The constructor walks a running offset through the record in
 * declaration order, and both writers visit the fields in that same order. The fields are public,
 * so callers may change values between parsing and output.
 */
package kgi.b2b.packet;

import kgi.kpe.tool.SFormat;

public class RB314 {
	/**
	 * The constructor assigns every field or throws, so these initializers are always replaced;
	 * none of the fields, spread and exerciseAMT included, is null once construction completes.
	 */
	public String Currency = "";
	public String LCTDAB = "";
	public String ORIGNFEE = "";
	public String TAXAMT = "";
	public String CTAXAMT = "";
	public String DWAMT = "";
	public String OSPRTLOS = "";
	public String PRTLOS = "";
	public String BMKTVAL = "";
	public String SMKTVAL = "";
	public String OPREMIUM = "";
	public String TPREMIUM = "";
	public String EQUITY = "";

	public String IAMT = "";

	public String MAMT = "";

	public String EXCESS = "";
	public String ORDEXCESS = "";
	public String ORDAMT = "";
	public String ExProfit = "";
	public String Premium = "";
	public String PTime = "";
	public String ARecovered = "";
	public String LASSPRTLOS = "";
	public String FloatProfit = "";
	public String spread = null;
	public String exerciseAMT = null;
	public String balance = "";
	public String MarketValue = "";
	
	public String ORDIAMT = "";
	public String FULLMTRISK = "";
	public String FULLRISK = "";
	public String FuturesOSPRTLOS = "";
	public String OverARecovered = "";
	public String AddEXCESS = "";

	/**
	 * Each field is the substring from init to init plus its width, after which init advances by
	 * that width, so the lines must stay in record order. Currency is 3 wide, PTime 6, the two
	 * risk fields 7, and every other field 14. A resdata shorter than 443 characters throws
	 * StringIndexOutOfBoundsException at the first field that runs past its end, a null resdata
	 * throws NullPointerException, and characters after 443 are ignored.
	 */
	public RB314(String resdata) {
		int init = 0;
		Currency = resdata.substring(init, init+3);
		init = init+3;
		LCTDAB = resdata.substring(init, init+14);
		init = init+14;
		ORIGNFEE = resdata.substring(init, init+14);
		init = init+14;
		TAXAMT = resdata.substring(init, init+14);
		init = init+14;
		CTAXAMT = resdata.substring(init, init+14);
		init = init+14;
		DWAMT = resdata.substring(init, init+14);
		init = init+14;
		OSPRTLOS = resdata.substring(init, init+14);
		init = init+14;
		PRTLOS = resdata.substring(init, init+14);
		init = init+14;
		BMKTVAL = resdata.substring(init, init+14);
		init = init+14;
		SMKTVAL = resdata.substring(init, init+14);
		init = init+14;
		OPREMIUM = resdata.substring(init, init+14);
		init = init+14;
		TPREMIUM = resdata.substring(init, init+14);
		init = init+14;
		EQUITY = resdata.substring(init, init+14);
		init = init+14;
		IAMT = resdata.substring(init, init+14);
		init = init+14;
		MAMT = resdata.substring(init, init+14);
		init = init+14;
		EXCESS = resdata.substring(init, init+14);
		init = init+14;
		ORDEXCESS = resdata.substring(init, init+14);
		init = init+14;
		ORDAMT = resdata.substring(init, init+14);
		init = init+14;
		ExProfit = resdata.substring(init, init+14);
		init = init+14;
		Premium = resdata.substring(init, init+14);
		init = init+14;
		PTime = resdata.substring(init, init+6);
		init = init+6;
		ARecovered = resdata.substring(init, init+14);
		init = init+14;
		LASSPRTLOS = resdata.substring(init, init+14);
		init = init+14;
		FloatProfit = resdata.substring(init, init+14);
		init = init+14;
		spread = resdata.substring(init, init+14);
		init = init+14;
		exerciseAMT = resdata.substring(init, init+14);
		init = init+14;
		balance = resdata.substring(init, init+14);
		init = init+14;
		MarketValue = resdata.substring(init, init+14);
		init = init+14;

		
		ORDIAMT = resdata.substring(init, init+14);
		init = init+14;
		// FULLMTRISK and FULLRISK are the only 7-wide fields, at offsets 387 to 394 and 394 to
		// 401.
		FULLMTRISK = resdata.substring(init, init+7);
		init = init+7;
		FULLRISK = resdata.substring(init, init+7);
		init = init+7;
		FuturesOSPRTLOS = resdata.substring(init, init+14);
		init = init+14;
		
		OverARecovered = resdata.substring(init, init+14);
		init = init+14;
		AddEXCESS = resdata.substring(init, init+14);
		init = init+14;
		
		// Prints the final offset to standard output; it is 443 for any record that parses.
		System.out.println("parse response data length=" + init);
	}

	/**
	 * Pads each value on the right with spaces to its parse width. %-Ns never truncates, so a
	 * value longer than its width, possible only if a caller changed it, widens the line and
	 * shifts every later field.
	 */
	public String toData() {
		StringBuffer bf = new StringBuffer();
		bf.append(String.format("%1$-3s", Currency));
		bf.append(String.format("%1$-14s", LCTDAB));
		bf.append(String.format("%1$-14s", ORIGNFEE));
		bf.append(String.format("%1$-14s", TAXAMT));
		bf.append(String.format("%1$-14s", CTAXAMT));
		bf.append(String.format("%1$-14s", DWAMT));
		bf.append(String.format("%1$-14s", OSPRTLOS));
		bf.append(String.format("%1$-14s", PRTLOS));
		bf.append(String.format("%1$-14s", BMKTVAL));
		bf.append(String.format("%1$-14s", SMKTVAL));
		bf.append(String.format("%1$-14s", OPREMIUM));
		bf.append(String.format("%1$-14s", TPREMIUM));
		bf.append(String.format("%1$-14s", EQUITY));
		bf.append(String.format("%1$-14s", IAMT));
		bf.append(String.format("%1$-14s", MAMT));
		bf.append(String.format("%1$-14s", EXCESS));
		// ORDEXCESS and ORDAMT are rewritten rather than padded. The first character is kept,
		// characters 1 and 2 are dropped, and "00" is appended to the rest before it goes to
		// SFormat.fillString with '0' and width 13. For a parsed 14-character value the rest is 11
		// characters, so 11 + 2 = 13, already the width passed. A value shorter than 3 characters
		// makes substring(3) throw.
		bf.append(ORDEXCESS.substring(0,1) + SFormat.fillString(ORDEXCESS.substring(3) + "00", '0', 13, SFormat.POSITION_R));
		bf.append(ORDAMT.subSequence(0, 1) + SFormat.fillString(ORDAMT.substring(3) + "00", '0', 13, SFormat.POSITION_R));
		bf.append(String.format("%1$-14s", ExProfit));
		bf.append(String.format("%1$-14s", Premium));
		bf.append(String.format("%1$-6s", PTime));
		bf.append(String.format("%1$-14s", ARecovered));
		bf.append(String.format("%1$-14s", LASSPRTLOS));
		bf.append(String.format("%1$-14s", FloatProfit));
		bf.append(String.format("%1$-14s", spread));
		bf.append(String.format("%1$-14s", exerciseAMT));
		bf.append(String.format("%1$-14s", balance));
		bf.append(String.format("%1$-14s", MarketValue));
		
		bf.append(String.format("%1$-14s", ORDIAMT));
		bf.append(String.format("%1$-7s", FULLMTRISK));
		bf.append(String.format("%1$-7s", FULLRISK));
		bf.append(String.format("%1$-14s", FuturesOSPRTLOS));
		bf.append(String.format("%1$-14s", OverARecovered));
		bf.append(String.format("%1$-14s", AddEXCESS));
		// The newline closes the record; with unchanged parsed fields the text before it is 443
		// characters.
		bf.append("\n");
		return bf.toString();
	}

	/**
	 * Most 14-wide fields use width 12 here. Since width is only a minimum, parsed 14-character
	 * values still print in full, and the 12 pads only shorter values set by a caller. A pipe
	 * follows every field, the last included, and no newline is added.
	 */
	public String toLog() {
		StringBuffer bf = new StringBuffer();
		bf.append(String.format("%1$-3s", Currency)).append("|");
		bf.append(String.format("%1$-12s", LCTDAB)).append("|");
		bf.append(String.format("%1$-12s", ORIGNFEE)).append("|");
		bf.append(String.format("%1$-12s", TAXAMT)).append("|");
		bf.append(String.format("%1$-12s", CTAXAMT)).append("|");
		bf.append(String.format("%1$-12s", DWAMT)).append("|");
		bf.append(String.format("%1$-12s", OSPRTLOS)).append("|");
		bf.append(String.format("%1$-12s", PRTLOS)).append("|");
		bf.append(String.format("%1$-12s", BMKTVAL)).append("|");
		bf.append(String.format("%1$-12s", SMKTVAL)).append("|");
		bf.append(String.format("%1$-12s", OPREMIUM)).append("|");
		bf.append(String.format("%1$-12s", TPREMIUM)).append("|");
		bf.append(String.format("%1$-12s", EQUITY)).append("|");
		bf.append(String.format("%1$-12s", IAMT)).append("|");
		bf.append(String.format("%1$-12s", MAMT)).append("|");
		bf.append(String.format("%1$-12s", EXCESS)).append("|");
		bf.append(String.format("%1$-12s", ORDEXCESS)).append("|");
		bf.append(String.format("%1$-12s", ORDAMT)).append("|");
		bf.append(String.format("%1$-12s", ExProfit)).append("|");
		bf.append(String.format("%1$-12s", Premium)).append("|");
		bf.append(String.format("%1$-6s", PTime)).append("|");
		bf.append(String.format("%1$-12s", ARecovered)).append("|");
		bf.append(String.format("%1$-12s", LASSPRTLOS)).append("|");
		bf.append(String.format("%1$-12s", FloatProfit)).append("|");
		bf.append(String.format("%1$-12s", spread)).append("|");
		bf.append(String.format("%1$-12s", exerciseAMT)).append("|");
		bf.append(String.format("%1$-12s", balance)).append("|");
		bf.append(String.format("%1$-12s", MarketValue)).append("|");
		
		bf.append(String.format("%1$-12s", ORDIAMT)).append("|");
		bf.append(String.format("%1$-7s", FULLMTRISK)).append("|");
		bf.append(String.format("%1$-7s", FULLRISK)).append("|");
		bf.append(String.format("%1$-12s", FuturesOSPRTLOS)).append("|");
		bf.append(String.format("%1$-12s", OverARecovered)).append("|");
		bf.append(String.format("%1$-12s", AddEXCESS)).append("|");
		return bf.toString();
	}

}
