// Stand-in for androidx.appcompat.app.AppCompatActivity under its obfuscated name d_2: J() is registerForActivityResult, K() getSupportFragmentManager.
package f;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class d_2 extends AppCompatActivity {

    public final <I, O> ActivityResultLauncher<I> J(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public final FragmentManager K() {
        return getSupportFragmentManager();
    }
}
