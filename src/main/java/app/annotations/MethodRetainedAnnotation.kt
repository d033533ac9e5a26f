/*
 * Marker for functions and property accessors, kept in bytecode only.
 */
package app.annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class MethodRetainedAnnotation
