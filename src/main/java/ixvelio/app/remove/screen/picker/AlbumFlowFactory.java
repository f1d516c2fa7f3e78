/*
 * Builds the paging source for one album: every invoke returns a new AlbumImageSource over a new
 * AlbumFlow made from the view model's image repository and the captured album name.
 */
package ixvelio.app.remove.screen.picker;

import images.AlbumFlow;
import images.ImageRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import source.AlbumImageSource;

public final class AlbumFlowFactory extends Lambda implements Function0 {
        public final ImagePickerViewModel $viewModel;
        public final String $albumName;

        public AlbumFlowFactory(final ImagePickerViewModel imagePickerViewModel, final String albumName) {
            super(0);
            this.$viewModel = imagePickerViewModel;
            this.$albumName = albumName;
        }

        /**
         * Pager asks its factory for a new source each time the previous one is invalidated, so a
         * new instance is built on every call and none is reused.
         */
        @Override
        public final Object invoke() {
            final ImageRepository imageRepository = this.$viewModel.imageRepository;
            return new AlbumImageSource(new AlbumFlow(imageRepository, this.$albumName));
        }
    }
