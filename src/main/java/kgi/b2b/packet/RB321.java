/*
 * Parses a status record that reads the same leading fields as RB319 but starts at offset 8 and
 * has no no or Ramt field. Only the change time, status and remark are written out.
 */
package kgi.b2b.packet;

import kgi.kpe.tool.SFormat;

public class RB321 {
	public String WebID="";//dealer webid
	public String seqNo="";//原單號
	public String Idate="";//約定主功能悆付洆期
	public String Itime="";//約定主功能悆付洆时
	public int Chgtime=0;//變更时间：該訊息更新輸出時間	(HHMMSS)
	public String Rstatus="";//狀態
	public String CA="Y";//電子簽章
	public String IP="";//IP
	public String remark="";//註記欄

	public RB321(String resdata){
		// WebID starts at 8. The skip runs from 31 to 55, Chgtime covers 55 to 61, Rstatus ends at
		// 65, and CA (untrimmed) is at 65. IP starts at 66 and remark covers 91 to 189, so resdata
		// needs at least 189 characters.
		int idx=8;

		WebID=resdata.substring(idx, (idx+=3));
		seqNo=resdata.substring(idx, (idx+=6));
		Idate=resdata.substring(idx, (idx+=8));
		Itime=resdata.substring(idx, (idx+=6));
		idx+=24;//來源IP、clientID，與現在處理程序無關，跳過
		// Stored as an int, so leading zeros are lost ("093015" becomes 93015); toData passes '0'
		// and width 6 to SFormat.fillString. Blank text throws NumberFormatException.
		Chgtime=Integer.parseInt(resdata.substring(idx, (idx+=6)));
		Rstatus=resdata.substring(idx, (idx+=4));
		CA=resdata.substring(idx++, idx);
		IP=resdata.substring(idx, (idx+=25));
		remark=resdata.substring(idx, (idx+=98));
	}
	
	/**
	 * Writes 6+4+98=108 columns, then the newline.
	 */
	public String toData(){
		StringBuffer sb=new StringBuffer();
		sb.append(SFormat.fillString(Chgtime, '0', 6, SFormat.POSITION_R)).append(SFormat.fillString(Rstatus, ' ', 4, SFormat.POSITION_L));
		sb.append(SFormat.fillString(remark, ' ', 98, SFormat.POSITION_L));
		sb.append("\n");
		return sb.toString();
	}
	
	public String toLog(){
		StringBuffer sb=new StringBuffer();
		sb.append(SFormat.fillString(Chgtime, '0', 6, SFormat.POSITION_R)).append("|").append(SFormat.fillString(Rstatus, ' ', 4, SFormat.POSITION_L)).append("|");
		sb.append(SFormat.fillString(remark, ' ', 98, SFormat.POSITION_L)).append("|");
		return sb.toString();
	}
}
