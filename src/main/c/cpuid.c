/* libcpuid: GALRALOR.CPUID.iCPUID, the x86 cpuid instruction for the x86 reader of CpuDetector.
 * Fills regs with eax, ebx, ecx and edx of the given leaf and subleaf and returns 1. On machines
 * without the instruction the registers are left 0 and it returns 0. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_GALRALOR_CPUID_iCPUID(JNIEnv *env, jclass cls, jint eax, jint ecx, jintArray regs)
{
	jint r[4] = { 0, 0, 0, 0 };
	jint ok = 0;
#if defined(__i386__) || defined(__x86_64__)
	unsigned int a = (unsigned int) eax, b, c = (unsigned int) ecx, d;
	__asm__ __volatile__("cpuid" : "+a"(a), "=b"(b), "+c"(c), "=d"(d));
	r[0] = (jint) a;
	r[1] = (jint) b;
	r[2] = (jint) c;
	r[3] = (jint) d;
	ok = 1;
#endif
	if ((*env)->GetArrayLength(env, regs) >= 4)
		(*env)->SetIntArrayRegion(env, regs, 0, 4, r);
	return ok;
}
