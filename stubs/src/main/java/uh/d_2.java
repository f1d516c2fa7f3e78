// Stand-in for kotlin.coroutines.Continuation under its obfuscated name uh.d_2; it is the real interface.
package uh;

import kotlin.coroutines.Continuation;

public interface d_2<T> extends Continuation<T> {
}
