/*
 * Describes an ad source by target class, name, key and bridge; the display name defaults to the
 * name.
 */
package app.ads3;

public abstract class AbstractAdSource {
    public abstract Class getTargetClass();
    public String getDisplayName() {
        return getName();
    }
    public abstract String getName();
    public abstract JsBridgeBase getBridge();

    public abstract String getKey();

}
