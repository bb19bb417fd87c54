/*
 * Native part of MainViewModel: derives the settings token from the app's signature.
 * The token depends on the signature alone, so encoding and decoding get the same one.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_com_synerex_callcustomize_ui_activities_main_MainViewModel_getToken(JNIEnv *env, jobject thiz,
                                                                          jstring signature, jboolean encode) {
    const char *chars = (*env)->GetStringUTFChars(env, signature, NULL);
    unsigned long long hash = 14695981039346656037ULL;
    for (const unsigned char *p = (const unsigned char *) chars; *p; p++) {
        hash = (hash ^ *p) * 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, signature, chars);
    char token[17];
    snprintf(token, sizeof token, "%016llx", hash);
    return (*env)->NewStringUTF(env, token);
}
