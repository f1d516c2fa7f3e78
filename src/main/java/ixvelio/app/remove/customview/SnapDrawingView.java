/*
 * Draws over the photo and collects the user's marks: brush strokes, or closed lasso areas filled
 * in. When drawing is off, a tap toggles the selection of the detected object under it. Finished
 * strokes go on an undo stack, and each new stroke clears the redo stack. Detected boxes are kept
 * in photo pixels and mapped into view coordinates through imageBounds and imageScale.
 * getBrushBitmap renders the strokes in black over the photo's area.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import ixvelio.app.remove.network.model.DetectObjectModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The layer over the photo: in drawing mode the user paints brush strokes or closed lasso areas;
 * otherwise a tap on a detected object toggles its selection. Coordinates are the view's; the photo
 * occupies {@link #imageBounds}.
 */
public class SnapDrawingView extends View {
    /** One stroke: its path, its width and whether it is a filled lasso area. */
    public static final class Stroke {
        public final Path path;
        public final float width;
        public final boolean lasso;

        public Stroke(Path path, float width, boolean lasso) {
            this.path = path;
            this.width = width;
            this.lasso = lasso;
        }
    }

    public final Stack<Stroke> paths = new Stack<>();
    public final Stack<Stroke> undonePaths = new Stack<>();
    /** The same stacks under the names the redo handler uses. */
    public final Stack<Stroke> undoStack = paths;
    public final Stack<Stroke> redoStack = undonePaths;
    public Function0<Unit> onPathsChanged;
    /** Called with (mask id, selected) when a tap toggles an object. */
    public Function2<String, Boolean, Unit> onMaskToggled;
    public boolean lassoMode;
    /** Strokes are taken in the MANUAL tool (the default); otherwise taps pick objects. */
    public boolean drawingEnabled = true;
    public final ArrayList<String> selectedMaskIds = new ArrayList<>();
    public final RectF imageBounds = new RectF();
    public float brushSize = 40f;
    private List<DetectObjectModel> objects = new ArrayList<>();
    private float imageScale = 1f;
    private Path current;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SnapDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(0x99FF3B30);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setColor(0x663B82F6);
    }

    /** Where the photo is drawn and at what scale (view pixels per photo pixel). */
    public void setImageBounds(RectF bounds, float scale) {
        imageBounds.set(bounds);
        imageScale = scale;
        invalidate();
    }

    public void setObjects(List<DetectObjectModel> detected) {
        // The view keeps its own copy, so later changes to the caller's list do not affect drawing
        // or hit testing. Null becomes an empty list.
        objects = detected == null ? new ArrayList<>() : new ArrayList<>(detected);
        invalidate();
    }

    public List<DetectObjectModel> getObjects() {
        return objects;
    }

    /** The strokes inside the photo's bounds, as a mutable bitmap of the bounds' size; null if none. */
    public Bitmap getBrushBitmap() {
        // The casts truncate, and the bitmap uses view pixels, not the photo's. Bounds narrower
        // than 1 pixel give null.
        int w = (int) imageBounds.width();
        int h = (int) imageBounds.height();
        if (paths.isEmpty() || w < 1 || h < 1) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the canvas so imageBounds' top-left corner lands at bitmap (0, 0). Parts of
        // strokes outside the bounds are clipped off.
        canvas.translate(-imageBounds.left, -imageBounds.top);
        // The copied paint keeps the round caps and joins, but is set to opaque black.
        Paint paint = new Paint(strokePaint);
        paint.setColor(Color.BLACK);
        for (Stroke stroke : paths) {
            drawStroke(canvas, stroke, paint);
        }
        return bitmap;
    }

    /**
     * Empties both stacks, so undo and redo have nothing left; listeners are told.
     */
    public void clearStrokes() {
        paths.clear();
        undonePaths.clear();
        invalidate();
        notifyChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DetectObjectModel object : objects) {
            // Only selected objects that have an id and at least four box values are filled. A
            // selected id with no matching object draws nothing.
            if (object.getId() != null && selectedMaskIds.contains(object.getId()) && object.getBox().size() >= 4) {
                canvas.drawRect(toView(object, 0), toView(object, 1), toView(object, 2), toView(object, 3), maskPaint);
            }
        }
        for (Stroke stroke : paths) {
            drawStroke(canvas, stroke, strokePaint);
        }
        if (current != null) {
            // The stroke still being drawn uses the current brushSize and lassoMode. The stored
            // stroke takes their values when the finger lifts.
            drawStroke(canvas, new Stroke(current, brushSize, lassoMode), strokePaint);
        }
    }

    private float toView(DetectObjectModel object, int index) {
        // Even indices are x and odd indices are y. For example, box (10, 20, 110, 220) at scale
        // 0.5 with bounds starting at (30, 40) maps to (35, 50, 85, 150).
        float value = object.getBox().get(index) * imageScale;
        return value + (index % 2 == 0 ? imageBounds.left : imageBounds.top);
    }

    private void drawStroke(Canvas canvas, Stroke stroke, Paint paint) {
        paint.setStyle(stroke.lasso ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(stroke.width);
        canvas.drawPath(stroke.path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // With drawing off, every event is consumed and only ACTION_UP acts. A drag that ends over
        // an object therefore also toggles it.
        if (!drawingEnabled) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                toggleObjectAt(x, y);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no path started, such as after a cancel, is ignored.
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(x, y);
                    if (lassoMode) {
                        // Closing joins the last point back to the first, so the lasso fills as
                        // one area.
                        current.close();
                    }
                    paths.push(new Stroke(current, brushSize, lassoMode));
                    // A new stroke makes the undone strokes unreachable, so redo is cleared.
                    undonePaths.clear();
                    current = null;
                    notifyChanged();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops its path without storing it or notifying listeners.
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** The smallest object under (x, y) flips its selection. */
    private void toggleObjectAt(float x, float y) {
        DetectObjectModel hit = null;
        // The smallest area wins, so tapping inside nested boxes picks the inner one. For example,
        // an area of 400 beats 10000. On a tie, the first object found keeps the hit because the
        // test is strict.
        float hitArea = Float.MAX_VALUE;
        for (DetectObjectModel object : objects) {
            if (object.getId() == null || object.getBox().size() < 4) continue;
            float l = toView(object, 0), t = toView(object, 1), r = toView(object, 2), b = toView(object, 3);
            float area = (r - l) * (b - t);
            if (x >= l && x <= r && y >= t && y <= b && area < hitArea) {
                hit = object;
                hitArea = area;
            }
        }
        if (hit == null) return;
        String id = hit.getId();
        // The selection flips: an id not in the list is added, and one already in it is removed.
        boolean selected = !selectedMaskIds.contains(id);
        if (selected) {
            selectedMaskIds.add(id);
        } else {
            selectedMaskIds.remove(id);
        }
        invalidate();
        if (onMaskToggled != null) {
            onMaskToggled.invoke(id, selected);
        }
    }

    private void notifyChanged() {
        if (onPathsChanged != null) {
            onPathsChanged.invoke();
        }
    }
}
