/*
 * Batches packets: append keeps them in order and adds each length() to a running total. toBytes
 * copies exactly length() bytes of each child's toBytes into one array of that total, and toLog
 * joins children with '|'.
 */
package kgi.kpe.packet;

import java.util.ArrayList;
import java.util.Iterator;

public class SR0000 extends packetBase {

	private ArrayList<packetBase> buf = new ArrayList<packetBase>();
	public int length = 0;

	public SR0000(){ }

	public SR0000(packetBase sr){
		this.length += sr.length();
		this.buf.add(sr);
	}

	public void append(packetBase sr){
		this.length += sr.length();
		this.buf.add(sr);
	}

	@Override
	public String toLog(){
		StringBuffer sb = new StringBuffer();
		int size = this.buf.size() - 1;
		packetBase sr;
		for(int i=0; i<size; i++){
			sr = this.buf.get(i);
			sb.append(sr.toLog()).append("|");
		}
		sb.append(this.buf.get(size).toLog());
		return sb.toString();
	}

	@Override
	public byte[] toBytes(){
		Iterator<packetBase> iter = this.buf.iterator();
		byte[] tmp = new byte[this.length];
		int index = 0;
		packetBase sr;
		while(iter.hasNext()){
			sr = iter.next();
			// Throws if a child's toBytes is shorter than its length(); bytes past length() are
			// dropped.
			System.arraycopy(sr.toBytes(), 0, tmp, index, sr.length());
			index += sr.length();
		}
		return tmp;
	}

	@Override
	public int length(){
		return this.length;
	}
}
