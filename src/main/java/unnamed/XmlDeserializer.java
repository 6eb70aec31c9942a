/*
 * Decodes an object from XML with java.beans.XMLDecoder, taking a string, a byte array or a
 * stream. decodeString encodes the text to UTF-8 bytes, decodeBytes wraps them in a stream, and
 * decodeStream does the reading. Decoder errors surface through ThrowingExceptionListener as
 * UndeclaredThrowableException and are rewrapped, so failures reach the caller as
 * WrappedException, apart from the explicit NullPointerException for null input.
 */
package unnamed;

import java.beans.ExceptionListener;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;

public class XmlDeserializer {
	
	/**
	 * Shared map, written only through the synchronized registerDelegate.
	 */
	private static final HashMap delegates = new HashMap();
	
	protected XmlDeserializer() {
		super();
	}

	private static final ExceptionListener createListener() 
	{
		return new ThrowingExceptionListener();
	}

    /**
     * Registers a class with a particular persistence delegate.
     *
     * @param type the class
     * @param delegate the persistence delegate
     */
    public static final synchronized void registerDelegate(Class type, PersistenceDelegate delegate) 
    {
        delegates.put(type, delegate);
    }
    
	/**
	 * Public mutable buffer size, read on each decodeStream call.
	 */
	public static int bufferSize = 1024 * 10;
	
    public static Object decodeStream(InputStream stream) 
    throws NullPointerException, WrappedException
    {
        if (stream == null) {
            throw new NullPointerException();
        }

        XMLDecoder decoder = null;
        try {
        	// Reads just the first object in the document; the owner argument is null.
        	decoder = new XMLDecoder(new BufferedInputStream(stream, bufferSize), null, createListener());
            return decoder.readObject();
        }
        catch (UndeclaredThrowableException e) {
            throw new WrappedException(e.getCause());
        }
        catch (final Throwable e) {
            throw new WrappedException(e);
        }
        finally {
            // A failure while closing is thrown from finally and replaces any pending return value
            // or exception.
            if (decoder != null) {
              try {
            	  decoder.close();
              }
              catch (final Throwable e) {
                  throw new WrappedException(e);
              }
            }
        }
    }
    
    public static Object decodeBytes(byte[] bytes) 
    throws NullPointerException, WrappedException
    {
        if (bytes == null){
            throw new NullPointerException();
        }

        try {
            return decodeStream(new ByteArrayInputStream(bytes));
        }
        catch (final WrappedException exception) {
            throw exception;
        }
        catch (final Throwable e) {
            throw new WrappedException(e);
        }
    }
    
    public static Object decodeString(final String text) 
    throws NullPointerException, WrappedException
    {
        if (text == null){
            throw new NullPointerException();
        }

        try {
            return decodeBytes(text.getBytes("UTF-8"));
        }
        catch (final UnsupportedEncodingException exception) {
            throw new AssertionError(exception);  // should never happen
        }
        catch (final WrappedException exception) {
            throw exception;
        }
        catch (final Throwable e) {
            throw new WrappedException(e);
        }
    }

}
