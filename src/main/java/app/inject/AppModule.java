// The object graph's module that holds the application Context.
package app.inject;

import android.content.Context;

public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
