/*
 * Forwards every broadcast event to the widget manager, which may ask the launcher to pin the step
 * widget using the event's context.
 */
package widget;

import com.eventservice.Event;

import event.broadcast.EventListener;

public class WidgetEventListener implements EventListener {

    public final WidgetManager manager;

    @Override
    public void onEvent(Event event) {
        manager.requestPinWidget(event.context);
    }

    public WidgetEventListener(WidgetManager manager) {
        this.manager = manager;
    }
}
