/*
 * Callback that receives each dispatched Event whose id it registered for.
 */
package event.broadcast;

import com.eventservice.Event;

public interface EventListener {

    void onEvent(Event event);
}
