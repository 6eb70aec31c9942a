/*
 * Grid size kind that picks which component measurement to use. computeSize returns the largest
 * such measurement over a list of components, or 0 for an empty list.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

final class SizeKind
    implements GridSize, Serializable
{
  private final transient String code;

  private static int instanceCount = 0;

  /**
   * Taken from a static counter, so instances are numbered 0, 1, 2 in creation order.
   */
  private final int ordinal = instanceCount++;

  private SizeKind (String symbol_)
  {
    code = symbol_;
  }

  SizeKind (String symbol_, Placeholder tag)
  {
    this (symbol_);
  }

  /**
   * Accepts either the short or the long spelling; any other text returns null.
   */
  static SizeKind fromCode (String arg)
  {
    SizeKind size =
	arg.equals ("m") || arg.equals ("min") ? Units. minimumSize
	  : arg.equals ("p") || arg.equals ("pref") ? Units. preferredSize
	    : arg.equals ("d") || arg.equals ("default") ? Units. defaultSize
	      : null;
    return size;
  }

  public int computeSize (Container container, List list, Measurer minF,
		     Measurer prefF, Measurer maxF)
  {
    // Only minimumSize and preferredSize get their own measurer; every other kind, defaultSize
    // included, uses maxF.
    Measurer measurer = this ==(Units. minimumSize) ? minF : this ==  Units. preferredSize ? prefF : maxF;

    int result = 0;

    Iterator < Component > itr = list.iterator ();

    while (itr.hasNext ())
    {
      Component element = itr.next ();
      result = Math.max (result, measurer.measure (element));

    }

    return result;
  }

  public String toString ()
  { return code. substring (0, 1);
  }
}
