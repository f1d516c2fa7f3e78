// Stand-in for Epoxy's EpoxyModel under its obfuscated name u_2 (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package com.airbnb.epoxy;

public interface u_2 {
}
