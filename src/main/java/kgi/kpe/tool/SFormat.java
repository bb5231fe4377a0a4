/*
 * Static helpers for fixed-width text records. They format dates and times through shared
 * SimpleDateFormat instances chosen by the FORMAT_ codes, and pack year-month-day and
 * hour-minute-second into bytes, with the year counted from 2000. They also pad or truncate text
 * through fillString, do decimal arithmetic on numeric strings, build an MD5 hex digest, print
 * timestamped console logs and cut a record into fixed-length fields. The shared formatters and
 * Calendar are only touched inside synchronized methods. An SFormat instance only carries the six
 * byte fields filled by getYMD and getHNS, which the byte overloads of formatDate and formatTime
 * turn back into strings.
 */
package kgi.kpe.tool;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 各種資料格式 
 */
public class SFormat {
    /**
     * Selects the label that AddInfo(SysMsg, String) prints: EXCEPTION, WARNING or NOTICE.
     */
    public enum SysMsg {
        MSG_Exception, MSG_Warning, MSG_Notic
    }
    
    /**
     * Stored as the offset from 2000 in a byte, so only the years 1872 to 2127 fit; 2024 is kept
     * as 24.
     */
    public byte y = 0; // 年(自2000年起算)月日
    public byte m = 0;
    public byte d = 0;

    /**
     * Filled from an HHmmss string by getHNS; n is the minutes field.
     */
    public byte h = 0; // 時分秒
    public byte n = 0;
    public byte s = 0;

    /**
     * Shared by the formatDate day-shift overloads, which set its time from their argument before
     * each add; they are synchronized, like every method that uses a shared formatter here.
     */
    private static final Calendar calendar = Calendar.getInstance();
    /**
     * POSITION_L keeps text at the start, pads on the right and truncates by keeping the leading
     * characters; fillString treats any other value like POSITION_R, which right-aligns and keeps
     * the trailing characters.
     */
    public static final int POSITION_L = 0; // 由左向右
    public static final int POSITION_R = 1; // 由右向左

    /**
     * Codes consumed by formatDateTime, each paired with one of the formatters fmt1 to fmt11
     * below.
     */
    public static final int FORMAT_yMd = 1;
    public static final int FORMAT_yMd_solidus = 2;
    public static final int FORMAT_yMd_minus = 3;
    public static final int FORMAT_yMdHms = 4;
    public static final int FORMAT_yMdHms_solidus = 5;
    public static final int FORMAT_yMdHms_minus = 6;
    public static final int FORMAT_Hm = 7;
    public static final int FORMAT_Hns = 8;
    public static final int FORMAT_HnsSSS = 9;
    public static final int FORMAT_yMdHmsSSS = 10;
    public static final int FORMAT_yMdHmsSSS_minus = 11;

    /**
     * SimpleDateFormat keeps mutable state between calls, so these shared instances are only used
     * inside the synchronized formatDateTime.
     */
    private static final SimpleDateFormat fmt1 = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat fmt3 = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat fmt4 = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final SimpleDateFormat fmt5 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");    
    private static final SimpleDateFormat fmt6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat fmt7 = new SimpleDateFormat("HHmm");
    private static final SimpleDateFormat fmt8 = new SimpleDateFormat("HHmmss");
    private static final SimpleDateFormat fmt9 = new SimpleDateFormat("HHmmssSSS");
    /**
     * Separates milliseconds with a colon, while fmt11 uses a dot.
     */
    private static final SimpleDateFormat fmt10 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
    private static final SimpleDateFormat fmt11 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    
    /**
     * These patterns set a minimum digit count only; DecimalFormat does not cut longer numbers.
     */
    private static DecimalFormat d1 = new DecimalFormat("000");
    private static DecimalFormat d2 = new DecimalFormat("00000");
    private static DecimalFormat d4 = new DecimalFormat("0000000000");

    public SFormat() {
    }

    // 解析 yyyyMMdd 日期, 年份以2000年起算
    public static SFormat getYMD(String yyyyMMdd) throws Exception {
        SFormat sformat = new SFormat();
        // Expects at least eight characters; shorter input makes substring throw and non-digits
        // make parseInt throw. For example, "20240315" gives y=24, m=3, d=15.
        sformat.y = (byte) (Integer.parseInt(yyyyMMdd.substring(0, 4)) - 2000);
        sformat.m = (byte) Integer.parseInt(yyyyMMdd.substring(4, 6));
        sformat.d = (byte) Integer.parseInt(yyyyMMdd.substring(6, 8));
        return sformat;
    }

    public static SFormat getHNS(String HHNNSS) throws Exception {
        // Reads the first six characters as HHmmss and leaves y, m and d at zero; "093005" gives
        // h=9, n=30, s=5.
        SFormat sformat = new SFormat();
        sformat.h = (byte) Integer.parseInt(HHNNSS.substring(0, 2));
        sformat.n = (byte) Integer.parseInt(HHNNSS.substring(2, 4));
        sformat.s = (byte) Integer.parseInt(HHNNSS.substring(4, 6));
        return sformat;
    }
    
    /**
     * 依格式代碼將日期轉為字串, 未知代碼則用 yyyyMMdd
     *
     * @param date
     * @param format
     * @return the formated date as String
     */
    public static final synchronized String formatDateTime(Date date, int format) {
        // This method's class lock is what keeps the shared formatters from concurrent use,
        // including calls that arrive through getToday and the day-shift overloads.
        switch (format) {
            case FORMAT_yMd:
                return fmt1.format(date);

            case FORMAT_yMd_solidus:
                return fmt2.format(date);

            case FORMAT_yMd_minus:
                return fmt3.format(date);

            case FORMAT_yMdHms:
                return fmt4.format(date);

            case FORMAT_yMdHms_solidus:
                return fmt5.format(date);

            case FORMAT_yMdHms_minus:
                return fmt6.format(date);

            case FORMAT_Hm:
                return fmt7.format(date);

            case FORMAT_Hns:
                return fmt8.format(date);

            case FORMAT_HnsSSS:
                return fmt9.format(date);

            case FORMAT_yMdHmsSSS:
                return fmt10.format(date);

            case FORMAT_yMdHmsSSS_minus:
                return fmt11.format(date);

            default:
                return fmt1.format(date);
        }
    }

    /**
     * 增減日期, 正數為加負數為減
     *
     * @param date
     * @param beforeafter
     * @return
     */
    public static synchronized Date formatDate(Date date, int beforeafter) {
        getToday(FORMAT_yMd);
        // The shared calendar is reset from the argument on every call, and the class lock keeps
        // other callers out between setTime and getTime.
        calendar.setTime(date);
        // Calendar.add carries across month and year ends, so -1 applied to the first of a month
        // gives the last day of the month before.
        calendar.add(Calendar.DATE, beforeafter);
        return calendar.getTime();
    }

    /**
     *
     * @param date
     * @param beforeafter
     * @param format
     * @return
     */
    public static synchronized String formatDate(Date date, int beforeafter, int format) {
        getToday(FORMAT_yMd);
        calendar.setTime(date);
        calendar.add(Calendar.DATE, beforeafter);
        // formatDateTime locks the same class monitor, and Java monitors are reentrant, so this
        // nested call does not block.
        return formatDateTime(calendar.getTime(), format);
    }

    /**
     * y, m 西元年, 月兩個值 改成 yyyyMM 表示
     *
     * @param y
     * @param m
     * @return
     */
    public static String formatDate(byte y, byte m) {
        StringBuffer sb = new StringBuffer();
        // Adds 2000 back to the stored offset and pads a month below 10 with one zero, so (24, 3)
        // gives "202403".
        sb.append(2000 + y);
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m);
        return sb.toString();
    }

    public static String formatDate(int y, int m) {
        // Narrowing to byte means y must be the offset from 2000: 24 gives 2024, but 2024 becomes
        // the byte -24 and prints as 1976.
        return formatDate((byte) y, (byte) m);
    }

    public static String formatDate(String y, String m) throws NumberFormatException {
        // Both strings are parsed as decimal ints before the same narrowing; non-numeric text
        // throws NumberFormatException.
        return formatDate((byte) Integer.parseInt(y), (byte) Integer.parseInt(m));
    }

    /**
     * y, m, d 西元年, 月, 日三個值 改成 yyyyMMdd 表示
     *
     * @param y
     * @param m
     * @param d
     * @return
     */
    public static String formatDate(byte y, byte m, byte d) {
        StringBuffer sb = new StringBuffer();
        // Month and day each get one leading zero when below 10, so (24, 3, 5) gives "20240305".
        sb.append(2000 + y);
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m);
        if (d < 10) {
            sb.append("0");
        }
        sb.append(d);
        return sb.toString();
    }

    public static String formatDate(int y, int m, int d) {
        return formatDate((byte) y, (byte) m, (byte) d);
    }

    public static String formatDate(String y, String m, String d) throws NumberFormatException {
        return formatDate((byte) Integer.parseInt(y), (byte) Integer.parseInt(m), (byte) Integer.parseInt(d));
    }

    /**
     * h, n, s 時, 分, 秒三個值 改成 HHmmss 表示
     *
     * @param h
     * @param n
     * @param s
     * @return
     */
    public static String formatTime(byte h, byte n, byte s) {
        StringBuffer sb = new StringBuffer();
        // Pads each part to two digits but checks no ranges: (9, 5, 0) gives "090500".
        if (h < 10) {
            sb.append("0");
        }
        sb.append(h);
        if (n < 10) {
            sb.append("0");
        }
        sb.append(n);
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s);
        return sb.toString();
    }

    public static String formatTime(int h, int n, int s) {
        return formatTime((byte) h, (byte) n, (byte) s);
    }

    public static String formatTime(String h, String n, String s) throws NumberFormatException {
        return formatTime((byte) Integer.parseInt(h), (byte) Integer.parseInt(n), (byte) Integer.parseInt(s));
    }
    
    /**
     * 補零(左或由右補零)
     *
     * @param str
     * @param complementChar
     * @param size an int
     * @param format a int
     * @return a {@link java.lang.String} object.
     */
    public static String fillString(String str, char complementChar, int size, int format) {
        // Null input returns null and size 0 returns an empty string; a negative size makes the
        // array allocation throw NegativeArraySizeException.
        if (str == null) {
            return null;
        }
        if (size == 0) {
            return new String("");
        }
        int len = str.length();
        char[] data = new char[size];
        // The buffer starts filled with the pad character, so the copies below only overwrite the
        // positions the text occupies.
        Arrays.fill(data, complementChar);
        // The text is placed at the start and cut to its first size characters; ("AB", ' ', 4)
        // gives "AB  ".
        if (format == POSITION_L) {
            if (len >= size) {
                System.arraycopy(str.toCharArray(), 0, data, 0, size);
            } else {
                System.arraycopy(str.toCharArray(), 0, data, 0, len);
            }
        } else {
            // Longer text keeps its last size characters, so "12345" at size 3 gives "345".
            // Shorter text is right-aligned, so "7" with '0' at size 3 gives "007".
            if (len >= size) {
                System.arraycopy(str.toCharArray(), (len - size), data, 0, size);
            } else {
                System.arraycopy(str.toCharArray(), 0, data, (size - len), len);
            }
        }
        return new String(data);
    }

    public static String fillString(int str, char complementChar, int size, int format) {
        return fillString(String.valueOf(str), complementChar, size, format);
    }

    public static String fillString(int str, String complementChar, int size, int format) {
        // Only the first character of complementChar is used; an empty string makes charAt throw.
        return fillString(String.valueOf(str), complementChar.charAt(0), size, format);
    }

    /**
     * 補0轉字串, 限制長度3
     * @param i 轉數值
     * @return 長度3的字串
     */
    public static synchronized String fillByte(int i) {
        // Pads to at least three digits: 7 gives "007", while 1234 stays "1234".
        return d1.format(i);
    }
    
    /**
     * 補0轉字串, 限制長度5
     * @param i 轉數值
     * @return 長度5的字串
     */
    public static synchronized String fillWord(int i) {
        return d2.format(i);
    }
    
    /**
     * 補0轉字串, 限制長度10
     * @param i 轉數值
     * @return 長度10的字串
     */
    public static synchronized String fillCardinal(int i) {
        return d4.format(i);
    }
    
    /**
     * 補0轉字串
     * @param i 轉數值
     * @param size 指定的字串長度
     * @return 指定的長度的字串
     */
    public static String fillLong(long i, int size) {
        // Uses right alignment, so zeros go on the left and overlong values lose their leading
        // digits: 123456 at size 4 gives "3456".
        return fillString(String.valueOf(i), '0', size, POSITION_R);
    }
    
    /**
     * 補空格, 從左方補起
     *
     * @param str
     * @param size
     * @return
     */
    public static String fillText(String str, int size) {
        return fillString(str, ' ', size, POSITION_L);
    }

    /**
     * 補0, 從右方補起
     *
     * @param str
     * @param size
     * @return
     */
    public static String fillNumber(String str, int size) {
        return fillString(str, '0', size, POSITION_R);
    }
    
    /**
     * 補0, 正負號在左方<br>
     * 輸入的數字不含正負號, 會保留負號出來, 並在有效字元(數字部分)做補0
     *
     * @param str
     * @param size
     * @return
     */
    public static String fillSignNumber_1(String str, int size) {
        // Uses the first '-' found anywhere and pads only the text after it, with the sign taking
        // one of the size positions: ("-42", 5) gives "-0042" and ("42", 5) gives "00042".
        int pos = str.indexOf("-");
        if (pos == -1) {
            return fillNumber(str, size);
        } else {
            return "-" + fillNumber(str.substring(pos + 1), size - 1);
        }
    }

    /**
     * 補0, 正負號在其一之左方<br>
     * 輸入的數字不含正負號, 預設會為正數, 並在有效字元(數字部分)做補0
     *
     * @param str
     * @param size
     * @return
     */
    public static String fillSignNumber_2(String str, int size) {
        int pos = str.indexOf("-");
        if (pos == -1) {
            // Input without '-' is given a '+' that also takes one position, so ("42", 5) gives
            // "+0042".
            return "+" + fillNumber(str, size - 1);
        } else {
            return "-" + fillNumber(str.substring(pos + 1), size - 1);
        }
    }
    
    public static String divideNumber(String num, int divide) {
        // BigDecimal.divide without a scale throws ArithmeticException for a zero divisor or a
        // non-terminating quotient such as 1/3; ("150", 100) gives "1.5".
        return new BigDecimal(num).divide(new BigDecimal(divide)).toString();
    }
    
    public static String divideNumber(int num, int divide) {
        return divideNumber(String.valueOf(num), divide);
    }
    
    public static String multiplyNumber(String num, int multiply) {
        // The result's scale is the scale of num, so ("1.5", 100) gives "150.0".
        return new BigDecimal(num).multiply(new BigDecimal(multiply)).toString();
    }
    
    public static String multiplyNumber(int num, int multiply) {
        return multiplyNumber(String.valueOf(num), multiply);
    }
    
    /**
     * 今天日期
     *
     * @return 
     */
    public static final String getToday() {
        // Returns the current local time as "[yyyy/MM/dd HH:mm:ss]", formatted through
        // formatDateTime and so under its lock.
        return "[" + formatDateTime(new Date(), FORMAT_yMdHms_solidus) + "]";
    }
    
    /**
     * 今天日期
     * 
     * @param format
     * @return 
     */
    public static final String getToday(int format) {
        return formatDateTime(new Date(), format);
    }
    
    /**
     * Hashes the input's bytes in the platform default charset and renders the 128-bit digest as
     * lowercase hex; StrFixLen pads it back to 32 characters because BigInteger drops leading zero
     * digits.
     */
    public final static  String getMD5encode(String password) {
        BigInteger bi = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes());
            byte[] digest = md.digest();
            // Signum 1 reads the digest as a non-negative number, so toString(16) produces no
            // minus sign.
            bi = new BigInteger(1, digest);
        } catch (Exception e) {
            System.out.println("編碼失敗");
        }
        return StrFixLen(bi.toString(16), "0", 32, "L");
    }

     private static final String StrFixLen(String org, String addon, int len, String aim) {
        // Length is counted in bytes of the default charset. Once org reaches len it is returned
        // as is; otherwise the missing bytes come from cycling through addon and go before org
        // when aim is "L" in any case, or after it for any other value.
        if (org.getBytes().length >= len) {
            return org;
        }
        String newStr = "";
        byte[] bOrg = org.getBytes();
        byte[] bAdd = addon.getBytes();
        byte[] bNew = new byte[ len - bOrg.length];
        for (int i = 0; i < bNew.length; i++) {
            // Both branches amount to bAdd[i % bAdd.length]; with addon "xy" and three missing
            // bytes the padding is x, y, x.
            if ((i + 1) % bAdd.length == 0) {
                bNew[i] = bAdd[bAdd.length - 1];
            } else {
                bNew[i] = bAdd[((i + 1) % bAdd.length - 1)];
            }
        }
        if (aim.equalsIgnoreCase("L")) {
            newStr = new String(bNew) + org;
        } else {
            newStr = org + new String(bNew);
        }
        
        return newStr;
    }
    /**
     * 詳細訊息紀錄
     *
     * @param msgType
     * @param msg
     */
    public static void AddInfo(SysMsg msgType, String msg) {
        StringBuffer strBuf = new StringBuffer();
        // Prints "[yyyy/MM/dd HH:mm:ss:SSS] LABEL: msg" to stdout; a null msgType makes the enum
        // switch throw NullPointerException.
        strBuf.append("[").append(getToday(FORMAT_yMdHmsSSS)).append("] ");

        switch (msgType) {
            case MSG_Exception:
                strBuf.append("EXCEPTION");
                break;
            case MSG_Warning:
                strBuf.append("WARNING");
                break;
            case MSG_Notic:
                strBuf.append("NOTICE");
                break;
        }

        strBuf.append(": ").append(msg);
        System.out.println(strBuf);
    }

    /**
     * 詳細訊息紀錄
     *
     * @param msgType
     * @param msg
     */
    public static void AddInfo(int msgType, String msg) {
        // Routes the number through the string overload, so 3 prints as "[timestamp] [3] msg".
        AddInfo(String.valueOf(msgType), msg);
    }

    /**
     * 詳細訊息紀錄
     *
     * @param msgType
     * @param msg
     */
    public static void AddInfo(String msgType, String msg) {
        StringBuffer strBuf = new StringBuffer();
        // Uses the dash-and-dot millisecond format, unlike the SysMsg overload, which uses slashes
        // and a colon.
        strBuf.append("[").append(getToday(FORMAT_yMdHmsSSS_minus)).append("] [");
        strBuf.append(msgType);

        strBuf.append("] ").append(msg);
        System.out.println(strBuf);
    }

    /**
     * 每次輸出一筆採 [yyyy-MM-dd HH:mm:ss.SSS] msg格式
     *
     * @param msg
     */
    public static void AddInfo(String msg) {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append("[").append(getToday(FORMAT_yMdHmsSSS_minus)).append("] ");

        strBuf.append(msg);
        System.out.println(strBuf);
    }
    
    /**
     * split String, bTrim為true時會把每個段落前後的空白都去掉<br>
     * 如果FieldSize大於字串長度會丟出exception<br>
     * 字串長度有多餘的則會放到回傳陣列的第size+1個<br>
     * 建議自行判斷回傳陣列長度, 取用值則參考FieldSize陣列長度來取用<br>
     * @param src 檔案內容
     * @param bTrim 分解後的字串是否要做trim
     * @param bAddition 如果最後一段字串長度大於總和則多餘的字串放到回傳陣列的第size+1個
     * @param FieldSize 長度陣列
     * @return 有經過分解的字串陣列
     * @throws Exception
     */
    public static String[] split(String src, boolean bTrim, boolean bAddition, int... FieldSize) throws Exception {
        // Cuts src into consecutive fields of the given widths from index 0, with each field
        // beginning where the previous one ended.
        int i, beginIdx = 0, endIdx = 0, size, strLen;
        if (src == null) {
            throw new Exception("data is null");
        }
        // Passing no widths gives an empty array rather than null, so the result is empty, or
        // holds only the whole of src when bAddition is set.
        if (FieldSize == null) {
            throw new Exception("count is null");
        }
        size = FieldSize.length;
        strLen = src.length();
        String[] scrData = new String[size];
        
        for (i = 0; i < size; i++) {
            endIdx += FieldSize[i];
            // The check comes before substring so the message can report the running end index,
            // the field index and the data length; widths 3 and 4 on a 5-character string fail at
            // field 1 with end 7.
            if (endIdx > strLen) {
                StringBuilder msg = new StringBuilder();
                msg.append("String index out of range: ").append(endIdx)
                        .append(" ,count: ").append(i)
                        .append(" ,dataSize: ").append(strLen);
                throw new Exception(msg.toString());
            }
            if (bTrim) {
                scrData[i] = src.substring(beginIdx, endIdx).trim();
            } else {
                scrData[i] = src.substring(beginIdx, endIdx);
            }
            beginIdx = endIdx;
        }
        
        // Leftover text becomes one extra element only when requested and non-empty; "ABCDEFG"
        // with widths 2 and 3 gives AB, CDE and FG.
        if (bAddition && strLen > endIdx) {
            String newScrData[] = Arrays.copyOf(scrData, size+1);
            newScrData[size] = src.substring(endIdx);
            return newScrData;
        }
        return scrData;
    }
}
