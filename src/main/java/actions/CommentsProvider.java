package actions;

import jt.d_2;

public final class CommentsProvider implements d_2 {
    @Override
    public Object get() {
        // Returns a new CommentsRepository on each call, never a shared one.
        return new CommentsRepository();
    }

    public static final class InstanceHolder {
        public static final CommentsProvider instance = new CommentsProvider();
    }
}
