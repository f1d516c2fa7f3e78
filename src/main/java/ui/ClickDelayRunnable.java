package ui;

import android.view.View;

/**
 * Delayed view work; id selects the case.
 */
public final class ClickDelayRunnable implements Runnable {

  public final View view;

  public final int id;

  public ClickDelayRunnable(View view, int id) {
    this.view = view;
    this.id = id;
  }

  @Override
  public final void run() {
    switch (id) {
      case 3:
      default:
        // Makes a view clickable again after a debounced click.
        view.setClickable(true);
        return;
    }
  }
}
