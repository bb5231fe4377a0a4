package kgi.kpe.api;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Byte helpers for the push protocol. Integers on the wire go least significant byte first.
 */
public class KLIB {

	public static int UByte(byte b) {
		return b & 0xFF;
	}

	public static long Bytes2Int(byte[] src, int offset, int len) {
		long rtn = 0;
		for (int i = len - 1; i >= 0; i--)
			rtn = (rtn << 8) | UByte(src[offset + i]);
		return rtn;
	}

	private static byte[] toBytes(long num, int size) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++)
			b[i] = (byte) (0xff & (num >>> (8 * i)));
		return b;
	}

	public static byte[] Int2Bytes(short num) {
		return toBytes(num, 2);
	}

	public static byte[] Int2Bytes(int num) {
		return toBytes(num, 4);
	}

	public static byte[] Int2Bytes(long num) {
		return toBytes(num, 8);
	}

	/**
	 * The low 16 bits with their two bytes swapped, so that writeShort emits the low byte first.
	 */
	public static short HiLoByteSwap4Short(int num) {
		return (short) (((num & 0xff) << 8) | ((num >>> 8) & 0xff));
	}

	public static long HiLoByteSwap4Bytes(byte[] b, int offset, int len) {
		return Bytes2Int(b, offset, len);
	}

	public static byte[] AES_Encrypt(String key, byte[] data, String padding) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/" + padding);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
		return cipher.doFinal(data);
	}
}
