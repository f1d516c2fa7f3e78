/*
 * Rating popup that keeps the chosen star count in rating. S wires the five stars, submit and
 * close, and showRating marks the first rating stars selected. Stars 4 and 5 call selectTool
 * directly, while stars 1 to 3, submit and close go through listener classes given this fragment
 * and case 0. G keeps the inflated root so showRating can find the stars later.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * The rating popup (tag "RatingDialogFragment"): five stars, submit and close.
 */
public final class ToolFragment extends androidx.fragment.app.m_2 {

  /**
   * The order matters: index i is star i+1, so showRating selects every index below rating.
   */
  private static final int[] STAR_IDS = {R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5};

  /** The chosen number of stars; 0 until one is tapped. */
  public int rating;

  public Function0<Unit> onCloseCallback;

  private View root;

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    root = p().inflate(R.layout.dialog_rating, container, false);
    return root;
  }

  @Override
  public final void S(View view) {
    view.findViewById(R.id.ivStar1).setOnClickListener(new ToolbarClickListener2(this, 0));
    view.findViewById(R.id.ivStar2).setOnClickListener(new RevertClickListener(this, 0));
    view.findViewById(R.id.ivStar3).setOnClickListener(new SaveClickListener(this, 0));
    view.findViewById(R.id.ivStar4).setOnClickListener(v -> selectTool(4));
    view.findViewById(R.id.ivStar5).setOnClickListener(v -> selectTool(5));
    view.findViewById(R.id.vSubmit).setOnClickListener(new ActionClickListener2(this, 0));
    view.findViewById(R.id.ibClose).setOnClickListener(new ToolbarClickListener(this, 0));
    // Draws the stored rating as soon as the view exists: 0 leaves every star unselected, and a
    // rating set earlier shows again.
    showRating();
  }

  /** Sets the rating to stars and lights that many stars. */
  public final void selectTool(int stars) {
    rating = stars;
    showRating();
  }

  private void showRating() {
    // Before G has run there are no views, so selectTool only stores the rating and S draws it
    // later.
    if (root == null) {
      return;
    }
    for (int i = 0; i < STAR_IDS.length; i++) {
      // For example, rating 3 selects indexes 0, 1 and 2 (stars 1 to 3) and clears 3 and 4. A
      // rating above 5 selects all five stars, and 0 or less selects none.
      root.findViewById(STAR_IDS[i]).setSelected(i < rating);
    }
  }
}
