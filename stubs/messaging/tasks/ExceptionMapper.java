// Stand-in for the messaging SDK's task-to-error-code mapper (that internal is not served): the error code a finished task stands for.
package tasks;

import com.google.android.gms.tasks.Task;

public interface ExceptionMapper {
    int errorCode(Task<?> task);
}
