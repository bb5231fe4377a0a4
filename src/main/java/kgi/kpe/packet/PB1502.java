/*
 * Decodes a fixed-layout request byte array into public fields, trimming most text fields, and
 * derives md5Pwd from the decoded password so callers have both forms. The byte constructor does
 * all the parsing in one pass at fixed offsets. toLog then renders the fields pipe-separated with
 * both password forms masked, and length reports a fixed 122.
 */
package kgi.kpe.packet;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PB1502 extends packetBase {
    public short userNo = 0; //用戶端流水號

    public String id = null;

    public String pwd = null;

    public String center = null;

    public String md5Pwd = null; //pwd 的 MD5

    public String source = null; //源頭

    public String ip = null;

    public String OTP = null;

    public int apiVersion = 0;

    public long reqID = 0;

    public String broker = ""; 

    public String account = "";

    public String subAccount = "";

    private static final int length = 122;

    public PB1502() {
    }

    public PB1502(byte[] rqb) {
        this.userNo = (short) this.ByteA2IntSwitchByte(rqb, 0, 2);
        this.id = new String(rqb, 2, 12).trim();
        this.pwd = new String(rqb, 14, 32).trim();
        // Hashed after trimming, so trailing pad spaces in the 32-byte password slot never reach
        // the digest.
        this.md5Pwd = this.MD5encode(pwd);
        this.center = new String(rqb, 46, 1).trim();
        // Unlike its neighbours this 6-byte field is not trimmed, so any padding spaces stay in
        // the value.
        this.source = new String(rqb, 47, 6);
        this.ip = new String(rqb, 53, 15).trim();
        this.OTP = new String(rqb, 68, 20).trim();
        this.apiVersion = (int) this.ByteA2LongSwitchByte(rqb, 88, 4);
        // If the array ends before byte 112, new String throws and only a message is printed;
        // fields not yet read keep their "" defaults, while any already read stay set.
        try {
            this.broker = new String(rqb, 92, 7).trim();
            this.account = new String(rqb, 99, 7).trim();
            this.subAccount = new String(rqb, 106, 6).trim();
        } catch (Exception e) {
            System.out.println("not subAccount login!");
        }
    }

    public String toLog() {
        StringBuffer sb = new StringBuffer();
        sb.append(fillWord(userNo)).append("|");
        sb.append(fillString(id, ' ', 20, SIDE.RIGHT)).append("|");
        // 密碼不以明文或可還原的形式寫入日誌
        sb.append("********").append("|");
        sb.append("********").append("|");
        sb.append(fillString(center, ' ', 1, SIDE.RIGHT)).append("|");
        sb.append(fillString(source, ' ', 6, SIDE.RIGHT)).append("|");
        sb.append(fillString(ip, ' ', 15, SIDE.RIGHT)).append("|");
        sb.append(fillString(OTP, ' ', 20, SIDE.RIGHT)).append("|");
        sb.append(fillCardinal(apiVersion)).append("|");
        sb.append(fillString(broker, ' ', 7, SIDE.RIGHT)).append("|");
        sb.append(fillString(account, ' ', 7, SIDE.RIGHT)).append("|");
        sb.append(fillString(subAccount, ' ', 6, SIDE.RIGHT)).append("|");
        return sb.toString();
    }

    public byte[] toBytes() {
        return null;
    }

    public int length() {
        return length;
    }

    /**
     * Returns the MD5 of the default-charset bytes of args as 32 lowercase hex digits.
     */
    private String MD5encode(String args) {
        String password = args;
        BigInteger bi = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes());
            byte[] digest = md.digest();
            bi = new BigInteger(1, digest);
        } catch (Exception e) {
            System.out.println("編碼失敗");
        }
        // BigInteger drops leading zero nibbles, so the hex is left-padded with '0' to 32; a
        // digest whose first byte is 0x0A prints as 31 digits and gets one '0' back.
        return fillString(bi.toString(16), '0', 32, packetBase.SIDE.LEFT);
    }
}
