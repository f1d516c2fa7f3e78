/*
 * Stores the tutorial overlay's views as its builder passes them and copies several of them into
 * extra fields, so that each caller's name reaches the same view. The aliases are filled from the
 * same constructor parameters, so changing one parameter changes every name bound to it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of layout layout_tutorial_overlay (built by TutorialInflateListener). Some views
 * carry a second name, the one the other callers use.
 */
public final class TutorialOverlayBinding {
    public final ConstraintLayout root;
    /** {@link #root}: the dimmed overlay. */
    public final ConstraintLayout overlay;
    public final Button btnTutorialAction;
    public final Button btnNext;
    public final Button actionButton;
    public final View dummyBody;
    public final View dummyHeader;
    public final Group groupTutorialAutoAI;
    public final Group groupAutoAi;
    public final Group groupTutorialBrush;
    public final Group groupBrush;
    public final LottieAnimationView tutorialAnimation;
    public final LottieAnimationView lottieAnimation;
    public final LinearLayout tutorialBrush;
    public final LinearLayout brushTutorial;
    public final LinearLayout brushTutorialView;
    public final LinearLayout tutorialDetectAI;
    public final LinearLayout detectAiTutorial;
    public final LinearLayout aiTutorialView;
    public final TextView tvGuideline;
    public final TextView tvPrompt;

    /**
     * Ten views come in, and the constructor fans them out to twenty-one fields, counting root and
     * overlay.
     */
    public TutorialOverlayBinding(ConstraintLayout root, Button btnTutorialAction, View dummyBody, View dummyHeader,
                                  Group groupTutorialAutoAI, Group groupTutorialBrush, LottieAnimationView tutorialAnimation,
                                  LinearLayout tutorialBrush, LinearLayout tutorialDetectAI, TextView tvGuideline) {
        this.root = root;
        this.overlay = root;
        this.btnTutorialAction = btnTutorialAction;
        // btnNext and actionButton are the same Button as btnTutorialAction. A View holds a single
        // click listener, so a listener set through one name replaces one set through another.
        this.btnNext = btnTutorialAction;
        this.actionButton = btnTutorialAction;
        this.dummyBody = dummyBody;
        this.dummyHeader = dummyHeader;
        this.groupTutorialAutoAI = groupTutorialAutoAI;
        this.groupAutoAi = groupTutorialAutoAI;
        this.groupTutorialBrush = groupTutorialBrush;
        this.groupBrush = groupTutorialBrush;
        this.tutorialAnimation = tutorialAnimation;
        this.lottieAnimation = tutorialAnimation;
        this.tutorialBrush = tutorialBrush;
        this.brushTutorial = tutorialBrush;
        // Three names point to one LinearLayout: hiding brushTutorialView also hides tutorialBrush
        // and brushTutorial.
        this.brushTutorialView = tutorialBrush;
        this.tutorialDetectAI = tutorialDetectAI;
        this.detectAiTutorial = tutorialDetectAI;
        this.aiTutorialView = tutorialDetectAI;
        this.tvGuideline = tvGuideline;
        // tvPrompt and tvGuideline are one TextView, so text set through either name overwrites
        // the other.
        this.tvPrompt = tvGuideline;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
