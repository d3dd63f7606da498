/*
 * Tears down a service binding in one of two ways chosen by kind. Kind 0 unbinds the ServiceBinder
 * in target and then calls onUnbound. Any other kind unlinks the death recipient through the
 * DeathHandler in target and clears the service.
 */
package app.support;

import binding.DeathHandler;

public final class UnbindTask extends BaseTask{

    public final int kind;

    public UnbindTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void releaseConnection() {
        switch (this.kind){
            case 0:
                final ServiceBinder serviceBinder = (ServiceBinder) target;

                // When no service is held only onUnbound runs, so a repeated call never unbinds
                // twice.
                if (serviceBinder.service != null) {
                    serviceBinder.logger.log("Unbind from service.");
                    serviceBinder.context.unbindService(serviceBinder.connection);
                    serviceBinder.bound = false;
                    serviceBinder.service = null;
                    serviceBinder.connection = null;
                }
                serviceBinder.onUnbound();
                break;
            default:
                ((DeathHandler) this.target).serviceBinder.logger.log("unlinkToDeath");
                ((DeathHandler) this.target).serviceBinder.service.asBinder().unlinkToDeath(((DeathHandler) this.target).serviceBinder.deathRecipient, 0);
                ((DeathHandler) this.target).serviceBinder.service = null;
                ((DeathHandler) this.target).serviceBinder.bound = false;
        }
    }
}
