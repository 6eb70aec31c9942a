/*
 * Stand-in for the dongle driver library "keylock" that kl.JMain loads with
 * System.loadLibrary("keylock"). It is not the dongle's driver: no dongle is
 * attached, so every call of KFUNC answers 0 and JMain.verifyDongle() throws
 * kl.InvalidDongleException ("No dongle or dongle invalid").
 *
 * Built by the Maven build into ${project.build.directory}/native/libkeylock.so.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_kl_JMain_KFUNC(JNIEnv *env, jobject self,
                                           jint a, jint b, jint c, jint d)
{
    (void) env; (void) self; (void) a; (void) b; (void) c; (void) d;
    return 0; /* no dongle attached */
}
