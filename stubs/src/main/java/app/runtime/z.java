// Stand-in for the R8-merged lambda class app.runtime.z in its role as a BaseActivity activity-result callback; BaseActivity never launches that launcher, so there is no result to handle.
package app.runtime;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class z implements ActivityResultCallback<ActivityResult> {

    public z(Object owner, int kind) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
