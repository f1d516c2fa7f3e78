/*
 * Immutable picker state holding the albums found and the album whose photos are shown, or null
 * when none is selected; value equality lets a state flow skip re-emitting an identical state.
 */
package ixvelio.app.remove.screen.picker;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import model.Album;

public final class ImagePickerUiModel {

    public final List<Album> allAlbums;

    public final Album selectedAlbum;

    public ImagePickerUiModel() {
        this(0);
    }

    // Default-argument form: no albums and no selection.
    public ImagePickerUiModel(int i) {
        this(EmptyList.INSTANCE, null);
    }

    public ImagePickerUiModel(List<Album> allAlbums, Album selectedAlbum) {
        this.allAlbums = allAlbums;
        this.selectedAlbum = selectedAlbum;
    }

    /**
     * Both fields compare with null-safe equality, so two models with equal album lists and equal
     * (or both null) selections are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImagePickerUiModel)) {
            return false;
        }
        ImagePickerUiModel other = (ImagePickerUiModel) o;
        if (!Intrinsics.areEqual(allAlbums, other.allAlbums)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedAlbum, other.selectedAlbum)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // allAlbums must be non-null here; for the empty default model the empty list hashes to 1,
        // giving 1 * 31 + 0 = 31.
        int i = allAlbums.hashCode() * 31;
        Album selectedAlbum = this.selectedAlbum;
        return i + (selectedAlbum == null ? 0 : selectedAlbum.hashCode());
    }

    @Override
    public final String toString() {
        return "ImagePickerUiModel(allAlbums=" + allAlbums + ", selectedAlbum=" + selectedAlbum + ")";
    }
}
