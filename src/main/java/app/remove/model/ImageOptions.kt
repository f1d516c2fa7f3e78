package app.remove.model

/** The placement of a background photo: the same thing as a layer's [app.editor.transform.Transform]. */
typealias ImageOptions = app.editor.transform.Transform
