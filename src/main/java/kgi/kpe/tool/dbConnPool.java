/*
 * Builds a pooled MySQL DataSource for one host and database, with the database defaulting to
 * "ec". Credentials are read from an ini properties file into static fields. The pool then opens
 * one connection whose single Statement is shared by every later query and update on this
 * instance. retrieveSQL copies each result into a CachedRowSet so the rows stay readable after the
 * ResultSet is closed. Host and credentials are static, so each new instance overwrites the values
 * that all instances see.
 */
package kgi.kpe.tool;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

import sun.jdbc.rowset.CachedRowSet;

public class dbConnPool {

	  /**
	   * Per-instance pool; getStatement borrows one connection from it and keeps that connection
	   * for the life of the object.
	   */
	  DataSource dataSource = null;
	  /**
	   * Static, so constructing another instance replaces this value for all instances.
	   */
	  static String dbHost = "";
	  static int dbPort = 3306;
	  Statement stmt = null;
	  
	  /**
	   * An empty string means not yet loaded; ConnPool reads the ini file only while either
	   * credential is still empty.
	   */
	  static String DB_ID = "";
	  static String DB_PW = "";
  	  /**
  	   * Relative path, resolved against the process working directory.
  	   */
  	  static String IniSetupFile = "ini/KGI.ini";

	  public dbConnPool(String host, String database) {
	    ConnPool(host, database);
	  }
	  
	  public dbConnPool(String host) {
		System.out.println("dbConnPool constructor");
	    ConnPool(host, "ec");
	  }
	  
	  private void ConnPool(String host, String database) {
	    dbHost = host;
	    try {
	    	// After one successful load, later instances reuse the static credentials without
	    	// rereading the file.
	    	if(DB_ID.equals("") || DB_PW.equals("")){
	  	  		LoadIniSetup(IniSetupFile);
	    	}
	      	System.out.println("dbConnPool DB_ID,DB_PW get from "+IniSetupFile);
	      
	      // Setting jdbc.drivers lets DriverManager find the driver class; the pool is also given
	      // the class name directly below.
	      System.setProperty("jdbc.drivers", "org.gjt.mm.mysql.Driver");
	      System.out.println("dbConnPool ConnPool host = "+host);
	      dataSource = setupDataSource("org.gjt.mm.mysql.Driver", 
	    		  DB_ID, DB_PW, 
	    		  "jdbc:mysql://" + dbHost + ":" + dbPort + "/" + database + "?useUnicode=true&characterEncoding=UTF-8" );
	      // Any failure here, including a refused connection, is only printed, and stmt is left
	      // null.
	      getStatement();
	    } catch (Exception e ) {
	      System.out.println( "DBConnect.java => Unable to load driver." + e.getMessage() );
	    }
	  }
	  
	  /**
	   * Same steps as the two-argument form, but the credentials are passed in and the static
	   * DB_ID/DB_PW are neither read nor changed.
	   */
	  private void ConnPool(String host, String database, String did, String pwd) {
	    dbHost = host;
	    try {
	    	      
	      System.setProperty("jdbc.drivers", "org.gjt.mm.mysql.Driver");
	      System.out.println("dbConnPool ConnPool host = "+host);
	      dataSource = setupDataSource("org.gjt.mm.mysql.Driver", 
	    		  did, pwd, 
	    		  "jdbc:mysql://" + dbHost + ":" + dbPort + "/" + database + "?useUnicode=true&characterEncoding=UTF-8" );
	      getStatement();
	    } catch (Exception e ) {
	      System.out.println( "DBConnect.java => Unable to load driver." + e.getMessage() );
	    }
	  }
	  
	  /**
	   * Pool limits are 50 active connections and 10 kept idle, and a borrower waits up to 10000
	   * ms before getConnection fails.
	   */
	  public static DataSource setupDataSource(String sDrvName, String sUserName, String sPwd, String connectURI) {
		    BasicDataSource ds = new BasicDataSource();
		    ds.setDriverClassName(sDrvName);
		    ds.setUsername(sUserName);
		    ds.setPassword(sPwd);
		    ds.setUrl(connectURI);
		    ds.setMaxActive(50);
		    ds.setMaxIdle(10);
		    ds.setMaxWait(10000);
		    return ds; 
		}
	  
	 /**
	  * Only the Statement is kept; its connection is reached again through stmt.getConnection() in
	  * relase().
	  */
	 private void getStatement() throws SQLException{
		 Connection con = null;
		 con = dataSource.getConnection();
		 stmt = con.createStatement();
		 
	 }

	 /********************************
	   *   透過connection方式取得DB資料
	   *    
	   *   @param sqlCmd   輸入sql句 
	   *    
	   ********************************/
	  public ResultSet retrieveSQL(String sqlCmd) throws SQLException, ClassNotFoundException{
		  ResultSet rs = null;
		  CachedRowSet crs = null;
		  try 
		    {	    
			  // Logs the SQL text through SFormat before it runs.
			  SFormat.AddInfo("SQL", sqlCmd);
		      rs = stmt.executeQuery(sqlCmd);
		      // The CachedRowSet holds all rows in memory, so the caller can read them after rs is
		      // closed and the shared Statement is free for the next command.
		      crs = new CachedRowSet();
		      crs.populate(rs);
		      rs.close();
		    } //try 
		    finally {
		    	rs = null;
		    } //finally
		    

		  return crs;
	  }
	  
	  /**
	   * Runs the command on the shared Statement and returns executeUpdate's affected-row count; a
	   * failure is printed, logged through SFormat and rethrown.
	   */
	  public int executeUpdateSQL(String sqlCmd) throws SQLException, ClassNotFoundException{
		  int rowCount = 0;
		  try 
		    {	    
		      rowCount =stmt.executeUpdate(sqlCmd);
		    } //try 
		    catch (Exception e) {
		    	e.printStackTrace();
		    	SFormat.AddInfo(SFormat.SysMsg.MSG_Exception, e.getMessage());
		    	throw e;
		    }
		    
		  return rowCount;
	  }
	  
	
	  
	  /**
	   * Works only on the objects passed in and ignores close failures; the instance's own stmt is
	   * not touched.
	   */
	  public void relase(Connection con, Statement stmt) {
	    if (con != null) try { con.close(); } catch(SQLException e) {}
	    if (stmt != null) try { stmt.close(); } catch(SQLException e) {}
	  }
	  
	  public void relase() {
		    // Closes the shared connection first, then the statement; DBCP's close hands a pooled
		    // connection back to the pool.
		    if (stmt != null) try { stmt.getConnection().close(); } catch(SQLException e) {}
		    if (stmt != null) try { stmt.close(); } catch(SQLException e) {}
	  }

	  
		/*******************************
		 * 類別: private static void LoadIniSetup(String IniSetupFile)
		 * 功能: 內部functions
		 * 輸入: 設定檔路徑
		 * 輸出: 無 
		 * 說明: 讀取參數設定檔
		 ******************************/
		private static void LoadIniSetup(String IniSetupFile){
			// property 物件名稱
			Properties ini = new Properties();
			FileInputStream IniFile = null;
			try {
				// Reads key=value pairs; a key missing from the file yields null from getProperty.
				IniFile = new FileInputStream(IniSetupFile);
				
				ini.load(IniFile);
				
				DB_ID = ini.getProperty("DB_ID");
				DB_PW = ini.getProperty("DB_PW");

				ini=null;
				IniFile.close();
			} catch (FileNotFoundException e) {
				// A missing file is only printed, and the credentials keep their previous values.
				System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] 設定檔 "+ IniSetupFile +" 不存在");
				ini=null;
				IniFile = null;
			} catch(IOException e){
				System.out.println("[" + SFormat.getToday(SFormat.FORMAT_yMdHmsSSS) + "] 設定檔"+ IniSetupFile +"載入後讀取參數錯誤 " + e.getMessage());
				ini=null;
				IniFile = null;
			} finally{
				ini=null;
				IniFile = null;
			}		 
		}
}
