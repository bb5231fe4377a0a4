/*
 * Stand-in for the sign-in (SSO) middleware client that kgi.kpe.tool.SSOSv drives. The real
 * client is the maker's and no registry serves it, so this plain stand-in only lets SSOSv run:
 * open() checks that the ini file exists, and each request is answered with a one-record
 * <Root><records> document built from the request itself.
 */
package com.kgi;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class TscCli {

	private boolean opened = false;

	public static String getVersion() {
		return "stand-in";
	}

	public int open(String iniFile, String user, String pwd) throws Exception {
		if (iniFile == null || !new File(iniFile).exists())
			throw new Exception("ini file not found: " + iniFile);
		opened = true;
		return 1;
	}

	public String sendRequest(String taskName, String[] data, String[] clientInfo) throws Exception {
		checkOpen();
		StringBuilder sb = new StringBuilder();
		element(sb, "TaskName", taskName);
		for (int i = 0; data != null && i < data.length; i++)
			element(sb, "Data" + i, data[i]);
		for (int i = 0; clientInfo != null && i < clientInfo.length; i++)
			element(sb, "ClientInfo" + i, clientInfo[i]);
		return reply(sb);
	}

	public String sendXml(String xml) throws Exception {
		checkOpen();
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		element(sb, "TaskName", root.getTagName());
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				element(sb, n.getNodeName(), n.getTextContent());
		return reply(sb);
	}

	private void checkOpen() throws Exception {
		if (!opened)
			throw new Exception("TscCli is not open");
	}

	private static String reply(StringBuilder record) {
		return "<Root><records rowCount=\"1\"><record>" + record + "</record></records></Root>";
	}

	private static void element(StringBuilder sb, String name, String value) {
		String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
	}
}
