/*
 * Field marker kept in class files, invisible to runtime reflection.
 */
package app.annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class FieldRetainedAnnotation
