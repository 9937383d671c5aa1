package com.oblera.spt.tracking.sdk.database;

import androidx.annotation.Nullable;

/**
 * Result object for interfacing with the DAO layer
 */
public class DaoResult<T> {

    private T value = null;

    private Exception exception;

    /**
     * Failure result; the value stays null, and isSuccess() is false only when this exception is
     * non-null.
     */
    public DaoResult(Exception exception) {
        this.exception = exception;
    }

    public DaoResult(T value) {
        this.value = value;
    }

    /**
     * @return An exception or null if {@link #isSuccess()}
     */
    @Nullable
    public Exception getException() {
        return exception;
    }

    /**
     * @return The value or null if not {@link #isSuccess()}
     */
    @Nullable
    public T getValue() {
        return value;
    }

    /**
     * @return true if exception is null else return false.
     */
    public boolean isSuccess() {
        // Success depends only on the exception, so a successful result may still hold a null
        // value; check it before unboxing.
        return exception == null;
    }

    @Override
    public String toString() {
        return "DaoResult{" +
                "success=" + isSuccess() +
                ", value=" + value +
                ", exception=" + exception +
                '}';
    }
}
