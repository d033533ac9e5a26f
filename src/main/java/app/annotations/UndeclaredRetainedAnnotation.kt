package app.annotations

// Empty target list
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target
annotation class UndeclaredRetainedAnnotation
