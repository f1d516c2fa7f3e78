/*
 * Looks up the editor screen's views once, in the constructor, and keeps them in final fields.
 * inflate creates activity_remove_object and hands it to bind, which only calls the constructor.
 * Several fields are aliases filled from one lookup, so padView, editorView, canvasView and
 * canvasLayout all hold the vSnapPad instance. The ViewStub fields keep the stubs themselves; once
 * a stub is inflated it leaves the hierarchy, and the field still points at the detached stub.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.AiDetectedObjectsView;
import ixvelio.app.remove.customview.BottomToolsView;
import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.customview.ManualToolsView;

/**
 * View binding of layout activity_remove_object. Some views carry a second name, the one the
 * listener classes use.
 */
public final class EditorBinding {
    public final ConstraintLayout root;
    public final TextView tvSave;
    public final IxveLioPadView vSnapPad;
    /** {@link #vSnapPad} under its other names. */
    public final IxveLioPadView padView;
    public final IxveLioPadView editorView;
    public final IxveLioPadView canvasView;
    public final IxveLioPadView canvasLayout;
    public final View vRemove;
    public final View magicFillButton;
    public final View removalToolTipAnchor;
    public final TextView btnUndo;
    public final TextView btnRedo;
    public final ImageView minimap;
    public final ViewStub suggestionMessageViewStub;
    public final ViewStub magicFillMessageLayoutViewStub;
    public final ViewStub magicFillFeedbackViewStub;
    public final ViewStub stubTutorial;
    public final TextView imgBack;
    public final TextView imgReload;
    public final TextView imgInfo;
    public final ManualToolsView vEditor;
    public final AiDetectedObjectsView vObjectDetect;
    /** {@link #vObjectDetect} under its other name. */
    public final AiDetectedObjectsView objectList;
    public final BottomToolsView bottomToolsView;
    /** {@link #bottomToolsView} under its other name. */
    public final BottomToolsView bottomTools;
    public final TextView btnPreview;
    /** {@link #btnPreview} under its other name. */
    public final TextView compareButton;
    public final View brushPreview;

    private EditorBinding(View view) {
        // If the root view is not a ConstraintLayout, the cast throws; each findViewById gives
        // null for an id the layout lacks.
        root = (ConstraintLayout) view;
        tvSave = view.findViewById(R.id.tvSave);
        vSnapPad = view.findViewById(R.id.vSnapPad);
        // The aliases are assigned after vSnapPad is looked up, so they share its value, null
        // included.
        padView = vSnapPad;
        editorView = vSnapPad;
        canvasView = vSnapPad;
        canvasLayout = vSnapPad;
        vRemove = view.findViewById(R.id.vRemove);
        magicFillButton = view.findViewById(R.id.magicFillButton);
        removalToolTipAnchor = view.findViewById(R.id.removalToolTipAnchor);
        btnUndo = view.findViewById(R.id.btnUndo);
        btnRedo = view.findViewById(R.id.btnRedo);
        minimap = view.findViewById(R.id.minimap);
        suggestionMessageViewStub = view.findViewById(R.id.suggestionMessageViewStub);
        magicFillMessageLayoutViewStub = view.findViewById(R.id.magicFillMessageLayoutViewStub);
        magicFillFeedbackViewStub = view.findViewById(R.id.magicFillFeedbackViewStub);
        stubTutorial = view.findViewById(R.id.stubTutorial);
        imgBack = view.findViewById(R.id.imgBack);
        imgReload = view.findViewById(R.id.imgReload);
        imgInfo = view.findViewById(R.id.imgInfo);
        vEditor = view.findViewById(R.id.vEditor);
        vObjectDetect = view.findViewById(R.id.vObjectDetect);
        objectList = vObjectDetect;
        bottomToolsView = view.findViewById(R.id.bottomToolsView);
        bottomTools = bottomToolsView;
        btnPreview = view.findViewById(R.id.btnPreview);
        compareButton = btnPreview;
        brushPreview = view.findViewById(R.id.brushPreview);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static EditorBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so its LayoutParams come from
        // parent. Adding it by hand afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_remove_object, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorBinding bind(View view) {
        return new EditorBinding(view);
    }
}
