package com.google.firebase.components;

/** Stand-in for the Firebase components library: a dependency on the set of values of a type. */
public final class Dependency {
    final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = type;
    }

    /** A dependency on the set of the values contributed for type. */
    public static Dependency b(Class<?> type) {
        return new Dependency(type);
    }
}
