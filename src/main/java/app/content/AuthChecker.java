/*
 * A single test of whether some authentication condition currently holds.
 */
package app.content;

public interface AuthChecker {
    boolean isSatisfied();
}
