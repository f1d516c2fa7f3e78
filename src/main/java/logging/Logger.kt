package logging

/** The app's logger under its other name. */
typealias Logger = AppLogger
