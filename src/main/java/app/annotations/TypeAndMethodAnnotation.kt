/*
 * Marker for classes and functions, stored in class files, not reflection-visible.
 */
package app.annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class TypeAndMethodAnnotation
