/*
 * Parses XML text into a dom4j Document and reads element text or node lists by XPath. The string
 * constructor parses once and keeps the result in domDoc, which the one-argument getSingleValue
 * and getNodes then query; the two-argument overloads and getDoc parse a fresh document on each
 * call and store nothing. Every parse goes through newReader, which turns off external entities
 * and external DTD loading. Parse errors are printed and swallowed, so callers see null results
 * instead of exceptions.
 */
package kgi.kpe.tool;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Dom4jParse
{
    private Document domDoc = null;

    // SAXReader with external entities and external DTD loading turned off
    private static SAXReader newReader() {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // A rejected feature is only printed, and the reader is still returned with whichever
            // features were set before the failure.
            e.printStackTrace();
        }
        return reader;
    }

    public Dom4jParse(String xml) {
        StringReader read = new StringReader(xml);
        SAXReader reader = newReader();
        try {
            // On a parse error domDoc stays null, and the one-argument getSingleValue then throws
            // NullPointerException at selectSingleNode.
            domDoc = reader.read(read);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    public String getSingleValue(String Path) {
        String rtnStr = null;
        // Only the first node matching the XPath is used, and the method returns null when nothing
        // matches.
        Node node = domDoc.selectSingleNode(Path);
        if (node == null) return null;
        rtnStr = node.getText();
        // Each hit is echoed to standard output as "[name]=text".
        System.out.println("["+node.getName()+"]="+rtnStr);
        return rtnStr;
    }
    
    @SuppressWarnings("unchecked")
    public Iterator getNodes(String Path) {
        java.util.Iterator rtnIt = null;
        try {
            // The catch covers any Exception, so a null domDoc or a failing XPath gives a null
            // iterator rather than a thrown error.
            java.util.List rtnList = domDoc.selectNodes(Path);
            rtnIt = rtnList.iterator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnIt;
    }

    /**
     * Leaves domDoc null, so only getDoc and the two-argument methods work on an instance built
     * this way.
     */
    public Dom4jParse() {
        
    }
    
    public Document getDoc(String xml) {
        SAXReader reader = newReader();
        Document mydoc = null;

        try {
            // Returns null when the text is not well-formed XML.
            mydoc = reader.read(new StringReader(xml));
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return mydoc;
    }

    public String getSingleValue(String xml , String Path) {
        String rtnStr = null;
        try {
            SAXReader reader = newReader();
            Document mydoc = reader.read(new StringReader(xml));
            Node node = mydoc.selectSingleNode(Path);
            // Returns null both when no node matches and, through rtnStr, when the XML fails to
            // parse.
            if (node == null) return null;
            rtnStr = node.getText();
            System.out.println("["+node.getName()+"]="+rtnStr);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return rtnStr;
    }
    
    @SuppressWarnings("unchecked")
    public Iterator getNodes(String xml, String Path) {
        java.util.Iterator rtnIt = null;
        try {
            SAXReader reader = newReader();
            Document mydoc = reader.read(new StringReader(xml));
            java.util.List rtnList = mydoc.selectNodes(Path);
            rtnIt = rtnList.iterator();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return rtnIt;
    }

    
    @SuppressWarnings("unchecked")
    private void parseSSO(Document mydoc) {
        java.util.List AllNodes = mydoc.selectNodes("//Root/records/record");
        java.util.Iterator it = AllNodes.iterator();
        while (it.hasNext())
        {
            Element ele = (Element)it.next();
            String Exchange = "";
            String ComID = "";
            java.util.Iterator its = ele.elementIterator();
            while (its.hasNext())
            {
                Element le = (Element)its.next();
                System.out.println("["+le.getName()+"]="+le.getText());
                if (le.getName().equals("MSGID"))
                    Exchange = le.getText();
                if (le.getName().equals("ID_PWD"))
                    ComID = le.getText();
                if (le.getName().equals("SA_CA_YMD"))
                {
                    le.getText();
                }
            }
        }
    }
}
