// Stand-in for kotlin.Lazy under its obfuscated name qh.e_2; it is the real interface.
package qh;

import kotlin.Lazy;

public interface e_2<T> extends Lazy<T> {
}
