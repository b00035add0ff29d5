package helper;

/**
 * Clock of the NFC responder, in whole seconds.
 */
public class TimeProvider {
    private static TimeProvider instance;

    public static synchronized TimeProvider getInstance() {
        if (instance == null) {
            instance = new TimeProvider();
        }
        return instance;
    }

    public int currentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
