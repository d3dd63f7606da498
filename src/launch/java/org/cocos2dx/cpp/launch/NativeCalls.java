// Stand-in for the game's C++ side: the Robolectric shadows of the classes that declare native
// methods record each call here, with its arguments, in the order the game would receive them.
package org.cocos2dx.cpp.launch;

import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeCalls {

    /**
     * One native call: the declaring class's simple name, the method, its arguments and the name
     * of the thread it was made on.
     */
    public static final class Call {
        public final String owner;
        public final String name;
        public final List<Object> args;
        public final String thread = Thread.currentThread().getName();

        Call(String owner, String name, Object[] args) {
            this.owner = owner;
            this.name = name;
            this.args = Arrays.asList(args);
        }

        @Override
        public String toString() {
            List<Object> shown = new ArrayList<>();
            for (Object arg : args) {
                // a byte[] payload is the game's JSON text
                shown.add(arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.UTF_8) : arg);
            }
            return owner + "." + name + shown;
        }
    }

    private static final List<Call> sCalls = new ArrayList<>();

    private NativeCalls() {
    }

    public static synchronized void record(Class<?> owner, String name, Object... args) {
        sCalls.add(new Call(owner.getSimpleName(), name, args));
        NativeCalls.class.notifyAll();
    }

    public static synchronized List<Call> all() {
        return new ArrayList<>(sCalls);
    }

    /** The calls of the given method name, oldest first. */
    public static synchronized List<Call> named(String name) {
        List<Call> calls = new ArrayList<>();
        for (Call call : sCalls) {
            if (call.name.equals(name)) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** Waits up to timeoutMs for a call of the given name (calls made on the GL thread). */
    public static synchronized Call await(String name, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<Call> calls = named(name);
            if (!calls.isEmpty()) {
                return calls.get(calls.size() - 1);
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            NativeCalls.class.wait(left);
        }
    }

    /**
     * Makes a request as the game would, runs what it posted to the main looper, and waits up to
     * 3 s (calls come on the GL thread) for the native call of the given name that answers it: the
     * first one after the request. Returns that call's arguments.
     */
    public static List<Object> answer(String name, Runnable request) throws InterruptedException {
        int seen = named(name).size();
        request.run();
        ShadowLooper.idleMainLooper();
        long end = System.currentTimeMillis() + 3000;
        synchronized (NativeCalls.class) {
            while (named(name).size() <= seen) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError(name + " not called");
                }
                NativeCalls.class.wait(left);
            }
            return named(name).get(seen).args;
        }
    }

    public static synchronized void clear() {
        sCalls.clear();
    }
}
