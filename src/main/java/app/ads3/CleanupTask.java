/*
 * Task whose work depends on mode: mode 0 runs the owner's manager processing with the owner's
 * context, events and callback, and any other mode schedules a DispatchTask after the configured
 * repeat interval.
 */
package app.ads3;

public final class CleanupTask extends BaseRequest {
   public final int mode;
   public final TaskHost owner;

   public CleanupTask(TaskHost owner, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            TaskHost key = this.owner;
            String tag = Manager.TAG;
            key.manager.process(key.context, key.events, key.callback);
            break;
         default:
            Manager manager = this.owner.manager;
            String managerTag = Manager.TAG;
            synchronized (manager) {
               // The repeat flag is checked under the manager lock; when it is off, nothing is
               // posted and the repeating chain stops.
               if (!ConfigStore.getInstance().isRepeatEnabled()) {
                  return;
               }
            }

            TaskRunner.postDelayed(new DispatchTask(this, 8), ConfigStore.getInstance().getRepeatInterval());
      }
   }
}
