package ixvelio.app.remove.screen.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The photo editor's layer of added graphics (texts, stickers), each a child view; clear removes
 * them all.
 */
public final class EditorGraphicView extends FrameLayout {

    public EditorGraphicView(Context context) {
        super(context);
    }

    public EditorGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void clear() {
        removeAllViews();
    }
}
