package com.minotia.model;

import java.util.NoSuchElementException;

/**
 * A box that may hold null, so a response without data can still be emitted by an Rx stream
 * (which rejects null items).
 */
public class Optional<T> {

    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public boolean isEmpty() {
        return value == null;
    }

    /** The value; throws when there is none. */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    /** The value, or null when there is none. */
    public T getIncludeNull() {
        return value;
    }
}
