/*
 * Turns an XML response into a list of row maps: each counted child of the root's records element
 * becomes a map from its child element names to their text. Parse failures and a missing records
 * element both yield an empty list.
 */
package kgi.kpe.tool;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XmlParser {

    @SuppressWarnings("unchecked")
    public ArrayList<HashMap<String, String>> rowCount(String doc) {
        ArrayList<HashMap<String, String>> rtnList = new ArrayList<HashMap<String, String>>();
        try {
            SAXBuilder sax = new SAXBuilder();
            // These two features switch off the resolution of external general and parameter
            // entities while parsing.
            sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc2 = sax.build(new StringReader(doc));
            Element elm = doc2.getRootElement();
            Element elm2 = elm.getChild("records");
            if (elm2 != null) {
                // The rowCount attribute, not the number of children, bounds the loop, so children
                // past that count are skipped.
                String rowCount = elm2.getAttribute("rowCount").getValue();
                List list = elm2.getChildren();
                for (int a = 0; a < Integer.parseInt(rowCount); a++) {
                    Element elm3 = (Element) list.get(a);
                    List list2 = elm3.getChildren();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (int z = 0; z < list2.size(); z++) {
                        // getValue joins the text of all descendants; when a row has two children
                        // with the same name, the later value overwrites the earlier one.
                        map.put(((Element) list2.get(z)).getName(), ((Element) list2.get(z)).getValue());
                    }
                    rtnList.add(map);
                }
                return rtnList;
            }
        } catch (JDOMException jdome) {
            jdome.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rtnList;
    }
}
