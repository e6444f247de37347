/*
 * Keeps one ServiceHolder in a static, settable field that starts out null.
 */
package app.inject;

public interface ServiceHolder {

    final class Instance {
        public final static Instance INSTANCE = new Instance();
        public static ServiceHolder instance;

    }
}
