/*
 * Runtime exception carrying a message, an ErrorTrace report and an optional cause. The
 * handler-based constructor builds the report itself: first one frame per dispatcher-backed
 * AdContext up the parent chain, or a single script frame when no context is given, then the Java
 * stack frames outside the outermost Dispatcher call. The mode field, set to 1 only by that
 * constructor, chooses the header that toString prints. log hands the exception and its message to
 * ErrorLogger.
 */
package app.ads3;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.internal.TraceEntry;
import app.ads.trace.ErrorTrace;

public class AdException extends RuntimeException
{
  public final String message;
  public final ErrorTrace report;
  public final Throwable cause;
  /**
   * 0 for the two plain constructors and 1 for the handler-based one; getHeader switches on it.
   */
  public int mode = 0;

  public AdException(String html, ErrorTrace report, Throwable cause)
  {
    this.message = html;
    this.report = report;
    this.cause = cause;
  }

  /**
   * Assigns the same fields as the three-argument constructor, and mode stays 0.
   */
  public AdException(String html, ErrorTrace report, Throwable cause, byte marker)
  {
    this.message = html;
    this.report = report;
    this.cause = cause;
  }

  /**
   * Needs handler.sessionState.script and a ScriptRef in handler.adConfig.ref, because both are
   * dereferenced without checks; ctx may be null.
   */
  public AdException(AdQualityEventHandler handler, AdContext ctx, String html, Throwable cause)
  {

	mode = 1;

    String entryName = handler.sessionState.script.name;
    String entryId = ((ScriptRef) handler.adConfig.ref).id;
    ErrorTrace report = new AdErrorReport(entryName, entryId);
    ArrayList list = (ArrayList)report.frames;
    String parentFullName, fullName, origin;
    int indexStart, indexEnd;
    // The context's own handler, when present, supplies the script id and name used to tag
    // matching frames below.
    if (ctx != null) {
      String parentId = null, parentEntryName = null;
      AdQualityEventHandler actionHandler = ctx.handler;
      if (actionHandler != null) {
        parentId = ((ScriptRef) actionHandler.adConfig.ref).id;
        parentEntryName = actionHandler.sessionState.script.name;
      }
      // Gathering the contexts first means the walk stops at the first context with no dispatcher
      // or at a null parent, before any frame is written.
      ArrayList stack = new ArrayList();
      while (ctx != null && ctx.dispatcher != null) {
        stack.add(ctx);
        ctx = ctx.parent;
      }
			Iterator adIterator = stack.iterator();
			while (adIterator.hasNext()) {
				ctx = (AdContext) adIterator.next();
				Dispatcher dispatcher = ctx.dispatcher;
				ScriptRef source = dispatcher.source;
				String sourceId = source.name;
				String sourceKey = source.id;
				parentFullName = sourceId + StringFog.decrypt("", "") + sourceKey;
				fullName = LogUtil.buildString((new StringBuilder()).append(StringFog.decrypt("", "")).append(sourceId).append(StringFog.decrypt("", "")).append(sourceKey), "", "");
				// The handler's id is attached only when names match but ids differ: with handler
				// script "main" and id h1, a source named "main" with id s2 gets h1, but one with
				// id h1 gets null.
				String matchedParentId = parentId != null && parentEntryName != null && parentEntryName.equals(sourceId) && !parentId.equals(sourceKey) ? parentId : null;
				origin = dispatcher.origin;
				indexStart = ctx.dispatcher.getLineOffset();
				indexEnd = ctx.getLine() + indexStart - 1;
				list.add(new TraceEntry(parentFullName, origin, fullName, indexEnd, matchedParentId));
			}
		} else {
      fullName = LogUtil.buildString(new StringBuilder().append(entryName), "", "");
      list.add(new TraceEntry(entryName, entryId, fullName, 0, null));
    }
    // A new Exception captures the current call stack, with index 0 being this constructor.
    StackTraceElement[] stackTraceElements = (new Exception()).getStackTrace();
    ArrayList unwrappedTraceElements = new ArrayList();
    String excludeClassName = Dispatcher.class.getName();
    // Walks from the outermost caller inward and stops at the first Dispatcher frame. For the
    // stack [init, X.foo, Dispatcher.run, Y.bar, Thread.run] this keeps [Y.bar, Thread.run];
    // inserting at index 0 keeps the original order. With no Dispatcher frame the whole stack is
    // kept.
    for (int i = stackTraceElements.length - 1; i >= 0; --i) {
      StackTraceElement element = stackTraceElements[i];
      if (element.getClassName().equals(excludeClassName))
        break;
      unwrappedTraceElements.add(0, element);
    }
    Iterator iterator = unwrappedTraceElements.iterator();
    while (iterator.hasNext()) {
      StackTraceElement element = (StackTraceElement)iterator.next();
      String className = element.getClassName();
      String methodName = element.getMethodName();
      String fileName = element.getFileName();
      int line = element.getLineNumber();
      list.add(new TraceEntry(className, methodName, fileName, line, null));
    }
    this.message = html;
    this.report = report;
    this.cause = cause;
  }


  /**
   * Logs under the given tag and passes this exception along with its message.
   */
  public final void log(String tag)
  {
    ErrorLogger.log(tag, this.message, null, this);
  }
  
  public String getHeader()
  {

	  // Mode 0 and any other value each select a different fixed header decrypted by StringFog.
	  switch(mode) {
		case 0:
			return StringFog.decrypt("", "");
		default:
			return StringFog.decrypt("", "");
	  }
  }
  
  @Override
  public final String toString()
  {
    // Output is the header, a separator, the message, a newline and the report's string form. A
    // non-null cause then adds prefix text and its full stack trace; a null cause adds nothing.
    StringBuilder builder = (new StringBuilder()).append(getHeader()).append(StringFog.decrypt("", ""));
    builder.append(this.message).append('\n').append(this.report);
    Throwable causeValue = this.cause;
    builder = builder.append(causeValue != null ? StringFog.decrypt("", "") + Log.getStackTraceString(causeValue) : "");

    return builder.toString();
  }
}
