/*
 * Header contract for splitting: cloning per packet and setting the total count.
 */
package kgi.kpe.packet;

public interface packetBaseHead {
	public void setTotalCount(short total);
	public Object clone();
}
