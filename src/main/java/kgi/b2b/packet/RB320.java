/*
 * Parses a withdrawal record (date, slip number, bank, currency, amounts, web id, sequence number
 * and deduction flag) from fixed offsets. It writes the record back with the web id and sequence
 * number moved to the front. Amounts stay as strings, so no numeric check happens here.
 */
package kgi.b2b.packet;

import kgi.kpe.tool.SFormat;

public class RB320 {
	public String WebID="";//dealer webid
	public String SeqNo="";//原單號
	public String Idate="";//提款日期
	public String withdrawNo="";//提款單號
	public String bankNo="";//銀行代號
	public String bankActNo="";//銀行帳號
	public String Currency="";//幣別
	public String Amt="";//提款金額
	public String NTDAmt="";//台幣金額
	public String done="";//是否已扣款

	public RB320(String resdata){
		// Idate is read at 14 and withdrawNo at 22. Then 27 characters are skipped, so bankNo
		// starts at 58. WebID is read at 116, after both amounts.
		int idx=14;//STX+MsgNum
		
		Idate=resdata.substring(idx, (idx+=8));
		withdrawNo=resdata.substring(idx, (idx+=9));
		idx+=27;
		bankNo=resdata.substring(idx, (idx+=7));
		bankActNo=resdata.substring(idx, (idx+=20));
		Currency=resdata.substring(idx, (idx+=3));
		Amt=resdata.substring(idx, (idx+=14));
		NTDAmt=resdata.substring(idx, (idx+=14));
		WebID=resdata.substring(idx, (idx+=3));
		SeqNo=resdata.substring(idx, (idx+=6));
		// Skips 9 more characters so that the one-character done flag is read at 134. resdata
		// therefore needs at least 135 characters.
		idx+=9;
		done=resdata.substring(idx++, idx);
	}
	
	/**
	 * Padded widths sum to 84 (3+6+8+9+7+20+3+14+14). done is appended unpadded, giving 85
	 * characters before the newline when done holds one character.
	 */
	public String toData(){
		StringBuffer sb=new StringBuffer();
		sb.append(SFormat.fillString(WebID, ' ', 3, SFormat.POSITION_L)).append(SFormat.fillString(SeqNo, '0', 6, SFormat.POSITION_R));
		sb.append(SFormat.fillString(Idate, ' ', 8, SFormat.POSITION_L));
		sb.append(SFormat.fillString(withdrawNo, ' ', 9, SFormat.POSITION_L));
		sb.append(SFormat.fillString(bankNo, ' ', 7, SFormat.POSITION_L)).append(SFormat.fillString(bankActNo, ' ', 20, SFormat.POSITION_L)).append(SFormat.fillString(Currency, ' ', 3, SFormat.POSITION_L));
		sb.append(SFormat.fillString(Amt, ' ', 14, SFormat.POSITION_R)).append(SFormat.fillString(NTDAmt, ' ', 14, SFormat.POSITION_R));
		sb.append(done);
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Unlike the other toLog methods in these files, this one ends with "|" followed by a newline.
	 */
	public String toLog(){
		StringBuffer sb=new StringBuffer();
		sb.append(SFormat.fillString(WebID, ' ', 3, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(SeqNo, '0', 6, SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(Idate, ' ', 8, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(withdrawNo, ' ', 9, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(bankNo, ' ', 7, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(bankActNo, ' ', 20, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(Currency, ' ', 3, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(Amt, ' ', 14, SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(NTDAmt, ' ', 14, SFormat.POSITION_R)).append("|");
		sb.append(done).append("|").append("\n");
		return sb.toString();
	}
}
