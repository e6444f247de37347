/*
 * Supplies a new CommentsRepository on every get() call, while the nested holder keeps one shared
 * provider instance.
 */
package actions;

import javax.inject.Provider;

public final class CommentsProvider implements Provider {
    @Override
    public Object get() {
        return new CommentsRepository();
    }

    public static final class InstanceHolder {
        public static final CommentsProvider instance = new CommentsProvider();
    }
}
