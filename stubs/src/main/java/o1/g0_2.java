// Stand-in for the R8-merged lambda class o1.g0_2 in its role as a BaseActivity activity-result callback; BaseActivity never launches that launcher, so there is no result to handle.
package o1;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class g0_2 implements ActivityResultCallback<ActivityResult> {

    public g0_2(Object owner, int kind) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
