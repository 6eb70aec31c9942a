/*
 * Renders the parameters of a DSA public key as upper-case hexadecimal, split into space-separated
 * groups of four digits. Each format method reads one BigInteger from the key, converts it with
 * toString(16), upper-cases it and passes it to groupHex.
 */
package unnamed;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.DSAPublicKey;

/**
 * Formats DSA public key parameters as upper-case hex strings in groups of four.
 *
 */
public abstract class DsaKeyFormatter {

	private static Signature signer;
	private static KeyFactory keyFactory;

	static {
		// A missing algorithm is only printed, and the fields then stay null.
		try {
			signer = Signature.getInstance("SHA1withDSA");
			keyFactory = KeyFactory.getInstance("DSA");
		} catch (final NoSuchAlgorithmException error) {
			error.printStackTrace();
		}

	}

	private static String groupHex(final String hex) {
		String result = null;
		
		if (hex != null) {
			if (hex == "") {
				result = "";
			} else {
				String padded = null;
				// Left-pads with zeros to a multiple of four digits; for "ABCDEF" (length 6,
				// remainder 2) this gives "00ABCDEF".
				if (hex.length() % 4 == 1) {
					padded = "000" + hex;
				} else if (hex.length() % 4 == 2) {
					padded = "00" + hex;
				} else if (hex.length() % 4 == 3) {
					padded = "0" + hex;
				} else {
					padded = hex;
				}
				result = padded.substring(0, 4);					
				// Appends each further four-digit group after a space, so "00ABCDEF" becomes "00AB
				// CDEF".
				for (int i = 8; i <= padded.length(); i += 4) {
					result += " " + padded.substring(i - 4, i);
				}
			}
		}
		return result;
	}
	
	public static String formatGenerator(final DSAPublicKey key) {
		BigInteger g = null;
		if (key != null) {
			g = key.getParams().getG();
		}
		return groupHex(g.toString(16).toUpperCase());
	}

	public static String formatPrime(final DSAPublicKey key) {
		BigInteger p = null;
		if (key != null) {
			p = key.getParams().getP();
		}
		return groupHex(p.toString(16).toUpperCase());
	}

	public static String formatSubprime(final DSAPublicKey key) {
		BigInteger q = null;
		if (key != null) {
			q = key.getParams().getQ();
		}
		return groupHex(q.toString(16).toUpperCase());
	}

	public static String formatPublic(final DSAPublicKey key) {
		BigInteger rawPublicKey = null;
		if (key != null) {
			rawPublicKey = key.getY();
		}
		return groupHex(rawPublicKey.toString(16).toUpperCase());
	}

}
