/*
 * Stand-in for junixsocket 2.0.x's AFUNIXSocketException, which PushClient catches. Version 2.0.x
 * cannot run on Java 9+ and later junixsocket dropped the class (it reports connect errors as
 * SocketException), so this keeps PushClient's catch as written.
 */
package org.newsclub.net.unix;

import java.net.SocketException;

public class AFUNIXSocketException extends SocketException {

	private static final long serialVersionUID = 1L;

	public AFUNIXSocketException(String msg) {
		super(msg);
	}
}
