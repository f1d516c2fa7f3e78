package ixvelio.app.remove.repository

/** The remove-object repository, under the name ScanObjectsCoroutine and the Koin module use. */
typealias RemoveObjectRepository = app.remove.coroutines.EditorRepository
