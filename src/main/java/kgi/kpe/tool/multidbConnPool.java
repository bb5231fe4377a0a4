/*
 * Keeps write statements in step across up to two MySQL hosts, A and B. Each non-blank host gets
 * one pooled DataSource for writes and a second for reads, plus a dbThread worker that drains that
 * host's queue of SQL strings over one dedicated connection. addUpdataSql(sql) puts the same
 * statement on the queue of each configured host, while addUpdataSql(sql,i) targets one queue.
 * Reads bypass the queues: retrieveSQL_A/_B use the read pools, and retrieveSQL(host,…) builds a
 * one-off pool, each returning a CachedRowSet copy. CloseTerminated waits for the queues to empty,
 * then sets the static Terminated flag that ends the worker loops of every instance.
 */
package kgi.kpe.tool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

import sun.jdbc.rowset.CachedRowSet;

/*
********************************************************************
*****************************multidbConnPool**************************
********************************************************************
主要功能:
1.主要是用來多主機同時update以及做selectSQL db
用法如下:
建構子: 掛在A,B主機
multidbConnPool deamon=new multidbConnPool(IPA, IPB, DBName);
(IPA or IPB為null值時則該IP 不被掛上)

做updataSQL db
deamon.addUpdataSql("UPDATE Mapping set EnodeID=NULL,UpdateTime=NULL WHERE DeviceID='"+uDeviceId+"'");
(這個動作會寫入A,B主機各一次)

做selectSQL db
ResultSet rs=deamon.retrieveSQL(IP,DBName,sql);

系統結束
deamon.CloseTerminated();
********************************************************************
********************************************************************
*/
public class multidbConnPool {

	  static int dbPort = 3306;
	  /**
	   * Seconds between reconnect attempts; run() multiplies it by 1000, so 100 becomes a 100000
	   * ms sleep.
	   */
	  int QUEUE_CHECK_TIME = 100;
	  /**
	   * One queue per host, consumed only by that host's dbThread.
	   */
	  ConcurrentLinkedQueue<String> aSqlQueue;
	  ConcurrentLinkedQueue<String> bSqlQueue;
	  DataSource dsA = null;
	  DataSource dsB = null;
	  /**
	   * Read pools are separate from dsA/dsB, whose connection the worker holds for its whole run.
	   */
	  DataSource retrieveA=null;
	  DataSource retrieveB=null;
	  
	  
	  public multidbConnPool(String hostA,String hostB,String databaseName) {
		System.out.println("dbConnPool constructor");
		
		aSqlQueue = new ConcurrentLinkedQueue<>();
		bSqlQueue = new ConcurrentLinkedQueue<>();
		// A null or blank host leaves dsA null, and addUpdataSql and CloseTerminated use that to
		// skip host A.
		if(hostA!=null && !hostA.trim().isEmpty())
		{
			//create a datasource
		 	dsA=ConnPool(hostA, databaseName);
			// The dbThread constructor tries to connect at once; if that fails, run() keeps
			// retrying.
			retrieveA=ConnPool(hostA, databaseName);
	    	//create a thread
	    	dbThread a =new dbThread(dsA,hostA,aSqlQueue);
	    	//start thread
	    	a.start();
		}
		if(hostB!=null && !hostB.trim().isEmpty())
		{
			//create a datasource
		 	dsB=ConnPool(hostB, databaseName);
		 	retrieveB=ConnPool(hostB, databaseName);
	    	//create a thread
	    	dbThread b =new dbThread(dsB,hostB,bSqlQueue);
	    	//start thread
	    	b.start();
		}
		
	  }
	  
	  public multidbConnPool(String hostA,String hostB, int sleepA,int sleepB,String databaseName) {
			System.out.println("dbConnPool constructor");
			aSqlQueue = new ConcurrentLinkedQueue<>();
			bSqlQueue = new ConcurrentLinkedQueue<>();
			// Only isEmpty() is checked here, with no trim(), so a host of spaces is accepted by
			// this constructor.
			if(hostA!=null && !hostA.isEmpty())
			{
				//create a datasource
				if(hostA.equals("127.0.0.1"))
				{
					// The loopback host gets sleep 0, which puts its worker in the non-batch mode.
					sleepA=0;
				}
				// A sleepA above 0 makes the worker batch-execute each statement and then pause
				// sleepA ms.
				SystemOut("Conn", "sleepA = "+sleepA);
			 	dsA=ConnPool(hostA, databaseName);
			 	retrieveA=ConnPool(hostA, databaseName);
		    	//create a thread
		    	dbThread a =new dbThread(dsA,hostA,aSqlQueue,sleepA);
		    	//start thread
		    	a.start();
			}
			if(hostB!=null && !hostB.isEmpty())
			{
				if(hostB.equals("127.0.0.1"))
				{
					sleepB=0;
				}
				SystemOut("Conn", "sleepB = "+sleepB);
				//create a datasource
                dsB=ConnPool(hostB,databaseName);
                retrieveB=ConnPool(hostB, databaseName);              
		    	//create a thread
		    	dbThread b =new dbThread(dsB,hostB,bSqlQueue,sleepB);
		    	//start thread
		    	b.start();
			}
			
	  }
	  
	  /**
	   * Polls once a second until each configured host's queue is empty; poll() removes a
	   * statement before running it, so the last one may still be executing when Terminated is
	   * set.
	   */
	  public void CloseTerminated()
	  {
		  try {
			  if(dsA!=null)
			  {
				  while(!aSqlQueue.isEmpty())
				  {
						Thread.sleep(1000);
						SystemOut("Close", "!aSqlQueue.isEmpty()");
				  }
			  }
			  SystemOut("Close", "aSqlQueue......");
			  if(dsB!=null)
			  {
				  while(!bSqlQueue.isEmpty())
				  {
						Thread.sleep(1000);
						SystemOut("Close", "!bSqlQueue.isEmpty()");
				  }
			  }
			  SystemOut("Close", "bSqlQueue......");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		  // Terminated is static and nothing here sets it back to false, so this stops the workers
		  // of every instance.
		  Terminated=true;
		  SystemOut("Close", "CloseTerminated");
	  }
	  
	  /**
	   * Each call returns a new, separate pool; BasicDataSource does not connect until
	   * getConnection is first called.
	   */
	  private DataSource ConnPool(String host, String database) {
		  BasicDataSource ds = new BasicDataSource();
		    try {
		      System.setProperty("jdbc.drivers", "org.gjt.mm.mysql.Driver");
		      System.out.println("dbConnPool ConnPool host = "+host);
		      
		      ds.setDriverClassName("org.gjt.mm.mysql.Driver");
		      ds.setUsername("<DB_USER>");
		      ds.setPassword("<DB_PASSWORD>");
		      ds.setUrl("jdbc:mysql://" + host + ":" + dbPort + "/" + database + "?useUnicode=true&characterEncoding=UTF-8" );
		      ds.setMaxActive(50);
		      ds.setMaxIdle(10);
		      ds.setMaxWait(10000);
		    } catch (Exception e ) {
			      System.out.println( "DBConnect.java => Unable to load driver." + e.getMessage() );
			    }
		    return ds;
		}
	  
	  public void addUpdataSql(String sql)
	  {
		  // synchronized is needed because notify() may only be called while holding the queue's
		  // monitor; the workers themselves poll with sleeps rather than wait().
		  if(dsA!=null)
		  synchronized (aSqlQueue) 
		  {
			  aSqlQueue.offer(sql);
			  aSqlQueue.notify();
		  }
		  if(dsB!=null)
		  synchronized (bSqlQueue) 
		  {
			  bSqlQueue.offer(sql);
			  bSqlQueue.notify();
		  }
	  }
	  //將sql 值依據要寫入到不同的主機其queue
	  public synchronized void addUpdataSql(String sql,int i)
	  {
		  // 0 selects A, 1 selects B, and any other value is dropped. If the chosen host has no
		  // worker, the statement is never executed, and CloseTerminated does not wait on that
		  // queue.
		  if(i==0)
		  {
			  aSqlQueue.offer(sql);
		  }
		  else if((i==1))
		  {
			  bSqlQueue.offer(sql);
		  }
	  }
	  //to record termnated
	  public static volatile boolean Terminated = false;
	  
	  /**
	   * Inner class, so it reads the outer QUEUE_CHECK_TIME and Terminated and logs through the
	   * outer SystemOut.
	   */
	  class dbThread extends Thread
	  {
		  String host;
		  DataSource ds;
		  ConcurrentLinkedQueue<String> sqlQ;
		  Statement stmt = null;
		  Connection con = null;
		  int SleepTime=0;
		  /**
		   * True only when the four-argument constructor gets sleepTime > 0.
		   */
		  boolean IsBatch=false;
		  boolean IsConned=false;
		  
		  public dbThread(DataSource datasource, String host,ConcurrentLinkedQueue<String> reqQueue)
		  {
			  this.ds=datasource;
			  this.host=host;
			  //within the connection from datasource
			  getConnection();
			  this.sqlQ=reqQueue;
		  }
		  
		  public dbThread(DataSource datasource, String host,ConcurrentLinkedQueue<String> reqQueue,int sleepTime)
		  {
			  this.ds=datasource;
			  this.host=host;
			  //within the connection from datasource
			  getConnection();
			  this.sqlQ=reqQueue;
			  this.SleepTime=sleepTime;               
			  if(sleepTime>0)
			  {
				  IsBatch=true;
			  }
		  }
		  /**
		   * Sets IsConned to true on success; on failure it returns the previous value, which is
		   * false for a new thread.
		   */
		  private boolean getConnection()
		  {
			  try {
					con = this.ds.getConnection();
					stmt = con.createStatement();
					IsConned=true;
				} catch (SQLException e) {
					SystemOut("getConnection"," fail to connect host:"+this.host);
				}
			  return IsConned;
		  }

		  public void run() {
			  try
				{ 
				  //if is not connected by host then try to connect  
				  while(!IsConned)
				  {
					  IsConned=getConnection();
					  try {
						Thread.sleep(QUEUE_CHECK_TIME*1000);
					} catch (InterruptedException e) {
						SystemOut("thread","fail to connect host:"+this.host);
						e.printStackTrace();
					}
				  }
				  
				  //如果有讓系統結束時可 DB UPDATE 指令執行完才結束
				  while(!Terminated)
				  {
					  // Batch mode drains the whole queue, running each statement as a batch of
					  // one. Example: SleepTime 200 with 5 queued statements takes at least 1000
					  // ms.
					  if(IsBatch)
					  {
						  String sqlCmd = "";
						  while((sqlCmd=sqlQ.poll()) != null)
						  {
							  try 
							    {
								  	SystemOut(this.host,"from queue sqlCmd="+sqlCmd);
									this.stmt.addBatch(sqlCmd);
									this.stmt.executeBatch();
									// An interrupt during this sleep is not caught by the inner
									// try; it reaches the outer catch and ends run().
									Thread.sleep(SleepTime);
							    } //try 
							    catch (SQLException e) 
							    {
							    	// A failed statement is printed and dropped, with no retry.
							    	e.printStackTrace();
							    }
						  }
						  try {
								// A 5 ms pause between empty scans keeps the loop from spinning.
								Thread.sleep(5);
							} catch (InterruptedException e) {
								SystemOut("InterruptedException","fail to connect host:"+this.host);
								e.printStackTrace();
							}
					  }
					  else{
						  // Non-batch mode runs one statement per pass with executeUpdate.
						  if(!sqlQ.isEmpty() && IsConned)
						  {
							  String sqlCmd = sqlQ.poll();
							  try 
							    { 
								  	System.out.println("********************************************");
								  	SystemOut(this.host,"from queue sqlCmd="+sqlCmd);
									this.stmt.executeUpdate(sqlCmd);
									
							    } //try 
							    catch (SQLException e) 
							    {
							    	e.printStackTrace();
							    }
						  }
						  else 
						  {
							  try {
									Thread.sleep(5);
								} catch (InterruptedException e) {
									SystemOut("thread","fail to connect host:"+this.host);
									e.printStackTrace();
								}
						  }
					  }
				  }
				}
				catch (Exception e)
				{
					// Any other exception ends the loop, and run() then exits through finally,
					// which closes the thread's connection and statement.
					SystemOut(this.host, "fail to connect !!");e.printStackTrace();getConnection();
				}
				finally
				{
					relase(this.con,this.stmt);
					this.con=null;this.stmt=null;
					SystemOut("Close", "dbThread Closed");
				}
		  }
		  private void relase(Connection con, Statement stmt) {
		    if (con != null) try { con.close(); } catch(SQLException e) {}
		    if (stmt != null) try { stmt.close(); } catch(SQLException e) {}
		  }
	  }
	  /**
	   * 從多主機中選取1個做selectSQL
	   * @param host
	   * @param databaseName
	   * @param sqlCmd
	   * @return
	   * @throws SQLException
	   * @throws ClassNotFoundException
	   */
	  public ResultSet retrieveSQL(String host,String databaseName,String sqlCmd) throws SQLException,ClassNotFoundException
	  {
		  	// Builds a new pool for this single call and closes it in finally, so the host does
		  	// not have to be A or B.
		  	DataSource ds=ConnPool(host, databaseName);
	  		Statement stmt = null;
			Connection con = null;
		    ResultSet rs = null;
		    CachedRowSet crs = null;
		    try 
		    {		      
		      con = ds.getConnection();
			  stmt = con.createStatement();
		      rs = stmt.executeQuery(sqlCmd);
		      crs = new CachedRowSet();
		      crs.populate(rs);
		      rs.close();
		    } //try 
		    finally {
		      if (con != null) try { con.close(); } catch(SQLException e) {}
		      if (stmt != null) try { stmt.close(); } catch(SQLException e) {}
		      // The cast is needed because DataSource has no close(); closing the pool releases
		      // its connections.
		      try { ((BasicDataSource) ds).close(); } catch(SQLException e) {}
		      ds = null;
		      con = null;
		      stmt = null;
		      rs = null;
		    } //finally
		    return crs;
	  }
	  
	  public ResultSet retrieveSQL_A(String sqlCmd) throws SQLException,ClassNotFoundException
	  {
		  return retrieveSQL(this.retrieveA, sqlCmd);
	  }
	  public ResultSet retrieveSQL_B(String sqlCmd) throws SQLException,ClassNotFoundException
	  {
		  return retrieveSQL(this.retrieveB, sqlCmd);
	  }
	  
	  private ResultSet retrieveSQL(DataSource ds,String sqlCmd) throws SQLException,ClassNotFoundException
	  {
		  Connection con = null;
	      Statement stmt = null;
		  ResultSet rs = null;
		  CachedRowSet crs = null;
		  // A host that was not configured gives an empty CachedRowSet instead of an exception.
		  if(ds==null)
		  {
			  return  new CachedRowSet();
		  }
		  try 
		    {

			  con = ds.getConnection();
		      stmt = con.createStatement();
		      rs = stmt.executeQuery(sqlCmd);
		      crs = new CachedRowSet();
		      crs.populate(rs);
		      rs.close();
		    } //try 
		    finally {
			      if (con != null) try { con.close(); } catch(SQLException e) {}
			      if (stmt != null) try { stmt.close(); } catch(SQLException e) {}
			      con=null;stmt=null;rs=null;
		    } //finally
		  return crs;
	  }
	  
	  
	  
	  	/**
	  	 * Writes lines such as "[timestamp] [Close] CloseTerminated" to standard output.
	  	 */
	  	private void SystemOut(String func,String msg)
	  	{
	  		System.out.println("["+SFormat.getToday(SFormat.FORMAT_yMdHmsSSS)+"] "+"["+func+"] "+msg);
		}
}
