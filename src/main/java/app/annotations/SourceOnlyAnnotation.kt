package app.annotations

// Only in source
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target
annotation class SourceOnlyAnnotation
