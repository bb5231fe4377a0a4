/*
 * Holds one futures or options order as a set of public fields and turns it to and from
 * fixed-width text records. The fields are filled either by the five-argument constructor, which
 * reads an incoming order body, or by the no-argument constructor followed by parseOrder,
 * parseFilled or parseError on a report record. MarginCheckReturn and ackReturn then lay reply
 * values over the same fields. toString(STR_KIND) picks one private serializer to build a
 * margin-check request, a gateway order, a short response, order or deal reports, or report
 * records in the layout the parse methods read back. Several parsers and serializers rewrite
 * shared fields as they run (functionCode, ExecType, origNetCnt, status, Cdate, channel), so each
 * result depends on which calls came before it.
 */
package kgi.b2b.packet;

import java.util.HashMap;

import kgi.b2b.service.BaseService;
import kgi.kpe.tool.SFormat;

public class B301 {

	/**
	 * The package the order arrived in; the constructor reads its body and uses its systemId to
	 * choose WebId and channel.
	 */
	public BaseService.DataPkg dataPkg;
	public int DT = 301;
	public String type;
	public String brokerId;
	public String account;
	public char functionCode;
	public String exchange;
	public String fcm = "";
	public String fcmAccount;
	 public String channel;
	public String WebId = "";
	public String orgSource = "";
	public String orgWebId = "";
	public String origNetCnt = "";
	public String ordNo;
	public char side;
	public String symbol;
	public char market;
	public String comym;
	public String strikePrice;
	public char cp;
	public String qty;
	public String price;
	public String stopPrice;
	public char priceFlag;
	public char timeInForce;	
	public char openClose;
	public char dayTrade;
	public String orderDate = "";
	public String orderTime = "";
	public String reportTime = "";
	public String custData;
	public String AS400OrdNo = "";
	public char ca;
	/**
	 * AE is private but is read and written by this class's own parsers. Each parser keeps a
	 * non-empty AE and reads it from the record only while it is still empty.
	 */
	private String AE = "";
    /**
     * Each constant selects one serializer in toString(STR_KIND). RPTAS400 and DEAL_AS400 both go
     * through toAS400Report, with "order" or "deal" as its report type.
     */
    public enum STR_KIND {MARGIN_CHECK,GW_ORDER,RESPONSE,RPTORD,RPTFILL,RPTAS400,DEAL_AS400};
    
    public String keyin;
    public String beforeQty = "0";
    public String afterQty = "0";
    public String dealQty = "";
    public String dealPrice;
    public String AVG_PRICE = "";
    public String ClOrdID = "";
    public String status = "0";
    public String msg = "";

	/**
	 * Returns null when the kind matches no branch or when the chosen serializer throws, and that
	 * includes the NullPointerException from switching on a null kind. The stack trace is printed
	 * and nothing is rethrown, so callers must check for null.
	 */
	public String toString(STR_KIND strKind){
		String rtn = null;
		try {
			switch(strKind) {
	        case MARGIN_CHECK:
                rtn = this.toMarginCheckString();
                break;
	        case GW_ORDER:
	            rtn = this.toIceText();
	            break;
	        case RESPONSE:
	        	rtn = this.toResponse();
	            break;
	        case RPTORD:
	        	rtn = this.toOrderReport();
	            break;
	        case RPTFILL:
	        	rtn = this.toDealReport();
	            break;                      	    
	        case RPTAS400:
	        	rtn = this.toAS400Report("order");
	            break;
	        case DEAL_AS400:
	        	rtn = this.toAS400Report("deal");
	        	break;
	        default:
	            break;
			}
		 } catch (Exception e) {
	            e.printStackTrace();
	     }	
		  return rtn;
	}
	
	
	//將收到的委託電文轉成B2B格式
	public B301(BaseService.DataPkg dataPkg, String netCnt,String OrderwebId,String RKwebId, HashMap<String, String> sysIDMap){
      	
			// The body is cut by fixed offsets, with idx moving past each slot. The shared part
			// covers 221 characters and type other than "0" reads 20 more, so a body shorter than
			// that throws StringIndexOutOfBoundsException, which this constructor does not catch.
			this.dataPkg = dataPkg;
			int idx = 0;
			String text = dataPkg.body;
			System.out.println("body=["+text+"]");
			
			// type is the first character. Its value decides, after all fields are read, whether
			// WebId, channel and ClOrdID come from the arguments or from the body's tail.
			type = text.substring(idx,idx+1);idx+=1;
  		    brokerId = text.substring(idx,idx+7);idx+=7;
  		    account = text.substring(idx, idx+7);idx+=7;
			functionCode = text.charAt(idx); idx+=1; // C M O
  		    exchange = text.substring(idx, idx+8); idx+=8;
	  	    fcm = text.substring(idx, idx+10); idx+=10;
			fcmAccount = text.substring(idx, idx+20); idx+=20;
			orgWebId = text.substring(idx, idx+3).trim();idx+=3;
			// One character between orgWebId and Cdate is skipped.
			idx+=1;
			Cdate = text.substring(idx, idx+8); idx+=8;
			origNetCnt = text.substring(idx, idx+16);idx+=16;			
			ordNo = text.substring(idx, idx+20);idx+=20;
			side = text.charAt(idx); idx+=1;
			symbol = text.substring(idx, idx+20).trim();idx+=20;
			market = text.charAt(idx); idx+=1;
			comym = text.substring(idx, idx+6);idx+=6;
			strikePrice = text.substring(idx, idx+13);idx+=13;
			cp = text.charAt(idx); idx+=1;
			qty = text.substring(idx, idx+4);idx+=4;
			price = text.substring(idx, idx+13);idx+=13;
			stopPrice = text.substring(idx, idx+13);idx+=13;
			// A stopPrice that is all blanks becomes "0". A non-blank value is kept with its
			// padding, which the serializers then pass to fillString.
			stopPrice = stopPrice.trim().equals("")?"0":stopPrice;
			priceFlag = text.charAt(idx); idx+=1;
			timeInForce = text.charAt(idx); idx+=1;	
			openClose = text.charAt(idx); idx+=1;
			dayTrade = text.charAt(idx); idx+=1;
			orderDate = text.substring(idx, idx+8); idx+=8;
			orderTime = text.substring(idx, idx+6); idx+=6;
			custData = text.substring(idx, idx+15); idx+=15;
			ca = text.charAt(idx);idx+=1;
			AE = text.substring(idx, idx+6);idx+=6;
			keyin = text.substring(idx, idx+7);idx+=7;
			
			// For type "0", WebId depends on the package's systemId: a trimmed id starting with
			// "RK" takes RKwebId, and any other takes OrderwebId. ClOrdID comes from netCnt, and
			// channel is looked up in sysIDMap by the trimmed systemId, with one blank when it is
			// missing.
			if(type.equals("0")){
				if(!dataPkg.systemId.trim().startsWith("RK")){
					WebId = OrderwebId;
				}else{
					WebId = RKwebId;
				}
				ClOrdID = netCnt;
				if(sysIDMap.containsKey(dataPkg.systemId.trim())){
					channel = sysIDMap.get(dataPkg.systemId.trim());
				}else
					channel = " ";
			}else{
				// For any other type the body carries WebId (3), channel (1) and ClOrdID (16)
				// right after keyin.
				WebId = text.substring(idx, idx+3);idx+=3;
				channel = text.substring(idx, idx+1); idx+=1;
				ClOrdID = text.substring(idx, idx+16);idx+=16;
			}
			
	}
	
	/**
	 * Builds a multi-line name=value dump of the main fields for logging, one field per line, and
	 * changes no state.
	 */
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		sb.append("type=").append(type).append("\n");
		sb.append("brokerId=").append(brokerId).append("\n")
		  .append("account=").append(account).append("\n")
		  .append("exchange=").append(exchange).append("\n")
		  .append("orgWebId=").append(orgWebId).append("\n")
		  .append("WebId=").append(WebId).append("\n")
		  .append("channel=").append(channel).append("\n")
		  .append("ClOrdID=").append(ClOrdID).append("\n")
		  .append("origNetCnt=").append(origNetCnt).append("\n")
		  .append("AS400OrdNo=").append(AS400OrdNo).append("\n")
		  .append("ordNo=").append(ordNo).append("\n");
		sb.append("fcm=").append(fcm).append("\n")
		  .append("fcmAccount=").append(fcmAccount).append("\n")
		  .append("AE=").append(AE).append("\n")
		  .append("keyin=").append(keyin).append("\n")
		  .append("Cdate=").append(Cdate).append("\n")
		  .append("side=").append(side).append("\n")
		  .append("symbol=").append(symbol).append("\n")
		  .append("comym=").append(comym).append("\n")
		  .append("strikePrice=").append(strikePrice).append("\n")
		  .append("cp=").append(cp).append("\n")
		  .append("openClose=").append(openClose).append("\n")
		  .append("dayTrade=").append(dayTrade).append("\n")
		  .append("market=").append(market).append("\n")
		  .append("priceFlag=").append(priceFlag).append("\n")
		  .append("timeInForce=").append(timeInForce).append("\n")
		  .append("functionCode=").append(functionCode).append("\n");
		sb.append("price=").append(price).append("\n")
		  .append("status=").append(status).append("\n")
		  .append("stopPrice=").append(stopPrice).append("\n")
		  .append("qty=").append(qty).append("\n");
		sb.append("orderDate=").append(orderDate).append("\n")
		  .append("orderTime=").append(orderTime).append("\n");
		
		return sb.toString();
	}
	
	/**
	 * Cdate is the order's original date. It is set by the constructor, by MarginCheckReturn for
	 * new orders and by each report parser. It is read by toIceText, toMarginCheckString and the
	 * report serializers, and toAS400Report falls back to ClOrdID's first eight characters when it
	 * is blank.
	 */
	public String Cdate = "";

	/**
	 * Writes the current timestamp (its first eight characters, then the rest trimmed), then WebId
	 * (3), channel (1) and ClOrdID (16), then status.
	 */
	private String toResponse(){
		StringBuilder sbResponse = new StringBuilder();
		String dateTime = SFormat.getToday(SFormat.FORMAT_yMdHms);
		sbResponse.append(dateTime.substring(0,8));
    	sbResponse.append(dateTime.substring(8).trim());
		sbResponse.append(SFormat.fillString(WebId, ' ', 3, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(channel, ' ', 1, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(ClOrdID, ' ', 16, SFormat.POSITION_L));
		// %1$4s pads status on the left with spaces to four characters and does not cut a longer
		// value. For example "0" becomes "   0".
		sbResponse.append(String.format("%1$4s", status));				
		return sbResponse.toString();
		
	}

	/**
	 * Builds the report record whose layout parseOrder, parseFilled and parseError read back. It
	 * sets functionCode to 'F' for deals, rewrites ExecType and Cdate, and so changes the object
	 * for any later serializer call.
	 */
	private String toAS400Report(String reportType) {
		StringBuilder sbResponse = new StringBuilder();
  		Cdate = Cdate==null?"":Cdate;
  		
		 // The first three characters are a record code. "deal" always gives 203 and sets
		 // functionCode to 'F'. Otherwise a status other than "0" gives 901 for a new order ('O')
		 // and 202 for any other function, and status "0" gives 201. For example, functionCode 'C'
		 // with status "00000123" gives 202.
		 if(reportType.equals("deal")){
  			sbResponse.append("203");
  			functionCode = 'F';
  		}
  		else if(functionCode=='O' && !status.equals("0")){
  			sbResponse.append("901");
  		}
  		else if(functionCode!='O' && !status.equals("0")){
  			sbResponse.append("202");
  		}
  		else{	
  			sbResponse.append("201");
  		}
		System.out.println("toAS400Report status=["+status+"],ExecType=["+ExecType+"],REPORT_SEQ=["+REPORT_SEQ+"]");
		// REPORT_SEQ is filled only by the parse methods. Without one of them it is an empty
		// string, and it goes to fillString with '0' padding and width 8.
		sbResponse.append(SFormat.fillString(REPORT_SEQ.trim(), '0', 8, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString("PTH", ' ', 10, SFormat.POSITION_L));			
		sbResponse.append(SFormat.fillString(fcmAccount, ' ', 20, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(ClOrdID,' ', 20, SFormat.POSITION_L));
		// The ID slots depend on functionCode. A deal repeats ClOrdID in both slots, a new order
		// leaves both blank, and a modify or cancel writes origNetCnt. ordNo sits between the two
		// slots.
		if(functionCode=='F')
			sbResponse.append(SFormat.fillString(ClOrdID,' ', 20, SFormat.POSITION_L));
  		else if(functionCode=='O'){
  			sbResponse.append(SFormat.fillString("",' ', 20, SFormat.POSITION_L));
  		}
  		else{
  			sbResponse.append(SFormat.fillString(origNetCnt,' ', 20, SFormat.POSITION_L));
  		}
			sbResponse.append(SFormat.fillString(ordNo, ' ', 20, SFormat.POSITION_L));
  		if(functionCode=='F')
			sbResponse.append(SFormat.fillString(ClOrdID,' ', 20, SFormat.POSITION_L));
  		else if(functionCode=='O'){
  			sbResponse.append(SFormat.fillString("",' ', 20, SFormat.POSITION_L));
  		}
		else
			sbResponse.append(SFormat.fillString(origNetCnt,' ', 20, SFormat.POSITION_L));
		System.out.println("toAS400Report SecondaryOrderID=["+SecondaryOrderID+"],ordNo=["+ordNo+"]");
		sbResponse.append(SFormat.fillString(SecondaryOrderID.trim(),' ', 20, SFormat.POSITION_L));		
		sbResponse.append(SFormat.fillString(ExecID.trim(),' ', 70, SFormat.POSITION_L));	
		sbResponse.append(SFormat.fillString(ExceTransType,' ', 1, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString("",' ', 20, SFormat.POSITION_L));
		System.out.println("toAS400Report PATS成交序號=["+ExecID.trim()+"],ExceTransType=["+ExceTransType+"],ExecType=["+ExecType.trim()+"],status=["+status+"]");
		// ExecType is rewritten from functionCode just before it is written: O gives 0, C gives 4,
		// M gives 5 and F gives 2. Any other code, such as 'B' set by parseFilled, keeps the
		// ExecType that was parsed.
		if(functionCode=='O')
			ExecType = "0";
		else if(functionCode=='C')
			ExecType = "4";
		else if(functionCode=='M')
			ExecType = "5";
		else if(functionCode=='F')
			ExecType = "2";
		
		sbResponse.append(SFormat.fillString(ExecType,' ', 1, SFormat.POSITION_L));
		
		
		// The next one-character slot repeats ExecType when the trimmed status is "0". For any
		// other status a different value goes in this slot.
		if(!status.trim().equals("0")){
			sbResponse.append(SFormat.fillString(8,' ', 1, SFormat.POSITION_L));
		}else{
			sbResponse.append(SFormat.fillString(ExecType,' ', 1, SFormat.POSITION_L));
		}
			
		sbResponse.append(SFormat.fillString(ExecRestatementReason.trim(),'0', 8, SFormat.POSITION_L)); 
		sbResponse.append(SFormat.fillString(exchange,' ', 20, SFormat.POSITION_L));	
		sbResponse.append(SFormat.fillString(symbol,' ', 20, SFormat.POSITION_L));
		// When no SecurityType was parsed, the five characters come from market: F gives "FUT  ",
		// O gives "OPT  " and anything else gives five blanks. parseOrder and friends turn those
		// words back into market.
		if(SecurityType.trim().equals(""))
		switch(market){
		case 'F':sbResponse.append("FUT  ");break;
		case 'O':sbResponse.append("OPT  ");break;
		default:
			sbResponse.append("     ");break;
		}
		else
			sbResponse.append(SFormat.fillString(SecurityType, ' ', 5, SFormat.POSITION_L));
			
		sbResponse.append(SFormat.fillString(comym,' ', 10, SFormat.POSITION_L));	
		sbResponse.append(SFormat.fillString(strikePrice,'0', 13, SFormat.POSITION_R));	
		// cp 'F' is the parsers' marker for a blank put/call, so it goes out as a blank again.
		// Side B goes out as 1, S as 2, and anything else as a blank.
		if(cp=='F') sbResponse.append(" ");
		else sbResponse.append(cp);	
		
		switch(side){
		case 'B':sbResponse.append("1");break;
		case 'S':sbResponse.append("2");break;
		default:
			sbResponse.append(" ");break;
		}
		
		// Order records send qty (10) and price (13). A deal sends 23 zero-padded characters in
		// the same space, so the slots after this point stay at the same offsets.
		if(functionCode!='F') {
      	sbResponse.append(SFormat.fillString(qty, '0', 10, SFormat.POSITION_R));					
			sbResponse.append(SFormat.fillString(price, '0', 13, SFormat.POSITION_R));            		
		}
      else { 
      	//成交回報無委託數量及價格欄位，以零值填入
   			sbResponse.append(SFormat.fillString("", '0', 23, SFormat.POSITION_R));
  			System.out.println("toAS400Report Deal");
   		}

      sbResponse.append(SFormat.fillString(stopPrice, '0', 13, SFormat.POSITION_R)); 
      System.out.println("toAS400Report Order qty=["+qty+"],price=["+price+"],stopPrice=["+stopPrice+"],priceFlag=["+priceFlag+"],timeInForce=["+timeInForce+"]");
		// Price flags 1 to 4 go out as is, except that 3 and 4 become a blank in deal records. Any
		// other flag gives a blank. Each case ends in its own break, so nothing falls through.
		switch(priceFlag){
		case '1':sbResponse.append("1");break;
		case '2':sbResponse.append("2");break;
		case '3':
			if(reportType.equals("deal"))
				sbResponse.append(" ");			
			else
			sbResponse.append("3");break;
		case '4':
			if(reportType.equals("deal"))
				sbResponse.append(" ");			
			else
				sbResponse.append("4");break;
		default:
			sbResponse.append(" ");break;
		}
		switch(timeInForce){
		case 'R':sbResponse.append("0");break;
		case 'I':sbResponse.append("3");break;
		case 'F':sbResponse.append("4");break;
		default:
			sbResponse.append(" ");break;
		}		
		sbResponse.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		sbResponse.append(openClose);		
		// Order records carry lastShare and a zero price, while deals carry dealQty and dealPrice.
		// leavesQty, cumQty and AVG_PRICE follow in both kinds.
		if(functionCode!='F'){
			sbResponse.append(SFormat.fillString(lastShare, '0', 10, SFormat.POSITION_R));				
			sbResponse.append(SFormat.fillString("0", '0', 13, SFormat.POSITION_R));	
		}			
		else{
			sbResponse.append(SFormat.fillString(dealQty, '0', 10, SFormat.POSITION_R));				
			sbResponse.append(SFormat.fillString(dealPrice, '0', 13, SFormat.POSITION_R));	
		}
			 	
		sbResponse.append(SFormat.fillString(leavesQty, '0', 10, SFormat.POSITION_R));		
		System.out.println("toAS400Report dealQty=["+dealQty+"],lastShare=["+lastShare+"],leavesQty=["+leavesQty+"],cumQty=["+cumQty+"],AVG_PRICE=["+AVG_PRICE+"]");
		sbResponse.append(SFormat.fillString(cumQty,'0', 10, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(AVG_PRICE, '0', 13, SFormat.POSITION_R));	
		
		// A one-character slot marks cancel (1) or modify (2). New orders and deals leave it
		// blank.
		switch(functionCode){
		case 'C':sbResponse.append("1");break;
		case 'M':sbResponse.append("2");break;
		default:
			sbResponse.append(" ");break;
		}		
		sbResponse.append(SFormat.fillString("0", '0', 8, SFormat.POSITION_R));	
  		sbResponse.append(dayTrade);
  		// The parsers build brokerId as "F004" plus three characters, so dropping the first four
  		// gives those three back. For example "F004123" gives "123". A brokerId shorter than four
  		// characters throws here.
  		sbResponse.append(brokerId.substring(4));
    	sbResponse.append(SFormat.fillString(account.trim(), ' ', 7, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(AE, ' ', 6, SFormat.POSITION_L));
  		sbResponse.append(SFormat.fillString(orgWebId, ' ', 3, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(orgSource, ' ', 1, SFormat.POSITION_L));
  		// A blank Cdate is replaced by ClOrdID's first eight characters and stored in the field.
  		// This throws when ClOrdID is shorter than eight.
  		Cdate = Cdate.trim().equals("")?ClOrdID.substring(0,8):Cdate;
  		sbResponse.append(Cdate);
  		sbResponse.append(SFormat.fillString(msg, ' ', 100, SFormat.POSITION_L));

  		System.out.println("["+sbResponse.toString()+"]"+"length="+sbResponse.toString().length());
		return sbResponse.toString();
	}

	/**
	 * Builds the margin-check request. MarginCheckReturn reads its reply at the same offsets, and
	 * the blank regions here come back filled with AS400OrdNo, status, msg, OrderKind and the EUR
	 * ids.
	 */
	private String toMarginCheckString() {
		StringBuilder sb400 = new StringBuilder();
		// The function goes out as a three-digit code: C gives 102, M gives 103 and O gives 101.
		// Any other function gives three blanks. MarginCheckReturn maps these codes back.
		switch(functionCode){
		case 'C':sb400.append("102");break;
		case 'M':sb400.append("103");break;
		case 'O':sb400.append("101");break;
		default:
			sb400.append("   ");break;
		}
		
		sb400.append(SFormat.fillString("", ' ', 10, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(ClOrdID, ' ', 20, SFormat.POSITION_L));	
  		// A new order has no original ID, so both origNetCnt slots are blank. Modify and cancel
  		// send the trimmed origNetCnt before and after ordNo.
  		if(functionCode=='O')
  			sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
  		else
			sb400.append(SFormat.fillString(origNetCnt.trim(), ' ', 20, SFormat.POSITION_L));	
			
		sb400.append(SFormat.fillString(ordNo, ' ', 20, SFormat.POSITION_L));
		
  		if(functionCode=='O')
  			sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_R));
  		else{
  			sb400.append(SFormat.fillString(origNetCnt.trim(), ' ', 20, SFormat.POSITION_L));
  			System.out.println("toMarginCheckString ordNo=["+ordNo+"],origNetCnt=["+origNetCnt+"]");
  		}

		sb400.append(SFormat.fillString(exchange, ' ', 20, SFormat.POSITION_L));	
		sb400.append(SFormat.fillString(symbol, ' ', 20, SFormat.POSITION_L));
		switch(market){
		case 'F':sb400.append("FUT  ");break;
		case 'O':sb400.append("OPT  ");break;
		default:
			sb400.append("     ");break;
		}
		sb400.append(SFormat.fillString(comym, ' ', 10, SFormat.POSITION_L));	
		sb400.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));	
		if(cp=='F') sb400.append(" ");
		else sb400.append(cp);	
		switch(side){
		case 'B':sb400.append("1");break;
		case 'S':sb400.append("2");break;
		default:
			sb400.append(" ");break;
		}
		sb400.append(SFormat.fillString(qty, '0', 10, SFormat.POSITION_R));
		sb400.append(SFormat.fillString(price, '0', 13, SFormat.POSITION_R));
		sb400.append(SFormat.fillString(stopPrice, '0', 13, SFormat.POSITION_R)); 
		sb400.append(priceFlag);
		switch(timeInForce){
		case 'R':sb400.append("0");break;
		case 'I':sb400.append("3");break;
		case 'F':sb400.append("4");break;
		default:
			sb400.append(" ");break;
		}	
		sb400.append(SFormat.fillString("", ' ', 20, SFormat.POSITION_L));
		// openClose goes out as a digit: blank gives 9, O gives 0 and C gives 1. Any other value
		// goes out unchanged. MarginCheckReturn reverses this mapping only when the reply status
		// is "00".
		if(openClose==' ')
			sb400.append('9');
		else if(openClose=='O')
			sb400.append('0');
		else if(openClose=='C')
  			sb400.append('1');
  		else
  			sb400.append(openClose);
		sb400.append(dayTrade);
  		sb400.append(brokerId.substring(4));
  		sb400.append(SFormat.fillString(account, '0', 7, SFormat.POSITION_L));					
		sb400.append(SFormat.fillString(AE, ' ', 6, SFormat.POSITION_L));
		sb400.append(SFormat.fillString(orgWebId, ' ', 3, SFormat.POSITION_L));
		sb400.append(channel); 		
		// Today's date fills this slot. The 48 blanks after it are where the reply returns
		// AS400OrdNo (6), status (2) and msg (40).
		String odate = SFormat.getToday(SFormat.FORMAT_yMdHms).substring(0, 8);
		sb400.append(odate); 				
		sb400.append(SFormat.fillString("", ' ', 48, SFormat.POSITION_L));
  		//修改和刪單帶原委託日期
  		if(functionCode=='O')
  			sb400.append(SFormat.fillString("", '0', 8, SFormat.POSITION_L));
  		else
  			sb400.append(Cdate);
		
		sb400.append(SFormat.fillString("", ' ', 10, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 31, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 14, SFormat.POSITION_L));
		// ca and custData sit inside the 71 characters that MarginCheckReturn skips in the reply
		// (31 + 14 + 1 + 25).
		sb400.append(ca);
		sb400.append(SFormat.fillString(custData, ' ', 25, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 46, SFormat.POSITION_L));
		sb400.append(SFormat.fillString("", ' ', 14, SFormat.POSITION_L));
		
		// The 14 blanks before this final "N" are where the reply carries EURBRANCH_ID and
		// EURCUST_ID.
		sb400.append("N");
		return sb400.toString();
    }  

/**
 * Reads the margin-check reply into the fields and sets reportTime to the time part of the current
 * timestamp. Side, time-in-force, openClose and cp are turned back from the codes
 * toMarginCheckString wrote.
 */
public void MarginCheckReturn(String text) {

	int idx = 0;

  	this.reportTime = SFormat.getToday(SFormat.FORMAT_yMdHms).substring(8,14);
	String fCode = text.substring(idx, idx+3);idx+=3;
	// Only the codes 101, 102 and 103 change functionCode. For any other code it stays as it was.
	if(fCode.equals("101"))
		this.functionCode = 'O';
	else if(fCode.equals("102"))
		this.functionCode = 'C';
	else if(fCode.equals("103"))
		this.functionCode = 'M';
		// The else-if chain above covers only the functionCode assignments. Every statement from
		// here on runs whatever the three-character code was.
		this.fcm = text.substring(idx,idx+10).trim();idx+=10;
		this.fcmAccount = text.substring(idx,idx+20).trim();idx+=20;
		// ClOrdID takes the first 16 characters of a 20-character slot, and idx still moves past
		// all 20.
		this.ClOrdID = text.substring(idx,idx+16);idx+=20;
		
		// Skips the 40 characters holding the request's first ID slot and ordNo, so the next read
		// lands on the second origNetCnt slot.
		idx+=40;
		this.origNetCnt = text.substring(idx, idx+20);idx+=20;
        exchange = text.substring(idx, idx+20); idx+=20;
		symbol = text.substring(idx,idx+20);idx+=20; 
		// market is the first character of the five-character FUT/OPT slot, and the other four are
		// skipped.
		this.market = text.charAt(idx);idx+=5;
		comym = text.substring(idx,idx+10).trim();idx+=10;
		strikePrice = text.substring(idx,idx+13);idx+=13;
		char cpstr = text.charAt(idx);idx+=1;
		// cp changes only when the reply holds a blank, which becomes 'F'. A P or C in the reply
		// leaves the value already held.
		if(cpstr==' ') this.cp = 'F';
		System.out.println("MarginCheckReturn cpstr=["+cpstr+"],cp=["+cp+"]");
		side = text.charAt(idx);idx+=1;
		// A side of '1' becomes B, and any other character becomes S.
		side = (side=='1'?'B':'S');
      	// Only the last four characters of the ten-character quantity slot are kept. For example
      	// "0000000012" gives "0012".
      	qty = text.substring(idx+6,idx+10).trim();idx+=10;
        price = text.substring(idx,idx+13);idx+=13;
        stopPrice = text.substring(idx,idx+13);idx+=13;
        System.out.println("MarginCheckReturn qty=["+qty+"],price=["+price+"],stopPrice=["+stopPrice+"]");
		this.priceFlag = text.charAt(idx);idx+=1;
		this.timeInForce = text.charAt(idx);idx+=1;	
		if(timeInForce=='0') timeInForce = 'R';
		else if(timeInForce=='3') timeInForce = 'I';
		else if(timeInForce=='4') timeInForce = 'F';
		
		System.out.println("MarginCheckReturn priceFlag=["+priceFlag+"],timeInForce=["+timeInForce+"]");
		idx+=20;
				
		char oC = text.charAt(idx);idx+=1;
		this.dayTrade = text.charAt(idx);idx+=1;
		this.brokerId = "F004"+text.substring(idx,idx+3);idx+=3;
		this.account = text.substring(idx, idx+7);idx+=7;		
  		this.AE = text.substring(idx, idx+6);idx+=6;	
  		this.orgWebId = text.substring(idx, idx+3);idx+=3;
  		this.channel = text.substring(idx, idx+1);idx+=1;		
		// Skips the eight-character date that the request filled with today's date.
		idx+=8;
		AS400OrdNo = text.substring(idx,idx+6);idx+=6;
		this.status = text.substring(idx, idx+2);idx+=2;
		
		// openClose is turned back only when status is "00". Then 0 gives O, 1 gives C and 9 gives
		// blank, and any other digit leaves openClose unchanged.
		if(status.equals("00")) {  
			System.out.print("MarginCheckReturn openClose="+oC);
			if(oC=='0')
				openClose = 'O';
			else if(oC=='1')
				openClose = 'C';
			else if(oC=='9')
				openClose = ' ';
			System.out.println(",openClose="+openClose);
		}
		this.msg = text.substring(idx, idx+40);idx+=40;
		if( !this.msg.trim().equals("")) {
			System.out.println("MarginCheckReturn msg=["+this.msg+"]");
		}
		
		// Only a new order takes Cdate from the reply. For modify and cancel the request already
		// carried Cdate, so the eight characters are skipped.
		if(functionCode=='O' ) {
			this.Cdate = text.substring(idx, idx+8); idx+=8;
			System.out.println("MarginCheckReturn new Cdate=["+
					      this.Cdate+"] ,ordNo=["+this.ordNo+"] ,AS400OrdNo=["+Cdate+"]"); 
		}
		else {
			idx+=8;
			System.out.println("MarginCheckReturn modify Cdate=["+
						this.Cdate+"] ,ordNo=["+this.ordNo+"] ,AS400OrdNo=["+Cdate+"]");
		}
		
		this.OrderKind = text.substring(idx, idx+10);idx+=10;
		System.out.println("MarginCheckReturn ["+this.ClOrdID+"]["+this.origNetCnt+"] orgWebId="+this.orgWebId+
						" , WebId="+this.WebId+" , channel=["+this.channel+"] ,OrderKind=["+this.OrderKind+"]");
		// These skips pass the 71- and 46-character regions of the request layout, so the two
		// seven-character EUR ids are read from its last 14-character region.
		idx+=71;
		idx+=46;
		this.EURBRANCH_ID = text.substring(idx,idx+7);idx+=7;	
		this.EURCUST_ID = text.substring(idx,idx+7);idx+=7;	
		System.out.println("MarginCheckReturn EURBRANCH_ID=["+this.EURBRANCH_ID+"] ,EURCUST_ID=["+this.EURCUST_ID+"]");		
	}

	/**
	 * Builds the gateway order text. It starts with a fixed "5003", then the date from Cdate (or
	 * today) and the time from orderTime (or the current time), then channel, ':' and WebId. Any
	 * exception prints its trace and returns null.
	 */
	private String toIceText() {
		String ice = null;
		try{
			StringBuilder sb = new StringBuilder();
			sb.append("5003");  
	        String dateTime = SFormat.getToday(SFormat.FORMAT_yMdHms);
	        
	        if(!Cdate.trim().equals(""))
	        	sb.append(Cdate);
	        else
	        	sb.append(dateTime.substring(0,8));

	        if(!orderTime.trim().equals(""))
	        	sb.append(orderTime);
	        else
	        	sb.append(dateTime.substring(8).trim());
	        
				sb.append(channel).append(":").append(SFormat.fillString(WebId.trim(), ' ', 3, SFormat.POSITION_L));
	        
			sb.append(SFormat.fillString(fcmAccount.trim(), ' ', 20, SFormat.POSITION_L));
			// Modify and cancel send their function code, while a new order sends a blank. A new
			// order also clears origNetCnt in the field, so later calls see it empty.
			if(functionCode!='O')
				sb.append(functionCode);
			else{
				sb.append(" ");
				origNetCnt = "";
			}	
			System.out.println("toIceText functionCode=["+functionCode+"] ,ClOrdID=["+ClOrdID+"], origNetCnt=["+origNetCnt.trim()+"] ,orgSource="+orgSource);		
			String ICEClOrdID = ClOrdID.trim();
			String ICEorigNetCnt = origNetCnt.trim();
			ICEClOrdID = ICEClOrdID.getBytes().length>10?ICEClOrdID.substring(8):ICEClOrdID;
			ICEorigNetCnt = ICEorigNetCnt.getBytes().length>10?ICEorigNetCnt.substring(8):ICEorigNetCnt;
			System.out.println("toIceText ICEClOrdID=["+ICEClOrdID+"] , ICEorigNetCnt=["+ICEorigNetCnt+"]");
			sb.append(SFormat.fillString(ClOrdID, ' ', 20, SFormat.POSITION_L));
			sb.append(SFormat.fillString(orgSource.trim(), ' ', 1, SFormat.POSITION_L)).append(":");//1+1
			sb.append(SFormat.fillString(orgWebId.trim(), ' ', 3, SFormat.POSITION_L));
			 
			sb.append(SFormat.fillString(origNetCnt.trim(), ' ', 20, SFormat.POSITION_L));  //20
			sb.append(SFormat.fillString(brokerId,' ', 7, SFormat.POSITION_L)) 
				.append(SFormat.fillString(account,' ', 10, SFormat.POSITION_L)) 
				.append(SFormat.fillString(AE, ' ', 6, SFormat.POSITION_L))
				.append(SFormat.fillString(exchange.trim(), ' ', 8, SFormat.POSITION_L));
			
			sb.append(SFormat.fillString(ordNo,' ', 20, SFormat.POSITION_L));     //20	
			sb.append(SFormat.fillString(symbol.trim(),' ', 10, SFormat.POSITION_L))
				.append(SFormat.fillString(comym,' ', 6, SFormat.POSITION_L)).append(SFormat.fillString(strikePrice, '0', 16, SFormat.POSITION_R));
			if(cp==' ')	
				sb.append(' ');
			else
				sb.append(cp);
			sb.append(side);	  
			// The price flag is remapped: 1 gives 1, 2 gives 0, 3 gives 5 and 4 gives 6. Any other
			// flag gives a blank. side is sent raw as B or S.
			switch(priceFlag){
			case '1':
				sb.append("1");
				break;
			case '2':
				sb.append("0");
				break;
			case '3':
				sb.append("5");	
				break;
			case '4':
				sb.append("6");	
				break;
			default:
				sb.append(" ");
				break;
			}
			sb.append(dayTrade);
			// A blank openClose goes out as "A", which the report parsers turn back into blank.
			if(openClose==' ')
				sb.append("A");
			else
				sb.append(openClose);
			System.out.println("toICE timeInForce=["+timeInForce+"], price=["+price+"], stopPrice=["+stopPrice+"]");
			sb.append(timeInForce).append(SFormat.fillString(price, '0', 16, SFormat.POSITION_R)).append(SFormat.fillString(stopPrice, '0', 16, SFormat.POSITION_R));
			sb.append(SFormat.fillString(qty, '0', 4, SFormat.POSITION_R));
			// qty is written twice for modify and cancel. A new order gets four zero-padded
			// characters in the second slot.
			if(functionCode != 'O')
				sb.append(SFormat.fillString(qty, '0', 4, SFormat.POSITION_R)); 
			else
				sb.append(SFormat.fillString("", '0', 4, SFormat.POSITION_R));
			// The tail depends on gwName, whose default is "". HKEX adds 1 when OrderKind contains
			// "T+1" and 0 otherwise, EURDMA and PATNEW add 34 blanks and the two EUR ids, and any
			// other name adds nothing. OrderKind and the EUR ids are set by MarginCheckReturn, so
			// they are empty unless it ran first.
			if(this.gwName.equals("HKEX")) {
				if(OrderKind.indexOf("T+1") >=0)
				   sb.append("1");
				else
				   sb.append("0");
			}
			else if(this.gwName.equals("EURDMA") || this.gwName.equals("PATNEW") ){
				sb.append(SFormat.fillString("", ' ', 34,SFormat.POSITION_L));
				sb.append(SFormat.fillString(EURBRANCH_ID, ' ', 7,SFormat.POSITION_L)).
				append(SFormat.fillString(EURCUST_ID, ' ', 7,SFormat.POSITION_L));
			}
			ice = sb.toString();
			System.out.println("toICE=["+ice+"]");	
		}catch(Exception e){
			e.printStackTrace();
			ice = null;
		}				
		return ice;
	}
	
	/**
	 * ackStatus and ackMsg are written only by ackReturn.
	 */
	public String ackStatus = "";
	public String ackMsg = "";
	/**
	 * Set by MarginCheckReturn and sent in toIceText's EURDMA/PATNEW tail.
	 */
	public String EURBRANCH_ID = "";
	public String EURCUST_ID = "";

	/**
	 * Reads an acknowledgement. It takes a four-character code, skips an eight-character date, and
	 * keeps the six-character time as orderTime and the four-character status.
	 */
	public void ackReturn(String text) {
		
		int idx = 0;
		
		String FCode = text.substring(idx, idx+4);
		idx+=4;
		idx+=8; //date
		this.orderTime = text.substring(idx,idx+6);idx+=6;
		this.ackStatus = text.substring(idx,idx+4);idx+=4;
		// A status of "0000" becomes "0", and any other status is kept as four characters.
		this.ackStatus = (ackStatus.equals("0000")?"0":ackStatus);
		// The code decides how many characters come before the message: 20 for "5004", 10
		// otherwise. Everything after them is ackMsg.
		if(FCode.equals("5004"))
			idx+=20;
		else
			idx+=10;
		this.ackMsg = text.substring(idx);
		System.out.println("ackReturn fcm="+fcm+" , fcmAccount="+fcmAccount+" , origNetCnt="+origNetCnt);
		System.out.println("ackReturn ackStatus=["+ackStatus+"] , ackMsg=["+ackMsg+"]");
	}

	/**
	 * Builds an empty order with type "1" and functionCode 'O' for reports that arrive without an
	 * incoming order. channel stays null until a parser fills it, and the parsers check for that
	 * null.
	 */
	public B301(){		
		System.out.println("this order from other Platform");
		type = "1";
		this.functionCode = 'O';
	}
	/**
	 * The report sequence read by each parser and written back by toAS400Report.
	 */
	private String REPORT_SEQ = "";
	
	/**
	 * Reads an order report in the layout toAS400Report writes. Offsets are fixed, and a record
	 * shorter than its last fixed slot throws StringIndexOutOfBoundsException. Everything after
	 * Cdate becomes msg.
	 */
	public void parseOrder(String data){
    	
    	int idx = 0;
    	// The three-character record code is skipped. The ten characters after REPORT_SEQ are
    	// skipped too, and so is the slot after ClOrdID.
    	data.substring(idx, idx+3);idx+=3;
  		REPORT_SEQ = data.substring(idx, idx+8);idx+=8;
  		idx+=10;
  		this.fcmAccount = data.substring(idx, idx+20).trim();idx+=20;
  		this.ClOrdID = data.substring(idx, idx+20);idx+=20;
		idx+=20;
  		this.ordNo = data.substring(idx, idx+20).trim();idx+=20;
  		this.origNetCnt = data.substring(idx, idx+20);idx+=20;
  		this.SecondaryOrderID = data.substring(idx, idx+20);idx+=20;
  		this.ExecID = data.substring(idx, idx+70);idx+=70;
	
		System.out.println("B301 parseOrder ClOrdID=["+ClOrdID+"] , OrigClOrdID=["+origNetCnt+"], ordNo=["+ordNo+"], SecondaryOrderID=["+SecondaryOrderID+"], ExecID=["+ExecID+"]");
		// idx moves 21 characters: ExceTransType and the 20 blanks toAS400Report writes after it.
		this.ExceTransType = data.substring(idx, idx+1);idx+=21;
		this.ExecType = data.substring(idx, idx+1);idx+=1;
		String orderStatus = data.substring(idx, idx+1);idx+=1;
		
		// functionCode comes from ExecType and orderStatus, in this order. ExecType 0 with status
		// 0 gives 'O' and sets origNetCnt to ClOrdID. ExecType 0 with status 4 or 8, or ExecType
		// H, gives 'O'. ExecType 4 or C, or status 4 or C, gives 'C'. ExecType 5 or D gives 'M'.
		// For example ExecType 5 with status 1 gives 'M'.
		if(this.ExecType.equals("0") && orderStatus.equals("0")){
			this.origNetCnt = ClOrdID;
			this.functionCode = 'O';
		}
		else if(this.ExecType.equals("0") && orderStatus.equals("4"))
			this.functionCode = 'O';
		else if(this.ExecType.equals("0") && orderStatus.equals("8"))
			this.functionCode = 'O';
		else if(this.ExecType.equals("H"))
			this.functionCode = 'O';
		else if(this.ExecType.equals("4") ||
				this.ExecType.equals("C") ||
				orderStatus.equals("4")   ||
				orderStatus.equals("C") 
				)  //order cancel
			this.functionCode = 'C';
		else if( this.ExecType.equals("5")||this.ExecType.equals("D")) //replace
			this.functionCode = 'M';
		else if( this.ExecType.equals("8")){
			// For ExecType 8, a blank origNetCnt gives 'O' and a blank functionCode gives 'M'.
			// Otherwise functionCode keeps its value, which is 'O' after the no-argument
			// constructor.
			if(origNetCnt.trim().equals(""))
				this.functionCode = 'O';
			else if(functionCode==' ')
				this.functionCode = 'M';
		}
		
		this.ExecRestatementReason = data.substring(idx, idx+8);idx+=8;		
		System.out.println("parseOrder ExecType=["+this.ExecType+"], orderStatus=["+orderStatus+"], functionCode=["+this.functionCode+"] , ExecRestatementReason=["+this.ExecRestatementReason+"]");
		// status set here from ExecRestatementReason is replaced below by the second reason code.
		this.status = this.ExecRestatementReason.equals("00000000")?"0":this.ExecRestatementReason;		
        exchange = data.substring(idx, idx+20).trim(); idx+=20;
		symbol = data.substring(idx,idx+20).trim();idx+=20;	 
		
		this.SecurityType =  data.substring(idx,idx+5);idx+=5;
		// A SecurityType of FUT gives market F, and any other value, including blanks, gives O.
		this.market = this.SecurityType.trim().equals("FUT")?'F':'O';		
		comym = data.substring(idx,idx+10).trim();idx+=10;
		strikePrice = data.substring(idx,idx+13).trim();idx+=13;
		String PutOrCall = data.substring(idx,idx+1).trim();idx+=1;
		System.out.println("parseOrder PutOrCall=["+PutOrCall+"]");
		// P or 0 gives a put and C or 1 gives a call. Anything else, including a blank, gives 'F',
		// which the serializers send as a blank.
		if(PutOrCall.equals("P") || PutOrCall.equals("0"))
			this.cp = 'P';
		else if(PutOrCall.equals("C") || PutOrCall.equals("1"))
			this.cp = 'C';
		else
			this.cp = 'F';
		
		side = data.substring(idx,idx+1).equals("1")?'B':'S';idx+=1;
		// Only the last four characters of each ten-character quantity slot are kept. The same
		// applies to lastShare, leavesQty and cumQty below.
		qty = data.substring(idx+6,idx+10).trim();idx+=10;
		price = data.substring(idx,idx+13).trim();idx+=13;
		stopPrice = data.substring(idx,idx+13).trim();idx+=13;
		priceFlag = data.charAt(idx);idx+=1;
		
		if(priceFlag=='3'){ // 市價單價格轉為0
			System.out.println("parseOrder symbol=["+symbol+"],priceFlag=["+priceFlag+"],price=["+price+"] trans to 0 !!!");				
			price = "0000000000000";
		}
		
		String TimeInForce = data.substring(idx,idx+1);idx+=1;
		if(TimeInForce.equals("4")) 
			this.timeInForce = 'F';
		else if(TimeInForce.equals("3"))			
			this.timeInForce = 'I';
		else
			this.timeInForce = 'R';
		
		// reportTime is characters 8 to 16 of a 20-character slot, trimmed. toOrderReport later
		// sends only its first six.
		reportTime = data.substring(idx+8,idx+17).trim(); idx+=20;
		this.openClose = data.charAt(idx);idx+=1;
		if(openClose=='A') openClose = ' ';
		lastShare = data.substring(idx+6,idx+10).trim();idx+=10;
		idx+=13;
		leavesQty = data.substring(idx+6,idx+10).trim();idx+=10;
		System.out.println("parseOrder ClOrdID=["+this.ClOrdID+"], qty=["+qty+"],leavesQty=["+leavesQty+"]");
		// For a new order the remaining quantity is the whole order quantity, so leavesQty is
		// replaced by qty.
		leavesQty = functionCode=='O'?qty:leavesQty;
		cumQty = data.substring(idx+6,idx+10).trim();idx+=10;

		System.out.println("parseOrder reportTime=["+reportTime+"], lastShare=["+lastShare+"],leavesQty=["+leavesQty+"],cumQty=["+cumQty+"],price=["+price+"]");
		idx+=13;
		String reResponse = data.substring(idx, idx+1);idx+=1;
		String Reason = data.substring(idx, idx+8);idx+=8;
		// A reason of eight zeros gives status "0". Then status 0 with order status 8 becomes
		// "99", and a new order whose reason is all blanks with order status 4 becomes "98".
		status = Reason.equals("00000000")?"0":Reason;
		System.out.println("parseOrder reResponse=["+reResponse.trim()+"] , errCode=["+status.trim()+"]");
		if(status.trim().equals("0") && 
			orderStatus.equals("8")) status = "99";		
		if(functionCode=='O' && 
			status.trim().equals("") &&
			orderStatus.equals("4")) status = "98";
        this.dayTrade = data.charAt(idx);idx+=1;
        this.brokerId = "F004"+data.substring(idx, idx+3);idx+=3;
        this.account = data.substring(idx, idx+7);idx+=7;
		System.out.println("parseOrder cumQty=["+cumQty+"],brokerId=["+brokerId+"],account=["+account+"],AE=["+AE+"]");
        // AE, orgWebId and channel keep any non-empty value already held and are read from the
        // record only when empty. idx moves past each slot either way.
        this.AE = (!AE.equals("")?AE:data.substring(idx, idx+6));idx+=6;
  		this.orgWebId = (!orgWebId.equals("")?orgWebId:data.substring(idx, idx+3));idx+=3;	
        this.channel = (channel!=null && !channel.equals("")?channel:data.substring(idx, idx+1));idx+=1;	
		// For new orders orgSource takes the final channel value, and toIceText and toDealReport
		// send it.
		if(functionCode=='O')
      		this.orgSource = channel;
      	System.out.println("parseOrder orgWebId=["+orgWebId+"],channel=["+channel+"],orgSource=["+orgSource+"]");
		this.Cdate = data.substring(idx, idx+8);idx+=8;
		this.msg = data.substring(idx);
	}
	
	/**
	 * These package-private fields are set by the report parsers and read by toAS400Report,
	 * toOrderReport and toDealReport.
	 */
	String cumQty = "0";
	String lastShare = "0";
	String leavesQty = "0";
	String SecurityType = "";
	String SecondaryOrderID = "";
	String ExceTransType = "";
	String ExecType = "";
	public String ExecID = "";
	String ExecRestatementReason = "";
	
	/**
	 * Chooses the tail of toIceText. It is public, and no method here sets it.
	 */
	public String gwName = "";
	
	/**
	 * Reads a fill report in the same layout as parseOrder. It differs in these ways: the fields
	 * are trimmed, status is the single order-status character, it keeps deal quantity, deal price
	 * and average price, and it reads no message.
	 */
	public void parseFilled(String data) {
		System.out.println("parseAS400Filled=["+data+"]");
		
      	int idx = 0;
  		data.substring(idx, idx+3);idx+=3;

  		REPORT_SEQ = data.substring(idx, idx+8);idx+=8;
  		idx+=10;
  		this.fcmAccount = data.substring(idx, idx+20).trim();idx+=20;
  		this.ClOrdID = data.substring(idx, idx+20).trim();idx+=20;
		idx+=20;
  		this.ordNo = data.substring(idx, idx+20).trim();idx+=20;
  		this.origNetCnt = data.substring(idx, idx+20).trim();idx+=20;
  		this.SecondaryOrderID = data.substring(idx, idx+20).trim();idx+=20;
  		this.ExecID = data.substring(idx, idx+70).trim();idx+=70;
  		System.out.println("parseFilled ClOrdID=["+ClOrdID+"] , ordNo=["+ordNo+"], OrigClOrdID=["+origNetCnt+"], SecondaryOrderID=["+SecondaryOrderID+"], ExecID=["+ExecID+"]");
		this.ExceTransType = data.substring(idx, idx+1);idx+=21;

		this.ExecType = data.substring(idx, idx+1);idx+=1;
		this.status = data.substring(idx, idx+1);idx+=1;
		this.ExecRestatementReason = data.substring(idx, idx+8);idx+=8;		
        exchange = data.substring(idx, idx+20).trim(); idx+=20;
		this.symbol = data.substring(idx, idx+20).trim();idx+=20;
		this.SecurityType =  data.substring(idx,idx+5);idx+=5;
		market = this.SecurityType.trim().equals("FUT")?'F':'O';		
		this.comym = data.substring(idx,idx+10).trim();idx+=10;
		this.strikePrice = data.substring(idx,idx+13).trim();idx+=13;
		String PutOrCall = data.substring(idx,idx+1).trim();idx+=1;
		//回報PUT CALL為空白時以F表示
		if(PutOrCall.equals("P")) this.cp = 'P';
		else if(PutOrCall.equals("C")) this.cp = 'C';
		else this.cp = 'F'; 		
		this.side = data.substring(idx,idx+1).equals("1")?'B':'S';idx+=1;
		// The order quantity slot is read and thrown away, so qty keeps its earlier value.
		data.substring(idx,idx+10).trim();idx+=10;
		this.price = data.substring(idx,idx+13).trim();idx+=13;
		this.stopPrice = data.substring(idx,idx+13).trim();idx+=13;
		priceFlag = data.charAt(idx);idx+=1;
		String TimeInForce = data.substring(idx,idx+1);idx+=1;
		if(TimeInForce.equals("4")) 
			this.timeInForce = 'F';
		else if(TimeInForce.equals("3"))			
			this.timeInForce = 'I';
		else
			this.timeInForce = 'R';
		reportTime = data.substring(idx+8,idx+17).trim(); idx+=20;
		this.openClose = data.charAt(idx);idx+=1;
		if(openClose=='A') openClose = ' ';
		// dealQty, leavesQty and cumQty each keep the last four characters of a ten-character
		// slot. dealPrice and AVG_PRICE keep all 13.
		this.dealQty = data.substring(idx+6,idx+10).trim();idx+=10;
		this.dealPrice = data.substring(idx,idx+13).trim();idx+=13;
		this.leavesQty = data.substring(idx+6,idx+10).trim();idx+=10;
		this.cumQty = data.substring(idx+6,idx+10).trim();idx+=10;
		this.AVG_PRICE = data.substring(idx,idx+13).trim();idx+=13;
		System.out.println("parseFilled reportTime=["+reportTime+"],dealQty="+dealQty+", lastShare="+lastShare+" , lastPrice="+dealPrice+" ,leavesQty="+leavesQty+" , cumQty="+cumQty);		
		// 排除不用欄位
		idx+=9;
       // The nine skipped characters are the reResponse flag and the eight-character reason that
       // parseOrder reads.
       this.dayTrade = data.charAt(idx);idx+=1;
       this.brokerId = "F004"+data.substring(idx, idx+3);idx+=3;
       this.account = data.substring(idx, idx+7);idx+=7;
      	
       // orgSource, not channel, is filled from the record here, and an existing non-empty
       // orgSource is kept.
       this.AE = (!AE.equals("")?AE:data.substring(idx, idx+6));idx+=6;
       
       this.orgWebId = (!orgWebId.equals("")?orgWebId:data.substring(idx, idx+3));idx+=3;
       this.orgSource = (!orgSource.equals("")?orgSource:data.substring(idx, idx+1));idx+=1;
       System.out.println("parseOrder orgWebId=["+orgWebId+"],channel=["+channel+"],orgSource=["+orgSource+"]");
       this.Cdate = data.substring(idx, idx+8);idx+=8; 		
       // Fills are marked 'F', except that ExecType G gives 'B'. toAS400Report sends 'B' with the
       // parsed ExecType, since its rewrite covers only O, C, M and F.
       this.functionCode = 'F';
       if(ExecType.equals("G")) 
       		this.functionCode = 'B';
	}

	/**
	 * Reads a rejected-order report in the parseOrder layout. It derives functionCode and
	 * afterQty, and it keeps the raw eight-character reason as status.
	 */
	public void parseError(String data) {
		System.out.println("parseError=["+data+"]");
      	int idx = 0;
  		data.substring(idx, idx+3);idx+=3;
  		REPORT_SEQ = data.substring(idx, idx+8);idx+=8;
  		idx+=10;
  		this.fcmAccount = data.substring(idx, idx+20).trim();idx+=20;
  		this.ClOrdID = data.substring(idx, idx+20);idx+=20;
		 idx+=20;
		this.ordNo = data.substring(idx, idx+20).trim();idx+=20;
		this.origNetCnt = data.substring(idx, idx+20);idx+=20;	
		this.SecondaryOrderID = data.substring(idx, idx+20);idx+=20;
  		this.ExecID = data.substring(idx, idx+70);idx+=70;
  		this.ExceTransType = data.substring(idx, idx+1);idx+=21;

  		this.ExecType = data.substring(idx, idx+1);idx+=1;
  		String orderStatus = data.substring(idx, idx+1);idx+=1;
  		
		// ExecType 0 always gives a new order, whatever the order status, and origNetCnt becomes
		// ClOrdID.
		if(this.ExecType.equals("0")) {
			this.origNetCnt = this.ClOrdID;
			this.functionCode = 'O';
		}
		else if( this.ExecType.equals("4") || 
				 this.ExecType.equals("C") ||
				 orderStatus.equals("4") ||
				 orderStatus.equals("C")
				)
			this.functionCode = 'C';
		else if( this.ExecType.equals("8")){
			if(this.origNetCnt.trim().equals(""))
				this.functionCode = 'O';
			else if(functionCode==' ')	
				this.functionCode = 'M';
			else if(!this.origNetCnt.trim().equals(""))
				this.functionCode = 'M'; //replace
			else
				this.functionCode = 'C';
		}
		else if( this.ExecType.equals("H")){
				this.functionCode = 'O';
		}			
			else	
				this.functionCode = (this.status.equals("4")?'C':'M');
		
		this.ExecRestatementReason = data.substring(idx, idx+8);idx+=8;		
		System.out.println("B301 parseError ExecType="+this.ExecType+" , orderStatus=["+orderStatus+"] , ExecRestatementReason=["+this.ExecRestatementReason+"]");
		this.status = this.ExecRestatementReason.equals("00000000")?"0":this.ExecRestatementReason;		
		
      	exchange = data.substring(idx, idx+20).trim(); idx+=20;
      	symbol = data.substring(idx,idx+20).trim();idx+=20;	
      	
      	this.SecurityType =  data.substring(idx,idx+5);idx+=5;
		market = this.SecurityType.trim().equals("FUT")?'F':'O';		
		
		comym = data.substring(idx,idx+10).trim();idx+=10;
		strikePrice = data.substring(idx,idx+13).trim();idx+=13;
		String PutOrCall = data.substring(idx,idx+1).trim();idx+=1;
		if(PutOrCall.equals("P"))       this.cp = 'P';
		else if(PutOrCall.equals("C"))  this.cp = 'C';
		else							this.cp = 'F'; 
		side = data.substring(idx,idx+1).equals("1")?'B':'S';idx+=1;
      	qty = data.substring(idx+6,idx+10).trim();idx+=10;
		price = data.substring(idx,idx+13).trim();idx+=13;
		this.stopPrice = data.substring(idx,idx+13).trim();idx+=13;
		
		this.priceFlag = data.charAt(idx);idx+=1;
		if(priceFlag=='3'){ // 市價單價格轉為0
			System.out.println("parseOrder symbol=["+symbol+"],priceFlag=["+priceFlag+"],price=["+price+"] trans to 0 !!!");				
			price = "0000000000000";
		}
		String TimeInForce = data.substring(idx,idx+1);idx+=1;
		if(TimeInForce.equals("4")) 
			this.timeInForce = 'F';
		else if(TimeInForce.equals("3"))			
			this.timeInForce = 'I';
		else
			this.timeInForce = 'R';
		
		reportTime = data.substring(idx+8,idx+17).trim(); idx+=20;
		this.openClose = data.charAt(idx);idx+=1;
		if(this.openClose=='A') 
			this.openClose = ' ';
		// Skips lastShare (10) and a 13-character price slot to reach the remaining quantity.
		idx+=23;
        this.beforeQty = "0";
      	// beforeQty is reset to "0". afterQty is the whole qty for a new order, and otherwise the
      	// last four characters of the remaining-quantity slot.
      	this.afterQty = functionCode=='O'?qty:data.substring(idx+6,idx+10).trim();idx+=10;
      	// This local cumQty is only logged and leaves the field unchanged. The skip of 23 passes
      	// it and the 13-character average price.
      	String cumQty = data.substring(idx+6,idx+10).trim();idx+=23;
        
        String reResponse = data.substring(idx, idx+1);idx+=1;
		// This status replaces the mapped one above with the raw eight characters, so an all-zero
		// reason stays "00000000" here.
		status = data.substring(idx, idx+8);idx+=8;
		System.out.println("parseError reportTime=["+reportTime+"],reResponse=["+reResponse.trim()+"] , errCode=["+status.trim()+"]");

        this.dayTrade = data.charAt(idx);idx+=1;
        this.brokerId = "F004"+data.substring(idx, idx+3);idx+=3;
        this.account = data.substring(idx, idx+7);idx+=7;
		System.out.println("parseError cumQty=["+cumQty+"],brokerId=["+brokerId+"],account=["+account+"]");
        this.AE = (!AE.equals("")?AE:data.substring(idx, idx+6));idx+=6;
        
  		// A null orgWebId or channel becomes "" first, so the equals checks below cannot throw.
  		this.orgWebId = (orgWebId==null?"":orgWebId);
  		this.channel  = (channel==null?"":channel);
  		this.orgWebId = (!orgWebId.equals("")?orgWebId:data.substring(idx, idx+3));idx+=3;
        this.channel  = (!channel.equals("")?channel:data.substring(idx, idx+1));idx+=1;	
		if(functionCode=='O')
      		this.orgSource = channel;
      	System.out.println("parseOrder orgWebId=["+orgWebId+"],channel=["+channel+"],orgSource=["+orgSource+"]");

		this.Cdate = data.substring(idx, idx+8);idx+=8;
		this.msg = data.substring(idx);
	}

	/**
	 * Builds the order report. It first replaces null AS400OrdNo, orgWebId, Cdate and keyin with
	 * "", and a null channel with orgSource. Then it sets origNetCnt to ClOrdID for new orders,
	 * and these changes stay in the fields.
	 */
	private String toOrderReport() {

	    StringBuilder sbResponse = new StringBuilder();
	    System.out.println("toOrderReport channel=["+channel+"] , orgWebId=["+orgWebId+"] , orgSource=["+orgSource+"] , ordNo=["+ordNo+"] , AS400OrdNo=["+AS400OrdNo+"] , ClOrdID="+ClOrdID);
  		this.AS400OrdNo = this.AS400OrdNo==null?"":AS400OrdNo;

  		this.channel = this.channel==null?orgSource:channel;
  		this.orgWebId = this.orgWebId==null?"":orgWebId;

  		this.Cdate = this.Cdate==null?"":Cdate;

  		keyin = keyin==null?"":keyin;
  		this.origNetCnt = functionCode=='O'?ClOrdID:origNetCnt;

  		sbResponse.append(functionCode);
  		sbResponse.append(SFormat.fillString(brokerId.trim(), ' ', 7, SFormat.POSITION_L))
  			.append(SFormat.fillString(account.trim(),' ', 10, SFormat.POSITION_L))
  			.append(SFormat.fillString(exchange.trim(),' ', 8, SFormat.POSITION_L))
  			.append(SFormat.fillString(orgWebId.trim(), ' ', 3, SFormat.POSITION_L))
			.append(SFormat.fillString(channel.trim(), ' ', 1, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.AS400OrdNo.trim(),' ', 10, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.ordNo.trim(),' ', 20, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.fcm.trim(),' ', 10, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.fcmAccount.trim(),' ', 20, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.origNetCnt.trim(),' ', 16, SFormat.POSITION_R));

	    sbResponse.append(SFormat.fillString(AE.trim(),' ', 6, SFormat.POSITION_L))
  			.append(SFormat.fillString(Cdate.trim(),' ', 8, SFormat.POSITION_L));

  		// reportTime goes out as exactly six characters. A value of six or more characters is cut
  		// to its first six, and a shorter one goes to fillString with '0' padding.
  		if(this.reportTime.trim().length()>=6)
  			sbResponse.append(reportTime.substring(0,6));
		else
  			sbResponse.append(SFormat.fillString(this.reportTime.trim(), '0', 6, SFormat.POSITION_L));
  		sbResponse.append(side);
        	sbResponse.append(SFormat.fillString(symbol.trim(),' ', 20, SFormat.POSITION_L));
  		sbResponse.append(SFormat.fillString(comym.trim(),' ', 6, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
  		sbResponse.append(cp);
  		sbResponse.append(openClose);
  		sbResponse.append(dayTrade);
  		sbResponse.append(priceFlag);
  		sbResponse.append(timeInForce);
  		sbResponse.append(SFormat.fillString(keyin.trim(),' ', 7, SFormat.POSITION_L));
  		sbResponse.append(SFormat.fillString(ClOrdID.trim(),' ', 16, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(price, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(stopPrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(qty, '0', 4, SFormat.POSITION_R));
		// beforeQty and leavesQty come from different sources: parseError sets beforeQty but not
		// leavesQty, and parseOrder sets leavesQty.
		sbResponse.append(SFormat.fillString(beforeQty.trim(), '0', 4, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(leavesQty.trim(), '0', 4, SFormat.POSITION_R));
		System.out.println("toOrderReport origNetCnt=["+origNetCnt.trim()+"],status=["+status.trim()+"]");
		// A blank status becomes "0", and the result is stored back in the field. A longer code
		// then keeps its last five characters, so "00000123" becomes "00123".
		status = !status.trim().equals("") && !status.equals("0")?status:"0";
		//錯誤代碼只取最後5碼
		status = status.length()>5?status.substring(status.length()-5):status;
		sbResponse.append(SFormat.fillString(status, ' ', 5, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(msg, ' ', 100, SFormat.POSITION_L));
		System.out.println("toOrderReport msg=["+SFormat.fillString(msg, ' ', 100, SFormat.POSITION_L)+"],sbResponse length="+sbResponse.toString().getBytes().length);
		return sbResponse.toString();
	}

	/**
	 * Builds the deal report from the fields parseFilled sets. It writes the same header as
	 * toOrderReport but uses orgSource where that report uses channel, and it adds deal price,
	 * average price, deal quantity, execution id, remaining and cumulative quantities.
	 */
	private String toDealReport() {

	    StringBuilder sbResponse = new StringBuilder();
  		this.AS400OrdNo = this.AS400OrdNo==null?"":AS400OrdNo;

  		this.orgSource = this.orgSource==null?"":orgSource;
  		this.orgWebId = this.orgWebId==null?"":orgWebId;

  		this.Cdate = this.Cdate==null?"":Cdate;

  		keyin = keyin==null?"":keyin;

  		sbResponse.append(functionCode);
  		sbResponse.append(SFormat.fillString(brokerId.trim(), ' ', 7, SFormat.POSITION_L))
  			.append(SFormat.fillString(account.trim(),' ', 10, SFormat.POSITION_L))
  			.append(SFormat.fillString(exchange.trim(),' ', 8, SFormat.POSITION_L))
  			.append(SFormat.fillString(orgWebId.trim(), ' ', 3, SFormat.POSITION_L))
			.append(SFormat.fillString(orgSource.trim(), ' ', 1, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.AS400OrdNo.trim(),' ', 10, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.ordNo.trim(),' ', 20, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.fcm.trim(),' ', 10, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.fcmAccount.trim(),' ', 20, SFormat.POSITION_L))
  			.append(SFormat.fillString(this.origNetCnt.trim(),' ', 16, SFormat.POSITION_R));

	    sbResponse.append(SFormat.fillString(AE.trim(),' ', 6, SFormat.POSITION_L))
  			.append(SFormat.fillString(Cdate.trim(),' ', 8, SFormat.POSITION_L));

  		if(this.reportTime.trim().length()>=6)
  			sbResponse.append(reportTime.substring(0,6));
		else
  			sbResponse.append(SFormat.fillString(this.reportTime.trim(), '0', 6, SFormat.POSITION_L));
  		sbResponse.append(side);
        	sbResponse.append(SFormat.fillString(symbol.trim(),' ', 20, SFormat.POSITION_L));
  		sbResponse.append(SFormat.fillString(comym.trim(),' ', 6, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(strikePrice, '0', 13, SFormat.POSITION_R));
  		sbResponse.append(cp);
  		sbResponse.append(openClose);
  		sbResponse.append(dayTrade);
  		sbResponse.append(priceFlag);
  		sbResponse.append(timeInForce);
  		sbResponse.append(SFormat.fillString(keyin,' ', 7, SFormat.POSITION_L));
		sbResponse.append(SFormat.fillString(this.dealPrice, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(AVG_PRICE, '0', 13, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(this.dealQty, '0', 4, SFormat.POSITION_R));
		// All spaces inside ExecID are removed before it is written, so "AB 12 3" goes out as
		// "AB123".
		String tmpExecID = this.ExecID.replace(" ", "");
		
		sbResponse.append(SFormat.fillString(tmpExecID,' ', 50, SFormat.POSITION_L));

		
		sbResponse.append(SFormat.fillString(this.leavesQty, '0', 4, SFormat.POSITION_R));
		sbResponse.append(SFormat.fillString(this.cumQty, '0', 4, SFormat.POSITION_R));
		return sbResponse.toString();
	}

	/**
	 * Set by MarginCheckReturn from the reply. toIceText looks for "T+1" in it when gwName is
	 * HKEX.
	 */
	public String OrderKind = "";

}
