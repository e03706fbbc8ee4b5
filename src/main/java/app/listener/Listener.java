/*
 * Callback contract with a single no-argument event method for listeners.
 */
package app.listener;

public interface Listener {

    void onEvent();

}
