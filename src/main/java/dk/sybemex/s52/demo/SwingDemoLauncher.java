package dk.sybemex.s52.demo;

import com.bbn.openmap.app.OpenMap;
import com.bbn.openmap.util.ArgParser;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jvnet.substance.skin.SubstanceCremeLookAndFeel;

public class SwingDemoLauncher {
    public static void main(String[] args) {
    	try {

			// This is set before OpenMap.create builds any Swing components, so they pick up this
			// look and feel.
			// Substance sets its skin only on the event dispatch thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						UIManager.setLookAndFeel(new SubstanceCremeLookAndFeel());
					} catch (UnsupportedLookAndFeelException e) {
						throw new IllegalStateException(e);
					}
				}
			});
			
        	System.getProperties().put("openmap.configDir", "/");
        	 
            ArgParser ap = new ArgParser("OpenMap");

            /* Properties file argument
             * 
             * The property file is read in at the construction of the
             * OpenMap bean. It is passed as a resource, a file path or
             * URL, so it can be accessed on a local file system or
             * from a Web server.
             */
            String propURL = null;
            ap.add("properties",
                   "A resource, file path or URL to properties file\n" +
                   " Ex: http://myhost.com/xyz.props or file:/myhome/abc.pro\n" +
                   " See Java Documentation for java.net.URL class for more details"
                    , 1);
            // "properties" takes exactly one value.
            ap.parse(args);
            String[] propArr = ap.getArgValues("properties");
            // When the argument is absent, propURL stays null and is passed on as is.
            if (propArr != null) {
              propURL = propArr[0];
            }

            OpenMap.create(propURL);
          } catch (Exception e) {
        	  // Any startup failure is only printed, and main then returns.
        	  e.printStackTrace();
          }
    }
}
