// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

/** What a control hands to the sketch's controlEvent(ControlEvent). */
public class ControlEvent {

    private final Controller<?> controller;

    ControlEvent(Controller<?> controller) {
        this.controller = controller;
    }

    public boolean isAssignableFrom(Class<?> type) {
        return type.isInstance(controller);
    }

    public String getName() {
        return controller.getName();
    }

    public String getStringValue() {
        return controller.getStringValue();
    }
}
