/*
 * Decodes a pipe-delimited text order request into fields looked up by key name. The raw text is
 * split into dataMap_, and the constructor pulls each needed key through getValue into its field.
 * toLog returns the raw text and length() returns its character count. Fields that get no getValue
 * call, such as FrontOffice, OrderMod, CP, Count and Signature, keep their initial values.
 */
package kgi.kpe.packet;

import java.util.HashMap;

public class PB2005 extends packetBase {
	public long requestID = 0 ;
	public int responseDT = 2002;
	public short userNo = 0 ;
	public String Count = "1";
	public String IP = null;
	public String FrontOffice = null;
	public String Source;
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
	public String CertNo = null;
	public String Signature = null;
	public String NoLegs = "1";		
	
	public PB2005(byte body[]){
		rqb_ = new String(body);
		dataMap_ = SplitMap(rqb_, "\\|");
		// UserNo and RequestID must be present and numeric. An absent key yields "", the parse
		// throws NumberFormatException, and construction stops.
		userNo = Short.parseShort( getValue("UserNo") );
		requestID = Long.parseLong( getValue("RequestID") );
		IP = getValue("IP");
		Source = getValue("Source");
		NewCnt = getValue("NewCnt");
		IB = getValue("IBno");
		BrokerID = getValue("BrokerId");
		Account = getValue("Account");
		AccountFlag = getValue("AccountFlag");
		SubAccount = getValue("SubAccount");
		Market = getValue("Market");
		Symbol = getValue("Symbol");
		// Symbol is never null here, because getValue maps absent keys to "", which gives "1". For
		// example, "TXF:MXF" gives "2".
		NoLegs = (Symbol.indexOf("/")>0 || Symbol.indexOf("-")>0 || Symbol.indexOf(":")>0) ? "2" : "1";		
		WEBID = getValue("WEBID");
		Cnt = getValue("Cnt");
		OrderNo = getValue("OrderNo");
		Side = getValue("Side");
		ModifyType = getValue("ModifyType");
		Qty = getValue("Qty");
		Price = getValue("Price");
		TimeInForce = getValue("TimeInForce");
		PositionEffect = getValue("PositionEffect");
		DateTime = getValue("DateTime");		
		CertNo =  getValue("CertNo");
		
		System.out.println( "PB2005 ["+Source+"] ,pb.CertNo=["+CertNo+"]" );
	}
	String rqb_ ;
	String[] fields_ ;
	/**
	 * The constructor replaces this map with the SplitMap result after the initializer has run.
	 */
	HashMap<String, String> dataMap_  = new HashMap<>();

	/**
	 * Missing keys read as "", the same lookup rule the other text packet uses.
	 */
	public String getValue(String title)
	{
		String str = dataMap_.get(title);
		if(str==null)
			return "";
		else
			return dataMap_.get(title);
	}	
	
	@Override
	public String toLog() {
		return rqb_;
	}

	@Override
	public byte[] toBytes() {
	    
		return null;
	}

	@Override
	public int length() {
		return rqb_.length();
	}
}
