/*
 * Singleton that builds title labels from text with mnemonic markers, plus separator components.
 * createComponent returns a bare separator for null or empty text; otherwise it wraps the label in
 * a transparent panel with one separator, or two when the label is centered. The panel layout gets
 * a flag saying whether the look-and-feel name starts with "Mac OS X Aqua". That result is cached
 * in a static field, and the first time it is computed a UIManager property listener is installed
 * once.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

public class LabelFactory
	implements ComponentFactory
{

	private LabelFactory()
	{
	}

	public static LabelFactory getInstance()
	{
		return INSTANCE;
	}

	public JLabel createLabel(String textWithMnemonic)
	{
		JLabel label = new TitleLabel(null);
		setMnemonicText(label, textWithMnemonic);
		// 0 is SwingConstants.CENTER.
		label.setVerticalAlignment(0);
		return label;
	}

	public JComponent createComponent(String textWithMnemonic, int alignment)
	{
		if(textWithMnemonic == null || textWithMnemonic.length() == 0)
			return new JSeparator();
		JLabel label = createLabel(textWithMnemonic);
		label.setHorizontalAlignment(alignment);
		return wrapLabel(label);
	}

	private JComponent wrapLabel(JLabel label)
	{
		if(label == null)
			throw new NullPointerException("The label must not be null.");
		JPanel panel = new JPanel(new LabelLayout(!isAqua(), null));
		panel.setOpaque(false);
		panel.add(label);
		panel.add(new JSeparator());
		// Horizontal alignment 0 is CENTER, so a centered label gets a separator on each side.
		if(label.getHorizontalAlignment() == 0)
			panel.add(new JSeparator());
		return panel;
	}

	private static void setMnemonicText(JLabel label, String textWithMnemonic)
	{
		// "&&" becomes a literal ampersand, and the first single '&' marks the next character as
		// the mnemonic: "Save && &Exit" gives "Save & Exit" with mnemonic 'E' at index 7.
		int mnemonicIndex = textWithMnemonic.indexOf('&');
		if(mnemonicIndex == -1)
		{
			label.setText(textWithMnemonic);
			return;
		}
		int firstRealMnemonicIndex = -1;
		int nextCharIndex = 0;
		int textWithMnemonicLength = textWithMnemonic.length();
		StringBuffer plainLabel = new StringBuffer();
		do
		{
			if(mnemonicIndex + 1 < textWithMnemonicLength && textWithMnemonic.charAt(mnemonicIndex + 1) == '&')
				mnemonicIndex++;
			else
			if(firstRealMnemonicIndex == -1)
				firstRealMnemonicIndex = plainLabel.length() + mnemonicIndex - nextCharIndex;
			plainLabel.append(textWithMnemonic.substring(nextCharIndex, mnemonicIndex));
			nextCharIndex = mnemonicIndex + 1;
			if(nextCharIndex < textWithMnemonicLength)
				mnemonicIndex = textWithMnemonic.indexOf('&', nextCharIndex);
			else
				mnemonicIndex = -1;
		} while(mnemonicIndex != -1);
		plainLabel.append(textWithMnemonic.substring(nextCharIndex));
		label.setText(plainLabel.toString());
		// A trailing single '&', as in "Run&", gives an index equal to the text length, so no
		// mnemonic is set.
		if(firstRealMnemonicIndex != -1 && firstRealMnemonicIndex < plainLabel.length())
		{
			label.setDisplayedMnemonic(plainLabel.charAt(firstRealMnemonicIndex));
			label.setDisplayedMnemonicIndex(firstRealMnemonicIndex);
		}
	}

	private static synchronized void installLafListener()
	{
		// The method is synchronized and checks the flag, so repeated cache misses add only one
		// listener.
		if(!listenerInstalled)
		{
			UIManager.addPropertyChangeListener(new PropertyChangeHandler(null));
			listenerInstalled = true;
		}
	}

	private static boolean isAqua()
	{
		if(aquaCache == null)
		{
			// The cached result holds until setAquaCache replaces it; setting null makes the next
			// call detect again.
			aquaCache = detectAqua() ? Boolean.TRUE : Boolean.FALSE;
			installLafListener();
		}
		return aquaCache.booleanValue();
	}

	private static boolean detectAqua()
	{
		String lafName = UIManager.getLookAndFeel().getName();
		return lafName.startsWith("Mac OS X Aqua");
	}

	static boolean isAquaCached()
	{
		return isAqua();
	}

	static Boolean setAquaCache(Boolean b)
	{
		return aquaCache = b;
	}

	private static final LabelFactory INSTANCE = new LabelFactory();
	private static Boolean aquaCache;
	private static boolean listenerInstalled = false;

}
