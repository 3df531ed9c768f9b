package tasks;

/**
 * Told when a Play services task finishes (OnCompleteListener under the device-status name).
 */
public interface CompletionListener {
    void onComplete(TaskResult result);
}
