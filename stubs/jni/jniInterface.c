/*
 * Stand-in for the app's native library "jniInterface" (the natives of com.rensabex.AIJniInterface).
 * It hands out keys from settings and makes none:
 *   getPublicKey        QUADANIX_PUBLIC_KEY, else the contents of the file QUADANIX_PUBLIC_KEY_FILE
 *                       (the stand-in backend writes its SM2 public key there)
 *   getApiKey           QUADANIX_API_KEY
 *   getTencentSecretId  QUADANIX_TENCENT_SECRET_ID
 *   getTencentSecretKey QUADANIX_TENCENT_SECRET_KEY
 *   getVolcToken        QUADANIX_VOLC_TOKEN
 *   getVolcAppId        QUADANIX_VOLC_APP_ID
 * An unset setting gives "".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_rensabex_AIJniInterface_getPublicKey(JNIEnv *env, jclass cls) {
    const char *value = getenv("QUADANIX_PUBLIC_KEY");
    const char *path = getenv("QUADANIX_PUBLIC_KEY_FILE");
    char key[1024] = "";
    if (value) {
        return (*env)->NewStringUTF(env, value);
    }
    if (path) {
        FILE *f = fopen(path, "r");
        if (f) {
            size_t n = fread(key, 1, sizeof(key) - 1, f);
            fclose(f);
            key[n] = 0;
            while (n > 0 && (key[n - 1] == '\n' || key[n - 1] == '\r' || key[n - 1] == ' ')) {
                key[--n] = 0;
            }
        }
    }
    return (*env)->NewStringUTF(env, key);
}

JNIEXPORT jstring JNICALL Java_com_rensabex_AIJniInterface_getApiKey(JNIEnv *env, jclass cls) {
    return setting(env, "QUADANIX_API_KEY");
}

JNIEXPORT jstring JNICALL Java_com_rensabex_AIJniInterface_getTencentSecretId(JNIEnv *env, jclass cls) {
    return setting(env, "QUADANIX_TENCENT_SECRET_ID");
}

JNIEXPORT jstring JNICALL Java_com_rensabex_AIJniInterface_getTencentSecretKey(JNIEnv *env, jclass cls) {
    return setting(env, "QUADANIX_TENCENT_SECRET_KEY");
}

JNIEXPORT jstring JNICALL Java_com_rensabex_AIJniInterface_getVolcToken(JNIEnv *env, jclass cls) {
    return setting(env, "QUADANIX_VOLC_TOKEN");
}

JNIEXPORT jstring JNICALL Java_com_rensabex_AIJniInterface_getVolcAppId(JNIEnv *env, jclass cls) {
    return setting(env, "QUADANIX_VOLC_APP_ID");
}
