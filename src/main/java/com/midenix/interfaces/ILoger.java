package com.midenix.interfaces;

/** The logger that the gateway link writes to. */
public interface ILoger {
    void setClass(Object cls);

    void debug(String message);

    void error(String message);

    void debug(String message, Throwable t);

    void error(String message, Throwable t);
}
