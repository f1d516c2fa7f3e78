/*
 * Runs one of four jobs on a stored target, chosen by kind: dispatching a target, rebalancing
 * toolbar views between a primary and an overflow row, a call into a separate player component, or
 * one-time setup of messaging notification delegation. Any kind other than 0, 1 or 2 takes the
 * messaging branch. The toolbar branch reads the container's current width, so the width at the
 * moment it runs decides which views move.
 */
package app.runtime;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import app.ui.ToolbarLayoutHolder;
import messaging.ProxyInitTask;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int k = kind;
        // index has three uses: it starts at 0, serves as the loop counter when hidden views are
        // moved, and stands for false in the SDK check of the messaging branch.
        int index = 0;
        Object value = target;
        switch (k) {
            case 0:
                ((DispatchTarget) value).dispatch();
                return;
            case 1: {
                // Moves views between the primary and overflow rows so the primary row fits the available width.
                ToolbarLayoutHolder holder = (ToolbarLayoutHolder) value;
                ViewGroup primaryRow = holder.primaryRow;
                if (primaryRow != null) {
                    ViewGroup overflowRow = holder.overflowRow;
                    if (overflowRow != null) {
                        View container = holder.container;
                        // The usable width leaves out the container's horizontal padding.
                        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                        // The overflow row's last child stays where it is. Every other child moves
                        // back to the front of the primary row, taken from the end so their order
                        // is kept. Example: overflow [A, B, Z] becomes [Z], with A and B placed
                        // ahead of the existing primary views.
                        while (overflowRow.getChildCount() > 1) {
                            int lastIndex = overflowRow.getChildCount() - 2;
                            View childAt = overflowRow.getChildAt(lastIndex);
                            overflowRow.removeViewAt(lastIndex);
                            primaryRow.addView(childAt, 0);
                        }
                        View overflowButton = holder.overflowButton;
                        if (overflowButton != null) {
                            // 8 is View.GONE; the button stays hidden unless the row turns out too
                            // wide.
                            overflowButton.setVisibility(8);
                        }
                        int totalWidth = ToolbarLayoutHolder.measureWidth(holder.leadingView);
                        // The last primary child is left out of the measured total and is never
                        // moved.
                        int lastPrimary = primaryRow.getChildCount() - 1;
                        for (int j = 0; j < lastPrimary; j++) {
                            totalWidth += ToolbarLayoutHolder.measureWidth(primaryRow.getChildAt(j));
                        }
                        // When the row is too wide, views are taken from the start of the primary
                        // row until the total fits. Example: width 300, a leading view of 50 and
                        // three movable views of 100 give 350; showing a 40 wide button makes 390,
                        // and taking the first view leaves 290, so only that view moves.
                        if (totalWidth > width) {
                            if (overflowButton != null) {
                                overflowButton.setVisibility(0);
                                totalWidth += ToolbarLayoutHolder.measureWidth(overflowButton);
                            }
                            ArrayList hidden = new ArrayList();
                            for (int j = 0; j < lastPrimary; j++) {
                                View childAt = primaryRow.getChildAt(j);
                                totalWidth -= ToolbarLayoutHolder.measureWidth(childAt);
                                hidden.add(childAt);
                                if (totalWidth <= width) {
                                    break;
                                }
                            }
                            if (!hidden.isEmpty()) {
                                primaryRow.removeViews(0, hidden.size());
                                for (; index < hidden.size(); index++) {
                                    int last = overflowRow.getChildCount() - 1;
                                    // Each moved view is inserted just before the overflow row's
                                    // last child, so the moved views keep their order ahead of it.
                                    overflowRow.addView((View) hidden.get(index), last);
                                }
                            }
                            return;
                        }
                        View hideTarget = holder.hideTarget;
                        // Reached only when the row fits. A visible hide target gets its fade-in
                        // started unless fade-in has already started, and any fade-out is
                        // cancelled first.
                        if (hideTarget != null && hideTarget.getVisibility() == 0) {
                            ValueAnimator fadeIn = holder.fadeInAnimator;
                            if (!fadeIn.isStarted()) {
                                holder.fadeOutAnimator.cancel();
                                fadeIn.start();
                            }
                        }
                    }
                }
                return;
            }
            case 2:
                com.applovin.exoplayer2.a.a_2.b0((com.applovin.exoplayer2.a.a_2) value);
                return;
            default: {
                // Sets up notification delegation once, unless it was already initialized.
                Context context = ((FirebaseMessaging) value).d;
                Context applicationContext = context.getApplicationContext();
                // The shared preference flag is read through the application context when there is
                // one; when the flag is true the whole branch is skipped.
                if (!(applicationContext == null ? context : applicationContext)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)) {
                    boolean delegationEnabled;
                    try {
                        Context applicationContext1 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext1.getPackageManager();
                        if (packageManager != null) {
                            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to
                            // be filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext1.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                // Delegation defaults to true when the package manager, the
                                // application info, the metadata or the key is missing, or when
                                // the package is not found. Only an explicit manifest value can
                                // set it to false.
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                } else {
                                    delegationEnabled = true;
                                }
                            } else {
                                delegationEnabled = true;
                            }
                        } else {
                            delegationEnabled = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        delegationEnabled = true;
                    }
                    // index is still 0 here, so below API 29 the only step is creating a completed
                    // task. On 29 and above, ProxyInitTask runs synchronously on this thread with
                    // a new completion source.
                    if ((Build.VERSION.SDK_INT >= 29 ? 1 : index) == 0) {
                        Tasks.forResult(null);
                    } else {
                        TaskCompletionSource source = new TaskCompletionSource();
                        new ProxyInitTask(context, delegationEnabled, source).run();
                        source.getTask();
                    }
                }
                return;
            }
        }
    }
}
