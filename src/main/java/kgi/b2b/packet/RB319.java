/*
 * Parses a status-change record keyed by dealer web id and original order number, then writes a
 * regrouped subset for data output and logging. The constructor reads fields in record order.
 * toData and toLog instead put the sequence number, change time and status ahead of the date and
 * time, and never write CA.
 */
package kgi.b2b.packet;

import kgi.kpe.tool.SFormat;

public class RB319 {
	public String WebID="";//dealer webid
	public String seqNo="";//原單號
	public String Idate="";//約定主功能悆付洆期
	public String Itime="";//約定主功能悆付洆时
	public String no="";//序號
	public String Chgtime="";//變更时间：該訊息更新輸出時間	(HHMMSS)
	public String Rstatus="";//狀態
	public String Ramt="0";//變更金額
	public String CA="Y";//電子簽章
	public String IP="";//IP
	public String remark="";//註記欄

	public RB319(String resdata){
		// Fields follow a 9-character header. Including the 24 skipped characters, the cursor ends
		// at 209, so resdata needs at least 209 characters.
		int idx=9;//STX+MsgNum

		WebID=resdata.substring(idx, (idx+=3));
		seqNo=resdata.substring(idx, (idx+=6));
		Idate=resdata.substring(idx, (idx+=8));
		Itime=resdata.substring(idx, (idx+=6));
		// After this skip idx is 56, where the 3-character no field begins.
		idx+=24;//來源IP、clientID，與現在處理程序無關，跳過
		no=resdata.substring(idx, (idx+=3));
		Chgtime=resdata.substring(idx, (idx+=6));
		Rstatus=resdata.substring(idx, (idx+=4));
		Ramt=resdata.substring(idx, (idx+=16));
		// substring(idx++, idx) reads one character: the first argument is the old idx (85) and
		// the second is the incremented one (86). The trimmed result replaces the default "Y".
		CA=resdata.substring(idx++, idx).trim();
		IP=resdata.substring(idx, (idx+=25));
		remark=resdata.substring(idx, (idx+=98));
	}
	
	/**
	 * The widths passed to SFormat.fillString (3,6,3,6,4,8,6,16,25,98) total 175. The second
	 * println reports the buffer length before the newline is appended.
	 */
	public String toData(){
		StringBuffer sb=new StringBuffer();
		sb.append(SFormat.fillString(WebID, ' ', 3, SFormat.POSITION_L)).append(SFormat.fillString(seqNo, '0', 6, SFormat.POSITION_R));
		sb.append(SFormat.fillString(no, ' ', 3, SFormat.POSITION_L)).append(SFormat.fillString(Chgtime, ' ', 6, SFormat.POSITION_L));
		sb.append(SFormat.fillString(Rstatus, ' ', 4, SFormat.POSITION_L));
		sb.append(SFormat.fillString(Idate, ' ', 8, SFormat.POSITION_L)).append(SFormat.fillString(Itime, ' ', 6, SFormat.POSITION_L));
		System.out.println("Ramt=["+Ramt+"],len="+Ramt.trim().length());
		// Ramt is passed with '0' as the fill character, while the text fields use ' '.
		sb.append(SFormat.fillString(Ramt, '0', 16, SFormat.POSITION_R)).append(SFormat.fillString(IP, ' ', 25, SFormat.POSITION_L)).append(SFormat.fillString(remark, ' ', 98, SFormat.POSITION_L));
		System.out.println("RB319 len="+sb.toString().length());
		sb.append("\n");
		return sb.toString();
	}
	
	public String toLog(){
		StringBuffer sb=new StringBuffer();
		// Same fields, order and widths as toData, each followed by "|", with no newline.
		sb.append(SFormat.fillString(WebID, ' ', 3, SFormat.POSITION_L)).append("|").append(SFormat.fillString(seqNo, '0', 6, SFormat.POSITION_R)).append("|");
		sb.append(SFormat.fillString(no, ' ', 3, SFormat.POSITION_L)).append("|").append(SFormat.fillString(Chgtime, ' ', 6, SFormat.POSITION_L)).append("|").append(SFormat.fillString(Rstatus, ' ', 4, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(Idate, ' ', 8, SFormat.POSITION_L)).append("|").append(SFormat.fillString(Itime, ' ', 6, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(Ramt, '0', 16, SFormat.POSITION_R)).append("|").append(SFormat.fillString(IP, ' ', 25, SFormat.POSITION_L)).append("|").append(SFormat.fillString(remark, ' ', 98, SFormat.POSITION_L)).append("|");
		return sb.toString();
	}
}
