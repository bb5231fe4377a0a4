/*
 * Converts a 9-byte record: four address octets at 0–3, a 2-byte port at 4, a 2-byte CC at 6 and a
 * status byte at 8. The byte constructor decodes it and toBytes writes it back.
 */
package kgi.kpe.packet;

import java.util.StringTokenizer;

import kgi.kpe.api.KLIB;

public class PB1100 extends packetBase {

	
	
	public int CC=0;
	public String P_HOST;
	public int P_PORT;
	public boolean STATUS;
	public int DT=0;
	
	
	
	
    public PB1100() {
        DT = 1100;
    }
    
    
    public PB1100(byte[] src) {
		DT = 1100;
		
		// The host is rebuilt as a dotted string from the first four bytes.
		P_HOST=KLIB.UByte(src[00])+"."+KLIB.UByte(src[01])+"."+KLIB.UByte(src[02])+"."+KLIB.UByte(src[03]);
		P_PORT=(int) KLIB.Bytes2Int(src, 4, 2);
		CC=(int) KLIB.Bytes2Int(src, 6, 2);
		// Any status byte other than 1 reads as false.
		STATUS=(src[8]==1)?true:false;
		

	}    
    
    
    
	@Override
	public String toLog() {
		
		StringBuffer sb = new StringBuffer();
		sb.append(fillWord(CC)).append("|");
		sb.append(fillString(P_HOST, ' ', 15, packetBase.SIDE.RIGHT)).append("|");
		
		sb.append(STATUS).append("|");
		sb.append(fillWord(P_PORT)).append("|");
		
		
		return sb.toString();
	}

	@Override
	public byte[] toBytes() {
		
		byte[] buf=new byte[length];
		
		// P_HOST needs at least four dot-separated integers, or nextToken or valueOf throws; each
		// is cast to a byte, so 192 is stored as (byte) -64 with the same bits.
		StringTokenizer st = new StringTokenizer(P_HOST, ".");
		buf[0]=(byte) Integer.valueOf(st.nextToken()).intValue();
		buf[1]=(byte) Integer.valueOf(st.nextToken()).intValue();
		buf[2]=(byte) Integer.valueOf(st.nextToken()).intValue();
		buf[3]=(byte) Integer.valueOf(st.nextToken()).intValue();
		
		System.arraycopy(KLIB.Int2Bytes((short) P_PORT),0,buf,4,2);
		System.arraycopy(KLIB.Int2Bytes((short) CC),0,buf,6,2);
		
		if(STATUS){
			buf[8]=(byte) 1;
		}else{
			buf[8]=(byte) 0;
		}
		return buf;
	}

	private static final int length = 9;
	
	@Override
	public int length() {
		return length;
	}

}
