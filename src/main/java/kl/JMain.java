/*
 * Drives a native key check through KFUNC from the keylock library using one shared instance.
 * verifyDongle runs a two-round challenge, and readDongleCode calls it first, then resets and
 * reads a 16-bit code.
 */
package kl;

import java.util.GregorianCalendar;

public class JMain {

    public static int version = 1;
    private static JMain instance;
    int errorCode = 0;

    protected JMain() {
        try {
        System.loadLibrary("keylock"); //$NON-NLS-1$
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static synchronized JMain getInstance() {
        if (instance == null) {
            instance = new JMain();
        }
        return instance;
    }

    public void verifyDongle() throws InvalidDongleException {
    	GregorianCalendar d = new GregorianCalendar();
    	GregorianCalendar t = new GregorianCalendar(2008, 2, 1);
    	int r;
    	int r1;
    	int r2;
        int r9 = 0x0000ca49;
    	r = invokeNative(1, r9, 52059, 45221);
    	// Split the first reply into 16-bit high and low halves that seed the challenge.
    	int _h = r >> 16 & 65535;
    	int _l = r & 65535;

    	// derive a challenge from both halves of the reply and check the dongle's answer
    	r = rotateLeft(_l,(_h & 7)) ^ 0x89a7;
		r = r ^ _h;
		r1 = rotateLeft(_h, (_l & 15));
		r2 = _l ^ _h;
		r = invokeNative(r, r1, r2, 0);
		// Both halves of the second reply must equal the expected pair, or the check throws.
		if ((r & 0xffff) != 0x61B7 /* 25015 */|| (r >> 16 & 0xffff) != 0x9c83 /* 40067 */) {
			throw new InvalidDongleException();
		}
	}

	public void resetDongle() {
		invokeNative(2, 54768, 32211, 35239);
	}
	
	public int readDongleCode() throws InvalidDongleException {
		verifyDongle();
		resetDongle();
		// Runs only after verify and reset succeed, and keeps the reply's low 16 bits.
		int ret = invokeNative(3, 0, 0, 0) & 0xffff ;
		if(errorCode == 0)
			return ret;
		return errorCode;
	}
	/**
	 * Adds 65536 to negative arguments, so a short like -1 from rotateLeft arrives as 65535.
	 */
	public int invokeNative(int r7, int r8, int r9, int r10){
	    if(r7 < 0) r7 += (1<<16);
	    if(r8 < 0) r8 += (1<<16);
	    if(r9 < 0) r9 += (1<<16);
	    if(r10 < 0) r10 += (1<<16);
		return KFUNC(r7, r8, r9, r10);
	}
	
	protected short rotateLeft(int _r7, int rc) {
	    int r7 = _r7;
	    for(int i = 0; i < rc; ++i) {
	    	// Bit 15 wraps to bit 0, so 0x8001 rotated once gives 0x0003.
	    	r7 = (r7 << 1) + ((r7 & 0x8000) >> 15);
	    }
	    return (short)(r7 & 0xffff);
	}
	
	private native int  KFUNC(int a, int b, int c, int d);
}
