/*
 * Routes clicks from several screens through one listener. The action number given at construction
 * decides what the target is cast to and what the click does. Actions 0 to 6 each expect a
 * specific target type, and any other number treats the target as a RestorationActivity, so a
 * mismatched pair fails with a ClassCastException on the first click. Several branches also record
 * an analytics event with an empty or single-entry bundle alongside their UI work.
 */
package app.dialogs;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import androidx.core.os.BundleKt;
import androidx.lifecycle.ViewModelKt;

import billing.PremiumPlan;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import viewer.ViewerActivity;
import viewer.ViewerItem;
import viewer.ViewerState;
import viewer.ViewerViewModel;

import com.canhub.cropper.CropImageView;

import kotlin.Pair;

import databinding.FragmentCropImageBinding;

import functions.Action;

import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.flow.MutableStateFlow;

import plans.PlanAdapter;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment;
import ixvelio.app.remove.screen.removebg.crop.CropImageTask;
import ixvelio.app.remove.screen.removebg.crop.CropImageViewModel;
import ixvelio.app.remove.screen.restore.RestorationActivity;

/**
 * Click handler shared by several screens; the action index selects how the target is handled.
 */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Chooses the branch in onClick and stays fixed for the listener's lifetime.
   */
  public final int action;
  
  /**
   * Screen or dialog the branch acts on; its runtime type must match the action.
   */
  public final Object target;
  
  public ActionClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
  }
  
  @Override
  public final void onClick(View view) {
    int action = this.action;
    // Stays null unless action 0 finds an ImagePickerActivity host.
    ImagePickerActivity activity = null;
    Object target = this.target;
    switch (action) {
      case 0: {
        // Opens the premium plans from the enhance-mode sheet
        EnhanceModeDialog dialog = (EnhanceModeDialog) target;
        dialog.h0();
        androidx.fragment.app.FragmentActivity hostActivity = dialog.m();
        // Only an ImagePickerActivity host provides the launcher used below; with any other host
        // the click ends after the call on the dialog.
        if (hostActivity instanceof ImagePickerActivity) {
          activity = (ImagePickerActivity) hostActivity;
        }
        if (activity != null) {
          Intent intent = new Intent(activity, PremiumPlanActivity.class);
          intent.putExtra("source", "select_enhance_quality");
          intent.putExtra("enable_popup", false);
          activity.getLaunchPremiumPlanActivityLauncher().launch(intent);
        }
        return;
      }
      case 1: {
        ChoiceDialog dialog = (ChoiceDialog) target;
        kotlin.jvm.functions.Function0<kotlin.Unit> callback = dialog.onChoice;
        // With no choice callback set, this click does nothing.
        if (callback != null) {
          callback.invoke();
        }
        return;
      }
      case 2: {
        // Moves the selection to the next item, if there is one
        ViewerActivity screen = (ViewerActivity) target;
        MutableStateFlow uiState = ((ViewerViewModel) screen.viewModel.getValue()).uiState;
        ViewerItem current = ((ViewerState) uiState.getValue()).selectedItem;
        if (current != null) {
          List<ViewerItem> items = ((ViewerState) uiState.getValue()).items;
          // Worked example: items [A, B, C] with B selected give index 1 and next index 2, so C
          // becomes selected. With C selected, next index 3 exceeds the last index 2 and nothing
          // changes. A selected item missing from the list gives -1 and also changes nothing.
          int index = items.indexOf(current);
          if (index != -1) {
            int nextIndex = index + 1;
            if (nextIndex <= items.size() - 1) {
              ViewerItem next = items.get(nextIndex);
              // Each attempt copies the freshly read state with next as the selected item, so a
              // concurrent change to any other field is kept. Next itself was picked from the
              // earlier read.
              Object value;
              // Retries until the state is replaced atomically
              while (!uiState.compareAndSet(value = uiState.getValue(),
                  ViewerState.copy$default((ViewerState) value, null, next, null, null, null, false, false, 0, false,
                      false, false, null, 4093))) {}
            }
          }
        }
        return;
      }
      case 3: {
        EnhanceImageActivity enhanceActivity = (EnhanceImageActivity) target;
        enhanceActivity.hideTutorial();
        Bundle bundle = new Bundle();
        Analytics.getInstance().tracker.logEvent(null, "TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle, false);
        return;
      }
      case 4: {
        HomeActivity homeActivity = (HomeActivity) target;
        Bundle bundle = new Bundle();
        Analytics.getInstance().tracker.logEvent(null, "TUTORIAL_VIEW_ADD_PHOTO_CLICK_DISMISS", bundle, false);
        // The tutorial is hidden and marked seen before the view model is asked for the next one.
        homeActivity.hideTutorial();
        homeActivity.getViewModel().markTutorialSeen();
        homeActivity.getViewModel().showNextTutorial();
        return;
      }
      case 5: {
        PremiumPlanActivity premiumActivity = (PremiumPlanActivity) target;
        PlanAdapter adapter = premiumActivity.adapter;
        PremiumPlan selected = adapter.selectedPlan;
        // Without a selected plan the click logs nothing and starts no purchase.
        if (selected != null) {
          String productId = selected.getProductId();
          Bundle bundle = new Bundle();
          // The event carries the chosen plan's product id under product_id.
          bundle.putAll(BundleKt.bundleOf(new Pair<>("product_id", productId)));
          Analytics.getInstance().tracker.logEvent(null, "PREMIUM_PLAN_CLICK_SUBSCRIBE", bundle, false);
          premiumActivity.getViewModel().purchase(premiumActivity, selected);
        }
        return;
      }
      case 6: {
        CropImageFragment fragment = (CropImageFragment) target;
        FragmentCropImageBinding binding = fragment.binding;
        // Throws NullPointerException when the binding has been cleared.
        Objects.requireNonNull(binding);
        // The crop rectangle is read at click time, so the task works on the rectangle as it was
        // when pressed.
        Rect cropRect = ((CropImageView) binding.cropImageView).getCropRect();
        CropImageViewModel viewModel = fragment.getViewModel();
        // The task runs in the view model's scope, so it is tied to the view model's lifetime
        // rather than the fragment's view.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new CropImageTask(cropRect, viewModel, null));
        Bundle bundle = new Bundle();
        Analytics.getInstance().tracker.logEvent(null, "REMOVEBG_RESULT_CROP_CLICK_DONE", bundle, false);
        return;
      }
      default: {
        RestorationActivity restorationActivity = (RestorationActivity) target;
        restorationActivity.getViewModel().selectOption(3);
        return;
      }
    }
  }
}
