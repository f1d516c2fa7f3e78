package ixvelio.app.remove.screen.photoeditor

/** One step of the photo editor's history: the image as it was after that step. */
data class EditorState(val imagePath: String)
