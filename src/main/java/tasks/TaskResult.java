package tasks;

/**
 * What a completion listener learns of a finished Play services task.
 */
public interface TaskResult {
    boolean isSuccessful();
}
