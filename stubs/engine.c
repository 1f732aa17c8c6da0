/*
 * Stand-in for the game's native engine (libgame.so), which can't be had here. It has one JNI
 * function for each native method of NativeLibrary and logs each call with its arguments through
 * android.util.Log (tag "Engine"), but for the per-frame gameUpdate and graphicsRender, which do
 * nothing. It plays no game.
 */
#include <jni.h>
#include <stdio.h>

static void engineLog(JNIEnv *aEnv, const char *aMessage) {
	jclass logClass = (*aEnv)->FindClass(aEnv, "android/util/Log");
	jmethodID logMethod = (*aEnv)->GetStaticMethodID(aEnv, logClass, "i",
		"(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*aEnv)->NewStringUTF(aEnv, "Engine");
	jstring message = (*aEnv)->NewStringUTF(aEnv, aMessage);
	(*aEnv)->CallStaticIntMethod(aEnv, logClass, logMethod, tag, message);
	(*aEnv)->DeleteLocalRef(aEnv, message);
	(*aEnv)->DeleteLocalRef(aEnv, tag);
	(*aEnv)->DeleteLocalRef(aEnv, logClass);
}

#define ENGINE_CALL(name) \
	JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_##name(JNIEnv *aEnv, jclass aClass) { \
		engineLog(aEnv, #name); \
	}

ENGINE_CALL(applicationInit)
ENGINE_CALL(applicationShutdown)
ENGINE_CALL(gameResume)
ENGINE_CALL(gamePause)
ENGINE_CALL(graphicsInit)
ENGINE_CALL(graphicsShutdown)

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_gameUpdate(JNIEnv *aEnv, jclass aClass) {
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_graphicsRender(JNIEnv *aEnv, jclass aClass) {
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_graphicsResize(JNIEnv *aEnv, jclass aClass,
		jint aWidth, jint aHeight) {
	char message[64];
	snprintf(message, sizeof(message), "graphicsResize %d %d", aWidth, aHeight);
	engineLog(aEnv, message);
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_inputTouch(JNIEnv *aEnv, jclass aClass,
		jint aAction, jint aPointerId, jfloat aX, jfloat aY) {
	char message[96];
	snprintf(message, sizeof(message), "inputTouch %d %d %.1f %.1f", aAction, aPointerId, aX, aY);
	engineLog(aEnv, message);
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_inputKey(JNIEnv *aEnv, jclass aClass,
		jint aAction, jint aKeyCode) {
	char message[64];
	snprintf(message, sizeof(message), "inputKey %d %d", aAction, aKeyCode);
	engineLog(aEnv, message);
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_inputTrackball(JNIEnv *aEnv, jclass aClass,
		jfloat aX, jfloat aY) {
	char message[64];
	snprintf(message, sizeof(message), "inputTrackball %.1f %.1f", aX, aY);
	engineLog(aEnv, message);
}
