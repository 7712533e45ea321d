/* Stand-in for the native game and the cocos2d-x engine (libgame.so): each call JniTestHelper
 * declares native writes one line to stderr naming the call and its argument. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call, jstring arg) {
	const char *text = (*env)->GetStringUTFChars(env, arg, NULL);
	fprintf(stderr, "%s %s\n", call, text);
	fflush(stderr);
	(*env)->ReleaseStringUTFChars(env, arg, text);
}

JNIEXPORT void JNICALL Java_com_galvelor_JniTestHelper_setPackageName(JNIEnv *env, jclass cls, jstring packageName) {
	report(env, "setPackageName", packageName);
}

JNIEXPORT void JNICALL Java_com_galvelor_JniTestHelper_LoadScene(JNIEnv *env, jclass cls, jstring scene) {
	report(env, "LoadScene", scene);
}

JNIEXPORT void JNICALL Java_com_galvelor_JniTestHelper_exitApp(JNIEnv *env, jclass cls) {
	fprintf(stderr, "exitApp\n");
	fflush(stderr);
}
