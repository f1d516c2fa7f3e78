// Stand-in for androidx.paging (paging-common 3.x), which the Maven registry does not serve: the part
// the image picker uses (PagingConfig, PagingSource, Pager.flow, PagingData, LoadState,
// CombinedLoadStates). It really pages: the first page is loaded on submit, and each later page
// when the presenter asks for it.
package androidx.paging

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CopyOnWriteArrayList

class PagingConfig @JvmOverloads constructor(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val enablePlaceholders: Boolean = false,
    @JvmField val initialLoadSize: Int = pageSize * 3
)

abstract class PagingSource<Key : Any, Value : Any> {

    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) :
            LoadResult<Key, Value>()

        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    private val invalidatedCallbacks = CopyOnWriteArrayList<() -> Unit>()

    @Volatile
    var invalid: Boolean = false
        private set

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    fun invalidate() {
        if (invalid) return
        invalid = true
        invalidatedCallbacks.forEach { it() }
    }

    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        invalidatedCallbacks.add(onInvalidatedCallback)
        if (invalid) onInvalidatedCallback()
    }
}

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error(val error: Throwable) : LoadState(false)
}

data class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

/** One generation of paged data: a page source that a presenter reads page by page. */
class PagingData<T : Any> private constructor(private val fetcher: PageFetcher<*, T>?) {

    /** How close to the end of the loaded items a presenter asks for the next page. */
    val prefetchDistance: Int get() = fetcher?.config?.prefetchDistance ?: 0

    /**
     * Loads the first page, then one more page each time [nextPageRequests] delivers, handing each
     * page's items to [onPage] and each change of load state to [onLoadState]. After an error the
     * next request retries the failed load. Returns once the last page is in.
     */
    suspend fun present(
        nextPageRequests: ReceiveChannel<Unit>,
        onPage: (List<T>) -> Unit,
        onLoadState: (CombinedLoadStates) -> Unit
    ) {
        if (fetcher == null) {
            onLoadState(NOT_LOADING_END)
            return
        }
        fetcher.run(nextPageRequests, onPage, onLoadState)
    }

    internal class PageFetcher<Key : Any, Value : Any>(
        val config: PagingConfig,
        private val initialKey: Key?,
        private val source: PagingSource<Key, Value>
    ) {
        suspend fun run(
            nextPageRequests: ReceiveChannel<Unit>,
            onPage: (List<Value>) -> Unit,
            onLoadState: (CombinedLoadStates) -> Unit
        ) {
            var params: PagingSource.LoadParams<Key> =
                PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize, config.enablePlaceholders)
            var refresh = true
            while (!source.invalid) {
                onLoadState(if (refresh) states(refresh = LoadState.Loading) else states(append = LoadState.Loading))
                when (val result = source.load(params)) {
                    is PagingSource.LoadResult.Page -> {
                        onPage(result.data)
                        val next = result.nextKey
                        val end = LoadState.NotLoading(next == null)
                        onLoadState(states(append = end))
                        if (next == null) return
                        refresh = false
                        params = PagingSource.LoadParams.Append(next, config.pageSize, config.enablePlaceholders)
                        // An empty page asks for the next one straight away.
                        if (result.data.isNotEmpty()) nextPageRequests.receive()
                    }

                    is PagingSource.LoadResult.Error -> {
                        val error = LoadState.Error(result.throwable)
                        onLoadState(if (refresh) states(refresh = error) else states(append = error))
                        nextPageRequests.receive()
                    }
                }
            }
        }

        private fun states(
            refresh: LoadState = LoadState.NotLoading(false),
            append: LoadState = LoadState.NotLoading(false)
        ) = CombinedLoadStates(refresh, LoadState.NotLoading(false), append)
    }

    companion object {
        private val NOT_LOADING_END =
            CombinedLoadStates(LoadState.NotLoading(true), LoadState.NotLoading(true), LoadState.NotLoading(true))

        @JvmStatic
        fun <T : Any> empty(): PagingData<T> = PagingData(null)

        internal fun <Key : Any, T : Any> of(config: PagingConfig, initialKey: Key?, source: PagingSource<Key, T>) =
            PagingData(PageFetcher(config, initialKey, source))
    }
}

/** Makes a new [PagingData] from a fresh source, and again each time that source is invalidated. */
class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    private val config: PagingConfig,
    private val initialKey: Key? = null,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    val flow: Flow<PagingData<Value>> = flow {
        while (true) {
            val source = pagingSourceFactory()
            val invalidated = CompletableDeferred<Unit>()
            source.registerInvalidatedCallback { invalidated.complete(Unit) }
            emit(PagingData.of(config, initialKey, source))
            invalidated.await()
        }
    }
}
