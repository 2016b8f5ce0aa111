/*
 * The native helper of com.rentano.mskl.fork.NativeRuntime: startService(serviceName, argument)
 * starts the service that `serviceName` names as "package/class" in the running app. `argument` is
 * the extra argument of ServiceConfig.getStartArgument(); the helper needs none and leaves it unused.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_rentano_mskl_fork_NativeRuntime_startService(JNIEnv *env, jobject self, jstring serviceName, jstring argument)
{
	jclass threadClass = (*env)->FindClass(env, "android/app/ActivityThread");
	jmethodID currentApplication = (*env)->GetStaticMethodID(env, threadClass, "currentApplication",
			"()Landroid/app/Application;");
	jobject application = (*env)->CallStaticObjectMethod(env, threadClass, currentApplication);
	if (application == NULL) {
		return;
	}
	jclass componentClass = (*env)->FindClass(env, "android/content/ComponentName");
	jmethodID unflatten = (*env)->GetStaticMethodID(env, componentClass, "unflattenFromString",
			"(Ljava/lang/String;)Landroid/content/ComponentName;");
	jobject component = (*env)->CallStaticObjectMethod(env, componentClass, unflatten, serviceName);
	if (component == NULL) {
		return;
	}
	jclass intentClass = (*env)->FindClass(env, "android/content/Intent");
	jobject intent = (*env)->NewObject(env, intentClass, (*env)->GetMethodID(env, intentClass, "<init>", "()V"));
	(*env)->CallObjectMethod(env, intent, (*env)->GetMethodID(env, intentClass, "setComponent",
			"(Landroid/content/ComponentName;)Landroid/content/Intent;"), component);
	jclass contextClass = (*env)->FindClass(env, "android/content/Context");
	(*env)->CallObjectMethod(env, application, (*env)->GetMethodID(env, contextClass, "startService",
			"(Landroid/content/Intent;)Landroid/content/ComponentName;"), intent);
}
