/* Stand-in for the game's native library, which is not part of this project: it keeps the Context
 * that UnityPlayerActivity.init() hands it, as the game's code does. It prints nothing. */
#include <jni.h>

static jobject context;

JNIEXPORT void JNICALL Java_com_dradavel_unity_UnityPlayerActivity_agent(JNIEnv *env, jclass cls, jobject ctx)
{
    if (context != NULL)
        (*env)->DeleteGlobalRef(env, context);
    context = (*env)->NewGlobalRef(env, ctx);
}
