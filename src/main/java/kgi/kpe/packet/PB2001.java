/*
 * Decodes a fixed-layout order request from bytes into string fields. The constructor reads each
 * field at a running offset, trims most of them, derives NoLegs from Symbol and prints Source and
 * CentNo to standard output. toLog re-pads the fields to their widths for a pipe-separated line,
 * length() reports the constant 321, and toBytes returns null.
 */
package kgi.kpe.packet;

public class PB2001 extends packetBase {
	public long requestID = 0;	
	public int responseDT = 2002;
	public short userNo = 0 ;
	public String Count = "1";
	public String IP = null;
	public String FrontOffice = null;
	public String Source = null;
	public String OrderMod = null;
	public String DateTime = null;
	public String NewCnt = "0";
	public String IB = null;
	public String BrokerID = null;
	public String Account = null;
	public String AccountFlag = null;
	public String SubAccount = null;
	public String Market = null;
	public String Symbol = null;
	public String WEBID = "";
	public String Cnt = "0";
	public String OrderNo = "";
	public String Side = null;
	public String CP = null;
	public String ModifyType = "";
	public String Qty = null;
	public String Price = null;
	public String TimeInForce = null;
	public String PositionEffect = null;
	public String CentNo = null;
	public String Signature = null;
	public String NoLegs = "1";
	
	private static final int length = 321;
	public PB2001(){}

	public PB2001(byte rqb[]){
		int idx = 0 ;
		// Header fields occupy offsets 0 to 49: userNo 2, Count 1, IP 15, FrontOffice 1, Source 3,
		// OrderMod 3, NewCnt 8 and DateTime 17 bytes.
		userNo = (short) ByteA2IntSwitchByte(rqb,idx,2);	idx += 2;
		Count = (new String ( rqb, idx, 1 )).trim() ;		idx += 1;
		// IP is kept untrimmed, so it stays 15 characters including any padding.
		IP = new String ( rqb, idx, 15 );					idx += 15;
		FrontOffice = (new String ( rqb, idx, 1 )).trim() ;	idx += 1;
		Source = (new String ( rqb, idx, 3 )).trim() ;		idx += 3;
		OrderMod = (new String ( rqb, idx, 3 )).trim() ;	idx += 3;
		// In the byte layout NewCnt precedes DateTime, the reverse of the field declarations.
		NewCnt = (new String ( rqb, idx, 8 )).trim() ;		idx += 8;
		DateTime = (new String ( rqb, idx, 17 )).trim() ;	idx += 17;
		// Pins the account block at offset 50, which the header widths above already sum to
		// (2+1+15+1+3+3+8+17).
		idx = 50;
		// IB takes 3 characters but the offset advances 4, so the byte at offset 53 is skipped and
		// BrokerID starts at 54.
		IB = (new String ( rqb, idx, 3 )).trim();			idx += 4;
		BrokerID = (new String ( rqb, idx, 3 )).trim();		idx += 3;
		Account =   (new String ( rqb, idx, 7 )).trim() ;	idx += 7;
		AccountFlag = (new String ( rqb, idx, 1 )).trim();	idx += 1;
		SubAccount = (new String ( rqb, idx, 7 )).trim();	idx += 7;
		Market = (new String ( rqb, idx, 1 )).trim();		idx += 1;
		// Symbol spans offsets 73 to 92, and WEBID starts at 93.
		Symbol = (new String ( rqb, idx, 20 )).trim();		idx += 20;
		// Gives two legs when '/', '-' or ':' occurs after the first character. "ABC/DEF" gives
		// "2", while "/ABC" gives "1" because indexOf returns 0.
		NoLegs = (Symbol.indexOf("/")>0 || Symbol.indexOf("-")>0 || Symbol.indexOf(":")>0) ? "2" : "1";		
		WEBID =  (new String ( rqb, idx, 3 )).trim() ;				idx += 3;
		Cnt =  (new String ( rqb, idx, 8 )).trim();			idx += 8;
		OrderNo = (new String ( rqb, idx, 5 )).trim();		idx += 5;
		Side = (new String ( rqb, idx, 1 )).trim();			idx += 1;
		CP = (new String ( rqb, idx, 1 )).trim();			idx += 1;
		ModifyType = (new String ( rqb, idx, 1 )).trim();	idx += 1;
		Qty =   (new String ( rqb, idx, 5 )).trim();		idx += 5;
		Price =  (new String ( rqb, idx, 10 )).trim();		idx += 10;
		TimeInForce = (new String ( rqb, idx, 1 )).trim();	idx += 1;
		PositionEffect = (new String ( rqb, idx, 1 )).trim();idx += 1;
		// The offset is 129 here. CentNo is read from 130 for 21 bytes, skipping one byte, so rqb
		// needs at least 151 bytes or the String constructor throws IndexOutOfBoundsException.
		CentNo = (new String ( rqb, idx+1, 21 )).trim();
		
		
		System.out.println( "PB2001 ["+this.Source+"] ,pb.CentNo=["+this.CentNo+"]" );		

	}	
	@Override
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		sb.append( fillWord(userNo) ).append("|");
		sb.append( fillString(Count, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(IP, ' ', 15, SIDE.RIGHT ) ).append("|");				
		sb.append( fillString(FrontOffice, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Source, ' ', 3, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(OrderMod, ' ', 3, SIDE.RIGHT ) ).append("|");	
		// NewCnt is filled with '0' rather than spaces in the log.
		sb.append( fillString(NewCnt, '0', 8, SIDE.RIGHT ) ).append("|");		
		sb.append( fillString(DateTime, ' ', 17, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(IB, ' ', 3, SIDE.RIGHT ) ).append("|");		
		sb.append( fillString(BrokerID, ' ', 3, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Account, ' ', 7, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(AccountFlag, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(SubAccount, ' ', 7, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Market, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Symbol, ' ', 20, SIDE.RIGHT ) ).append("|");		
		sb.append( fillString(WEBID, ' ', 3, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Cnt, ' ', 8, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(OrderNo, ' ', 5, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Side, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(CP, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(ModifyType, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Qty, ' ', 5, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(Price, ' ', 10, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(TimeInForce, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(PositionEffect, ' ', 1, SIDE.RIGHT ) ).append("|");
		sb.append( fillString(CentNo, ' ', 20, SIDE.RIGHT ) ).append("|");
		return sb.toString();
	}	


	@Override
	public byte[] toBytes() {return null;}

	@Override
	public int length() {
		return length;
	}
}
