/*
 * Parses a delimited packet of "key=value" fields into parallel key and value arrays and an
 * insertion-ordered map. Every constructor hands its input to SplitMap, with '|' as the default
 * separator and trimming as the default. getValue and the fixed-width getters read from the map
 * after that.
 */
package kgi.kpe.tool;

import java.util.LinkedHashMap;

public class PacketMap {

    /**
     * A repeated key overwrites its earlier value in the map but keeps its first position; the
     * arrays keep both entries.
     */
    LinkedHashMap<String, String> dataMap_ = new LinkedHashMap<String, String>();

    String[] key_ = null;
    String[] value_ = null;

    public PacketMap(String rqb) {
        SplitMap(rqb, "\\|", true);
    }

    public PacketMap(String rqb, boolean bTrim) {
        SplitMap(rqb, "\\|", bTrim);
    }

    public PacketMap(String rqb, String regex) {
        SplitMap(rqb, regex, true);
    }

    public PacketMap(String rqb, String regex, boolean bTrim) {
        SplitMap(rqb, regex, bTrim);
    }

    public PacketMap(byte[] rqb, String regex, boolean bTrim) {
        // The bytes are decoded with the platform default charset.
        SplitMap(new String(rqb), regex, bTrim);
    }

    // Splits src into key=value fields and fills the key/value arrays and the map
    public void SplitMap(String src, String regex, boolean bTrim) {
        dataMap_.clear();
        // regex is a regular expression, so a literal '|' must be escaped. split drops trailing
        // empty fields: "A=1|B= 2 |C" gives A→"1", B→"2", C→"" when trimming is on.
        String[] fields = src.split(regex);
        // Input made only of separators splits into zero fields, so the arrays keep their contents
        // from the previous call, or stay null on the first call.
        if (fields.length > 0) {
            key_ = new String[fields.length];
            value_ = new String[fields.length];
        }
        if (bTrim) {
            for (int i = 0; i < fields.length; i++) {
                // The limit of 2 keeps any later '=' inside the value: "K=a=b" gives key K and
                // value "a=b".
                String[] data = fields[i].split("=", 2);
                if (data.length == 2) {
                    key_[i] = data[0].trim();
                    value_[i] = data[1].trim();
                } else {
                    key_[i] = data[0].trim();
                    value_[i] = "";
                }

                dataMap_.put(key_[i], value_[i]);
            }
        } else {
            for (int i = 0; i < fields.length; i++) {
                String[] data = fields[i].split("=", 2);
                if (data.length == 2) {
                    key_[i] = data[0].trim();
                    // In this branch only the key is trimmed; the value keeps its spaces.
                    value_[i] = data[1];
                } else {
                    key_[i] = data[0].trim();
                    value_[i] = "";
                }

                dataMap_.put(key_[i], value_[i]);
            }
        }
    }

    public String[] getKey() {
        return key_;
    }

    public String[] getValue() {
        return value_;
    }

    public String getValue(String title) {

        String str = dataMap_.get(title);
        // A missing key gives "" instead of null, so the fixed-width getters below always receive
        // a string.
        if (str == null) {
            return "";
        }
        return dataMap_.get(title);
    }

    public String getValue_Text(String title, int length) {
        return SFormat.fillText(getValue(title), length);
    }

    public String getValue_Number(String title, int length) {
        return SFormat.fillNumber(getValue(title), length);
    }

    public String getValue_SignNumber_1(String title, int length) {
        return SFormat.fillSignNumber_1(getValue(title), length);
    }

    public String getValue_SignNumber_2(String title, int length) {
        return SFormat.fillSignNumber_2(getValue(title), length);
    }

    public LinkedHashMap<String, String> getMap() {
        // Returns the live map, so changes made by the caller show up in later getValue calls.
        return dataMap_;
    }

}
