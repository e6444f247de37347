package app.telemetry;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import logging.ErrorLogger;
import com.google.android.gms.tasks.Continuation;

public final class SettingsFetchCallback implements Continuation<Void, Object> {

    @Override
    public final Object then(@NonNull Task<Void> task) {
        // Logs the task's error when isSuccessful() is false; never rethrows, always returns null.
        if (!task.isSuccessful())
            ErrorLogger.error("Error fetching settings.", task.getException());
        return null;
    }

}
