/*
 * The state of a value that loads asynchronously: still loading, loaded, or failed with an error
 * that the screens can show.
 */
package com.vellazo.common

sealed class Async<out T>

class Loading<out T> : Async<T>()

data class Success<out T>(private val value: T) : Async<T>() {
    operator fun invoke(): T = value
}

data class Fail<out T>(val error: Throwable, val errorEntity: ErrorEntity) : Async<T>()

sealed class ErrorEntity {
    abstract val message: String

    data class Generic(override val message: String, val throwable: Throwable) : ErrorEntity()
}
