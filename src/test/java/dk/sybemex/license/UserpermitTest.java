package dk.sybemex.license;

import kl.InvalidDongleException;

import org.junit.Test;

/**
 * The user permit is built from the dongle's code; with the stand-in libkeylock no dongle is
 * attached, so the licence check refuses it.
 */
public class UserpermitTest {

    @Test(expected = InvalidDongleException.class)
    public void userPermitIsRefusedWithoutDongle() throws Exception {
        Userpermit.asString();
    }
}
