/*
 * Platform hook that records a named event, such as a click.
 */
package pl.evdatia.quizframework.services;

public interface Firebase {
    void logEvent(String event);
}
