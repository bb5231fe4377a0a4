/*
 * Keeps one TCP link to a host and port, writes requests framed as STX, a 25-byte ASCII header,
 * the body, then ETX and LF, and collects replies in a shared queue. The constructor connects
 * once, and each send reconnects first when the connection flag is false. A reader thread cuts
 * incoming frames, drops heartbeat echoes and short frames, and queues the rest for
 * getResponseData, which waits on the queue's monitor. A heartbeat thread writes a fixed frame
 * every second while the flag is true and parks on its own thread object otherwise. A later
 * connectFOMS wakes it.
 */
package kgi.kpe.foreign.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kgi.kpe.tool.SFormat;

public class FOMSSocket {
	
	/**
	 * These three fields are replaced on each connect and set to null by disconnectFOMS; the
	 * reader and heartbeat threads use whatever they hold at that moment.
	 */
	private DataOutputStream dos = null;
    private DataInputStream dis = null;
    private Socket socket = null;
    private String host = null;
    private int port;
    /**
     * This is the connection flag; its setter and getter hold the object lock, while the heartbeat
     * thread reads and writes it directly.
     */
    private boolean connectiook=false;
    private FOMSHeartBeat  heartbit;
    private SocketResponseReader reader;
    private String SYSTEM_ID;
    /**
     * This 6-character code goes into every header after the system, request and function fields;
     * the constructor replaces the default.
     */
    private String RESPONSE_CODE ="FT0001";
    
    
    /**
     * The reader thread starts with the first connection that succeeds, here or in a later send;
     * on failure the flag stays false. RESPONSE_CODE is the 3-character system id followed by the
     * 3-character version.
     */
    public FOMSSocket(String host,int port, String SYSTEM_ID, String Version){
    	this.host = host;
    	this.port = port;
    	// The id is padded to 3 characters, the width of the header's system field.
    	this.SYSTEM_ID = SFormat.fillText(SYSTEM_ID,3);
    	
    	RESPONSE_CODE=this.SYSTEM_ID+SFormat.fillText(Version,3);
    	try{
    	connectFOMS();
        setConnectiook(true);
    	}catch(Exception e){
    		e.printStackTrace();
    		setConnectiook(false);
    	}
    }
    
    private synchronized void setConnectiook(boolean tf){
    	connectiook=tf;
    }
    
    public synchronized boolean getConnectiook(){
        	return connectiook;
    }
    
    
    /**
     * Each close has its own try, so a failing close does not skip the rest; the method always
     * ends with all three fields null and the flag false.
     */
    private synchronized void disconnectFOMS(){
    	try {
			if ( dis != null ) dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	dis=null;
        try {
            if ( dos != null ) dos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dos=null;
        try {
            if ( socket != null ) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket=null;
        setConnectiook(false);
    }
    
    /**
     * STX opens a frame; ETX followed directly by LF closes it.
     */
    private static final byte _STX=0x02;
    private static final byte _ETX=0x03;
    private static final byte _LF=0x0A;
    
    private synchronized void connectFOMS() throws Exception{
    	try {
    		// Closes a link that is still open before replacing it.
    		disconnectFOMS();
			socket = new Socket(host, port);
			dos = new DataOutputStream(socket.getOutputStream());
            dis = new DataInputStream(socket.getInputStream());
            SFormat.AddInfo("Connection FOMS OK [host]:"+host+" [port]"+port);
            setConnectiook(true);
            // The heartbeat thread (1000 ms period) and the reader are created on the first
            // connection only; later connections wake the parked heartbeat.
            if(heartbit==null)heartbit=new  FOMSHeartBeat(1*1000);
            else heartbit.WakeUP();
            if(reader==null)reader=new SocketResponseReader();
		} catch (Exception e) {
        		// Cleans up a half-built link, such as a socket whose stream failed, and rethrows
        		// so the constructor, send or the reader sees the failure.
        		SFormat.AddInfo("connectFOMS Error=["+e.getMessage()+"]");
        		setConnectiook(false);
        		disconnectFOMS();
        		throw e;
		}
    }
    
    /**
     * Only an IOException from the write is caught and wrapped; connect failures and the
     * function-id check propagate unchanged.
     */
    public void send(String FUNCTION_ID,String REQUEST_ID,byte[] data) throws Exception{
    	try {
            if ( ! getConnectiook()) {
                connectFOMS();
            }
            // The function id is measured in bytes and the check throws before anything is
            // written.
            if ( FUNCTION_ID.getBytes().length > 3) throw new Exception();
            String BodyLenHex=SFormat.fillText(Integer.toHexString(data.length),5);
            // The header has 3+8+3+6+5 = 25 characters: system id, request id, function id,
            // response code and the body length in hex.
            String head =SFormat.fillText(SYSTEM_ID,3)+
            SFormat.fillText(REQUEST_ID,8) +
            SFormat.fillText(FUNCTION_ID,3) +
            RESPONSE_CODE +
            BodyLenHex;
            // For a 10-byte body the frame is 1+25+10+2 = 38 bytes, with ETX at index 36 and LF at
            // 37.
            byte[] sdata = new byte[1+25+data.length+2];
            sdata[0]=_STX;
            // Exactly 25 header bytes are copied; a header encoding to fewer bytes makes arraycopy
            // throw.
            System.arraycopy(head.getBytes(), 0, sdata, 1,25);
            System.arraycopy(data, 0, sdata, 26, data.length);
            sdata[sdata.length-2]=_ETX;
            sdata[sdata.length-1]=_LF;
            dos.write(sdata);
            dos.flush();
            sdata=null;
            data=null;
        } catch ( IOException e ) {
            // A failed write closes the link, so the next send reconnects before writing.
            disconnectFOMS();
            e.printStackTrace();
            setConnectiook(false);
            throw new Exception(e);
        }
    }
    
    /**
     * Same framing as the send above, but the header's system field comes from SysID instead of
     * the id given to the constructor.
     */
    public void send(String FUNCTION_ID,String REQUEST_ID,String SysID,byte[] data) throws Exception{
    	try {
            if ( ! getConnectiook()) {
                connectFOMS();
            }

            if ( FUNCTION_ID.getBytes().length > 3) throw new Exception();
            String BodyLenHex=SFormat.fillText(Integer.toHexString(data.length),5);
            String head =SFormat.fillText(SysID,3)+
            SFormat.fillText(REQUEST_ID,8) +
            SFormat.fillText(FUNCTION_ID,3) +
            RESPONSE_CODE +
            BodyLenHex;
            byte[] sdata = new byte[1+25+data.length+2];
            sdata[0]=_STX;
            System.arraycopy(head.getBytes(), 0, sdata, 1,25);
            System.arraycopy(data, 0, sdata, 26, data.length);
            sdata[sdata.length-2]=_ETX;
            sdata[sdata.length-1]=_LF;
            dos.write(sdata);
            dos.flush();
            sdata=null;
            data=null;
        } catch ( IOException e ) {
            disconnectFOMS();
            e.printStackTrace();
            setConnectiook(false);
            throw new Exception(e);
        }        
    }
    

    /**
     * Returns the live queue; the lock is released on return, so callers get no locking from it.
     */
    public Queue<byte[]> getResponseQueue(){
    	synchronized ( ResponseQueue ) {
    		return ResponseQueue;
    	}
    } 

    /**
     * Blocks on the queue's monitor until the reader thread adds a frame, then removes and returns
     * the oldest one.
     */
    public byte[] getResponseData(){
    	synchronized ( ResponseQueue ) {
    		if(ResponseQueue.isEmpty()){
    			try {
					// Waits once, with no loop: if the queue is still empty after a wake-up or an
					// interrupt, poll returns null.
					ResponseQueue.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					SFormat.AddInfo(SFormat.SysMsg.MSG_Exception, e.getMessage());
				}
    		}
    		byte[] data=ResponseQueue.poll();
    		ResponseQueue.notify();
    		return data;
		}
    } 
    
    private Queue<byte[]> ResponseQueue=new ConcurrentLinkedQueue<byte[]>();
    /**
     * Only one reader exists per FOMSSocket, because connectFOMS creates it only while the field
     * is null; construction starts the thread.
     */
    public class SocketResponseReader extends Thread{
    	SocketResponseReader(){
    		start();
    	}
    	public void run(){
    		boolean workable=true;
    		while (workable ) {
                byte[] data =readReturndata();
                // Only frames of at least 29 bytes are queued: the 25-byte header plus at least 4
                // body bytes.
                if(data.length>28){
                	synchronized ( ResponseQueue ) {
                		ResponseQueue.add(data);
                		ResponseQueue.notify();
                	}
                }
        	}
    	}

        /**
         * Returns the bytes between STX and the closing ETX of the next frame that is not a
         * heartbeat.
         */
        public byte[] readReturndata() {
        	byte[] rdata = new byte[1024];
        	while(true){
	            try {
	            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
					boolean flag=false;
					// An ETX followed by any byte other than LF keeps both bytes, and scanning
					// goes on.
					while(! flag){
						byte b=dis.readByte();
						if(b!=_ETX){
							baos.write(b);
						}else{
							baos.write(b);
							b=dis.readByte();
							baos.write(b);
							if(b==_LF){
								flag=true;
							}
						}
	            	}
	                byte[] returndata=baos.toByteArray();
	                
		            // Skips any bytes before STX; if there is no STX the index runs past the end
		            // and the catch below handles it.
		            int i=0;  
		            while(returndata[i]!=_STX) i++;
		            
		            baos.reset();
				    if(returndata.length>3){
		            	// For the bytes noise, STX, 29 bytes, ETX, LF the length is 33 and i is 1,
		            	// so 33-3-1 = 29 bytes are copied from index 2.
		            	rdata = new byte[ returndata.length - 3 - i];
		            	System.arraycopy(returndata, i+1, rdata, 0, returndata.length-3-i);
		            }
		            String strData =new String(rdata);
		            // heartbeat echoes are skipped; keep reading until a real response arrives
		            if(strData.indexOf("HARTBEAT")>=0);
		            else return rdata;
	            } catch ( Exception e ) {
	            	// Any failure, including end of stream or a null stream, closes the link,
	            	// waits 15 seconds, reconnects if needed, and then goes back to reading.
	            	e.printStackTrace();
	                setConnectiook(false);
	                disconnectFOMS();
	                try{
		                Thread.sleep(15*1000);
		                // send may have connected again meanwhile.
		                if(!getConnectiook())
	                	connectFOMS();
	                }catch(Exception e1){
	                	e1.printStackTrace();
	                }
	            }
            }
        }
    }
    
    
    /**
     * Sends the heartbeat frame while connected and parks when the flag is false until WakeUP.
     */
    private class FOMSHeartBeat implements Runnable{
    	long heartBeatTIME=0;
    	Thread HBthread;
    	FOMSHeartBeat(long heartBeatTIME){
    		this.heartBeatTIME=heartBeatTIME;
    		HBthread = new Thread(this);
    		HBthread.start();
    	}
    	public void run(){
    	// The frame is built once, so its body keeps the remote address from the time the thread
    	// started.
    	byte[] data = (socket.getRemoteSocketAddress()+" , Send HeartBeat").getBytes();
    	String BodyLenHex=SFormat.fillText(Integer.toHexString(data.length),5);
        // "HARTBEAT" fills the 8-character request field and "000" the 3-character function field,
        // so the header stays at 25 characters.
        String head =SYSTEM_ID+
        "HARTBEAT000" +
        RESPONSE_CODE +
        BodyLenHex;
        byte[] sdata = new byte[1+25+data.length+2];
        sdata[0]=_STX;
        System.arraycopy(head.getBytes(), 0, sdata, 1,25);
        System.arraycopy(data, 0, sdata, 26, data.length);
        sdata[sdata.length-2]=_ETX;
        sdata[sdata.length-1]=_LF;
    	while(true){
    	try{
    		// While connected, the frame is written once every heartBeatTIME milliseconds.
    		if(connectiook){
                dos.write(sdata);
                dos.flush();
    			 Thread.sleep(heartBeatTIME);
    		}else{
    			try {
    				synchronized(HBthread){
    					HBthread.wait();
    				}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    	}catch(Exception e1){
    		SFormat.AddInfo("FOMSHeartBeat FOMS Connect Error=["+e1.getMessage()+"]");
    		// Setting the flag to false makes the next pass park until a reconnect calls WakeUP.
    		connectiook=false;
    		e1.printStackTrace();
    	}
    	}
    }

    /**
     * Holds the HBthread monitor, the same one run waits on, so setting the flag and notifying
     * cannot fall between run's check and its wait.
     */
    public void WakeUP(){
    	synchronized(HBthread){
    		connectiook=true;
    		HBthread.notifyAll();
    	}
    }
    }

}
