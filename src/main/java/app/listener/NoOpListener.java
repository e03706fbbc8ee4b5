/*
 * Listener whose event handler does nothing, shared through one static instance.
 */
package app.listener;

public final class NoOpListener implements Listener {

    public static final NoOpListener instance = new NoOpListener();

    @Override
    public void onEvent() {
        // Nothing to do.
    }

}
