package com.midenix.exception;

/** The gateway link could not connect. */
public class MidenixConnException extends Exception {
    public MidenixConnException(String message) {
        super(message);
    }
}
