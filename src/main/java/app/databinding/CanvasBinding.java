/*
 * Holds the views of the remove-object canvas layout. inflate builds view_snap_pad and passes it
 * to bind. bind looks up the three child views by id and keeps the root cast to FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SnapDrawingView;

/** View binding of layout view_snap_pad (the remove-object canvas). */
public final class CanvasBinding {
    public final FrameLayout root;
    public final ImageView imageView;
    public final ImageView originalImage;
    public final SnapDrawingView drawView;
    /** The same view as {@link #drawView}. */
    public final SnapDrawingView drawingView;

    private CanvasBinding(FrameLayout root, ImageView imageView, ImageView originalImage, SnapDrawingView drawView) {
        this.root = root;
        this.imageView = imageView;
        this.originalImage = originalImage;
        this.drawView = drawView;
        // Both fields hold the same reference, so code using either name reaches one
        // SnapDrawingView.
        this.drawingView = drawView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static CanvasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the root afterwards still returns the
        // inflated root, not the parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_snap_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CanvasBinding bind(View view) {
        // If the root is not a FrameLayout, the cast throws ClassCastException; an id missing from
        // the layout gives a null field.
        return new CanvasBinding((FrameLayout) view, view.findViewById(R.id.imageView),
                view.findViewById(R.id.originalImage), view.findViewById(R.id.drawView));
    }
}
