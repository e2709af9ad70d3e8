package com.google.firebase.components;

/** Stand-in for the Firebase components library: builds a component's value. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
