// Stand-in for the R8-merged lambda class rc.q0_2 in its role as a BaseActivity activity-result callback; BaseActivity never launches that launcher, so there is no result to handle.
package rc;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class q0_2 implements ActivityResultCallback<ActivityResult> {

    public q0_2(Object owner, int kind) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
