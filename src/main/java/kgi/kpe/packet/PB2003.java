/*
 * Decodes a pipe-delimited text request into a key/value map and copies named entries into public
 * fields. The constructor keeps the raw text in rqb_ for toLog and length(), fills dataMap_
 * through SplitMap and reads each field by key with getValue. NoLegs is derived from Symbol as in
 * the order packets.
 */
package kgi.kpe.packet;

import java.util.HashMap;

public class PB2003 extends packetBase {
	public long requestID = 0;
	public int responseDT = 2004;
	public short userNo = 0 ;
	public String Count = "1";
	public String IP = null;
	public String FrontOffice = null;
	public String Source = null;
	public String OrderMod = null;
	public String DateTime = null;
	public String NewCnt = "0";
	public String ISCASIGN = null;
	public String IB = null;
	public String BrokerID = null; 
	public String Market = null; 
	public String AE = null;
	public String Symbol = null;	
	public String WEBID = "";
	public String CertNo = null;
	public String Signature = null;
	public String NoLegs = "1";
	
	public PB2003(byte body[]){
		rqb_ = new String(body);
		dataMap_ = SplitMap(rqb_, "\\|");
		// getValue returns "" for a missing key, so a missing or non-numeric UserNo or RequestID
		// makes parseShort or parseLong throw NumberFormatException.
		userNo = Short.parseShort( getValue("UserNo") );
		requestID = Long.parseLong( getValue("RequestID") );
		IP = getValue("IP");
		FrontOffice = getValue("FrontOffice");
		Source = getValue("Source");
		ISCASIGN = getValue("ISCASIGN");
		IB = getValue("IBno");
		BrokerID = getValue("BrokerId");
		Market = getValue("Market");
		AE = getValue("AE");
		Symbol = getValue("Symbol");
		NoLegs = (Symbol.indexOf("/")>0 || Symbol.indexOf("-")>0 || Symbol.indexOf(":")>0) ? "2" : "1";		
		DateTime = getValue("DateTime");		
		CertNo =  getValue("CertNo");
		Signature = getValue ("Signature");	
		
		System.out.println( "PB2003 ["+Source+"] ,pb.CertNo=["+CertNo+"]" );			
	}
	String rqb_ ;
	String[] fields_ ;
	/**
	 * This initializer runs before the constructor body, which then replaces the map with the
	 * SplitMap result.
	 */
	HashMap<String, String> dataMap_  = new HashMap<>();
	
	/**
	 * Returns the mapped value, or "" when the key is absent, so fields never become null through
	 * it.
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
	public byte[] toBytes() {return null;}

	@Override
	public int length() {
		// Counts characters of the decoded text, which can differ from the byte count when the
		// body holds multibyte characters.
		return rqb_.length();
	}
}
