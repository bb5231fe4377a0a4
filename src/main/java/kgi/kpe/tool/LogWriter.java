/*
 * Appends timestamped log lines to a file for each service and date, and most write methods also
 * echo each line to standard output. In WT_SYNC mode callers write directly through the
 * synchronized WriteToFile; in WT_ASYNC mode they push lines onto LogQueue and notify, and a
 * thread running run() waits on the queue, takes one line at a time and writes it. Async mode
 * needs the caller to start run() on its own thread, or queued lines are never written. The file
 * is opened for appending at construction as logPath + serviceName + "." + date.
 */
package kgi.kpe.tool;

import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogWriter implements Runnable {

    /**
     * toString gives a Chinese label for each mode, one for asynchronous writing and one for
     * synchronous writing.
     */
    public enum WRITE_TYPE {

// 定列舉型態
        WT_ASYNC, WT_SYNC;

        @Override
// 複寫Object的toString()
        public String toString() {
            switch (this) {
            case WT_ASYNC:
                return "非同步寫入模式";
            case WT_SYNC:
                return "同步寫入模式";
            }
            return null;
        }
    }

    private FileWriter logF;
    private String serviceName;
    private String logPath;
    private DateTimeFormatter logFmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private String TODAY;
    private ConcurrentLinkedQueue<String> LogQueue = new ConcurrentLinkedQueue<String>();
    private WRITE_TYPE WriteType;
    /**
     * run() waits while this is false, and every enqueue sets it to true.
     */
    private boolean _processed = true;
    private boolean changeDate = true;

    public LogWriter(String serviceName, String logPath, WRITE_TYPE writeType) {
        TODAY = SFormat.getToday(SFormat.FORMAT_yMd);
        Init(serviceName, logPath, TODAY, writeType);
    }

    public LogWriter(String serviceName, String logPath) {
        TODAY = SFormat.getToday(SFormat.FORMAT_yMd);
        Init(serviceName, logPath, TODAY, WRITE_TYPE.WT_SYNC);
    }

    public LogWriter(String serviceName, String logPath, String logDate, WRITE_TYPE writeType) {
        Init(serviceName, logPath, logDate, writeType);
    }

    /**
     * The three-string overload takes the date second and the path third, which is the reverse of
     * the four-argument constructor.
     */
    public LogWriter(String serviceName, String logDate, String logPath) {
        Init(serviceName, logPath, logDate, WRITE_TYPE.WT_SYNC);
    }

    private void Init(String serviceName, String logPath, String logDate, WRITE_TYPE writeType) {
        WriteType = writeType;
        this.serviceName = serviceName;
        this.logPath = logPath;
        // The fields are set before createLogFile because genLogFileName reads logPath and
        // serviceName.
        changeDate = false;
        createLogFile(logDate);
        try {
            // If the FileWriter could not be opened, logF is null and the exception from
            // getEncoding is caught and printed here.
            System.out.println("File " + serviceName + " encoded by " + logF.getEncoding());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String FmtDate() {
        return "[" + logFmt.format(LocalDateTime.now()) + "] ";
    }

    public void writeLog(String data, String logType) {
        // Example line: "[2024-01-02 03:04:05.678] [INFO] started\n".
        StringBuffer msg = new StringBuffer(FmtDate()).
        append("[").append(logType).append("] ").append(data).append("\n");
        System.out.print(msg.toString());
        if (WriteType == WRITE_TYPE.WT_SYNC) {
            WriteToFile(msg.toString());
        } else {
            // The time taken to enqueue is measured, and anything over 2,000,000 ns (2 ms) is
            // reported on standard output.
            long startTime = System.nanoTime();
            // Holding the queue's monitor is required for notify and keeps the add and the flag
            // update together, as seen by the waiting thread in run().
            synchronized (LogQueue) {
                LogQueue.add(msg.toString());
                _processed = true;
                LogQueue.notify();
            }
            long estimatedTime = System.nanoTime() - startTime;
            if (estimatedTime > 2000000)
                System.out.println("LogWriter writeLog,time=" + estimatedTime);
        }
        msg = null;
    }
    
    private DateTimeFormatter orderFmt = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
    
    public void writeOrderLog(String data, String logType) {
        
        String FmtTime = "[" + orderFmt.format(LocalDateTime.now()) + "] ";
        // Example line: "[03:04:05.678] Price=10\n", with the time only and no date.
        StringBuffer msg = new StringBuffer(FmtTime).append(logType).append("=").append(data).append("\n");
        System.out.print(msg.toString());
        if (WriteType == WRITE_TYPE.WT_SYNC) {
            WriteToFile(msg.toString());
        } else {
            synchronized (LogQueue) {
                LogQueue.add(msg.toString());
                _processed = true;
                LogQueue.notify();
            }
        }
        msg = null;
    }
    
    public void writeOrderLog(String data) {
        
        String FmtTime = "[" + orderFmt.format(LocalDateTime.now()) + "] ";
        StringBuffer msg = new StringBuffer(FmtTime).append(data).append("\n");
        System.out.print(msg.toString());
        if (WriteType == WRITE_TYPE.WT_SYNC) {
            WriteToFile(msg.toString());
        } else {
            synchronized (LogQueue) {
                LogQueue.add(msg.toString());
                _processed = true;
                LogQueue.notify();
            }
        }
        msg = null;
    }

    /**
     * Writes data exactly as given, with no timestamp, no newline and no console echo.
     */
    public void writeLog(String data) {
        if (WriteType == WRITE_TYPE.WT_SYNC) {
            WriteToFile(data);
        } else {
            synchronized (LogQueue) {
                LogQueue.add(data);
                _processed = true;
                LogQueue.notify();
            }
        }
    }

    private void createLogFile(String dateName) {
// 開始的logfile 名稱
        String filename = genLogFileName(dateName);
        SystemOutError("Log file create " + filename);
        try {
            // The true argument opens the file in append mode, so a restart on the same date adds
            // to the existing file.
            logF = new FileWriter(filename, true);
        } catch (IOException e) {
            SystemOutError(" createLogFile " + e.getMessage());
            e.printStackTrace();
        }
    }

    private String genLogFileName(String dateName) {
        // Also updates TODAY as a side effect, so TODAY follows the date of the file that was last
        // opened.
        TODAY = dateName;
        return logPath + serviceName + "." + dateName;
    }

    private void SystemOutError(String msg) {
        System.out.println(FmtDate() + msg);
    }

// 因為是可以多 Thread 同時使用此物件,所以新增事的時候, 需要保護, 不能同時多 thread 執行著寫入檔案的動作
    private synchronized void WriteToFile(String data) {
        try {
            logF.write(data);
            // Flushing after every line puts the data on disk at once; a failed write is only
            // printed, and that line is lost.
            logF.flush();
        } catch (Exception e) {
            SystemOutError(e.getMessage());
        }
    }

    @Override
    public void run() {
        // The loop never ends; an interrupt is printed and the thread goes back to waiting.
        while (true) {
            String data = null;
            synchronized (LogQueue) {
                // A loop rather than an if, so the thread checks the queue again after any wakeup
                // before it polls.
                while (LogQueue.isEmpty() || !_processed) {
                    try {
                        LogQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The line is taken under the lock, and the file write happens after the lock is
                // released, so producers are not blocked during disk I/O.
                data = LogQueue.poll();
            }
            WriteToFile(data);
            data = null;
        }
    }
}
