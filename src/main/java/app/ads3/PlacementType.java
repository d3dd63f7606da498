package app.ads3;

/**
 * An ad placement's type (SettingEntry holds one).
 */
public final class PlacementType {
}
