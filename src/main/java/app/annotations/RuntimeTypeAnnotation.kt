/*
 * Class marker retained at runtime, so reflection can read it.
 */
package app.annotations

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RuntimeTypeAnnotation
