/*
 * Function or constructor marker stored in class files, not reflection-visible.
 */
package app.annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class MethodOrConstructorAnnotation
