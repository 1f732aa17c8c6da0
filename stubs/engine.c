/*
 * Stand-in for the game's native engine (libgame.so), which can't be had here. It has one JNI
 * function for each native method of NativeLibrary and logs each call with its arguments through
 * android.util.Log (tag "Engine"), but for the per-frame gameUpdate and graphicsRender, which do
 * nothing. It plays no game.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void engineLog(JNIEnv *aEnv, const char *aFormat, ...) {
	char text[96];
	va_list args;
	va_start(args, aFormat);
	vsnprintf(text, sizeof(text), aFormat, args);
	va_end(args);

	jclass logClass = (*aEnv)->FindClass(aEnv, "android/util/Log");
	jmethodID logMethod = (*aEnv)->GetStaticMethodID(aEnv, logClass, "i",
		"(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*aEnv)->NewStringUTF(aEnv, "Engine");
	jstring message = (*aEnv)->NewStringUTF(aEnv, text);
	(*aEnv)->CallStaticIntMethod(aEnv, logClass, logMethod, tag, message);
	(*aEnv)->DeleteLocalRef(aEnv, message);
	(*aEnv)->DeleteLocalRef(aEnv, tag);
	(*aEnv)->DeleteLocalRef(aEnv, logClass);
}

#define ENGINE_CALL(name) \
	JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_##name(JNIEnv *aEnv, jclass aClass) { \
		engineLog(aEnv, "%s", #name); \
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
	engineLog(aEnv, "graphicsResize %d %d", aWidth, aHeight);
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_inputTouch(JNIEnv *aEnv, jclass aClass,
		jint aAction, jint aPointerId, jfloat aX, jfloat aY) {
	engineLog(aEnv, "inputTouch %d %d %.1f %.1f", aAction, aPointerId, aX, aY);
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_inputKey(JNIEnv *aEnv, jclass aClass,
		jint aAction, jint aKeyCode) {
	engineLog(aEnv, "inputKey %d %d", aAction, aKeyCode);
}

JNIEXPORT void JNICALL Java_com_telvavan_laserwarsfree_NativeLibrary_inputTrackball(JNIEnv *aEnv, jclass aClass,
		jfloat aX, jfloat aY) {
	engineLog(aEnv, "inputTrackball %.1f %.1f", aX, aY);
}
