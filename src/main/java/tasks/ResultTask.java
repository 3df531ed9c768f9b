/*
 * Wraps a Play services Task so callers chain listeners through it and read whether it succeeded.
 */
package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * A Play services Task under the name the device-status files use.
 */
public final class ResultTask implements TaskResult {
    public final Task<?> task;

    public ResultTask(Task<?> task) {
        this.task = task;
    }

    @Override
    public boolean isSuccessful() {
        return this.task.isSuccessful();
    }

    public ResultTask addOnCompleteListener(CompletionListener listener) {
        // Each completion wraps the finished task in a new ResultTask, so the listener reads that
        // task's success; returning this allows chaining.
        this.task.addOnCompleteListener(finished -> listener.onComplete(new ResultTask(finished)));
        return this;
    }

    public ResultTask addOnFailureListener(OnFailureListener listener) {
        this.task.addOnFailureListener(listener);
        return this;
    }
}
