package unnamed;

import java.io.File;

/**
 * Base class for objects backed by a file.
 */

public
abstract
class FileBackedResource
{
  private File file;

  /**
   * The file that is the backing store for this resource.
   */
  public File getFile ()
  {
      return file;
  }

  public void setFile (File file_)
  {
      file = file_;
  }

  /**
   * Returns the class name and the file as text.
   */

  public String toString ()
  {
  
    // Needs a file to have been set; without one, getFile().toString() throws
    // NullPointerException.
    String result = getClass().getName () + "(";
    result += this.getFile().toString ();
    result += ")\n";
    return result;
  }

}
