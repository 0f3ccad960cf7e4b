package unnamed

/**
 * Base of the compiled lambda classes (the role kotlin.jvm.internal.Lambda plays): it only keeps
 * the number of parameters the function takes.
 */
abstract class LambdaBase(val arity: Int) : java.io.Serializable
