package source

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import images.AlbumFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Pages through an album's photos; the key is the offset of the page's first photo. */
class AlbumImageSource(private val albumFlow: AlbumFlow) : PagingSource<Int, Uri>() {

    /** A refresh starts again from the newest photo. */
    override fun getRefreshKey(state: PagingState<Int, Uri>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Uri> {
        val offset = params.key ?: 0
        return try {
            val photos = withContext(Dispatchers.IO) { albumFlow.page(offset, params.loadSize) }
            LoadResult.Page(
                data = photos,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                nextKey = if (photos.size < params.loadSize) null else offset + photos.size
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
