/*
 * Factory base that builds objects via newInstance and caches a lazily created default. The
 * argument only affects the first successful creation; a null result is retried on the next call,
 * and setDefaultInstance replaces the cache.
 */
package com.lge.loader;

public abstract class InstanceCreator {
    private Object mDefault;

    /**
     * Creates a new instance.
     *
     * @param args creation argument
     *
     * @return created instance
     */
    public abstract Object newInstance(Object args);

    public Object getDefaultInstance() {
        return getDefaultInstance(null);
    }

    public Object getDefaultInstance(Object args) {
        if (mDefault == null) {
            mDefault = newInstance(args);
        }
        return mDefault;
    }

    public void setDefaultInstance(Object newInstance) {
        mDefault = newInstance;
    }

}
