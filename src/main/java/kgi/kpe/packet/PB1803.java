/*
 * Decodes an inbound file-chunk packet: a 36-byte header of small fields followed by BodyLen bytes
 * of body. The byte-array constructor walks the header with a running offset, then copies the body
 * only when it fits in the input. toLog prints the header fields, length() reports header plus
 * body size, and toBytes returns null.
 */
package kgi.kpe.packet;

public class PB1803 extends packetBase {
	public short userNo = 0 ;
	public String FileName = "";
	public byte FileSavedPath = 0;
	public int FileSize = 0;
	public String ZipFormat =null;
	public short TotalCount = 0 ;
	public short NowCount = 0 ;	
	public short Rows = 0 ;
	public short BodyLen = 0 ;
	public byte Body[];

	/**
	 * Sum of the fields userNo through BodyLen, the 36 header bytes; length() adds BodyLen to it.
	 */
	private static int length = 2+20+1+4+1+2+2+2+2;

	public PB1803(){}
		
	public PB1803(byte rqb[]){
		
		int idx = 0 ;
		// Offsets run 0, 2, 22, 23, 27, 28, 30, 32 and 34, ending at 36 where the body starts, so
		// rqb must hold at least those 36 bytes.
		userNo = (short) ByteA2IntSwitchByte(rqb,idx,2);	idx += 2;
		// FileName is decoded with the platform default charset and trimmed.
		FileName = (new String ( rqb, idx, 20 )).trim() ;	idx += 20;
		FileSavedPath = rqb[idx];							idx += 1;
		FileSize = ByteA2IntSwitchByte(rqb,idx,4);			idx += 4;
		ZipFormat = new String ( rqb, idx, 1 );				idx += 1;
		TotalCount = (short) ByteA2IntSwitchByte(rqb,idx,2);idx += 2;
		NowCount = (short) ByteA2IntSwitchByte(rqb,idx,2);	idx += 2;	
		Rows = (short) ByteA2IntSwitchByte(rqb,idx,2);		idx += 2;	
		BodyLen = (short) ByteA2IntSwitchByte(rqb,idx,2);	idx += 2;	
		
		// A zero or negative BodyLen leaves Body null. A BodyLen larger than the bytes after
		// offset 36 is rejected; for example, 50 bytes of input allow a body of at most 14.
		if( BodyLen > 0 ){
			if( BodyLen > rqb.length - idx ){
				throw new IllegalArgumentException( "PB1803 BodyLen " + BodyLen + " exceeds available " + (rqb.length - idx) );
			}
			Body = new byte[BodyLen];
			System.arraycopy( rqb, idx, Body, 0, BodyLen );
		}
	}

	@Override
	public String toLog() {
		StringBuffer sb = new StringBuffer();
		sb.append( fillWord(userNo) ).append("|");
		sb.append( fillString(FileName, ' ', 20, SIDE.RIGHT) ).append("|");
		sb.append( fillByte(FileSavedPath) ).append("|");		
		sb.append( fillCardinal(FileSize) ).append("|");
		sb.append( fillString(ZipFormat, ' ', 1, SIDE.RIGHT) ).append("|");		
		sb.append( fillWord(TotalCount) ).append("|");
		sb.append( fillWord(NowCount) ).append("|");
		sb.append( fillWord(Rows) ).append("|");
		sb.append( fillWord(BodyLen) ).append("|");				
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {return null;}

	@Override
	public int length() {
		return length + BodyLen;
	}
}
