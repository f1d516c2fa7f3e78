package model

import android.net.Uri

/** A gallery album: its [name] (also how its photos are looked up), its newest photo and its size. */
data class Album(
    val name: String?,
    val coverUri: Uri? = null,
    val count: Int = 0
)
