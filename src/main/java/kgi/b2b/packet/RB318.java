/*
 * Parses a record of call and put quantities for one exchange and commodity month, keeping the
 * counts as ints, and prints them as a fixed-width data line or a pipe-separated log line. Both
 * outputs leave out fnkr.
 */
package kgi.b2b.packet;

import kgi.kpe.tool.SFormat;

public class RB318 {
	public String fnkr="";//多筆註記(0:硬資料未完，1:A序號未完，2:序號結束)
	public String exchange="";//交易所代號
	public String comno="";//商品年月
	public int netCall=0;//call淨持部數量浮動
	public int netPut=0;//put淨持部數量浮動
	public int positionCall=0;//call持部數量浮動
	public int positionPut=0;//put持部數量浮動
	public int dealsCall=0;//call成交量
	public int dealsPut=0;//put成交量

	public RB318(String resdata){
		// fnkr, exchange and comno are read from offsets 9 to 31. The cursor then jumps to 54
		// (9+45), skipping 23 characters. The six 6-character counts cover 54 to 90, so resdata
		// needs at least 90 characters.
		int idx=9;//STX+MsgNum
		
		fnkr=resdata.substring(idx, (idx+=6));
		exchange=resdata.substring(idx, (idx+=6));
		comno=resdata.substring(idx, (idx+=10));
		idx=9+45;
		// Integer.parseInt accepts an optional sign but throws NumberFormatException for blank or
		// space-padded text, so one such count field aborts the constructor.
		netCall=Integer.parseInt(resdata.substring(idx, (idx+=6)));
		netPut=Integer.parseInt(resdata.substring(idx, (idx+=6)));
		// In the record, deals counts come before position counts, which differs from the field
		// declaration order. toData and toLog write them in the parsed order.
		dealsCall=Integer.parseInt(resdata.substring(idx, (idx+=6)));
		dealsPut=Integer.parseInt(resdata.substring(idx, (idx+=6)));
		positionCall=Integer.parseInt(resdata.substring(idx, (idx+=6)));
		positionPut=Integer.parseInt(resdata.substring(idx, (idx+=6)));
		idx++;
	}
	
	/**
	 * Passes widths 8 and 10 and then six times 6 to SFormat.fillString, for 54 columns before the
	 * newline.
	 */
	public String toData(){
		StringBuffer sb=new StringBuffer();
		//fnkr不輸出
		sb.append(SFormat.fillString(exchange, ' ', 8, SFormat.POSITION_L));
		sb.append(SFormat.fillString(comno, ' ', 10, SFormat.POSITION_L));
		sb.append(SFormat.fillString(netCall, '0', 6 ,SFormat.POSITION_R));
		sb.append(SFormat.fillString(netPut, '0', 6 ,SFormat.POSITION_R));
		sb.append(SFormat.fillString(dealsCall, '0', 6 ,SFormat.POSITION_R));
		sb.append(SFormat.fillString(dealsPut, '0', 6 ,SFormat.POSITION_R));
		sb.append(SFormat.fillString(positionCall, '0', 6 ,SFormat.POSITION_R));
		sb.append(SFormat.fillString(positionPut, '0', 6 ,SFormat.POSITION_R));
		sb.append("\n");
		return sb.toString();
	}
	
	public String toLog(){
		StringBuffer sb=new StringBuffer();
		
		//fnkr不輸出
		sb.append(SFormat.fillString(exchange, ' ', 8, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(comno, ' ', 10, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(netCall, '0', 6 ,SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(netPut, '0', 6 ,SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(dealsCall, '0', 6 ,SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(dealsPut, '0', 6 ,SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(positionCall, '0', 6 ,SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(positionPut, '0', 6 ,SFormat.POSITION_R)).append("|");

		return sb.toString();
	}
}
