/*
 * Stand-in for the app's native library "security" (libsecurity.so), which SecurityUtils loads
 * and asks for the request-signing secret and the RSA key pair. It hands out the key material
 * made for the stand-ins (stubs/backend/data/keys.properties, turned into keys.h by
 * scripts/native.sh), never the product's own.
 */
#include <jni.h>

#include "keys.h"

JNIEXPORT jstring JNICALL
Java_net_valvoro_parking_pos_utils_SecurityUtils_getSecretKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, KEY_SECRET);
}

JNIEXPORT jstring JNICALL
Java_net_valvoro_parking_pos_utils_SecurityUtils_getPubKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, KEY_PUBLIC);
}

JNIEXPORT jstring JNICALL
Java_net_valvoro_parking_pos_utils_SecurityUtils_getPriKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, KEY_PRIVATE);
}
