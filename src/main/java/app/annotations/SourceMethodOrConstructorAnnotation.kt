package app.annotations

// Only in source
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class SourceMethodOrConstructorAnnotation
