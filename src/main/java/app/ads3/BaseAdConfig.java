package app.ads3;

import java.util.List;

/**
 * The settings of one ad-quality config entry, as AdConfig2 reads them from JSON.
 */
public abstract class BaseAdConfig {
    public String name;
    public boolean loaded;
    public boolean required;
    public boolean hidden;
    public boolean sticky;
    public List tags;
    public boolean enabled;
    public boolean consumed;
    public boolean optional;
    public boolean internal;
    public List entries;
}
