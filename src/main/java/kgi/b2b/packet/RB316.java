/*
 * Parses one fixed-width position record into string fields and writes them back as a fixed-width
 * line (toData) or a pipe-separated log line (toLog). The constructor skips a 14-character prefix
 * and a 10-character gap, so neither reaches the output. Currency, declared first, is read and
 * written last.
 */
package kgi.b2b.packet;

public class RB316 {
	public String Currency = "";//Length=3 ,Type=X
	public String exchange = "";//Length=8 
	public String market = "";//Length=1
	public String symbol = "";//Length=10
	public String comym = "";//Length=6
	public String strikePrice = "";//Length=13
	public String cp = "";//Length=1
	public String netCall = "";//Length=5
	public String netPut = "";//Length=5
	public String positionCall = "";//Length=5
	public String positionPut = "";//Length=5
	public String dealsCall = "";//Length=5
	public String dealsPut = "";//Length=5
	public String DeliveryDate = "";//Length=8
  
	/**
	 * Offsets run from 14 to 102: exchange 14 to 20, then the fields in declaration order,
	 * DeliveryDate 81 to 89, the gap 89 to 99 and Currency 99 to 102. resdata must hold at least
	 * 102 characters or substring throws StringIndexOutOfBoundsException; later characters are
	 * ignored.
	 */
	public RB316(String resdata){
		// parsing starts after the first 14 characters
		int init = 14;
		exchange = resdata.substring(init, init+6);
		init = init+6;
		market = resdata.substring(init, init+1);
		init = init+1;
		symbol = resdata.substring(init, init+10);
		init = init+10;
		comym = resdata.substring(init, init+6);
		init = init+6;
		strikePrice = resdata.substring(init, init+13);
		init = init+13;
		cp = resdata.substring(init, init+1);
		init = init+1;
		netCall = resdata.substring(init, init+5);
		init = init+5;
		netPut = resdata.substring(init, init+5);
		init = init+5;
		positionCall = resdata.substring(init, init+5);
		init = init+5;
		positionPut = resdata.substring(init, init+5);
		init = init+5;
		dealsCall = resdata.substring(init, init+5);
		init = init+5;
		dealsPut = resdata.substring(init, init+5);
		init = init+5;
		DeliveryDate = resdata.substring(init, init+8);
		init = init+8;
		// skip 10 unused characters
		init = init+10;
		Currency = resdata.substring(init, init+3);
		init = init+3;
		// Prints 102, the end offset counted from the start of resdata, skipped prefix included.
		System.out.println("parse response data length=" + init);
	}
	
	/**
	 * exchange is read 6 wide but padded to 8 here, so a parsed record yields 8 + 1 + 10 + 6 + 13
	 * + 1 + 30 + 8 + 3 = 80 characters before the newline. %-Ns pads but never truncates.
	 */
	public String toData(){
		StringBuffer bf = new StringBuffer();
		bf.append(String.format("%1$-8s", exchange));
		bf.append(String.format("%1$-1s", market));
		bf.append(String.format("%1$-10s", symbol));
		bf.append(String.format("%1$-6s", comym));
		bf.append(String.format("%1$-13s", strikePrice));
		bf.append(String.format("%1$-1s", cp));
		bf.append(String.format("%1$-5s", netCall));
		bf.append(String.format("%1$-5s", netPut));
		bf.append(String.format("%1$-5s", positionCall));
		bf.append(String.format("%1$-5s", positionPut));
		bf.append(String.format("%1$-5s", dealsCall));
		bf.append(String.format("%1$-5s", dealsPut));
		bf.append(String.format("%1$-8s", DeliveryDate));
		bf.append(String.format("%1$-3s", Currency));
		bf.append("\n");
		return bf.toString();
	}
	
	/**
	 * Uses the same widths and order as toData, with a pipe after every field and no newline.
	 */
	public String toLog(){
		StringBuffer bf = new StringBuffer();
		bf.append(String.format("%1$-8s", exchange)).append("|");
		bf.append(String.format("%1$-1s", market)).append("|");
		bf.append(String.format("%1$-10s", symbol)).append("|");
		bf.append(String.format("%1$-6s", comym)).append("|");
		bf.append(String.format("%1$-13s", strikePrice)).append("|");
		bf.append(String.format("%1$-1s", cp)).append("|");
		bf.append(String.format("%1$-5s", netCall)).append("|");
		bf.append(String.format("%1$-5s", netPut)).append("|");
		bf.append(String.format("%1$-5s", positionCall)).append("|");
		bf.append(String.format("%1$-5s", positionPut)).append("|");
		bf.append(String.format("%1$-5s", dealsCall)).append("|");
		bf.append(String.format("%1$-5s", dealsPut)).append("|");
		bf.append(String.format("%1$-8s", DeliveryDate)).append("|");
		bf.append(String.format("%1$-3s", Currency)).append("|");
		return bf.toString();
	}
}
