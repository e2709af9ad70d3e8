package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase components library, which Maven Central does not serve: a component
 * either contributes one value to the set of a type, or builds a value of its type through a
 * factory, from the sets of the types it depends on.
 */
public final class Component<T> {
    final Class<T> type;
    final T value;
    final List<Dependency> dependencies;
    final ComponentFactory factory;

    private Component(Class<T> type, T value, List<Dependency> dependencies, ComponentFactory factory) {
        this.type = type;
        this.value = value;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    /** A component that contributes value to the set of type. */
    public static <T> Component<T> a(T value, Class<T> type) {
        return new Component<>(type, value, List.of(), null);
    }

    /** Starts a component that builds a value of type. */
    public static <T> Builder<T> a(Class<T> type) {
        return new Builder<>(type);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> a() {
            if (factory == null) {
                throw new IllegalStateException("Missing factory for " + type.getName());
            }
            return new Component<>(type, null, List.copyOf(dependencies), factory);
        }
    }
}
