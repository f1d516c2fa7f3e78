/*
 * Runs when the tutorial overlay stub is inflated. It binds the overlay's views into a
 * TutorialOverlayBinding, stores that binding on the activity, attaches click handlers and then
 * shows the first tutorial step the user has not yet seen. It checks every child view the layout
 * needs before it changes any activity state, so a broken layout throws instead of leaving a
 * partial binding behind. The handlers for the root, the action button, the AI-detection step and
 * the brush step all get the same onAction callback. Which step appears is decided by two stored
 * preference flags, and the AI step is checked first.
 */
package app.remove.editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import analytics.Analytics;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import databinding.TutorialOverlayBinding;

import kotlin.jvm.functions.Function0;

import preferences.PreferenceHelper;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class TutorialInflateListener implements ViewStub.OnInflateListener {
    public final RemoveObjectActivity activity;
    /**
     * This may be null. It is passed unchanged to each click listener built below, and those
     * listeners decide whether to run it.
     */
    public final Function0 onAction;

    public TutorialInflateListener(RemoveObjectActivity removeObjectActivity, Function0 function0) {
        this.activity = removeObjectActivity;
        this.onAction = function0;
    }

    /**
     * view is the inflated overlay root, which the cast further down expects to be a
     * ConstraintLayout. The stub itself is not used.
     */
    public final void onInflate(ViewStub viewStub, View view) {
        RemoveObjectActivity removeObjectActivity = this.activity;
        // n2 is updated before each lookup to the id being checked, so the error at the end names
        // the first child that was missing.
        int n2 = R.id.btnTutorialAction;
        Button button = (Button)ViewBindings.findChildViewById(view, R.id.btnTutorialAction);
        if (button != null) {
            n2 = R.id.center_guideline;
            // Some children, such as this guideline, the images, the highlight views, the button
            // layout, the line images and the AI label, are only checked for presence and never
            // kept. Removing any of them from the layout still makes inflation fail.
            if ((Guideline)ViewBindings.findChildViewById(view, R.id.center_guideline) != null) {
                n2 = R.id.dummyBody;
                View dummyBody = ViewBindings.findChildViewById(view, R.id.dummyBody);
                if (dummyBody != null) {
                    n2 = R.id.dummyHeader;
                    View dummyHeader = ViewBindings.findChildViewById(view, R.id.dummyHeader);
                    if (dummyHeader != null) {
                        n2 = R.id.groupTutorialAutoAI;
                        Group group = (Group)ViewBindings.findChildViewById(view, R.id.groupTutorialAutoAI);
                        if (group != null) {
                            n2 = R.id.groupTutorialBrush;
                            Group group2 = (Group)ViewBindings.findChildViewById(view, R.id.groupTutorialBrush);
                            if (group2 != null) {
                                n2 = R.id.imgTutorialAIDetect;
                                if ((AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imgTutorialAIDetect) != null) {
                                    n2 = R.id.imgTutorialBrush;
                                    if ((ImageView)ViewBindings.findChildViewById(view, R.id.imgTutorialBrush) != null) {
                                        n2 = R.id.ivTutorialHighlightAutoAI;
                                        if ((ImageView)ViewBindings.findChildViewById(view, R.id.ivTutorialHighlightAutoAI) != null) {
                                            n2 = R.id.ivTutorialHighlightBrush;
                                            if ((ImageView)ViewBindings.findChildViewById(view, R.id.ivTutorialHighlightBrush) != null) {
                                                n2 = R.id.layoutTutorialButton;
                                                if ((ConstraintLayout)ViewBindings.findChildViewById(view, R.id.layoutTutorialButton) != null) {
                                                    n2 = R.id.tutorialAnimation;
                                                    LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewBindings.findChildViewById(view, R.id.tutorialAnimation);
                                                    if (lottieAnimationView != null) {
                                                        n2 = R.id.tutorialAutoAILine;
                                                        if ((ImageView)ViewBindings.findChildViewById(view, R.id.tutorialAutoAILine) != null) {
                                                            n2 = R.id.tutorialBrush;
                                                            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.tutorialBrush);
                                                            if (linearLayout != null) {
                                                                n2 = R.id.tutorialBrushLine;
                                                                if ((ImageView)ViewBindings.findChildViewById(view, R.id.tutorialBrushLine) != null) {
                                                                    n2 = R.id.tutorialDetectAI;
                                                                    LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.tutorialDetectAI);
                                                                    if (linearLayout2 != null) {
                                                                        n2 = R.id.tvGuideline;
                                                                        TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.tvGuideline);
                                                                        if (textView != null) {
                                                                            n2 = R.id.tvTutorialAutoAI;
                                                                            if ((TextView)ViewBindings.findChildViewById(view, R.id.tvTutorialAutoAI) != null) {
                                                                                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                                                                                // The binding is stored on the activity before any
                                                                                // listener is attached. TutorialClickListener and
                                                                                // the reads below all fetch it from the activity
                                                                                // rather than from local variables.
                                                                                removeObjectActivity.tutorialBinding = new TutorialOverlayBinding(constraintLayout, button, dummyBody, dummyHeader, group, group2, lottieAnimationView, linearLayout, linearLayout2, textView);
                                                                                Function0 function0 = this.onAction;
                                                                                // The root was just cast from a view that is not
                                                                                // null, so this check always passes.
                                                                                if (constraintLayout != null) {
                                                                                    // A tap anywhere on the overlay root goes to
                                                                                    // TutorialClickListener, which dismisses the visible
                                                                                    // step and then runs onAction.
                                                                                    constraintLayout.setOnClickListener(new TutorialClickListener(removeObjectActivity, function0));
                                                                                }
                                                                                // Each block below reads the binding back from the
                                                                                // activity field and null-checks it and its view
                                                                                // before it attaches a listener. A missing view just
                                                                                // means that control gets no handler.
                                                                                TutorialOverlayBinding tutorialOverlayBinding = removeObjectActivity.tutorialBinding;
                                                                                if (tutorialOverlayBinding != null) {
                                                                                    View actionButton = tutorialOverlayBinding.actionButton;
                                                                                    if (actionButton != null) {
                                                                                        // The action button is given a
                                                                                        // TutorialAdjustClickListener in mode 0.
                                                                                        actionButton.setOnClickListener(new TutorialAdjustClickListener(removeObjectActivity, 0, function0));
                                                                                    }
                                                                                }
                                                                                TutorialOverlayBinding tutorialOverlayBinding2 = removeObjectActivity.tutorialBinding;
                                                                                if (tutorialOverlayBinding2 != null) {
                                                                                    View detectAiTutorial = tutorialOverlayBinding2.detectAiTutorial;
                                                                                    if (detectAiTutorial != null) {
                                                                                        // The AI-detection step view is given an
                                                                                        // AutoSpotlightClickListener, so taps on it are
                                                                                        // handled apart from taps on the root.
                                                                                        detectAiTutorial.setOnClickListener(new AutoSpotlightClickListener(removeObjectActivity, function0));
                                                                                    }
                                                                                }
                                                                                TutorialOverlayBinding tutorialOverlayBinding3 = removeObjectActivity.tutorialBinding;
                                                                                if (tutorialOverlayBinding3 != null) {
                                                                                    View brushTutorial = tutorialOverlayBinding3.brushTutorial;
                                                                                    if (brushTutorial != null) {
                                                                                        // The brush step view is given a ToolClickListener
                                                                                        // in mode 0.
                                                                                        brushTutorial.setOnClickListener(new ToolClickListener(removeObjectActivity, 0, function0));
                                                                                    }
                                                                                }
                                                                                // Both flags default to false when unset, so a new
                                                                                // user sees the AI step first. The brush step is
                                                                                // shown only once SHOWN_AI_TUTORIAL is true and
                                                                                // show_brush is still false. When both flags are
                                                                                // true, neither step is shown.
                                                                                if (!PreferenceHelper.getBoolean("SHOWN_AI_TUTORIAL", false, PreferenceHelper.getDefault())) {
                                                                                    removeObjectActivity.showAutoAiTutorialStep();
                                                                                    Bundle bundle = new Bundle();
                                                                                    // The launch event is logged only for the AI step.
                                                                                    // Showing the brush step logs nothing here.
                                                                                    Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_AUTO_AI_LAUNCH", bundle, false);
                                                                                } else if (!PreferenceHelper.getBoolean("show_brush", false, PreferenceHelper.getDefault())) {
                                                                                    removeObjectActivity.showBrushTutorialStep();
                                                                                }
                                                                                // This call runs for every outcome of the preference
                                                                                // check above, including the one where no step is
                                                                                // shown.
                                                                                androidx.activity.p.b(removeObjectActivity, R.color.tutorial_dimmed_background, false);
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. The activity's tutorialBinding is left
        // as it was, because it is set only after every check has passed.
        String resourceName = view.getResources().getResourceName(n2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
