package com.lge.util;

/**
 * Unchecked, so a method can throw it without declaring it in a throws clause.
 */
public class UnimplementedLGAPIException extends RuntimeException {
    /**
     * Construct UnimplementedLGAPIException with no detailed message
     */
    public UnimplementedLGAPIException() {
	super();
    }

    /**
     * Construct UnimplementedLGAPIException with the specified detail message
     */
    public UnimplementedLGAPIException(String detailMessage) {
	super(detailMessage);
    }

    /**
     * Construct UnimplementedLGAPIException with the specified detail message and Throwable
     */
    public UnimplementedLGAPIException(String detailMessage, Throwable throwable) {
	super(detailMessage, throwable);
    }
}
