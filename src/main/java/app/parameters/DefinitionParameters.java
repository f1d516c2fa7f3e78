package app.parameters;

import di.k_2;

import java.util.ArrayList;
import java.util.List;

import rh.n;

public final class DefinitionParameters {
    public final List<Object> a;

    public DefinitionParameters() {
        this(null);
    }

    /**
     * The argument is ignored; every instance starts with an empty, mutable parameter list.
     */
    public DefinitionParameters(Object obj) {
        List<Object> parameter = new ArrayList<>();
        this.a = parameter;
    }

    @Override
    public final String toString() {
        return k_2.k(n.O(a), "DefinitionParameters");
    }
}
