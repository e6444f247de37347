/*
 * Dagger factory returning a new DialogFactory on each get(); Holder creates the shared factory
 * instance lazily, when it is first referenced.
 */
package app.main;

import com.evsanor.pressreader.android.core.DialogFactory;

import dagger.internal.Factory;

public final class SessionProvider implements Factory {

    public static final class Holder {

        public static final SessionProvider INSTANCE = new SessionProvider();

    }

    @Override
    public final Object get() {
        return new DialogFactory();
    }

}
