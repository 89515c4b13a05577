package viewmodels

/**
 * Custom annotation class to mark certain ViewModel functions or
 * code blocks as "Dangerous". This is only an advice for developers.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Dangerous()
