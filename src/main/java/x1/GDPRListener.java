package x1;

/**
 * What GdprDelegate reports, on the main thread.
 */
public interface GDPRListener {

    /** The consent flow ended; approved: ads may be requested. */
    void onGDPRCompleted(boolean approved);

    /** The consent information could not be updated, or a form could not be shown. */
    void onGDPRFailure();
}
