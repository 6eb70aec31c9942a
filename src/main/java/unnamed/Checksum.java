package unnamed;

import java.util.zip.CRC32;

/**
 * Provides checksum services.
 *
 */
public abstract class Checksum {

	/**
	 * reusable CRC32 instance
	 */
	static CRC32 crc = new CRC32();

	/**
	 * Gets bytes of the CRC32 value of a string, left-padded to 8
	 * hex digits.
	 *
	 * @param s
	 * @return byte array of the checksum
	 */
	public static byte[] hashToBytes(String s) {
		byte[] result = null;
		if (s != null) {
			crc.reset();
			crc.update(s.getBytes());
			String c = Integer.toHexString((int) crc.getValue());
			while (c.length() < 8) {
				c = "0" + c;
			}
			result = HexCodec.hexToBytes(c);
		}
		return result;
	}
}
