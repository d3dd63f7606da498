package app.ads4;

/**
 * The dispatcher an app/ads3/AdSettings3 holds as its extras.
 */
public final class Dispatcher {
}
