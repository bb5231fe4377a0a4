/*
 * Splits a list of packets into several outgoing packets, each headed by a copy of one template
 * header and kept under a byte budget. Callers set the header, set the budget and append the
 * packets in order, then call toSRs once and send the returned array in order. toSRs walks the
 * appended packets, groups them into SR0000 containers, and stamps each header copy with the
 * number of packets appended.
 */
package kgi.kpe.packet;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 多包傳送類別
 * 使用方法為
 * 1. 設定包封包的 Head
 * 2. 設定封包最大值
 * 3. 不斷的加入封包
 * 4. 產出封包數組
 * 5. 對封包數組作循環，依序發出封包
 */
public class SR9999{
    /**
     * Template header, cloned once per output packet. toSRs and getHead cast it to packetBase, so
     * it must implement packetBaseHead and extend packetBase, and it must be set before toSRs.
     */
    private packetBaseHead header = null;
    private ArrayList<packetBase> buf = new ArrayList<packetBase>();
    /**
     * Byte budget per output packet, header included; zero or negative means no splitting.
     */
    private long size = 0;

    public SR9999(){
    }

    public SR9999(packetBaseHead header){
        this.header = header;
    }

    public void setHead(packetBaseHead header){
        this.header = header;
    }

    public void setSize(long size){
        this.size = size;
    }

    public void append(packetBase sr){
        buf.add(sr);
    }

    public packetBase getHead(){
        return (packetBase)header;
    }


    /**
     * Example: header 10 bytes, size 100, items of 40, 40 and 40 bytes. Running length goes 50,
     * then 90, then 130, which reaches the budget, so the first two items go out together and the
     * third starts a new packet at 50. The final flush emits it, giving two packets.
     */
    public packetBase[] toSRs(){
        // Counts appended items, not output packets, and is narrowed to short.
        short totalCount = (short)buf.size();
        Iterator<packetBase> iter =  buf.iterator();

        //封包數支buff
        ArrayList<packetBase> buf0 = new ArrayList<packetBase>( );

        //回傳的封包數支buff
        ArrayList<packetBase> buf1 = new ArrayList<packetBase>( );

        //算封包大小器，從 header 的大小算起
        long length = ((packetBase)header).length();

        //封包起始編號，預設為 1
        int s_index = 1;

        //封包結束編號，預設為 0
        int e_index = 0;

        //封包數計數器
        int count = 0;

        //封包作 loop
        while( iter.hasNext() ){
            packetBase sr = iter.next();

            //如果目標大小為零，則不作分封包功能
            if(this.size<=0){
                // Keeping length one below size sends every item down the "store" branch, so all
                // of them end up in the single packet made after the loop.
                length = this.size - 1;
            }
            else{
                length = length + sr.length();
            }

            e_index = count + s_index - 1;

            //未達大小則先存起來；大於等於大小，將現在的存起來加包頭成封包
            if( length < this.size ){
                count = count + 1;
                buf0.add( sr );
            }
            else{
                //變成封包
                if( count != 0 ){
                    //複製一份出來
                    packetBaseHead header = (packetBaseHead)this.header.clone();
                    //將總包數填入
                    header.setTotalCount(totalCount);

                    Iterator<packetBase> iter1 =  buf0.iterator();
                    SR0000 sr0000 = new SR0000((packetBase)header);
                    while( iter1.hasNext() ){
                        packetBase sr1 = iter1.next();
                        sr0000.append(sr1);
                    }
                    buf1.add( sr0000 );
                    buf0.clear();
                }

                //變成封包後，長度為現在要放的長度加報頭長度
                count = 1;
                buf0.add( sr );
                // Restart the running length with the header plus the item that did not fit.
                length = ((packetBase)this.header).length() + sr.length();

                //並記錄編號
                s_index = e_index + 1;
            }
        }

        //複製一份出來
        packetBaseHead header = (packetBaseHead)this.header.clone();
        //将总包数填入
        header.setTotalCount(totalCount);

        // The final flush always runs, so at least one packet is returned; with no appended items
        // it holds only the header.
        Iterator<packetBase> iter1 =  buf0.iterator();
        SR0000 sr0000 = new SR0000((packetBase)header);
        while( iter1.hasNext() ){
            packetBase sr1 = iter1.next();
            sr0000.append(sr1);
        }
        buf1.add( sr0000 );

        packetBase[] tmp1 = new packetBase[buf1.size()];
        // Removing from the front keeps the output in the same order as the packets were built.
        for( int i=0;buf1.size()>0;i++ ){
            tmp1[i]=buf1.remove(0);
        }

        return tmp1;
    }
}
