// Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener under its obfuscated name g_2 (declaration only, for the library branch of r0.CallbackDispatcher).
package r0;

import android.os.Bundle;

public interface g_2 {

    boolean b(l_2 inputContentInfo, int flags, Bundle opts);
}
