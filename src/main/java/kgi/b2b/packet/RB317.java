/*
 * Parses one fixed-width response record holding two trade legs plus account and order details
 * into public string fields. It then writes those fields back out either as a padded fixed-width
 * line (toData) or as a pipe-separated log line (toLog). The constructor moves a single cursor
 * from left to right, so each field's offset depends on every width before it. The two output
 * methods visit the fields in the same order as the parse. Every field starts as the empty string,
 * and fields are public, so any value changed after construction is what the output methods print.
 */
package kgi.b2b.packet;

public class RB317 {
	public String exchange="";//交易所代號
	public String SEQNO="";//原B2B單號
	public String ordNo1="";//第一腳成交單號
	public String marketNo1="";//第一腳交易所委託書號
	public String spreadNo1="";//第一腳序號
	public String dealsDate1="";//第一腳成交日期(YYYYMMDD)
	public String bs1="";//第一腳買賣別
	public String market1="";//第一腳市場別(號碼→固定:1,夜盤:2,無:若第2腳資料都沒有值)
	public String symbol1="";//第一腳商品標的代號
	public String comym1="";//第一腳商品年月(YYYYMM)
	public String strikePrice1="";//第一腳商品履約價
	public String cp1="";//第一腳權利別(C:Call,P:Put)
	public String otQty1="";//第一腳委託量
	public String trdprice1="";//第一腳委託價
	public String realprice1="";//第一腳平倉價
	public String prtlos1="";//第一腳平倉盈結(FLOAT)
	public String iAMT1="";//第一腳手續費(FLOAT)
	public String mAMT1="";//第一腳權利金(FLOAT)
	public String spread="";//第一腳price spread
	public String currency1="";//第一腳成交主幣別(USD)
	public String dealsPrice1="";//第一腳成交價格
	public String ordNo2="";//第二腳成交單號
	public String marketNo2="";//第二腳交易所委託書號
	public String spreadNo2="";//第二腳序號
	public String dealsDate2="";//第二腳成交日期(YYYYMMDD)
	public String bs2="";//第二腳買賣別
	public String market2="";//第二腳市場別(英→固定:0,夜盤:0,無:若第1腳資料都沒有值)
	public String symbol2="";//第二腳商品標的代號
	public String comym2="";//第二腳商品年月(YYYYMM)
	public String strikePrice2="";//第二腳商品履約價
	public String cp2="";//第二腳權利別(C:Call,P:Put)
	public String otQty2="";//第二腳委託量
	public String trdprice2="";//第二腳委託價
	public String realprice2="";//第二腳平倉價
	public String prtlos2="";//第二腳平倉盈結(FLOAT)
	public String iAMT2="";//第二腳手續費(FLOAT)
	public String mAMT2="";//第二腳權利金(FLOAT)
	public String currency2="";//第二腳成交主幣別(USD)
	public String dealsPrice2="";//第二腳成交價格
	public String FFUT_ACCOUNT="";//期貨帳號
	public String dateTrade="";//下單日期(N:下單當日生效,Y:即時)
	public String tradeType="";//商品類別
	public String maxQty1="";//第一腳委託數量
	public String maxQty2="";//第二腳委託數量
	public String broker="";//營業員代號
	public String DeliveryDate="";//交割日期
	public String endDate="";//到期日
	public String orderType="";//委託類別(ord:1BS,spd:7BS)
	public String cnt="";//本日下單序號
	
	/**
	 * resdata must be at least 405 characters long. The cursor starts at 14, and the widths add up
	 * to 171 for exchange through dealsPrice1, 150 for the second leg and 70 for the trailing
	 * fields: 14+171+150+70=405. A shorter string makes substring throw
	 * StringIndexOutOfBoundsException, and a null resdata throws NullPointerException.
	 */
	public RB317(String resdata){
		// The first 14 characters are skipped. Each substring call advances idx by the field width
		// inside its own argument list, so each field starts where the previous one ended.
		int idx=14;//STX+MsgNum

		// The first argument is read before (idx+=6) runs, so this takes characters 14 to 19 and
		// leaves idx at 20.
		exchange=resdata.substring(idx, (idx+=6));
		SEQNO=resdata.substring(idx, (idx+=10));
		ordNo1=resdata.substring(idx, (idx+=8));
		marketNo1=resdata.substring(idx, (idx+=10));
		spreadNo1=resdata.substring(idx, (idx+=3));
		dealsDate1=resdata.substring(idx, (idx+=10));
		// Removing the slashes turns a 10-character value with two separators into 8 characters,
		// which is the width toData writes. A value without slashes stays 10 characters long.
		dealsDate1=dealsDate1.replace("/", "");
		bs1=resdata.substring(idx, (idx+=1));
		market1=resdata.substring(idx, (idx+=1));
		symbol1=resdata.substring(idx, (idx+=10));
		comym1=resdata.substring(idx, (idx+=6));
		strikePrice1=resdata.substring(idx, (idx+=13));
		cp1=resdata.substring(idx, (idx+=1));
		otQty1=resdata.substring(idx, (idx+=5));
		trdprice1=resdata.substring(idx, (idx+=13));
		realprice1=resdata.substring(idx, (idx+=13));
		prtlos1=resdata.substring(idx, (idx+=14));
		iAMT1=resdata.substring(idx, (idx+=13));
		mAMT1=resdata.substring(idx, (idx+=13));
		// Only spread is trimmed on input, so the stored value can be shorter than its 5 columns;
		// toData pads it back to 5.
		spread=resdata.substring(idx, (idx+=5)).trim();
		currency1=resdata.substring(idx, (idx+=3));
		dealsPrice1=resdata.substring(idx, (idx+=13));
		
		// The second leg starts at offset 185 and uses the first leg's widths, except that it has
		// no spread field.
		ordNo2=resdata.substring(idx, (idx+=8));
		marketNo2=resdata.substring(idx, (idx+=10));
		spreadNo2=resdata.substring(idx, (idx+=3));
		dealsDate2=resdata.substring(idx, (idx+=10));
		dealsDate2=dealsDate2.replace("/", "");
		bs2=resdata.substring(idx, (idx+=1));
		market2=resdata.substring(idx, (idx+=1));
		symbol2=resdata.substring(idx, (idx+=10));
		comym2=resdata.substring(idx, (idx+=6));
		strikePrice2=resdata.substring(idx, (idx+=13));
		cp2=resdata.substring(idx, (idx+=1));
		otQty2=resdata.substring(idx, (idx+=5));
		trdprice2=resdata.substring(idx, (idx+=13));
		realprice2=resdata.substring(idx, (idx+=13));
		prtlos2=resdata.substring(idx, (idx+=14));
		iAMT2=resdata.substring(idx, (idx+=13));
		mAMT2=resdata.substring(idx, (idx+=13));
		currency2=resdata.substring(idx, (idx+=3));
		dealsPrice2=resdata.substring(idx, (idx+=13));
		
		// The trailing account and order fields start at offset 335.
		FFUT_ACCOUNT=resdata.substring(idx, (idx+=6));
		dateTrade=resdata.substring(idx, (idx+=1));
		tradeType=resdata.substring(idx, (idx+=8));
		maxQty1=resdata.substring(idx, (idx+=5));
		maxQty2=resdata.substring(idx, (idx+=5));
		broker=resdata.substring(idx, (idx+=6));
		DeliveryDate=resdata.substring(idx, (idx+=8));
		endDate=resdata.substring(idx, (idx+=8));
		orderType=resdata.substring(idx, (idx+=3));
		cnt=resdata.substring(idx, (idx+=20));
		// Prints the final cursor, which is 405 for any input long enough to parse.
		System.out.println("parse response data length="+idx);
	}
	
	/**
	 * Left-justifies each field with %1$-Ns, which pads with spaces up to N but never truncates. A
	 * longer value therefore widens the line and shifts every later column. Widths match the parse
	 * widths, except exchange, which is written at 8 instead of the 6 read, and the deal dates,
	 * which are written at 8. When every value fits, the line is 171+148+70=389 characters plus
	 * the newline.
	 */
	public String toData(){
		StringBuffer sb=new StringBuffer();
		sb.append(String.format("%1$-8s",exchange));
		sb.append(String.format("%1$-10s",SEQNO));
		sb.append(String.format("%1$-8s",ordNo1));
		sb.append(String.format("%1$-10s",marketNo1));
		sb.append(String.format("%1$-3s",spreadNo1));
		sb.append(String.format("%1$-8s",dealsDate1));
		sb.append(String.format("%1$-1s",bs1));
		sb.append(String.format("%1$-1s",market1));
		sb.append(String.format("%1$-10s",symbol1));
		sb.append(String.format("%1$-6s",comym1));
		sb.append(String.format("%1$-13s",strikePrice1));
		sb.append(String.format("%1$-1s",cp1));
		sb.append(String.format("%1$-5s",otQty1));
		sb.append(String.format("%1$-13s",trdprice1));
		sb.append(String.format("%1$-13s",realprice1));
		sb.append(String.format("%1$-14s",prtlos1));
		sb.append(String.format("%1$-13s",iAMT1));
		sb.append(String.format("%1$-13s",mAMT1));
		sb.append(String.format("%1$-5s",spread));
		sb.append(String.format("%1$-3s",currency1));
		sb.append(String.format("%1$-13s",dealsPrice1));
		
		// The second leg is written in parse order, with dealsDate2 at 8 columns, giving 148
		// characters.
		sb.append(String.format("%1$-8s",ordNo2));
		sb.append(String.format("%1$-10s",marketNo2));
		sb.append(String.format("%1$-3s",spreadNo2));
		sb.append(String.format("%1$-8s",dealsDate2));
		sb.append(String.format("%1$-1s",bs2));
		sb.append(String.format("%1$-1s",market2));
		sb.append(String.format("%1$-10s",symbol2));
		sb.append(String.format("%1$-6s",comym2));
		sb.append(String.format("%1$-13s",strikePrice2));
		sb.append(String.format("%1$-1s",cp2));
		sb.append(String.format("%1$-5s",otQty2));
		sb.append(String.format("%1$-13s",trdprice2));
		sb.append(String.format("%1$-13s",realprice2));
		sb.append(String.format("%1$-14s",prtlos2));
		sb.append(String.format("%1$-13s",iAMT2));
		sb.append(String.format("%1$-13s",mAMT2));
		sb.append(String.format("%1$-3s",currency2));
		sb.append(String.format("%1$-13s",dealsPrice2));
		
		// The trailing block totals 70 columns, the same as it occupies in the parsed record.
		sb.append(String.format("%1$-6s",FFUT_ACCOUNT));
		sb.append(String.format("%1$-1s",dateTrade));
		sb.append(String.format("%1$-8s",tradeType));
		sb.append(String.format("%1$-5s",maxQty1));
		sb.append(String.format("%1$-5s",maxQty2));
		sb.append(String.format("%1$-6s",broker));
		sb.append(String.format("%1$-8s",DeliveryDate));
		sb.append(String.format("%1$-8s",endDate));
		sb.append(String.format("%1$-3s",orderType));
		sb.append(String.format("%1$-20s",cnt));
		// toData ends with this newline; toLog adds none.
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Uses the same widths and field order as toData but follows each of the 49 fields with "|",
	 * including the last one. With every value fitting its width, this gives 389+49=438
	 * characters.
	 */
	public String toLog(){
		StringBuffer sb=new StringBuffer();
		
		sb.append(String.format("%1$-8s",exchange)).append("|");
		sb.append(String.format("%1$-10s",SEQNO)).append("|");
		sb.append(String.format("%1$-8s",ordNo1)).append("|");
		sb.append(String.format("%1$-10s",marketNo1)).append("|");
		sb.append(String.format("%1$-3s",spreadNo1)).append("|");
		sb.append(String.format("%1$-8s",dealsDate1)).append("|");
		sb.append(String.format("%1$-1s",bs1)).append("|");
		sb.append(String.format("%1$-1s",market1)).append("|");
		sb.append(String.format("%1$-10s",symbol1)).append("|");
		sb.append(String.format("%1$-6s",comym1)).append("|");
		sb.append(String.format("%1$-13s",strikePrice1)).append("|");
		sb.append(String.format("%1$-1s",cp1)).append("|");
		sb.append(String.format("%1$-5s",otQty1)).append("|");
		sb.append(String.format("%1$-13s",trdprice1)).append("|");
		sb.append(String.format("%1$-13s",realprice1)).append("|");
		sb.append(String.format("%1$-14s",prtlos1)).append("|");
		sb.append(String.format("%1$-13s",iAMT1)).append("|");
		sb.append(String.format("%1$-13s",mAMT1)).append("|");
		sb.append(String.format("%1$-5s",spread)).append("|");
		sb.append(String.format("%1$-3s",currency1)).append("|");
		sb.append(String.format("%1$-13s",dealsPrice1)).append("|");
		sb.append(String.format("%1$-8s",ordNo2)).append("|");
		sb.append(String.format("%1$-10s",marketNo2)).append("|");
		sb.append(String.format("%1$-3s",spreadNo2)).append("|");
		sb.append(String.format("%1$-8s",dealsDate2)).append("|");
		sb.append(String.format("%1$-1s",bs2)).append("|");
		sb.append(String.format("%1$-1s",market2)).append("|");
		sb.append(String.format("%1$-10s",symbol2)).append("|");
		sb.append(String.format("%1$-6s",comym2)).append("|");
		sb.append(String.format("%1$-13s",strikePrice2)).append("|");
		sb.append(String.format("%1$-1s",cp2)).append("|");
		sb.append(String.format("%1$-5s",otQty2)).append("|");
		sb.append(String.format("%1$-13s",trdprice2)).append("|");
		sb.append(String.format("%1$-13s",realprice2)).append("|");
		sb.append(String.format("%1$-14s",prtlos2)).append("|");
		sb.append(String.format("%1$-13s",iAMT2)).append("|");
		sb.append(String.format("%1$-13s",mAMT2)).append("|");
		sb.append(String.format("%1$-3s",currency2)).append("|");
		sb.append(String.format("%1$-13s",dealsPrice2)).append("|");
		sb.append(String.format("%1$-6s",FFUT_ACCOUNT)).append("|");
		sb.append(String.format("%1$-1s",dateTrade)).append("|");
		sb.append(String.format("%1$-8s",tradeType)).append("|");
		sb.append(String.format("%1$-5s",maxQty1)).append("|");
		sb.append(String.format("%1$-5s",maxQty2)).append("|");
		sb.append(String.format("%1$-6s",broker)).append("|");
		sb.append(String.format("%1$-8s",DeliveryDate)).append("|");
		sb.append(String.format("%1$-8s",endDate)).append("|");
		sb.append(String.format("%1$-3s",orderType)).append("|");
		sb.append(String.format("%1$-20s",cnt)).append("|");

		return sb.toString();
	}
}
