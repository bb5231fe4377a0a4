/*
 * Wraps a TscCli client for request traffic. The constructor stores the connection settings and
 * opens the client; sendRequest and xmlRequset then forward calls through it, printing timing
 * lines. The opened field is the shared state: open sets it to 0, then to what Client.open
 * returns, then to 1 on success or -1 on an exception. sendRequest waits briefly while opened is 0
 * and calls open again after any failure. The nested XmlReqThread sends queued XML requests
 * through a given client on its own thread.
 */
package kgi.kpe.tool;

import com.kgi.TscCli;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import javax.jms.JMSException;

public class SSOSv {
    /**
     * Created on the first open and reused by every later reopen.
     */
    TscCli Client = null;

    String momConfig;
    String momUser;
    String momPwd;
    private int opened;

    public SSOSv(String iniFileName, String user, String pass, String requestWay) throws IOException, JMSException {

        System.out.println(SFormat.getToday(SFormat.FORMAT_yMdHmsSSS)+ " KGICli Version: " + TscCli.getVersion());
        
        momConfig = iniFileName;
        momUser = user;
        momPwd = pass;
        System.out.println(SFormat.getToday(SFormat.FORMAT_yMdHmsSSS)+ " SSOSv KGICli Version: "
                        + TscCli.getVersion() + " ,KGICli iniFileName: " + iniFileName);
        // Exceptions from Client.open are caught inside open, so a failed connection leaves opened
        // at -1 instead of failing the constructor.
        open();
    }

    public synchronized void open() {
        // Returns at once after a successful open, so repeated calls do nothing; after a failure
        // (-1) a new attempt is made.
        if (this.opened == 1) {
            return;
        }
        System.out.println("SSOSv open()");
        opened = 0;

        if (Client == null) {
            Client = new TscCli();
        }
        try {
            System.out.println(SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + " open momConfig="+ momConfig);
            // Whatever Client.open returns is replaced by 1 on the next line whenever no exception
            // is thrown.
            opened = Client.open(momConfig, momUser, momPwd);
            this.opened = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            this.opened = -1;
        }
    }

    public String sendRequest(String TaskName, String[] dataA, String[] clientInfo) throws Exception {
        try {
            // 連線開啟中最多等待3次
            int i = 0;
            // This method is not synchronized, so it can see 0 while another thread is inside
            // open. It sleeps at most three times for 500 ms each, about 1.5 s in total, then
            // sends anyway; with 1 or -1 it sends at once.
            while (this.opened == 0) {
                if (i < 3) {
                    i++;
                    if (this.opened != 1) {
                        Thread.sleep(500L);
                    }
                } else {
                    break;
                }
            }
            System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] " + "**** sendRequest send****");
            String ssoRtn = Client.sendRequest(TaskName, dataA, clientInfo);
            System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] " + "**** sendRequest response****");
            return ssoRtn;
        } catch (Exception ex) {
            // Every failure triggers open before the rethrow, but open only reconnects when opened
            // is not 1, that is, after a failed open.
            open();
            System.out.println(ex.toString());
            throw ex;
        }
    }
    
    /**
     * Sends the text of ln from its first '<' through Client.sendXml and returns the reply, or
     * null. A line with no '<' makes substring(-1) throw; the outer catch handles that, so the
     * method returns null.
     */
    public String xmlRequset(String ln){

        String msg=null;
        int xmlpos = ln.indexOf('<');
        try {
            String xmlreq = ln.substring(xmlpos);
            System.out.println("xmlreq = " + xmlreq);
            int times = 0;
            char wflag = ln.charAt(0);
            // With times at 0 the body runs once. A '.' as the first character makes continue jump
            // to the while test, which ends the loop without sending; a sendXml exception is only
            // logged, leaving msg null.
            do {
                if (wflag == '.') {
                    continue;
                }
                System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] " + "xmlRequset data=" + xmlreq);

                System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] " + "**** sendXml before****");

                try
                {
                    msg = Client.sendXml(xmlreq);
                    System.out.println("Client.sendXml Result inner: " + msg);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] " + "Client.sendXml Exception：" + e.getMessage());
                    
                }

                System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] " + "**** sendXml after****");


                System.out.println("Client.sendXml Result: " + msg);
            } while (--times > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Producer and consumer on one queue: addXmlReq queues a request and wakes the worker, which
     * sends requests one at a time through its TscCli and logs each result. The worker thread
     * starts in the constructor.
     */
    static class XmlReqThread implements Runnable {

        TscCli TscCli_;
        Thread Thread_;
        Queue<String> XmlRequests_ = new LinkedList<String>();

        public XmlReqThread(TscCli tscCli) {
            TscCli_ = tscCli;
            Thread_ = new Thread(this);

            Thread_.start();
        }

        /**
         * Thread_ is cleared first, then the notify under the queue lock wakes a worker waiting on
         * an empty queue, which sees null and returns; requests still queued are never sent.
         */
        public void stop() {
            Thread_ = null;
            synchronized (XmlRequests_) {
                XmlRequests_.notify();
            }
        }

        @Override
        public void run() {
            while (Thread_ != null) {
                String xmlreq;
                synchronized (XmlRequests_) {
                    // An if rather than a while is used, so a wake-up with the queue still empty
                    // yields a null poll, which the loop skips below.
                    if (XmlRequests_.isEmpty()) {
                        try {
                            XmlRequests_.wait();
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    if (Thread_ == null) {
                        return;
                    }
                    xmlreq = XmlRequests_.poll();
                }

                if (xmlreq == null) {
                    System.out.print("kkkk");
                    continue;
                }

                try {
                    String result = TscCli_.sendXml(xmlreq);

                    // A null reply is logged together with the request and the loop moves on to
                    // the next one.
                    if (result == null) {
                        System.out.println(getThreadInfo() + "[Thr]XML Request: " + xmlreq + "\nWait XML Result (xmlreq format error) or (TaskName undefined) or (timeout)!");

                        continue;
                    }

                    System.out.println(SSOSv.getThreadInfo() + "[Thr]XML Request: " + xmlreq + "\nXML Result: " + result);
                }
                catch (Exception e) {
                    System.err.println(SSOSv.getThreadInfo() + String.format("[Thr]XML Task Exception (%1$s):", xmlreq));

                    e.printStackTrace();
                }
            }
        }

        public void addXmlReq(String xmlreq) {
            synchronized (XmlRequests_) {
                XmlRequests_.add(xmlreq);

                XmlRequests_.notify();
            }
        }
    }

    /**
     * Log prefix built from the current thread's toString and the current Date.
     */
    static String getThreadInfo() {
        return String.format("%1$s %2$s ========== ", Thread.currentThread(), new Date());
    }

    /**
     * Also prints the linked exception that a JMSException may carry, when it has one.
     */
    static void printJMSException(JMSException e) {
        e.printStackTrace();

        if (e.getLinkedException() != null)
            e.getLinkedException().printStackTrace();
    }
}
