/*
 * Turns one fixed-width report line into public fields and writes those fields back out as
 * fixed-width order or deal report strings. The constructor picks parseOrder, parseFilled or
 * parseError by the report-type char. Each parser walks the line with a running offset idx,
 * cutting fields by width and skipping filler by moving idx forward. The parsers share only these
 * instance fields, so any field a parser does not read stays null or keeps its initializer. A line
 * shorter than the offsets read makes substring or charAt throw StringIndexOutOfBoundsException
 * out of the constructor.
 */
package kgi.b2b.packet;

import kgi.kpe.tool.SFormat;

public class AS400Report{
	
	public String brokerId;
    public String account; 
    public String functionCode;
    public String exchange;
    /**
     * Read from offset 101 in the order layout, but from offset 61 in the filled and error
     * layouts.
     */
    public String OrigClOrdID; 
    public String ordNo; 
    /**
     * 'B' when the side byte is "1", and 'S' for any other byte, blank included.
     */
    public char   side;
    public String symbol; 
    public char   market;
    public String comym; 
    public String strikePrice;
    /**
     * 'P' or 'C' from the put/call byte, and 'F' for anything else, blank included.
     */
    public char   cp;
    /**
     * Quantities are kept as strings cut from the last four characters of a ten-character field.
     */
    public String qty;
	public String beforeQty;
	public String afterQty;
	public String dealQty;
    public String price;
    public String stopPrice;
	public String dealPrice;
	public String AVG_PRICE;
    public char   priceFlag;
    public char   timeInForce;
	public char   openClose;
	public char   dayTrade;
	public String orderTime;

	public String custData;
	public char   ca;
	public String webId;
	public String channel;
	public String fcm;
	public String fcmAccount;
	public String ClOrdID;
	public String ExecID;
	public String ExecType;
	/**
	 * parseError replaces this one-character status with an eight-character code read later in the
	 * line.
	 */
	public String status;
	public String msg;
	public String orderDate;
    public String AE;
    public String OrderKind;
    
    //For AS400 Reponse
    public String errCode;
    public String REPORT_SEQ;
	/**
	 * Package-private and set by the parsers, but neither report generator writes them.
	 */
	String SecondaryOrderID;
	String ExceTransType, ExecRestatementReason, SecurityType;


	
	/**
	 * Any reportType other than 'O', 'F' or 'E' runs no parser and leaves every field at its
	 * default.
	 */
	public AS400Report(String message, char reportType){
		switch(reportType){
			case 'O':
				(this).parseOrder(message);
				break;
			case 'F':
				(this).parseFilled(message);
				break;
			case 'E':
				(this).parseError(message);
				break;
		}		
	}

	public void parseOrder(String s) {
		int idx = 0;
		// Only the time part of this timestamp is kept; orderDate comes from the message itself.
		String today = SFormat.getToday(SFormat.FORMAT_yMdHms);    	

		// Chars 8-13 of SFormat.getToday(SFormat.FORMAT_yMdHms) are the time, HHmmss; parseFilled
		// takes the same.
		orderTime = today.substring(8,8+6);		
		System.out.println("[" + orderTime + "] parseOrder=[" + s + "]");

		//先交易碼 AES
		String TsCode = s.substring(idx, idx+3);
		idx += 3;
		// This value is replaced below once ExceTransType is read, so the final functionCode
		// depends on that byte, not on TsCode.
		functionCode = TsCode.trim().equals("") ? "O" : TsCode ;

		REPORT_SEQ = s.substring(idx, idx+8);
		idx += 8;

		// FCM
		String FCMCODE = s.substring(idx, idx+10).trim();
		idx += 10;
		// FCMCODE is already trimmed, so a blank FCM field becomes "".
		fcm = FCMCODE.trim().equals("") ? "" : FCMCODE ;

		// FCM 帳號
		fcmAccount = s.substring(idx, idx+20).trim();
		idx += 20;		

		System.out.println("parseOrder REPORT_SEQ=[" + REPORT_SEQ + "] , " +
							"fcm=[" + fcm + "], " +
							"fcmAccount=[" + fcmAccount + "], " +
							"orderTime=[" + orderTime + "]");

		ClOrdID = s.substring(idx, idx+20).trim();
		idx += 20;
		// Skips the 20-character field at offsets 61–81, so ordNo is read from 81–101.
		idx += 20;
		ordNo = s.substring(idx, idx+20).trim();
		idx += 20;

		// 原始單號
		OrigClOrdID = s.substring(idx, idx+20).trim();
		idx += 20;
		// Unlike parseFilled and parseError, SecondaryOrderID and ExecID are left untrimmed here.
		SecondaryOrderID = s.substring(idx, idx+20);
		idx += 20;
		ExecID = s.substring(idx, idx+70);
		idx += 70;
		System.out.println("parseOrder ClOrdID=[" + ClOrdID + "] , " +
							"OrigClOrdID=[" + OrigClOrdID + "], " +
							"ordNo=[" + ordNo + "], " +
							"SecondaryOrderID=[" + SecondaryOrderID + "], " +
							"ExecID=[" + ExecID + "]");

		ExceTransType = s.substring(idx, idx+1);
		// Reads one character at offset 211, then moves 21 places so that ExecType is read at 232.
		idx += 21;
		ExecType = s.substring(idx, idx+1);
		idx += 1;
		status = s.substring(idx, idx+1);
		idx += 1;
		System.out.println("parseOrder ExceTransType=[" + ExceTransType + "] ," +
		                    "ExecType=" + ExecType + " , " +
		                   "status=[" + status + "]");		
		// Maps "0" to O, "1" to C and "2" to M; any other value, blank included, falls back to O.
		if (ExceTransType.equals("0")){
			functionCode = "O";
		} else if (ExceTransType.equals("1")){
			functionCode = "C";
		} else if (ExceTransType.equals("2")){
			functionCode = "M";
		} else{
			functionCode = "O";
		}
		ExecRestatementReason = s.substring(idx, idx+8);
		idx += 8;


		// 市場別
		exchange = s.substring(idx, idx+20).trim();
		idx += 20;

		// 商品別
		symbol = s.substring(idx, idx+20).trim();
		idx += 20;

		SecurityType = s.substring(idx, idx+5);
		idx += 5;
		// 'F' only when the five-character security type trims to exactly "FUT"; anything else,
		// blank included, gives 'O'.
		market = SecurityType.trim().equals("FUT") ? 'F' : 'O' ;

		// 年月別
		comym = s.substring(idx, idx+10).trim();
		idx += 10;

		// 履約價
		strikePrice = s.substring(idx, idx+13).trim();
		idx += 13;

		String PutOrCall = s.substring(idx, idx+1).trim();
		idx += 1;
		if (PutOrCall.equals("P"))
			cp = 'P';
		else if (PutOrCall.equals("C"))
			cp = 'C';
		else
			cp = 'F';

		// 買賣方向
		String s4 = s.substring(idx, idx+1);
		side = s4.equals("1") ?  'B' : 'S' ;
		idx += 1;

		// 委託口數
		qty = s.substring(idx+6, idx+10).trim();
		idx += 10;

		// 委託價格
		price = s.substring(idx, idx+13).trim();
		idx += 13;

		// 觸發價格
		stopPrice = s.substring(idx, idx+13).trim();
        idx += 13;
        
        //priceFlag
        priceFlag = s.charAt(idx);
        idx += 1;


		// 委託條件
		String TimeInForce = s.substring(idx, idx+1);
		idx += 1;

		// "4" maps to 'F', "3" maps to 'I', and every other value maps to 'R'.
		if (TimeInForce.equals("4"))
			timeInForce = 'F';
		else if (TimeInForce.equals("3"))
			timeInForce = 'I';
		else
			timeInForce = 'R';

		
		// Skips the 20-character field at offsets 350–370, so openClose is read at offset 370.
		idx += 20;

		// 開平倉
		openClose = s.charAt(idx);
		idx += 1;

		idx += 23;
		// This layout carries no before-quantity, so genOrderReport always writes "0" for it.
		beforeQty = "0";

		// Reads offsets 400–404, the last four characters of the field at 394–404.
		afterQty = s.substring(idx+6, idx+10).trim();
		idx += 10;

		
		idx += 23;
		
		
		// With the 23 skipped above, this brings idx from 404 to 436, the same dayTrade offset
		// that parseFilled uses.
		idx += 9;

		// 當沖
		dayTrade = s.charAt(idx);
		idx += 1;

		// 營業員
		brokerId = "F004" + s.substring(idx, idx+3);
		idx += 3;

		// Kept untrimmed; both generators trim it before padding.
		account = s.substring(idx, idx+7);
		idx += 7;

		AE = s.substring(idx, idx+6);
		idx += 6;

		// 網站別
		webId = s.substring(idx, idx+3);
		idx += 3;

		// 下單來源
		channel = s.substring(idx, idx+1);
		idx += 1;

		// 委託日期
		orderDate = s.substring(idx, idx+8);
		idx += 8;
		System.out.println("parseOrder orderDate=" + orderDate + ",AE=[" + AE + "],webId=[" + webId + "],channel=[" + channel + "]");
		// Everything from offset 465 to the end; this is an empty string when the line is exactly
		// 465 characters long.
		msg = s.substring(idx);

	  
	}

	/**
	 * Stay "0" unless parseFilled overwrites them.
	 */
	String lastShare = "0", leavesQty="0", cumQty="0";

	/**
	 * Follows the order layout up to the side byte at 311, with OrigClOrdID and ordNo in a
	 * different order. It then reads fill figures in place of the order quantity and prices. It
	 * never sets functionCode, qty, price, stopPrice or msg.
	 */
	public void parseFilled(String s) {
		int idx = 0;
		String today = SFormat.getToday(SFormat.FORMAT_yMdHms);        
		orderTime = today.substring(8,8+6);		
		System.out.println("[" + orderTime + "] parseAS400Filled=[" + s + "]");	

		//先交易碼 AES
		String TsCode = s.substring(idx, idx+3);
		
		idx += 3;

		// REPORT_SEQ
		REPORT_SEQ = s.substring(idx, idx+8);
		idx += 8;

		// FCM
		fcm = s.substring(idx, idx+10).trim();
		idx += 10;

		// FCM 帳號
		fcmAccount = s.substring(idx, idx+20).trim();
		idx += 20;		


		ClOrdID = s.substring(idx, idx+20).trim();
		idx += 20;

		// 原始單號
		OrigClOrdID = s.substring(idx, idx+20).trim();
		idx += 20;	
		
		ordNo = s.substring(idx, idx+20).trim();
		// Moves 40 places, past ordNo and the 20-character field after it, so SecondaryOrderID
		// starts at offset 121.
		idx += 40;

		SecondaryOrderID = s.substring(idx, idx+20).trim();
		idx += 20;
		ExecID = s.substring(idx, idx+70).trim();
		idx += 70;
		System.out.println("parseFilled ClOrdID=[" + ClOrdID + "] , " +
							"OrigClOrdID=[" + OrigClOrdID + "], " +
							"ordNo=[" + ordNo + "], " +
							"SecondaryOrderID=[" + SecondaryOrderID + "], " +
							"ExecID=[" + ExecID + "]");
		ExceTransType = s.substring(idx, idx+1);
		idx += 21;
		ExecType = s.substring(idx, idx+1);
		idx += 1;
		status = s.substring(idx, idx+1);
		idx += 1;		

		ExecRestatementReason = s.substring(idx, idx+8);
		idx += 8;
		
		// 市場別
		exchange = s.substring(idx, idx+20).trim();
		idx += 20;

		// 商品別
		symbol = s.substring(idx, idx+20).trim();
		idx += 20;

		SecurityType = s.substring(idx, idx+5);
		idx += 5;
		market = SecurityType.trim().equals("FUT") ? 'F' : 'O';

		// 年月別
		comym = s.substring(idx, idx+10).trim();
		idx += 10;

		// 履約價
		strikePrice = s.substring(idx, idx+13).trim();
		idx += 13;

		String PutOrCall = s.substring(idx, idx+1).trim();
		idx += 1;
		if (PutOrCall.equals("P"))
			cp = 'P';
		else if (PutOrCall.equals("C"))
			cp = 'C';
		else
			cp = 'F';

		// 買賣方向
		String s4 = s.substring(idx, idx+1);
		side = s4.equals("1") ?  'B' : 'S' ;
		idx += 1;
		
		// Skips offsets 312–348, where the order layout keeps qty, price and stopPrice, so
		// priceFlag is read at 348 here as well.
		idx += 36;

		//priceFlag
        priceFlag = s.charAt(idx);
        idx += 1;

		// 委託條件
		String TimeInForce = s.substring(idx, idx+1);
		idx += 1;

		if (TimeInForce.equals("4"))
			timeInForce = 'F';
		else if (TimeInForce.equals("3"))
			timeInForce = 'I';
		else
			timeInForce = 'R';

		String ExpireDate = s.substring(idx, idx+20).trim();
		idx += 20;

		// 開平倉
		openClose = s.charAt(idx);
		idx += 1;

		// The last four characters of the field at offsets 371–381; this value also becomes
		// dealQty.
		lastShare = s.substring(idx+6, idx+10).trim();
		idx += 10;
		dealQty = lastShare;

		dealPrice = s.substring(idx, idx+13).trim();
		idx += 13;

		// leavesQty comes from 400–404 and cumQty from 410–414, each being the last four
		// characters of a ten-character field.
		leavesQty = s.substring(idx+6, idx+10).trim();
		idx += 10;
		cumQty = s.substring(idx+6, idx+10).trim();
		idx += 10;

		AVG_PRICE = s.substring(idx, idx+13).trim();
		idx += 13;

		System.out.println("parseFilled ExpireDate=" + ExpireDate + ", " + "lastShare=" + lastShare + " , " + 
							"lastPrice=" + dealPrice +
							" ," + "leavesQty=" + leavesQty + " , " +
							"cumQty=" + cumQty);

		// Skips the nine characters at 427–436 to reach dayTrade.
		idx += 9;

		// 當沖
		dayTrade = s.charAt(idx);
		idx += 1;

		// 營業員
		brokerId = "F004" + s.substring(idx, idx+3);
		idx += 3;

		account = s.substring(idx, idx+7);
		idx += 7;

		AE = s.substring(idx, idx+6);
		idx += 6;


		// 網站別
		webId = s.substring(idx, idx+3);
		idx += 3;

		// 下單來源
		channel = s.substring(idx, idx+1);
		idx += 1;

		// 委託日期
		orderDate = s.substring(idx, idx+8);
		idx += 8;	
		System.out.println("parseFilled orderDate=" + orderDate + ",AE=[" + AE + "],webId=[" + webId + "],channel=[" + channel + "]");
	  
	}

	/**
	 * Has no 20-character gap after ExecID, so ExecType is read at offset 211 and every later
	 * field sits 21 characters earlier than in the order layout; for example, exchange starts at
	 * 221 instead of 242.
	 */
	public void parseError(String s) {
		int idx = 0;
		System.out.println("parseError=[" + s + "]");
		//先交易碼 AES
		String TsCode = s.substring(idx, idx+3);
		idx += 3;

		// REPORT_SEQ
		REPORT_SEQ = s.substring(idx, idx+8);
		idx += 8;

		// FCM
		String FCMCODE = s.substring(idx, idx+10).trim();
		idx += 10;
		// A blank FCM field keeps whatever fcm already holds, which is null on a newly built
		// report.
		fcm = FCMCODE.trim().equals("") ? fcm : FCMCODE;

		// FCM 帳號
		fcmAccount = s.substring(idx, idx+20).trim();
		idx += 20;

		System.out.println("parseError REPORT_SEQ=[" + REPORT_SEQ + "] , " +
							"fcm=[" + fcm + "], " +
							"fcmAccount=[" + fcmAccount + "], " +
							"orderTime=[" + orderTime + "]");		

		ClOrdID = s.substring(idx, idx+20).trim();
		idx += 20;

		// 原始單號
		OrigClOrdID = s.substring(idx, idx+20).trim();
		idx += 20;	

		ordNo = s.substring(idx, idx+20).trim();
		idx += 40;

		SecondaryOrderID = s.substring(idx, idx+20).trim();
		idx += 20;	

		ExecID = s.substring(idx, idx+70).trim();
		idx += 70;

		ExecType = s.substring(idx, idx+1);
		idx += 1;
		status = s.substring(idx, idx+1);
		idx += 1;
		// ExceTransType is not read by this method, so this logs the value left by an earlier
		// parse on the same object, or null.
		System.out.println("parseError ExceTransType=[" + ExceTransType + "] ," +
		                    "ExecType=" + ExecType + " , " +
		                   "status=[" + status + "]");		
		// ExceTransType is not part of the error layout and may still be unset
		if ("0".equals(ExceTransType)){
			functionCode = "O";
		} else if ("1".equals(ExceTransType)){
			functionCode = "C";
		} else if ("2".equals(ExceTransType)){
			functionCode = "M";
		} else{
			functionCode = "O";
		}
		
		ExecRestatementReason = s.substring(idx, idx+8);
		idx += 8;

		// 市場別
		exchange = s.substring(idx, idx+20).trim();
		idx += 20;

		// 商品別
		symbol = s.substring(idx, idx+20).trim();
		idx += 20;

		SecurityType = s.substring(idx, idx+5);
		idx += 5;
		market = SecurityType.trim().equals("FUT") ? 'F' : 'O';

		// 年月別
		comym = s.substring(idx, idx+10).trim();
		idx += 10;

		// 履約價
		strikePrice = s.substring(idx, idx+13).trim();
		idx += 13;

		// Option 買賣權
		String PutOrCall = s.substring(idx, idx+1).trim();
		idx += 1;
		if (PutOrCall.equals("P"))
			cp = 'P';
		else if (PutOrCall.equals("C"))
			cp = 'C';
		else
			cp = 'F';

		// 買賣方向
		String s4 = s.substring(idx, idx+1);
		side = s4.equals("1") ?  'B' : 'S' ;
		idx += 1;

		// 委託口數
		qty = s.substring(idx+6, idx+10).trim();
		idx += 10;

		// 委託價格
		price = s.substring(idx, idx+13).trim();
		idx += 13;

		// 觸發價格
		stopPrice = s.substring(idx, idx+13).trim();
        idx += 13;
        
        //priceFlag
        priceFlag = s.charAt(idx);
        idx += 1;

		// 委託條件
		String TimeInForce = s.substring(idx, idx+1);
		idx += 1;

		if (TimeInForce.equals("4"))
			timeInForce = 'F';
		else if (TimeInForce.equals("3"))
			timeInForce = 'I';
		else
			timeInForce = 'R';

		
		idx += 20;

		// 開平倉
		openClose = s.charAt(idx);
		idx += 1;
		// Skips offsets 350–406 to reach the one-character response flag at 406.
		idx += 56;
		String reResponse = s.substring(idx, idx+1);
		idx += 1;
		// Offsets 407–415 overwrite status with the error code; the errCode field itself is left
		// untouched.
		status = s.substring(idx, idx+8);
		idx += 8;


		System.out.println("reResponse=[" + reResponse.trim() + "] , " +
		                   "errCode=[" + status.trim() + "]");

		// 當沖
		dayTrade = s.charAt(idx);
		idx += 1;

		// 營業員
		idx += 3;

		// Skips the three broker characters, so account is read from offsets 419–426; brokerId and
		// webId are not set by this method.
		account = s.substring(idx, idx+7);
		idx += 7;

		AE = s.substring(idx, idx+6);
		idx += 6;


		// 網站別
		idx += 3;

		// 下單來源
		channel = s.substring(idx, idx+1);
		idx += 1;

		// 委託日期
		orderDate = s.substring(idx, idx+8);
		idx += 8;		
		// The text from offset 444 to the end of the line.
		msg = s.substring(idx);
	  
	}

	/**
	 * Every field this method trims must be non-null. brokerId, webId and orderTime are set only
	 * by parseOrder and parseFilled. The widths passed before AE add up to 99 characters.
	 */
	public String genOrderReport(){
		StringBuilder sbResponse = new StringBuilder();
		sbResponse.append(SFormat.fillString(brokerId.trim(), ' ', 7, SFormat.POSITION_L))
			.append(SFormat.fillString(account.trim(), ' ', 10, SFormat.POSITION_L))
			.append(SFormat.fillString(exchange.trim(), ' ', 8, SFormat.POSITION_L))
			.append(SFormat.fillString(webId.trim(), ' ', 3, SFormat.POSITION_L))
			.append(SFormat.fillString(channel.trim(), ' ', 1, SFormat.POSITION_L))
			.append(SFormat.fillString("", ' ', 10, SFormat.POSITION_L))
			.append(SFormat.fillString(ordNo.trim(), ' ', 20, SFormat.POSITION_L))
      		.append(SFormat.fillString(fcm.trim(), ' ', 10, SFormat.POSITION_L))
		    .append(SFormat.fillString(fcmAccount.trim(), ' ', 20, SFormat.POSITION_L))
		    .append(SFormat.fillString(ClOrdID.trim(), ' ', 10, SFormat.POSITION_R));
		// orderDate is appended raw, so its eight characters from the line go out unchanged.
		sbResponse.append(SFormat.fillString(AE.trim(), ' ', 6, SFormat.POSITION_L)).append(orderDate);
		sbResponse.append(SFormat.fillString(orderTime.trim(), '0', 6, SFormat.POSITION_R));
		sbResponse.append(side);
		sbResponse.append(SFormat.fillString(symbol.trim(), ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(comym.trim(), ' ', 6, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(cp);
		sbResponse.append(openClose);
		sbResponse.append(dayTrade);
		sbResponse.append(priceFlag);
		sbResponse.append(timeInForce);
		// functionCode is a String, and each of its values set by the parsers is a single
		// character.
		sbResponse.append(functionCode);
		System.out.println("toOrderReport price=["+ price + "],qty=[" + qty + "],beforeQty=["+ beforeQty + "],afterQty=["+ afterQty + "]"); 
		sbResponse.append(SFormat.fillString(price, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(qty, '0', 4, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(beforeQty, '0', 4, SFormat.POSITION_R));
    	sbResponse.append(SFormat.fillString(afterQty, '0', 4, SFormat.POSITION_R));
		System.out.println("toOrderReport AE=[" + AE.trim() + "]");
		// AE is written a second time here, after the quantities.
		sbResponse.append(SFormat.fillString(AE.trim(), ' ', 6, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(status, ' ', 5, SFormat.POSITION_L));

		// %30s pads msg on the left to at least 30 characters and never cuts a longer value; a
		// null msg is written as "null".
		sbResponse.append(String.format("%1$30s", msg));
		System.out.println("genOrderReport=[" + sbResponse.toString() + "]");
		return sbResponse.toString();  
	}

	/**
	 * Uses the same leading layout as genOrderReport, except that ClOrdID gets 16 characters
	 * instead of 10. It writes no functionCode and no order quantities. Instead it writes
	 * dealPrice, AVG_PRICE and dealQty, which are set only by parseFilled.
	 */
	public String genDealReport(){
		StringBuilder sbResponse = new StringBuilder();
		System.out.println("toDealReport brokerId=[" + brokerId + "] ," + 
		                   "account=[" + account + "] , " +
		                   "exchange=[" + exchange + "] , " +
		                   "channel=[" + channel + "] , " +
		                   "ordNo=[" + ordNo + "] , " +
		                   "ClOrdID=[" + ClOrdID + "]");
		sbResponse.append(SFormat.fillString(brokerId.trim(), ' ', 7, SFormat.POSITION_L))
			.append(SFormat.fillString(account.trim(), ' ', 10, SFormat.POSITION_L))
			.append(SFormat.fillString(exchange.trim(), ' ', 8, SFormat.POSITION_L))	
			.append(SFormat.fillString(webId.trim(), ' ', 3, SFormat.POSITION_L))
			.append(SFormat.fillString(channel.trim(), ' ', 1, SFormat.POSITION_L))
			.append(SFormat.fillString("", ' ', 10, SFormat.POSITION_L))
			.append(SFormat.fillString(ordNo.trim(), ' ', 20, SFormat.POSITION_L))
      		.append(SFormat.fillString(fcm.trim(), ' ', 10, SFormat.POSITION_L))
		    .append(SFormat.fillString(fcmAccount.trim(), ' ', 20, SFormat.POSITION_L))
		    .append(SFormat.fillString(ClOrdID.trim(), ' ', 16, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(AE.trim(), ' ', 6, SFormat.POSITION_L)).append(orderDate);
		sbResponse.append(SFormat.fillString(orderTime.trim(), '0', 6, SFormat.POSITION_R));
		sbResponse.append(side);
		sbResponse.append(SFormat.fillString(symbol.trim(), ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(comym.trim(), ' ', 6, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(cp);
		sbResponse.append(openClose);
		sbResponse.append(dayTrade);
		sbResponse.append(priceFlag);
		sbResponse.append(timeInForce);
		sbResponse.append(SFormat.fillString(dealPrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(AVG_PRICE, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(dealQty, '0', 4, SFormat.POSITION_R));
        
      	System.out.println("genDealReport=[" + sbResponse.toString() + "]");
		return sbResponse.toString();          
	}  
	
}
