package ixvelio.app.remove.screen.picker;

import android.content.Context;
import android.net.Uri;

import base.BaseViewModel;

import app.remove.coroutines.BitmapHandler;
import images.ImageRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.network.ApiService;

import java.io.File;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class ImagePickerViewModel extends BaseViewModel {
    public final BitmapHandler bitmapHandler;

    public final ApiService call;

    public final SubscriptionRepository subscriptionRepository;

    public final MutableStateFlow<ImagePickerUiModel> uiState;

    /**
     * Null until assigned, as is currentUri.
     */
    public File currentFile;

    public final ImageRepository imageRepository;

    public Uri currentUri;

    public ImagePickerViewModel(final ImageRepository imageRepository, final SubscriptionRepository subscriptionRepository, final BitmapHandler bitmapHandler, final Context context, final ApiService call) {
        // The base takes the dependencies in a different order from this constructor's parameters,
        // so keep both lists matched when either changes.
        super(context, call, bitmapHandler, subscriptionRepository);
        this.imageRepository = imageRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.bitmapHandler = bitmapHandler;
        this.call = call;

        // Starts with no albums and no selection.
        uiState = StateFlowKt.MutableStateFlow(new ImagePickerUiModel(0));
    }

    /**
     * Returns the reference kept here, which is the same object passed to the base.
     */
    @Override
    public final BitmapHandler getBitmapHandler() {
        return bitmapHandler;
    }

    @Override
    public final SubscriptionRepository getSubscriptionRepository() {
        return subscriptionRepository;
    }
}
