/*
 * Hosts the canvas layout: the edited photo, the original image and a drawing view that holds
 * brush paths and selected mask ids. Setters pass the photo, objects, brush size and drawing mode
 * on to the drawing view. updateBounds works out where the photo sits fit-centre so that drawing
 * coordinates line up with it. A mini map shows only while a finger is down, and exportBitmap
 * produces the brush mask through BrushBitmapLoader, on the view's lifecycle scope when one
 * exists.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import app.databinding.CanvasBinding;
import app.remove.listeners.BrushBitmapLoader;
import app.remove.listeners.BrushChangeCallback;
import app.remove.listeners.ToggleMaskSelectCallback;
import app.remove.listeners.TouchDispatcher;
import ixvelio.app.remove.network.model.DetectObjectModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The remove-object canvas: the photo, the original under it for comparing, and the drawing layer
 * with the detected objects.
 */
public class IxveLioPadView extends FrameLayout {
    public CanvasBinding binding;
    /** The same binding as {@link #binding}. */
    public CanvasBinding canvasBinding;
    private Function0 onBrushChange;
    private Function2 toggleMaskSelect;
    private View miniMapView;
    private Bitmap image;
    private final Handler main = new Handler(Looper.getMainLooper());

    public IxveLioPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CanvasBinding.inflate(LayoutInflater.from(context), this, true);
        canvasBinding = binding;
        // The drawing view's path changes, mask toggles and touches are each handed to a listener
        // object that holds a reference to this view.
        binding.drawView.onPathsChanged = new BrushChangeCallback(this);
        binding.drawView.onMaskToggled = new ToggleMaskSelectCallback(this);
        binding.drawView.setOnTouchListener(new TouchDispatcher(this, 0));
    }

    /** Shows the mini map while a finger is down on the drawing layer. */
    public static void handleTouch(IxveLioPadView view, MotionEvent event) {
        // Returns at once while no mini map is set or drawing is off. Only the last finger's
        // ACTION_UP or a cancel hides the mini map; a second finger lifting does not.
        if (view.miniMapView == null || !view.binding.drawView.drawingEnabled) return;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.miniMapView.setVisibility(View.VISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.miniMapView.setVisibility(View.GONE);
        }
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        binding.imageView.setImageBitmap(bitmap);
        // The mini map mirrors the photo only when it is an ImageView; any other view is left as
        // it is.
        if (miniMapView instanceof ImageView) {
            ((ImageView) miniMapView).setImageBitmap(bitmap);
        }
        // Bounds are recomputed both here and in onSizeChanged, because either a new photo or a
        // new size changes the fit.
        updateBounds();
    }

    public void setOriginalImage(Bitmap bitmap) {
        binding.originalImage.setImageBitmap(bitmap);
    }

    public void setObjects(List<DetectObjectModel> objects) {
        binding.drawView.setObjects(objects);
    }

    public void setDrawingEnabled(boolean enabled) {
        binding.drawView.drawingEnabled = enabled;
    }

    public void setMiniMapView(View view) {
        miniMapView = view;
        // Copies the current photo at once if one was set earlier, so setImage and setMiniMapView
        // may be called in either order.
        if (view instanceof ImageView && image != null) {
            ((ImageView) view).setImageBitmap(image);
        }
    }

    public void setBrushSize(int size) {
        binding.drawView.brushSize = size;
    }

    public List<String> getSelectedIds() {
        // Returns a copy, so the caller's changes don't touch the drawing view's selection.
        return new ArrayList<>(binding.drawView.selectedMaskIds);
    }

    /** What the selected objects are, for the analytics. */
    public List<String> getSelectedObjectTypes() {
        List<String> types = new ArrayList<>();
        for (DetectObjectModel object : binding.drawView.getObjects()) {
            // Objects with no id or no label are skipped. A label appears once per selected
            // object, so two selected people give two entries.
            if (object.getId() != null && binding.drawView.selectedMaskIds.contains(object.getId()) && object.getLabel() != null) {
                types.add(object.getLabel());
            }
        }
        return types;
    }

    public void selectIds(List<String> ids, boolean selected) {
        ArrayList<String> current = binding.drawView.selectedMaskIds;
        for (String id : ids) {
            // Adding skips ids already present, so the list holds no duplicates; removing an
            // absent id does nothing.
            if (selected && !current.contains(id)) {
                current.add(id);
            } else if (!selected) {
                current.remove(id);
            }
        }
        // Only a redraw is requested here; no listener is told of this change.
        binding.drawView.invalidate();
    }

    /** Hands the user's brush mask (null when nothing is painted) to callback on the main thread. */
    public void exportBitmap(Function1<? super Bitmap, Unit> callback) {
        // The loader's result is posted to the main looper, so callback runs on the main thread
        // whatever thread the loader delivers on.
        Function1<Bitmap, Unit> onMain = bitmap -> {
            main.post(() -> callback.invoke(bitmap));
            return Unit.INSTANCE;
        };
        BrushBitmapLoader loader = new BrushBitmapLoader(binding.drawView, onMain);
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(this);
        // With no lifecycle owner in the view tree, the ink filler runs at once on the calling
        // thread and passes its result to callback directly, without the main-thread post.
        if (owner == null) {
            new BrushBitmapLoader.BitmapInkFiller(binding.drawView, callback::invoke).invoke();
            return;
        }
        // Launched on the main dispatcher in the owner's lifecycle scope, so the work is cancelled
        // when that owner is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> loader.invoke((Continuation<? super Unit>) continuation));
    }

    public Function0 getOnBrushChange() {
        return onBrushChange;
    }

    public void setOnBrushChange(Function0 onBrushChange) {
        this.onBrushChange = onBrushChange;
    }

    public Function2 getToggleMaskSelect() {
        return toggleMaskSelect;
    }

    public void setToggleMaskSelect(Function2 toggleMaskSelect) {
        this.toggleMaskSelect = toggleMaskSelect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    /** The photo is drawn fit-centre, as the image views show it. */
    private void updateBounds() {
        // Waits until both a photo and a laid-out size exist, which also avoids dividing by a zero
        // view size.
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        // For example, a 2000×1000 photo in a 1000×800 view gives scale min(0.5, 0.8) = 0.5 and a
        // 1000×500 image, with left 0 and top 150, so the bounds are (0, 150, 1000, 650).
        float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        float w = image.getWidth() * scale;
        float h = image.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        binding.drawView.setImageBounds(new RectF(left, top, left + w, top + h), scale);
    }
}
