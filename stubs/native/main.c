/*
 * Stand-in for the app's native library "main" (System.loadLibrary("main") in SecureApplication).
 * The original library is not part of the sources; this small replacement answers SecureApplication's
 * five checks from the machine it runs on (here the JVM that hosts Robolectric), by reading /proc.
 * Built by stubs/native/build.sh into target/native/libmain.so.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* 1 when a line of the file contains one of the words. */
static int file_has(const char *path, const char *const *words) {
    FILE *f = fopen(path, "r");
    char line[1024];
    int found = 0;
    if (!f) return 0;
    while (!found && fgets(line, sizeof line, f))
        for (const char *const *w = words; *w && !found; w++)
            found = strstr(line, *w) != NULL;
    fclose(f);
    return found;
}

static const char *const HOOK_LIBS[] = {"frida", "xposed", "substrate", "magisk", NULL};

/* Hooking or root-management libraries mapped into this process. */
JNIEXPORT jboolean JNICALL
Java_com_dorvoria_mobilewallet_application_SecureApplication_aFLARMRD(JNIEnv *env, jobject self) {
    return file_has("/proc/self/maps", HOOK_LIBS);
}

/* A tracer (debugger) attached: TracerPid in /proc/self/status is not 0. */
JNIEXPORT jboolean JNICALL
Java_com_dorvoria_mobilewallet_application_SecureApplication_hCTBP(JNIEnv *env, jobject self) {
    FILE *f = fopen("/proc/self/status", "r");
    char line[256];
    int traced = 0;
    if (!f) return JNI_FALSE;
    while (fgets(line, sizeof line, f))
        if (strncmp(line, "TracerPid:", 10) == 0) traced = atoi(line + 10) != 0;
    fclose(f);
    return traced;
}

/* Threads with the names that an injected instrumentation agent starts. */
JNIEXPORT jboolean JNICALL
Java_com_dorvoria_mobilewallet_application_SecureApplication_hFT(JNIEnv *env, jobject self) {
    static const char *const NAMES[] = {"gum-js-loop", "gmain", "pool-frida", NULL};
    DIR *d = opendir("/proc/self/task");
    struct dirent *e;
    char path[300];
    int found = 0;
    if (!d) return JNI_FALSE;
    while (!found && (e = readdir(d)) != NULL) {
        if (e->d_name[0] == '.') continue;
        snprintf(path, sizeof path, "/proc/self/task/%s/comm", e->d_name);
        found = file_has(path, NAMES);
    }
    closedir(d);
    return found;
}

/* An instrumentation server listening on its default port 27042 (0x69A2). */
JNIEXPORT jboolean JNICALL
Java_com_dorvoria_mobilewallet_application_SecureApplication_hFADS(JNIEnv *env, jobject self) {
    static const char *const PORT[] = {":69A2 ", NULL};
    return file_has("/proc/net/tcp", PORT) || file_has("/proc/net/tcp6", PORT);
}

/* Libraries loaded from writable temporary places, as injectors do. */
JNIEXPORT jboolean JNICALL
Java_com_dorvoria_mobilewallet_application_SecureApplication_hILPF(JNIEnv *env, jobject self) {
    static const char *const PLACES[] = {"/data/local/tmp/", NULL};
    return file_has("/proc/self/maps", PLACES);
}
