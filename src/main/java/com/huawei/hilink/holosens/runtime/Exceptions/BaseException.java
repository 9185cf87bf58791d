/*
 * Unchecked exception base whose four constructors pass message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.huawei.hilink.holosens.runtime.Exceptions;

/**
 * BaseException
 */
public class BaseException extends RuntimeException {
    public BaseException() {
        super();
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
