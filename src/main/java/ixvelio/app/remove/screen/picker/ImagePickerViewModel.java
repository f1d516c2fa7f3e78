/*
 * Backs the image picker screen: loadAlbums fills uiState from the image repository on a
 * background dispatcher, and loadGallery turns a chosen album into a paged stream of photo URIs.
 * Shared services go up to BaseViewModel and are also kept here, where the overridden getters
 * expose them. uiState begins as the empty model, so observers see no albums until loadAlbums
 * finishes.
 */
package ixvelio.app.remove.screen.picker;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import base.BaseViewModel;

import app.remove.coroutines.BitmapHandler;
import images.ImageRepository;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.network.ApiService;

import java.io.File;
import java.util.List;

import model.Album;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class ImagePickerViewModel extends BaseViewModel {
    public final BitmapHandler bitmapHandler;

    public final ApiService call;

    public final SubscriptionRepository subscriptionRepository;

    public final MutableStateFlow<ImagePickerUiModel> uiState;

    public File currentFile;

    public final ImageRepository imageRepository;

    public Uri currentUri;

    public ImagePickerViewModel(final ImageRepository imageRepository, final SubscriptionRepository subscriptionRepository, final BitmapHandler bitmapHandler, final Context context, final ApiService call) {
        super(context, call, bitmapHandler, subscriptionRepository);
        this.imageRepository = imageRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.bitmapHandler = bitmapHandler;
        this.call = call;

        uiState = StateFlowKt.MutableStateFlow(new ImagePickerUiModel(0));
    }

    @Override
    public final BitmapHandler getBitmapHandler() {
        return bitmapHandler;
    }

    @Override
    public final SubscriptionRepository getSubscriptionRepository() {
        return subscriptionRepository;
    }

    /** Reads the device's albums off the main thread; the first one (all photos) is selected. */
    public final void loadAlbums() {
        // Runs in viewModelScope on the IO dispatcher, so the repository query stays off the main
        // thread and is cancelled when the view model is cleared; MutableStateFlow accepts
        // setValue from any thread.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            final List<Album> albums = imageRepository.albums();
            // An empty album list yields a null selection instead of an index error.
            uiState.setValue(new ImagePickerUiModel(albums, albums.isEmpty() ? null : albums.get(0)));
            return Unit.INSTANCE;
        });
    }

    /** The photos of the album, newest first, a page of GALLERY_PAGE_SIZE at a time. */
    public final Flow<PagingData<Uri>> loadGallery(final Album album) {
        // Each call makes a new Pager and so an independent stream with its own paging state; with
        // only the page size set, PagingConfig prefetches 60 items ahead and loads 180 at first.
        return new Pager<Integer, Uri>(new PagingConfig(GALLERY_PAGE_SIZE), null, new AlbumFlowFactory(this, album.getName())).getFlow();
    }

    private static final int GALLERY_PAGE_SIZE = 60;
}
