// Stand-in for the R8-merged lambda class td.f_2 in its role as a BaseActivity activity-result callback; BaseActivity never launches that launcher, so there is no result to handle.
package td;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class f_2 implements ActivityResultCallback<ActivityResult> {

    public f_2(Object owner, int kind) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
