package app.ads2;

/**
 * The clock a LabeledTimestamp is made with.
 */
public interface SessionClock {
    Object getClock();
}
