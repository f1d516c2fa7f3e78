package images

import android.net.Uri

/** The photos of one album, read a page at a time. */
class AlbumFlow(private val imageRepository: ImageRepository, val albumName: String?) {

    fun page(offset: Int, limit: Int): List<Uri> = imageRepository.images(albumName, offset, limit)
}
