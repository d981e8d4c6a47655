/* 替身：SDK 本地核心 libnms 的替代品（原库无法获得）。每个 code 保存最后一个非空值，并返回该 code 当前保存的值。 */
#include <jni.h>
#include <pthread.h>

static jobject values[512];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jobject JNICALL Java_com_welvarix_ssdk_ces_a_12_meta(JNIEnv *env, jclass clz, jint code, jobject context, jobject value) {
    jobject result;
    if (code < 0 || code >= 512) {
        return NULL;
    }
    pthread_mutex_lock(&lock);
    if (value != NULL) {
        if (values[code] != NULL) {
            (*env)->DeleteGlobalRef(env, values[code]);
        }
        values[code] = (*env)->NewGlobalRef(env, value);
    }
    result = values[code] == NULL ? NULL : (*env)->NewLocalRef(env, values[code]);
    pthread_mutex_unlock(&lock);
    return result;
}
