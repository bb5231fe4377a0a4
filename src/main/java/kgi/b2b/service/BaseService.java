package kgi.b2b.service;

public class BaseService {

	/**
	 * One inbound message: the sending system's id and its body text.
	 */
	public static class DataPkg {
		public String systemId;
		public String body;
	}
}
