/*
 * Builds a license session from the shared license manager and returns its text description.
 */
package dk.sybemex.license;

import kl.InvalidDongleException;

import unnamed.CertificateFileException;
import unnamed.LicenseManager;

public class Userpermit {
    public static String asString() throws InvalidDongleException, CertificateFileException {
        return LicenseManager.getInstance().createSession().describe();
    }
}
