// Stand-in for AndroidEventBus (org.simple.eventbus, not served here): where a subscriber runs.
package org.simple.eventbus;

public enum ThreadMode {
    /** the main (UI) thread */
    MAIN,
    /** the posting thread */
    POST,
    /** a background thread */
    ASYNC
}
