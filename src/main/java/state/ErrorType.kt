/*
 * The three kinds of error that ErrorState.Error can carry.
 */
package state

enum class ErrorType {
    NETWORK,
    API,
    SERVER_OUTAGE,
}
