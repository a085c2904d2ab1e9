/* Stand-in for the native game (libcocos2dcpp): each native method that the Java side calls only
   reports what it received, through android.util.Log with the tag cocos2dcpp. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, text));
}

static void report_string(JNIEnv *env, char *buf, size_t size, jstring s)
{
    const char *chars = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(buf, size, "%s", chars ? chars : "null");
    if (chars)
        (*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_PayCall_nativeClearFeeList(JNIEnv *env, jclass c)
{
    report(env, "nativeClearFeeList");
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_PayCall_nativeAddFeeInfo(JNIEnv *env, jclass c, jint index, jint price)
{
    char text[64];
    snprintf(text, sizeof text, "nativeAddFeeInfo index=%d price=%d", index, price);
    report(env, text);
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_PayCall_nativeAddCoin(JNIEnv *env, jclass c, jint coin, jint paytype)
{
    char text[64];
    snprintf(text, sizeof text, "nativeAddCoin coin=%d paytype=%d", coin, paytype);
    report(env, text);
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_PayCall_nativeResetDayParam(JNIEnv *env, jclass c)
{
    report(env, "nativeResetDayParam");
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_PayCall_nativeResetPennyGift(JNIEnv *env, jclass c)
{
    report(env, "nativeResetPennyGift");
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_PayCall_nativePostPayLog(JNIEnv *env, jclass c, jint payType,
        jstring payCode, jint price, jint result, jstring returnCode)
{
    char code[128], ret[128], text[320];
    report_string(env, code, sizeof code, payCode);
    report_string(env, ret, sizeof ret, returnCode);
    snprintf(text, sizeof text, "nativePostPayLog payType=%d payCode=%s price=%d result=%d returnCode=%s",
             payType, code, price, result, ret);
    report(env, text);
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_OffersCall_nativeFinishLoad(JNIEnv *env, jclass c)
{
    report(env, "nativeFinishLoad");
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_OffersCall_nativeEndGame(JNIEnv *env, jclass c)
{
    report(env, "nativeEndGame");
}

JNIEXPORT void JNICALL Java_wb_gc_ggbond_bblm_OffersCall_nativeLoginOk(JNIEnv *env, jclass c)
{
    report(env, "nativeLoginOk");
}
