/*
 * Client for a push server, reached over TCP or over a Unix domain socket file. Connect starts
 * ReceiveThread, which opens the socket and parses incoming frames byte by byte. The first frame
 * must have type 2; the client learns its head byte and two end bytes from that frame, replies
 * with a key and the app name, marks itself ready and starts HeartBeatThread. Outgoing frames are
 * built by Subscribe, Publish and similar methods and written through the synchronized send.
 * Received data types 1024 to 65535 reach the subclass's OnRcvData either directly (SYNC) or one
 * at a time through FeedPkgThread, which waits for Processed() between items (ASYNC).
 */
package kgi.kpe.api;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kgi.kpe.tool.SFormat;

import org.newsclub.net.unix.AFUNIXSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;
import org.newsclub.net.unix.AFUNIXSocketException;

/**
 * Subclasses supply OnStatus and OnRcvData. Both are called from background threads
 * (ReceiveThread, FeedPkgThread, and HeartBeatThread through Disconnect), not from the thread that
 * called Connect.
 */
public abstract class PushClient {
	private static final String _API_VERSION = "20140514";
	/**
	 * Connect moves the status from CS_DISCONNECTED to CS_CONNECTING, SendKeyBack sets
	 * CS_CONNECTREADY, and Disconnect or any connect or receive failure returns it to
	 * CS_DISCONNECTED.
	 */
	public enum CONNECTION_STATUS {
		CS_CONNECTREADY, CS_CONNECTING, CS_DISCONNECTED
	};

	public enum MESSAGE_TYPE {
		MT_CONNECT_READY, MT_CONNECT_FAIL, MT_DISCONNECTED, MT_SUBSCRIBE, MT_UNSUBSCRIBE, MT_HEART_BEAT, MT_ACK_REQUESTID, MT_RECOVER_DATA, MT_CLEAR_TOPIC_DATA, MT_PUSH_LIST, MT_ENCODE_KEY
	};

	public enum DATA_MODE {
		ASYNC, SYNC;
		@Override
		public String toString() {
			// The switch uses ordinals, so reordering the constants changes the text. The null
			// return is reached only by a constant that has no case.
			switch (this.ordinal()) {
			case 0:
				return "非同步接收資料模式";
			case 1:
				return "同步接收資料模式";
			}
			return null;
		}
	}

	public enum DATA_TYPE {
		DT_DISCONNECT, DT_SOURCE_PERMISSION, DT_DYNAMIC_KEY_VERIFY, DT_HEART_BEAT, DT_SUBSCRIBE_TOPIC, DT_UNSUBSCRIBE_TOPIC, DT_RECOVER_DATA, DT_CLEAR_TOPIC_KEEP_DATA, DT_MESSAGE_PROCESSED, DT_REQUEST_ACK,DT_PUSH_LIST,DT_ENCODE_KEY
	};

	private enum SOCK_MODE {
		INTERNET, UNIX_SOCK
	};

	 
	/**
	 * Milliseconds between heartbeat frames. It is also how long HeartBeatThread waits for the
	 * server's reply before it disconnects.
	 */
	private static int HEART_BEAT_INTERVAL = 20000;
	
	private String SVR_HOST = null;
	private int SVR_PORT ; 
	private String APP_NAME = "";
	/**
	 * These three framing bytes start at zero and are overwritten by ReceiveThread from the first
	 * type-2 frame. Frames built before that frame arrives carry zeros.
	 */
	public byte HEAD_1 ;
	public byte EOF_1;
	public byte EOF_2;

	private CONNECTION_STATUS _ConnectionStatus;
	private DATA_MODE _DataMode;
	private long _ServerTime;
	private int _UserNo;
	private String _MySIP;
	/**
	 * Filled from bytes 22 to 25 of the permission body. IP() returns this same array, not a copy.
	 */
	private byte[] _MyIP = new byte[4];
	private String _UserTopic = null;

	private ReceiveThread receiveThread = null;
	private HeartBeatThread heartBeartThread = null;
	private FeedPkgThread feedPkgThread = null;
	private SOCK_MODE _sock_mode = SOCK_MODE.INTERNET;
	private Socket socket = null;
	private File socketFile = null;
	private AFUNIXSocket unix_sock = null;

	/*
	 * DataMode = ASYNC //非同步接收資料模式 DataMode = SYNC //同步接收資料模式
	 */
	public PushClient(String SVR, int PORT, String appName, DATA_MODE dataMode) {
		// TCP mode. APP_NAME is taken from GetAppName.
		_sock_mode = SOCK_MODE.INTERNET;
		SVR_HOST = SVR;
		SVR_PORT = PORT;
		APP_NAME = GetAppName();
		_DataMode = dataMode;
		_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
		// In ASYNC mode the feeder thread starts here, before any connection exists. As a daemon
		// it does not keep the JVM alive.
		if (_DataMode == DATA_MODE.ASYNC) {
			feedPkgThread = this.new FeedPkgThread();
			feedPkgThread.setName("FeedPkgThread");
			feedPkgThread.setDaemon(true);
			feedPkgThread.start(); // 啟動 FeedPkgThread
		} else {
			System.out.println("In SYNC mode...");
		}
	}
	
	public PushClient(String PushFile) {
		// Unix-socket mode is always SYNC, so feedPkgThread stays null and Processed() does
		// nothing. Connect2Push uses socketFile here; the host and port fields are not used.
		_sock_mode = SOCK_MODE.UNIX_SOCK;
		SVR_HOST = "127.0.0.1";
		SVR_PORT = 0;
		APP_NAME = GetAppName();
		_DataMode = DATA_MODE.SYNC;
		socketFile = new File(PushFile);
		_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
	}
	
	public String GetAppName()
	{
		// The last element is the bottom frame of the calling thread's stack. On the main thread
		// that is the class whose main method started the program, so "a.b.MyApp" yields "MyApp".
		// Called from another thread, it yields that thread's class instead.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		StackTraceElement main = stack[stack.length - 1];
		String mainClass = main.getClassName();
		return mainClass.substring(mainClass.lastIndexOf(".") + 1).trim();
	}

	private final void AddInfo(String msg) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
		// several threads log through here.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		strBuf.append(fmt.format(new java.util.Date()));
		strBuf.append("] (");
		strBuf.append(APP_NAME);
		strBuf.append(") ");
		strBuf.append(msg);
		System.out.println(strBuf);
	}

	public final void Connect() {
		// Only acts from CS_DISCONNECTED, so repeated calls while connecting or ready do nothing.
		// The outcome arrives later through OnStatus as MT_CONNECT_READY or MT_CONNECT_FAIL.
		if (_ConnectionStatus == CONNECTION_STATUS.CS_DISCONNECTED) {
			_ConnectionStatus = CONNECTION_STATUS.CS_CONNECTING;
			receiveThread = this.new ReceiveThread();
			receiveThread.setName("ReceiveThread");
			receiveThread.start();
		}
	}

	public final void Disconnect() {
		// The status is set first so that ReceiveThread's loop throws on its next pass. Closing
		// the socket also unblocks a pending read. Each call, including calls from the receive,
		// heartbeat and DT_DISCONNECT paths, fires MT_DISCONNECTED once.
		_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
		 
		try {
			if(_sock_mode == SOCK_MODE.UNIX_SOCK)
			{
				this.unix_sock.close();
			}
			else
			{
				this.socket.close();
			}
			if (receiveThread != null)
				receiveThread.interrupt();
			if (heartBeartThread != null)
				heartBeartThread.interrupt();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			receiveThread = null;
			heartBeartThread = null;
		}
		 
		OnStatus(MESSAGE_TYPE.MT_DISCONNECTED, "".getBytes());
	}

	public abstract void OnStatus(MESSAGE_TYPE messageType, byte[] body);

	/** 
	 * @param dataType
	 * 
	 * @param syncFlag,
	 *            是否用用戶設定旗標
	 * @param requestId
	 *            為系統所產生的, 供訊息比對用
	 * @param body
	 */
	
	public abstract void OnRcvData(int dataType, boolean syncFlag, long requestId, byte[] body);

	public final CONNECTION_STATUS ConnectionStatus() {
		return _ConnectionStatus;
	}

	public final String Version() {
		return _API_VERSION;
	}

	public final int UserNo() {
		return _UserNo;
	}

	public final String MyIP() {
		return _MySIP;
	}

	public final byte[] IP() {
		return _MyIP;
	}

	public final String UserTopic() {
		return _UserTopic;
	}

	public final long ServerTime() {
		return _ServerTime;
	}

	/*
	 * 使用者處理完訊息後呼叫,通知 FeedPkgThread 繼續送出佇列中的下一筆資料
	 */
	public final void Processed() {
		// SYNC mode has no feeder thread, so nothing is done.
		if (_DataMode == DATA_MODE.ASYNC)
			feedPkgThread.Processed();
	}

	/**
	 * 
	 * @param topic
	 *            離開Topic
	 * @return
	 */
	public final int Unsubscribe(String topic) {
		int status = 0;
		// The limit is 31 bytes because Topic2Byte stores the length in the low five bits and uses
		// bits 5 to 7 for flags. The frame is head, type 5, 0, length byte, topic, two zero bytes
		// for an empty body length, and the two end bytes; for "AB" that is 10 bytes. Returns -2
		// for a long topic and -1 when the write fails.
		topic = topic.trim();
		int topicLen = topic.getBytes().length;
		if (topicLen > 31) {
			status = -2;
		} else {

			byte[] pkg = new byte[8 + topicLen];
			pkg[0] = HEAD_1;
			pkg[1] = (byte) 0x05;
			pkg[2] = 0;
			pkg[3] = Topic2Byte(false, false, false, topicLen);
			System.arraycopy(topic.getBytes(), 0, pkg, 4, topicLen);
			pkg[4 + topicLen] = 0;
			pkg[5 + topicLen] = 0;
			pkg[6 + topicLen] = EOF_1;
			pkg[7 + topicLen] = EOF_2;
			try {
				send(pkg);
				status = 0;
			} catch (IOException e) {
				status = -1;
				e.printStackTrace();
			} finally {
				pkg = null;
			}
		}
		return status;
	}

	/**
	 * 訂閱想要接收Topic的名稱
	 * 
	 * @param topic
	 *            ，最多31個位元組
	 * @return 傳回 Subcribe 的狀態
	 */
	public final int Subscribe(String topic) {
		int status = 0;
		// Same layout as Unsubscribe with type 4. A failed write returns 1 here rather than -1.
		topic = topic.trim();
		int topicLen = topic.getBytes().length;
		if (topicLen > 31) {
			status = -2;
		} else {

			byte[] pkg = new byte[8 + topicLen];
			pkg[0] = HEAD_1;
			pkg[1] = (byte) 0x04;
			pkg[2] = 0;
			pkg[3] = Topic2Byte(false,false, false, topicLen);
			System.arraycopy(topic.getBytes(), 0, pkg, 4, topicLen);
			pkg[4 + topicLen] = 0;
			pkg[5 + topicLen] = 0;
			pkg[6 + topicLen] = EOF_1;
			pkg[7 + topicLen] = EOF_2;
			try {
				send(pkg);
				AddInfo("subscript topic:" + topic);
				status = 0;
			} catch (IOException e) {
				status = 1;
				e.printStackTrace();
			} finally {
				pkg = null;
			}
		}
		return status;
	}

	/**
	 * 
	 * @param topic
	 *            發佈的主題-訊息名稱,最多31個位元組
	 * @param dataType
	 *            自訂資料型別;="1024~65535"
	 * @param body
	 *            自訂資料內文;="byte[]"
	 * @param keep
	 *            資料是否暫存; true= 暫存 false =僅轉發
	 * @param useRequestId
	 *            是否回傳發送訊息的requestId(請求確認)
	 * @return 有啟動 Request Ack 就傳回 requestId 訊息編碼
	 */
	public final long Publish(boolean keep, String topic, int dataType, byte[] body ,boolean useRequestId) {
		
		
		long RequestId = 0;
		
		// A requestId of 0 means no request id is sent. The return value is the negative status on
		// failure, otherwise the id, which is 0 when none was asked for.
		if(useRequestId) 
			RequestId = GetRequestId();
		
		
		byte rtn = Publish(keep,false, topic, dataType, body, RequestId);
		 
		if(rtn < 0 ) return rtn;
		else return RequestId;
	}
	
	/**
	 * 
	 * @param topic
	 *            發佈的主題-訊息名稱,最多31個位元組
	 * @param dataType
	 *            自訂資料型別;="1024~65535"
	 * @param body
	 *            自訂資料內文;="byte[]"
	 * @param keep
	 *            資料是否暫存; true= 暫存 false =僅轉發
	 *
	 * @return 回傳底層狀態嗎 
	 */
	public final byte Publish(boolean keep, String topic, int dataType, byte[] body) 
	{
		// Delegates with requestId 0, so the request-id flag stays clear.
		return Publish(keep,false, topic, dataType, body,0);
	}
	
	
	public final byte Publish(boolean keep,boolean sync, String topic, int dataType, byte[] body) 
	{
		return Publish(keep,sync, topic, dataType, body,0);
	}
	
	
	public final byte Publish(boolean keep,boolean sync,String AESKey, String topic, int dataType, byte[] body,long requestId) 
	{	
	 try {
		// Any exception from encryption or from the inner Publish is printed and reported as -1.
		byte[] EncArray = KLIB.AES_Encrypt(AESKey, body, "NoPadding");
		System.out.println("Encrypt["+new String(EncArray)+"("+EncArray.length+")]");
		return Publish(keep,sync, topic, dataType, EncArray,requestId);
	} catch (Exception e) {
		e.printStackTrace();
	}
	 return -1; 
		
	}
	/**
	 * 
	 * @param topic
	 *            發佈的主題-訊息名稱,最多31個位元組
	 * @param dataType
	 *            自訂資料型別;="1024~65535"
	 * @param body
	 *            自訂資料內文;="byte[]"
	 * @param keep
	 *            資料是否暫存; true= 暫存 false =僅轉發
	 * @param requestId
	 *            發送訊息的requestId
	 * @return 回傳狀態碼
	 * 
	 */
	public final byte Publish(boolean keep,boolean sync, String topic, int dataType, byte[] body,long requestId) {
		byte status = 0;
		// The checks run in order, and a later check overwrites an earlier one. If the client is
		// not ready and the topic is too long, the result is -2, not -1.
		if (_ConnectionStatus != CONNECTION_STATUS.CS_CONNECTREADY)
			status = -1;
		
		int bodyLen = body.length;
		
		if (topic == null) {
			topic = "";
		}
		
		if (topic.getBytes().length > 31) {
			status = -2;
		}else if (dataType < 1024) {
			status = -3;
		}
		
		// A positive id sets flag bit 6, and the 8 id bytes go between the flag byte and the
		// topic. For example, topic "T", a 3-byte body and no id give 1+2+1+1+2+3+2 = 12 bytes.
		boolean useRequestId = requestId > 0 ;
		if (status == 0) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			try {
				synchronized (dos) {
					dos.writeByte(HEAD_1); // 1
					dos.writeShort(KLIB.HiLoByteSwap4Short(dataType)); // 2
					dos.writeByte(Topic2Byte(keep,useRequestId,sync, topic.getBytes().length)); // 1
					if(useRequestId)
						 dos.write(KLIB.Int2Bytes(requestId)); // 8
					dos.write(topic.getBytes());
					dos.writeShort(KLIB.HiLoByteSwap4Short(bodyLen)); // 2
					dos.write(body);
					dos.writeByte(EOF_1); // 1
					dos.writeByte(EOF_2); // 1
					dos.flush();
					byte[] res = bos.toByteArray();
					
					// send is synchronized on this client, so frames from concurrent publishers do
					// not interleave on the socket.
					send(res);
				}
			} catch (IOException e) {
				status = -1;
				e.printStackTrace();
			} finally {
				bos.reset();
				dos = null;
				bos = null;
			}
		}
		return status;
	}

	public final byte SendPushList(byte[] host,int port,int cc ,boolean status)
	{
		// The frame is still sent when the client is not ready; -1 only reports that state. A send
		// failure is printed and does not change the return value.
		byte rtn = 0;
		if (_ConnectionStatus != CONNECTION_STATUS.CS_CONNECTREADY)
			rtn = -1;
		
		// The 17 bytes are laid out as: head at 0, type 0x0A at 1, 0 at 2, flags 0x00 at 3, body
		// length 9 at 4 and 0 at 5, host at 6 to 9, port at 10 and 11, cc at 12 and 13, status at
		// 14, end bytes at 15 and 16. host must hold at least 4 bytes.
		byte[] pkg = new byte[17];
		int idx = 0;
		pkg[idx] =HEAD_1;
		idx++;
		pkg[idx] =0x0A;
		idx++;
		idx++;
		pkg[idx] =0x00;
		idx++;
		pkg[idx] =0x09;
		idx++;
		idx++;
		System.arraycopy(host, 0, pkg,idx,4);
		idx+=4;
		
		// Only the first two bytes of each converted value are copied.
		System.arraycopy(KLIB.Int2Bytes((short)port),0, pkg, idx, 2);
		idx+=2;
		System.arraycopy(KLIB.Int2Bytes((short)cc),0, pkg, idx, 2);
		idx+=2;
		if(status)
			pkg[idx] =0x01;
		else
			pkg[idx] =0x00;
		idx++;
		pkg[idx] =EOF_1;
		idx++;
		pkg[idx] =EOF_2;
		try {
			send(pkg);
		} catch (IOException e) {
			e.printStackTrace();
		}
		pkg = null;
		return rtn;
	}
	
	public final byte ClearTopicData(String topic)
	{
		// Same layout as Subscribe with type 7, but the topic is not trimmed. A send failure
		// leaves the status unchanged.
		byte status = 0;
		if (_ConnectionStatus != CONNECTION_STATUS.CS_CONNECTREADY)
			status = -1;

		int topicLen = topic.getBytes().length;
		if (topicLen > 31)
			return -2;
		byte[] pkg = new byte[8 + topicLen];
		pkg[0] =HEAD_1;
		pkg[1] = (byte) 0x07;
		pkg[2] = 0;
		pkg[3] = Topic2Byte(false, false, false,topicLen);
		System.arraycopy(topic.getBytes(), 0, pkg, 4, topicLen);
		pkg[4 + topicLen] = 0;
		pkg[5 + topicLen] = 0;
		pkg[6 + topicLen] =EOF_1;
		pkg[7 + topicLen] =EOF_2;
		try {
			send(pkg);
		} catch (IOException e) {
			e.printStackTrace();
		}
		pkg = null;
		return status;
	}

	/**
	 * A write failure is printed and rethrown, so callers report it; other exceptions, such as a
	 * send before any socket exists, are only printed. Frames are written one at a time.
	 */
	private synchronized void send(byte[] pkg) throws IOException {
		OutputStream os = null;
		try {
			if(_sock_mode == SOCK_MODE.UNIX_SOCK)
			{
				// Each output stream is fetched while holding that socket's monitor.
				synchronized (unix_sock) {
					  os = this.unix_sock.getOutputStream();
				}
			}
			else
			{
				synchronized (socket) {
					  os = this.socket.getOutputStream();
				}
			} 
			os.write(pkg);
			os.flush(); 
		} 
		catch (IOException e) {e.printStackTrace();
			throw e;
		} 
		catch (Exception e) {e.printStackTrace();
		} 
	}

	private byte Topic2Byte(boolean keep, boolean useRequeseId, boolean sync,int topicLen) {
		// The low five bits hold the topic length, bit 7 is keep, bit 6 is request id and bit 5 is
		// sync. For example, keep and sync with length 3 give 0x80|0x20|3 = 0xA3.
		byte tmp = (byte) topicLen;
		if (keep)
			tmp = (byte) (tmp | 0x80);
		if (useRequeseId)
			tmp = (byte) (tmp | 0x40);
		if (sync)
			tmp = (byte) (tmp | 0x20);
		return tmp;
	}
	
	/**
	 * The counter cycles from 1 to 999999 and then to 0. FTimeGap is the server clock minus the
	 * local clock in milliseconds, refreshed by each heartbeat.
	 */
	private long FLoopRequestId = 0;
	private long FTimeGap = 0;
	
	public long GetRequestId() {
		// The adjusted milliseconds are shifted by six decimal digits and the counter fills the
		// low digits. With tmp = 5000 and the counter at 7, the id is 5000000007, so ids stay
		// unique until more than a million are made in one millisecond.
		long tmp = SystemTime() + FTimeGap;
		 
	    FLoopRequestId++; 
	   	 if(FLoopRequestId == 1000000)
	   		 FLoopRequestId =0;
	   		
	   	return tmp*1000000 + FLoopRequestId;
	}
	
	private long SystemTime()
	{
		return System.currentTimeMillis();
	}
	 

	
	/**
	 * A state machine that reads one byte at a time. rcvLen is the byte's position within the
	 * current frame, starting at 1, and the per-frame fields persist across reads until a frame
	 * completes.
	 */
	private class ReceiveThread extends Thread {
		private byte[] body = null;
		private int rcvLen = 0;
		private byte CB, beforeCB;
		private int dataType = 0;
		private int bodyLen = 0;
		private InputStream csi = null;
		/**
		 * Stays false until the first type-2 frame is accepted. Before that, the head byte is
		 * taken from the stream instead of checked against HEAD_1.
		 */
		private boolean RcvDT2 = false;
		private boolean useRequestId = false;
		private boolean syncFlag = false;
		private int requestIdLen = 0;
		private long requestId = 0;

		public ReceiveThread() {
		}

		private int Connect2Push() {
			// * 連接主機
			int status = 0;
			if(_sock_mode == SOCK_MODE.UNIX_SOCK)
			{
				try {
					
					unix_sock = AFUNIXSocket.newInstance();
					unix_sock.connect(new AFUNIXSocketAddress(socketFile));
					csi = unix_sock.getInputStream();
					
				} catch (AFUNIXSocketException e) {
					AddInfo("Connect2Push AFUNIXSocketException>>" + e.getMessage());
					_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
					OnStatus(MESSAGE_TYPE.MT_CONNECT_FAIL, ("KPE API version:" + Version() + ",[" +socketFile.getAbsolutePath()+ "] connect fail").getBytes());
					status = -5;
				} catch (IOException e) {
					AddInfo("Connect2Push IOException>>" + e.getMessage());
					_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
					OnStatus(MESSAGE_TYPE.MT_CONNECT_FAIL, ("KPE API version:" + Version() + " :Unix Domain Socket Exception").getBytes());
					status = -6;
				}
			}else
			{
				try {
				
				socket = new Socket(SVR_HOST, SVR_PORT); // 連到伺服器
				// Disables Nagle's algorithm so small frames such as heartbeats go out at once.
				socket.setTcpNoDelay(true);
				
				try {
					csi = socket.getInputStream();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				

			} catch (UnknownHostException e) {
				AddInfo(SVR_HOST + ":" + SVR_PORT + "Connect UnknownHostException>>" + e.getMessage());
				_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
				OnStatus(MESSAGE_TYPE.MT_CONNECT_FAIL, ("KPE API version:" + Version() + " :Unknow Host").getBytes());
				status = -1;
			} catch (IOException e) {
				AddInfo("Connect2Push IOException>>" + e.getMessage());
				_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
				OnStatus(MESSAGE_TYPE.MT_CONNECT_FAIL, ("KPE API version:" + Version() + " :IO Exception").getBytes());
				status = -2;
			} catch (Exception e) {
				AddInfo("Connect2Push Exception>>" + e.getMessage());
				_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
				OnStatus(MESSAGE_TYPE.MT_CONNECT_FAIL, ("KPE API version:" + Version() + " :Exception").getBytes());
				status = -3;
			}
			}
			
			return status;
		}

		@Override
		public void run() {

			// This return is outside the try, so a failed connect skips the finally block. No
			// Disconnect or MT_DISCONNECTED follows MT_CONNECT_FAIL.
			if(Connect2Push()<0) //* 連接主機
				return ;
			try {
				// 收送訊息給伺服器
				while (!this.isInterrupted()) {
					
					if (_ConnectionStatus == CONNECTION_STATUS.CS_DISCONNECTED)
						throw new Exception("ReceiveThread Socket close");

					int read = csi.read();
					if (read < 0)
						throw new IOException("ReceiveThread end of stream");
					CB = (byte) read;
					if (rcvLen == 0)
						if (RcvDT2 && CB == HEAD_1) {	
							rcvLen = 0;
							bodyLen = 0;
						}
					rcvLen++;

					// After the handshake, a frame that does not start with HEAD_1 ends the
					// connection.
					if (rcvLen == 1 && RcvDT2 && CB != HEAD_1)
					{ 
						AddInfo("Exception 封包格式HEAD_1錯誤,HEAD_1=["+HEAD_1 +"] 不等於 ["+CB+"] ,rcvLen=["+rcvLen+"],RcvDT2=["+RcvDT2+"]");
						throw new Exception("封包格式HEAD_1錯誤,HEAD_1="+KLIB.UByte(HEAD_1)+"] 不等於 ["+KLIB.UByte(CB)+"]");
					}

					if (!RcvDT2 && rcvLen == 1)
						HEAD_1 = CB;

					// The type is little-endian; bytes 0x00 then 0x04 give 1024.
					if(rcvLen  == 2) dataType = KLIB.UByte(CB);
					if(rcvLen  == 3)  {
						dataType += KLIB.UByte(CB) * 256;
						if(!RcvDT2)
						{
							// The first frame must be type 2, or the connection is dropped.
							if (dataType == 2) 
									RcvDT2 = true;
							else throw new Exception("斷線 RcvDT2=["+RcvDT2+"],dataType=["+dataType+"]");
						}
					}
					// Bit 6 means an 8-byte request id follows, which shifts every later position
					// by requestIdLen. The low five bits are not read, and the positions below
					// assume no topic bytes follow.
					if (rcvLen == 4)
					{
						useRequestId = ( CB & 0x40 ) >> 6 == 1; // bit6
						if(useRequestId) requestIdLen = 8;
						syncFlag = ( CB & 0x20 ) >> 5 == 1; // bit5
					}
					if(useRequestId)
					{
						// The request id is little-endian in positions 5 to 12.
						switch (rcvLen) {
						case 5:
							requestId = KLIB.UByte(CB);
							break;
						case 6:
							requestId += (long) (KLIB.UByte(CB) * 256);
							break;
						case 7:
							requestId += (long) KLIB.UByte(CB) * (long) Math.pow(256, 2);
							break;
						case 8:
							requestId += (long) KLIB.UByte(CB) * (long) Math.pow(256, 3);
							break;
						case 9:
							requestId += (long) KLIB.UByte(CB) * (long) Math.pow(256, 4);
							break;
						case 10:
							requestId += (long) KLIB.UByte(CB) * (long) Math.pow(256, 5);
							break;
						case 11:
							requestId += (long) KLIB.UByte(CB) * (long) Math.pow(256, 6);
							break;
						case 12:
							requestId += (long) KLIB.UByte(CB) * (long) Math.pow(256, 7);
							break;
						}
					}
					
					// The body length is little-endian. Without an id, bytes 0x0A 0x00 give a
					// 10-byte body stored at positions 7 to 16, with the end bytes at 17 and 18,
					// which is 8 + 10.
					if (rcvLen == 5+requestIdLen) bodyLen = KLIB.UByte(CB);
					if (rcvLen == 6+requestIdLen) {
						bodyLen += KLIB.UByte(CB) * 256;
						body = new byte[bodyLen];
					}

					// On a type-2 frame the end markers are learned from the frame's last two
					// bytes, so the completion check below matches them.
					if (dataType == 2 && rcvLen == 8+requestIdLen+bodyLen) {
						EOF_1 = beforeCB;
						EOF_2 = CB;
					}
					
					
					if (bodyLen > 0 && rcvLen > 6+requestIdLen && rcvLen <= bodyLen + 6+requestIdLen) {
						body[rcvLen - 7-requestIdLen] = CB;
					}

					// Resetting these fields prepares for the next frame. dataType and syncFlag
					// are rewritten at positions 2 to 4.
					if (rcvLen == 8 + bodyLen+requestIdLen && beforeCB == EOF_1 && CB == EOF_2) {
						doAnalyze(dataType,syncFlag,requestId,body);
						rcvLen = 0;
						requestIdLen = 0;
						requestId = 0;
						useRequestId = false;
						bodyLen = 0;
					}
					// Keeps the previous byte for the two-byte end-marker check.
					beforeCB = CB;
				}
				
				
			}catch (IOException e) {
				// Every exit path sets CS_DISCONNECTED. The finally block then calls Disconnect,
				// which closes the socket and fires MT_DISCONNECTED.
				_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
				AddInfo("ReceiveThread IOException>>" + e.getMessage());
				e.printStackTrace();
			}catch (InterruptedException e) {
				_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
				AddInfo("ReceiveThread InterruptedException>>" + e.getMessage());
				e.printStackTrace();
			}catch (Exception e) {
				_ConnectionStatus = CONNECTION_STATUS.CS_DISCONNECTED;
				AddInfo("ReceiveThread Exception>>" + e.getMessage());
				e.printStackTrace();
			} finally {
				AddInfo("ReceiveThread finally Disconnect!! >>");
				Disconnect();
			}
			
		}

		public void doAnalyze(int dataType,boolean sync,long requestId,byte[] body) throws IOException {
			// Types below 1024 are control messages and are mostly reported through OnStatus.
			// Types 1024 to 65535 are user data.
			switch (dataType) {
			case 2: // DT_SOURCE_PERMISSION
				SendKeyBack(body);
				// Each type-2 frame starts a new heartbeat thread that captures the framing bytes
				// learned so far.
				heartBeartThread = new HeartBeatThread(HEAD_1, EOF_1, EOF_2);
				heartBeartThread.setName("HeartBeatThread");
				heartBeartThread.start();   
				break;
			case 0: //DT_DISCONNECT
				Disconnect();
				break;
			case 3: //DT_HEART_BEAT
				heartBeartThread.ResetTime();
				// The 8-byte value is divided by 1,000,000, the same factor GetRequestId
				// multiplies by. FTimeGap keeps the offset to the local clock, so later request
				// ids follow the server's clock.
				_ServerTime = KLIB.HiLoByteSwap4Bytes(body, 0 ,8)/1000000 ;
				
				FTimeGap = _ServerTime - SystemTime();
				OnStatus(MESSAGE_TYPE.MT_HEART_BEAT, "".getBytes()); 
				break;
			case 4:	 
				OnStatus(MESSAGE_TYPE.MT_SUBSCRIBE, body);
				break;
			case 5:
				OnStatus(MESSAGE_TYPE.MT_UNSUBSCRIBE, body);
				break;
			case 6:
				OnStatus(MESSAGE_TYPE.MT_RECOVER_DATA, body);
				break;
			case 7:
				OnStatus(MESSAGE_TYPE.MT_CLEAR_TOPIC_DATA, body); 
				break;
			case 9:
				OnStatus(MESSAGE_TYPE.MT_ACK_REQUESTID, body);
				break;
			case 10: // DT_PUSH_LIST
				break;
			case 11:
				break;
			case 12:
				OnStatus(MESSAGE_TYPE.MT_ENCODE_KEY,body);
				break;
			default:
				if(dataType>1023 && dataType<65536)
				{
					// In SYNC mode OnRcvData runs on this receive thread, so no further bytes are
					// read until it returns. In ASYNC mode the data is queued for the feeder
					// thread.
					if(_DataMode == DATA_MODE.SYNC)
					{
						OnRcvData(dataType,sync,requestId,body);
					}
					else if (_DataMode == DATA_MODE.ASYNC)
						feedPkgThread.Push2Queue(dataType,sync,requestId,body);
				}
				else
					{
						AddInfo("錯誤或是未定義 DT:" + dataType);
					}
			}
		}

		private void SendKeyBack(byte[] body) {
			/* 將中心傳來的 body 編碼格式重新編碼 = 20+AppName.length */
			_UserNo = (int) KLIB.Bytes2Int(body,20, 2);
			// For example, user 42 gives "UN00042".
			_UserTopic = String.format("UN%05d", _UserNo);
			System.arraycopy(body, 22, _MyIP, 0, 4);
			_MySIP = String.format("%d.%d.%d.%d", KLIB.UByte(_MyIP[0]),
					KLIB.UByte(_MyIP[1]), KLIB.UByte(_MyIP[2]),
					KLIB.UByte(_MyIP[3]));
			int keyLen = 20;
			// *組返回給伺服器的 packet
			int AppNameLen = APP_NAME.length();
			// The reply is a type-2 frame whose body is the echoed 20-byte key followed by the app
			// name, so its length is keyLen + AppNameLen.
			byte[] pkg = new byte[keyLen + AppNameLen + 8];
			pkg[0] = HEAD_1;
			pkg[1] = 0x02;
			pkg[2] = 0;
			pkg[3] = 0;
			byte[] bBL = KLIB.Int2Bytes(keyLen + AppNameLen);
			pkg[4] = bBL[0];
			pkg[5] = bBL[1];
			System.arraycopy(body, 0, pkg, 6, keyLen);
			System.arraycopy(APP_NAME.getBytes(), 0, pkg, 6 + keyLen,AppNameLen);
			pkg[6 + keyLen + AppNameLen] = EOF_1;
			pkg[7 + keyLen + AppNameLen] = EOF_2;
			// The status is set before the reply is sent, so code reacting to MT_CONNECT_READY can
			// publish at once.
			_ConnectionStatus = CONNECTION_STATUS.CS_CONNECTREADY;
			try {
				send(pkg); // 送出key供伺服器端設定
				OnStatus(MESSAGE_TYPE.MT_CONNECT_READY, ("KPE API version:"
						+ Version() + " (" + _DataMode.toString() + ")")
						.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
 

	/* 定時發送器 Heart Beat */

	private class HeartBeatThread extends Thread {
		/**
		 * A fixed 8-byte type-3 frame with an empty body, built once with the framing bytes passed
		 * in.
		 */
		private byte[] BHT = null;
		private boolean _HeartBeatBack = true;

		public HeartBeatThread(byte HEAD_1, byte EOF_1, byte EOF_2) {
			BHT = new byte[8];
			BHT[0] = HEAD_1;
			BHT[1] = 0x03;
			BHT[2] = 0;
			BHT[3] = 0;
			BHT[4] = 0;
			BHT[5] = 0;
			BHT[6] = EOF_1;
			BHT[7] = EOF_2;
		}

		@Override
		public void run() {
			// Each cycle clears the flag, sends a heartbeat, then sleeps. If no reply called
			// ResetTime during the sleep, it throws and disconnects. An interrupt from Disconnect
			// ends the thread without calling Disconnect again.
			_HeartBeatBack = true;
			try {
				while (!this.isInterrupted()) {
				_HeartBeatBack = false;						
				if(_ConnectionStatus != CONNECTION_STATUS.CS_DISCONNECTED)
				{
					send(BHT);
				}
				Thread.sleep(HEART_BEAT_INTERVAL);
				if (!_HeartBeatBack){
					System.out.println("["+SFormat.getToday(SFormat.FORMAT_yMdHmsSSS)+"] [HeartBeatThread not return] ");
					throw new Exception("伺服器沒有回覆 Heart Beat 逾時");
				}
				}

			} catch (InterruptedException e) {
				AddInfo(e.getMessage());
				System.out.println(e.getMessage());
			}  catch (IOException e) {
				AddInfo(e.getMessage());
				Disconnect();
			} catch (Exception e) {
				AddInfo(e.getMessage());
				Disconnect(); 
			}
		}

		public void ResetTime() {
			_HeartBeatBack = true;
		}
	}

	/**
	 * Hands queued messages to OnRcvData one at a time. The next message is delivered only after
	 * Processed() is called, so in ASYNC mode a subclass that never calls it stops all further
	 * delivery.
	 */
	private class FeedPkgThread extends Thread {
		private Queue<pkg> queue = null;
		private boolean _processed = true;

		private pkg p;
		 
		public FeedPkgThread() {
			queue = new ConcurrentLinkedQueue<pkg>();
		}

		@Override
		public void run() {
			while (true) {
				synchronized (queue) {
					// Waits on the queue monitor until an item exists and the previous one was
					// processed. Push2Queue and Processed both notify this monitor.
					while (queue.isEmpty() || !_processed) {
						try {
							queue.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					p = queue.poll();
					_processed = false;
				}
				 // The callback runs outside the lock, so the receive thread can keep queuing
				 // while it runs.
				 OnRcvData(p._dataType, p._syncFlag ,p._requestId,p._body );
				p._body = null;
				p = null;
			}
		}

		public void Push2Queue(int DT, boolean syncFlag,long requestId,byte[] body) {
			synchronized (queue) {
				// A single notify is enough because only the feeder thread waits on this monitor.
				queue.offer(new pkg(DT,syncFlag, requestId, body));
				queue.notify();
			}
		}

		public void Processed() {
			// The flag is set before the notify, so the woken feeder sees it in its loop
			// condition.
			_processed = true;
			synchronized (queue) {
				queue.notify();
			}
		}
 

		/**
		 * Carries one received message from the receive thread to the feeder thread.
		 */
		private class pkg {
			int _dataType ;
			long _requestId;
			boolean _syncFlag;
			byte[] _body ;
			pkg(int DT, boolean syncFlag,long requestId, byte[] body){
				_dataType = DT;
				_body = body;
				_requestId = requestId;
				_syncFlag = syncFlag;
			}
		}
		 
	}

}
