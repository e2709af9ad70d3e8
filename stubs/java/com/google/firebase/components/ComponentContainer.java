package com.google.firebase.components;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Firebase components library, doing the host's part: it holds the components
 * of an app, hands each factory the sets of the types it asks for, and builds the value of a type.
 */
public class ComponentContainer {
    private final List<Component<?>> components;

    public ComponentContainer(Component<?>... components) {
        this.components = List.of(components);
    }

    /** The values contributed for type. */
    public <T> Set<T> b(Class<T> type) {
        Set<T> values = new LinkedHashSet<>();
        for (Component<?> component : components) {
            if (component.type == type && component.factory == null) {
                values.add(type.cast(component.value));
            }
        }
        return values;
    }

    /** Builds the value of type through its component's factory. */
    public <T> T get(Class<T> type) {
        for (Component<?> component : components) {
            if (component.type == type && component.factory != null) {
                return type.cast(component.factory.create(this));
            }
        }
        throw new IllegalArgumentException("No component for " + type.getName());
    }
}
