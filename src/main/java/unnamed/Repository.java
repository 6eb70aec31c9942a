/*
 * Manages a repository directory that holds an IHO.crt certificate and a permits.txt file, exposed
 * as a lazily created singleton. The constructor and readPermits call validate, which checks the
 * layout, sets certFile and permitsFile, and updates the valid flag. findPermit and
 * replaceCertificate use those fields without validating again. decryptCellToTemp works with
 * LicenseManager to find and decrypt a cell's permit, then writes the decrypted cell into the
 * system temp directory, trying the first key and then the second.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.security.InvalidKeyException;
import java.text.ParseException;
import java.util.Vector;

import kl.InvalidDongleException;

public class Repository {


  protected static String repositoryPath = null;
  /**
   * Public and static, so setting it before the first getInstance call picks the root, and the
   * constructor then stores the root it receives here.
   */
  public static File repositoryRoot = null;
  protected File certFile = null;
  protected File permitsFile = null;
  protected File backupFile = null;
  protected File tempFile = null;
  protected File cellFile = null;
  protected boolean valid = false;
  private static Repository instance = null;


/**
 * Stores the root in the shared static field rather than in the instance, then validates.
 */
protected Repository(File root) throws Exception {
    Repository.repositoryRoot = root;
    validate();
  }


  /**
   * If construction throws, the error is only printed and null is returned. Because instance stays
   * null, the next call tries again.
   */
  public synchronized static Repository getInstance() {
    if(instance == null) {
      try {
        if(repositoryRoot == null) {
          // A relative path, resolved against the process working directory.
          repositoryRoot = new File("../S63/repository");
        }

        instance = new Repository(repositoryRoot);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return instance;
  }


 /**
   * Validates directory structure of the repository.
   * @exception Exception thrown when directory structure does not match.
   */
  public synchronized void validate() throws Exception {
    // Cleared first, so any check that throws leaves the repository marked invalid.
    valid = false;

    if(!repositoryRoot.isDirectory()) {
      throw new Exception("Root is not a directory: " +
                          repositoryRoot.getAbsolutePath());
    }

    if(!repositoryRoot.exists()) {
      throw new Exception("Root does not exist: " +
                          repositoryRoot.getAbsolutePath());
    }

    // certFile is assigned before it is checked, so after a failure it still points at the
    // rejected path.
    certFile = new File(repositoryRoot, "IHO.crt");
    if(!certFile.exists()) {
      throw new Exception("Does not exist: " +
                          certFile.getAbsolutePath());
    }

    if(!certFile.isFile()) {
      throw new Exception("Is not a file: " +
                          certFile.getAbsolutePath());
    }

    if(!certFile.canRead()) {
      throw new Exception("Cannot read file: " +
                          certFile.getAbsolutePath());
    }

    // Unlike the certificate, the permits file is not checked for readability.
    permitsFile = new File(repositoryRoot, "permits.txt");
    if(!permitsFile.exists()) {
      throw new Exception("Does not exist: " +
                          permitsFile.getAbsolutePath());
    }

    if(!permitsFile.isFile()) {
      throw new Exception("Is not a file: " +
                          permitsFile.getAbsolutePath());
    }

    // Set only after every check above has passed.
    valid = true;
  }


  /**
   * Lines that fail to parse are written to stderr with their 1-based line number and skipped, so
   * the array holds only the parsed entries. An empty file gives an empty array. Lines are handed
   * to the parser untrimmed, and blank lines are not skipped.
   */
  public RecordEntry[] readPermits() throws Exception {
    validate();

    BufferedReader reader = null;

    try {
      reader = new BufferedReader(new FileReader(permitsFile));

      int line = 0;
      String currentLine = null;
      Vector permitList = new Vector();

      while((currentLine = reader.readLine()) != null) {
        try {
          line++;

          permitList.add(new RecordEntry(currentLine));
        } catch (ParseException ex) {
          System.err.println("Permits file in repository: Parse error in " +
                             "line " + line + " (" + ex.getMessage() + ")");
        }
      }

      // Copies the Vector into a typed array one element at a time, keeping file order.
      RecordEntry[] permits = new RecordEntry[permitList.size()];

      for(int i = 0; i < permitList.size(); i++) {
        permits[i] = (RecordEntry)permitList.get(i);
      }

      reader.close();

      return permits;
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
      throw new Exception("Cannot open file: " +
                          permitsFile.getAbsolutePath());
    } catch (IOException ex) {
      ex.printStackTrace();
      throw new Exception("An I/O error occured: " + ex.getMessage());
    }
  }


  /**
   * Scans permits.txt and returns the first permit whose category header equals the file's base
   * name, ignoring case. Lines are trimmed, and empty ones are skipped. Returns null when nothing
   * matches.
   */
  public RecordEntry findPermit(EncryptedFile encryptedFile)
         throws CertificateFileException {

    BufferedReader reader = null;
    String currentLine = null;

    try {
      reader = new BufferedReader(new FileReader(permitsFile));

      int line = 0;
     
      while((currentLine = reader.readLine()) != null) {
        try {
          line++;

          currentLine = currentLine.trim();
          if(currentLine.length() > 0) {
            RecordEntry permit = new RecordEntry(currentLine);

            if(permit.getCategory().getHeader().getValue().
                  equalsIgnoreCase(encryptedFile.getBaseName().getValue())) {

              return permit;
            }
          }
        } catch (ParseException ex) {
          // A line that fails to parse is only reported, and the scan continues with the next
          // line.
          System.err.println("Permits file in repository: Parse error in " +
                             "line " + line + " (" + ex.getMessage() + ")");
        }
      }

      reader.close();

      return null;
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
      throw new CertificateFileException("Cannot open file: " +
                                  permitsFile.getAbsolutePath());
    } catch (IOException ex) {
      ex.printStackTrace();
      throw new CertificateFileException("An I/O error occured: " + ex.getMessage());
    }
  }


  /**
   * Deletes any old backup, renames the current certificate to IHO.crt.backup, and then copies
   * newCert into the original certificate path. The certFile path from the last validate call is
   * the target.
   */
  public void replaceCertificate(File newCert)
         throws CertificateFileException {
    new File(repositoryRoot, "IHO.crt.backup").delete();

    URI path = certFile.toURI();
    File file = new File(path);
    file.renameTo(new File(repositoryRoot, "IHO.crt.backup"));

    try (RandomAccessFile in = new RandomAccessFile(newCert, "r");
         RandomAccessFile out = new RandomAccessFile(certFile, "rw")) {

      int i = 0;
      // Copies one byte per read until read returns -1 at end of file.
      while((i = in.read()) != -1) {
        out.write(i);
      }
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
      throw new CertificateFileException("Repositoty inconsistent: "
                                 + "Missing file: " + ex.getMessage());
    } catch (IOException ex) {
      ex.printStackTrace();
      throw new CertificateFileException("An I/O error occured: "
                                 + ex.getMessage());
    }
  }


  /**
   * Returns java.io.tmpdir with a trailing separator appended when it lacks a slash or backslash
   * at the end.
   */
  protected File getTempDir() {
    String tempDir = System.getProperty("java.io.tmpdir");

	if(tempDir.endsWith("/") || tempDir.endsWith("\\")) {
	  ; // intentionally left empty
	} else {
	  tempDir += System.getProperty("file.separator");
    }

	return new File(tempDir);
  }


  /**
   * Returns the full path of the decrypted temp copy. It returns an empty string on a dongle or
   * certificate failure, or when no decryption took place.
   */
  public String decryptCellToTemp(File cellFile) {
    EncryptedFile encryptedFile = null;
    boolean success = false;

    File tempDir = null;

    try {
      encryptedFile = new EncryptedFile(cellFile);
      RecordEntry permit = null;

      // LicenseManager.getInstance checks the dongle here, so a missing dongle ends in an empty
      // string.
      permit = LicenseManager.getInstance().findPermit(encryptedFile);

      if(permit != null) {
        if(permit.getCategory() != null) {
          if(permit.getCategory().isFailed()) {
            tempDir = getTempDir();
            try {
              encryptedFile = encryptedFile.decryptTo
                              (tempDir, permit.getCategory().getFirstBlock());

              success = true;
            } catch (IOException e) {
              throw new CertificateFileException("Cannot decrypt cell "
                                                 + cellFile.getName());
            } catch (InvalidKeyException e) {
              // Falls through to the second-key attempt with success still false.
              System.err.println("[WARNING] Failed to decrypt with current key; trying next key");
            }

            // A failure with the second key, of either kind, becomes a CertificateFileException
            // and so an empty result.
            if(!success) {
              try {
                encryptedFile = encryptedFile.decryptTo
                                (tempDir, permit.getCategory().getSecondBlock());

                success = true;
              } catch (IOException e) {
                throw new CertificateFileException("Cannot decrypt cell "
                                                   + cellFile.getName());
              } catch (InvalidKeyException e) {
                throw new CertificateFileException("Cannot decrypt cell "
                                                   + cellFile.getName());
              }
            }
          }
        }
      }
    } catch (InvalidDongleException ex) {
      ex.printStackTrace();
      return "";
    } catch (CertificateFileException ex) {
      ex.printStackTrace();
      return "";
    }

    if(success) {
      // Builds the path from the temp directory, a separator and the name of the decrypted archive
      // file.
      return tempDir + File.separator + encryptedFile.getArchive().getFile().
             getName();
    } else {
      return "";
    }
  }


  /**
   * Tries the path as given and, if that delete fails, tries it relative to the temp directory.
   * Whether either attempt succeeded is not reported to the caller.
   */
  public void deleteFile(String path) {
    boolean success = false;

    File file = new File(path);

    success = file.delete();

    if(success) {
      ; // intentionally left empty
    } else {
      success = new File(getTempDir(), path).delete();

      if(success) {
        ; // intentionally left empty
      } else {
      }
    }
  }


  public File getCertFile() {
    return certFile;
  }

  /**
   * Reflects the most recent validate call, and is false until one succeeds.
   */
  public boolean isValid() {
    return valid;
  }
}
