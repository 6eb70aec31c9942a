/*
 * Listener that rethrows each reported exception as an unchecked UndeclaredThrowableException, so
 * the failure propagates out of the reporting code.
 */
package unnamed;

import java.beans.ExceptionListener;
import java.lang.reflect.UndeclaredThrowableException;

class ThrowingExceptionListener implements ExceptionListener 
{
	public ThrowingExceptionListener() {
		super();
	}

	/* (non-Javadoc)
	 * @see java.beans.ExceptionListener#exceptionThrown(java.lang.Exception)
	 */
	public void exceptionThrown(Exception exception) {
		// An exception already of that type is thrown as is, which avoids a double wrap.
		throw exception instanceof UndeclaredThrowableException
				? (UndeclaredThrowableException)exception
				: new UndeclaredThrowableException(exception);
	}
}
