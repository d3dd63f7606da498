/*
 * Uncaught-exception handler that reports the crash and restarts the owning session manager. It
 * then forwards the exception to the handler recorded on the manager, or ends the process when
 * none is recorded.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public final AdSessionManager owner;

	public CrashHandler(AdSessionManager owner) {
		this.owner = owner;
	}

	@Override

  public final void uncaughtException(Thread thread, Throwable ex) {
		String tag = StringFog.decrypt("", "");
		String name = StringFog.decrypt("", "");
		String message = StringFog.decrypt("", "");

		// Reporting errors are swallowed so that the restart and the forwarding below still run.
		try {
			LogUtil.reportThrowable(tag, name, message, ex, null, null, false, false, false);
		} catch (Throwable ignored) {
		}

		AdSessionManager manager = owner;
		manager.restart();
		Thread.UncaughtExceptionHandler previousHandler = manager.defaultExceptionHandler;
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		} else {
			// With no earlier handler, the process is killed and exit status 10 is also requested;
			// a SecurityException from either call is ignored.
			try {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			} catch (SecurityException ignored) {
			}
		}

	}
}
