/*
 * Pairs a dispatcher with an observer and registers the observer in the constructor. Because
 * addObserver runs only once, assigning a new observer later does not register it.
 */
package unnamed;

public final class ListenerBinding {
    public final Dispatcher dispatcher;
    public Observer observer;

    public ListenerBinding(Dispatcher dispatcher, Observer observer) {
        this.dispatcher = dispatcher;
        this.observer = observer;
        dispatcher.addObserver(observer);
    }
}
