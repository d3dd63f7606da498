/*
 * Abstract BaseRequest subtype declaring no members; subclasses provide all behaviour.
 */
package app.ads3;

public abstract class BaseAdTask extends BaseRequest {
    public BaseAdTask() {
    }
}
