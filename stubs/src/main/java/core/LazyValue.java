// Stand-in for kotlin.Lazy under another name (core.LazyValue); a thin bridge: it is a kotlin.Lazy.
package core;

public interface LazyValue<T> extends kotlin.Lazy<T> {
}
