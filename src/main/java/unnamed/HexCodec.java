package unnamed;

/**
 * <p>A codec for converting to/from hex strings and byte arrays.</p>
 */
public abstract class HexCodec {

	/**
	 * Converts a formatted hex string into a byte array.
	 * 
	 * @param hex The hex string to convert
	 * @return The byte array
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] bytes = null;

		if (hex != null) {
			// Two characters make one byte, and an odd trailing character is dropped; for example,
			// "ABC" gives the single byte 0xAB. A non-hex pair throws NumberFormatException, and
			// null input returns null.
			bytes = new byte[hex.length() / 2];

			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) Integer
						.parseInt(hex.substring(i * 2, i * 2 + 2), 16);

		}

		return bytes;
	}

	/**
	 * Converts a byte array into a formatted hex string.
	 * 
	 * @param bytes
	 *            The byte array to convert
	 * @return The hex string
	 */
	public static String bytesToHex(byte[] bytes) {
		String hex = null;
		String retVal = null;

		if (bytes != null) {
			hex = "";

			for (int i = 0; i < bytes.length; i++) {
				// toHexString sign-extends negative bytes; for example, -1 gives "ffffffff".
				// Padding to four characters and keeping the last two yields one byte's pair; for
				// example, 10 gives "a", then "000a", then "0a", which becomes "0A".
				String j = Integer.toHexString(bytes[i]);

				while (j.length() < 4)
					j = "0" + j;

				hex = hex + j.substring(j.length() - 2, j.length());
			}

			retVal = hex.toUpperCase();
		}

		return retVal;
	}
}
