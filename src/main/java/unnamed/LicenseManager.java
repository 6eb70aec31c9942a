/*
 * Ties a hardware dongle to cell decryption: it loads X.509 certificates, derives a hardware ID
 * cipher from the dongle code, and uses that cipher to decrypt the keys held in a permit.
 * getInstance checks and resets the dongle on every call before it returns the shared instance.
 * findPermit asks Repository for the permit that matches an encrypted file, and runDecryption then
 * decrypts the permit's trailer, its first block, its second block and the rest. Failures during
 * decryption are recorded on the block rather than thrown. The certificate factory, device code
 * and device key are static and set by the constructor.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kl.InvalidDongleException;
import kl.JMain;

public class LicenseManager {


   /**
    * Static, yet assigned by each constructor call, so every new instance replaces the value
    * shared by all instances.
    */
   protected static CertificateFactory certFactory = null;
   protected static LicenseManager instance = null;
   private static StringHolder deviceCode = null;
   private static StringKey deviceKey = null;


  /**
   * The dongle checks run on every call and not only the first, so an InvalidDongleException can
   * surface even after the instance exists.
   */
  public synchronized static LicenseManager getInstance()
          throws CertificateFileException,
                 InvalidDongleException {

    JMain.getInstance().verifyDongle();
    JMain.getInstance().resetDongle();

    if(instance == null) {
      instance = new LicenseManager();
    }

    return instance;
  }


  /**
   * The factory is created first, so a failure leaves the device code and key unchanged. The
   * failure is rethrown carrying only the exception's class name.
   */
  public LicenseManager() throws CertificateFileException {
    try {
      certFactory = CertificateFactory.getInstance("X.509");
    } catch (CertificateException ex) {
      ex.printStackTrace();
      throw new CertificateFileException("Init error: " +
                                         ex.getClass().getName());
    }

    StringHolder sh = new StringHolder("YOUR_MANUFACTURER_ID");

    StringKey sk = new StringKey("YOUR_MANUFACTURER_KEY");

    deviceCode = sh;

    deviceKey = sk;
  }

  
  protected StringHolder getDeviceCode() {
    return deviceCode;
  }

  
  protected StringKey getDeviceKey() {
    return deviceKey;
  }

  
  /**
   * Derives the hardware ID cipher from the dongle code and initializes it with the device key.
   * Each of the five crypto failures becomes one CertificateFileException that names the failing
   * class.
   */
  protected EncryptedKeyCipher encryptHardwareId() throws CertificateFileException {
    try {
      EncryptedKeyCipher hardwareId = createHardwareId();

      hardwareId.initFrom(getDeviceKey());      

      return hardwareId;
    } catch (NoSuchAlgorithmException ex) {
      throw new CertificateFileException("Failed to encrypt hardware ID: " +
                                         ex.getClass().getName());
    } catch (InvalidKeyException ex) {
      throw new CertificateFileException("Failed to encrypt hardware ID: " +
                                         ex.getClass().getName());
    } catch (NoSuchPaddingException ex) {
      throw new CertificateFileException("Failed to encrypt hardware ID: " +
                                         ex.getClass().getName());
    } catch (BadPaddingException ex) {
      throw new CertificateFileException("Failed to encrypt hardware ID: " +
                                         ex.getClass().getName());
    } catch (IllegalBlockSizeException ex) {
      throw new CertificateFileException("Failed to encrypt hardware ID: " +
                                         ex.getClass().getName());
    }
  }


  /**
   * Reads the dongle code as an int and left-pads its decimal form to five characters. It then
   * hex-encodes each character's low byte as two digits. For example, code 42 becomes "00042",
   * which encodes as "3030303432".
   */
  private EncryptedKeyCipher createHardwareId() throws CertificateFileException {
    EncryptedKeyCipher hardwareId = null;

    String code;
    try {
      code = (new Integer(JMain.getInstance().readDongleCode()).toString());
    } catch (InvalidDongleException ex) {
      throw new CertificateFileException(ex.getMessage());
    }

    // add a few padding zeros
    while(code.length() < 5) {
      code = "0" + code;
    }

    // convert to lower case hex of each char's low byte (8 bit per char)
    char[] charArray = code.toCharArray();
    String hex = "";

    for(int i = 0; i < charArray.length; i++) {
      char current = code.charAt(i);
      // Adding 0x100 ensures three hex digits, so substring(1) keeps exactly two. For example, '0'
      // (0x30) becomes 0x130, or "130", which is cut to "30", and bytes below 0x10 keep their
      // leading zero.
      int number = ((int)current & 0x000000FF) + 0x100;
      String block = Integer.toString(number, 16).substring(1);
      hex += block;
    }

    try {
      // A ChartException is converted to CertificateFileException, so callers see a single failure
      // type.
      hardwareId = new EncryptedKeyCipher(hex, null);
    } catch (ChartException ex) {
      ex.printStackTrace();
      throw new CertificateFileException(ex.getMessage());
    }

	return hardwareId;
  }


  /**
   * Delegates to the repository, which moves the current certificate to a backup name before
   * writing the new one.
   */
  public void installCertificate(File certificate)
         throws CertificateFileException {

    Repository.getInstance().replaceCertificate(certificate);
  }


  public DsaKeyWrapper loadDefaultCertificate()
         throws CertificateUnavailableException,
                InvalidCertificateException {

    return loadCertificate(Repository.getInstance().getCertFile());
  }


  /**
   * Parses an X.509 certificate through the shared factory and wraps its public key as DSA. A null
   * or unreadable file yields CertificateUnavailableException, and an unparsable certificate
   * yields InvalidCertificateException.
   */
  public DsaKeyWrapper loadCertificate(File certFile)
         throws CertificateUnavailableException,
                InvalidCertificateException {
    try {
      if (certFile == null) {
        throw new CertificateUnavailableException("null");
      }

      if (!certFile.canRead()) {
        throw new CertificateUnavailableException(certFile.getAbsolutePath());
      }
      FileInputStream certStream = new FileInputStream(certFile);
      X509Certificate certificate =
             (X509Certificate)certFactory.generateCertificate(certStream);

      PublicKey key = certificate.getPublicKey();

      // The cast throws ClassCastException when the certificate's key is not a DSA key.
      return new DsaKeyWrapper((DSAPublicKey) key);
    } catch (FileNotFoundException ex) {

      throw new CertificateUnavailableException(certFile.getAbsolutePath());
    } catch (CertificateException ex) {

      throw new InvalidCertificateException(certFile.getAbsolutePath());
    }
  }


  /**
   * Pairs the encrypted hardware ID with the device code and flushes the record before returning
   * it.
   */
  public ObjectRecord createSession() throws CertificateFileException {
    ObjectRecord dist = null;

    dist = new ObjectRecord(encryptHardwareId(),
                                getDeviceCode());

    dist.flush();

    return dist;
  }


  /**
   * A fresh hardware ID is derived for each of the three key steps, so the dongle code is read
   * three times. The label "what" records the current step, so a failure message names the step
   * that failed.
   */
  protected void runDecryption(EncryptedBlock encryptedBlock) {
    String what = "-";

    try {
      what = "checksum";
      encryptedBlock.decryptTrailer(createHardwareId());

      what = "cell key (current)";
      encryptedBlock.decryptFirstBlock(createHardwareId());

      what = "cell key (next)";
      encryptedBlock.decryptSecondBlock(createHardwareId());

      what = "-";
      // The label is reset here, so a failure in the final step reports "-".
      encryptedBlock.decryptAll();

      // everything ok
      encryptedBlock.clearFailure();
    } catch (InvalidKeyException ex) {
      ex.printStackTrace();
      encryptedBlock.setFailure("decrypt of " + what + " failed");
    } catch (IllegalBlockSizeException ex) {
      ex.printStackTrace();
      encryptedBlock.setFailure("decrypt of " + what + " failed");
    } catch (BadPaddingException ex) {
      ex.printStackTrace();
      encryptedBlock.setFailure("decrypt of " + what + " failed");
    } catch (NoSuchAlgorithmException ex) {
      ex.printStackTrace();
      encryptedBlock.setFailure("decrypt of " + what + " failed");
    } catch (NoSuchPaddingException ex) {
      ex.printStackTrace();
      encryptedBlock.setFailure("decrypt of " + what + " failed");
    } catch (ParseException2 ex) {
      ex.printStackTrace();
      // A ParseException2 is reported as a bad checksum, whatever step raised it.
      encryptedBlock.setFailure("checksum is incorrect");
    } catch (CertificateFileException ex) {
      ex.printStackTrace();
      encryptedBlock.setFailure(ex.getMessage());
    }
  }


  /**
   * Returns null without decrypting when no permit matches. Otherwise the permit's category block
   * is decrypted in place, and the outcome is stored on that block.
   */
  public RecordEntry findPermit(EncryptedFile encryptedFile)
           throws CertificateFileException {

    RecordEntry permit = Repository.getInstance().findPermit(encryptedFile);

    if (permit != null) {
      runDecryption(permit.getCategory());
    }

    return permit;
  }
}
