// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls,
// written from its calls. It draws its controls after the sketch's draw(), takes mouse and keys,
// and saves and loads the controls' values.
package controlP5;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class ControlP5 {

    final PApplet papplet;
    final List<Controller<?>> controllers = new ArrayList<Controller<?>>();
    private final ControllerProperties properties = new ControllerProperties(this);

    public ControlP5(PApplet papplet) {
        this.papplet = papplet;
        papplet.registerMethod("draw", this);
        papplet.registerMethod("mouseEvent", this);
        papplet.registerMethod("keyEvent", this);
    }

    private <T extends Controller<?>> T add(T controller) {
        controllers.add(controller);
        return controller;
    }

    public Textfield addTextfield(String name) {
        return add(new Textfield(this, name));
    }

    public DropdownList addDropdownList(String name) {
        return add(new DropdownList(this, name));
    }

    public Textlabel addTextlabel(String name) {
        return add(new Textlabel(this, name));
    }

    public Button addButton(String name, float value, int x, int y, int width, int height) {
        return add(new Button(this, name, value)).setPosition(x, y).setSize(width, height);
    }

    public <T> T get(Class<T> type, String name) {
        for (Controller<?> controller : controllers) {
            if (controller.getName().equals(name) && type.isInstance(controller)) {
                return type.cast(controller);
            }
        }
        return null;
    }

    /** Called by the sketch after its own draw(). */
    public void draw() {
        papplet.pushStyle();
        for (Controller<?> controller : controllers) {
            controller.draw(papplet);
        }
        papplet.popStyle();
    }

    public void mouseEvent(MouseEvent event) {
        if (event.getAction() == MouseEvent.PRESS) {
            for (Controller<?> controller : new ArrayList<Controller<?>>(controllers)) {
                controller.mousePressed(event.getX(), event.getY());
            }
        }
    }

    public void keyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.PRESS) {
            for (Controller<?> controller : controllers) {
                controller.keyPressed(event.getKey());
            }
        }
    }

    /** Hands a controller's event to the sketch's controlEvent(ControlEvent), where it has one. */
    void broadcast(Controller<?> controller) {
        invoke("controlEvent", ControlEvent.class, new ControlEvent(controller));
    }

    /** Calls the sketch's method of the given name with one argument of the given type, where it has one. */
    void invoke(String method, Class<?> argumentType, Object argument) {
        try {
            Method target = papplet.getClass().getMethod(method, argumentType);
            target.invoke(papplet, argument);
        } catch (NoSuchMethodException e) {
            // the sketch does not listen for this
        } catch (Exception e) {
            System.out.println("### ControlP5: " + method + " failed: " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    public ControllerProperties getProperties() {
        return properties;
    }

    public void saveProperties(String file, String[] sets) {
        properties.save(papplet.sketchPath(file), sets);
    }

    public void loadProperties(String file) {
        properties.load(papplet.sketchPath(file));
    }

    public static void printPublicMethodsFor(Class<?> type) {
        System.out.println("public methods of " + type.getName() + ":");
        for (Method method : type.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers())) {
                System.out.println("  " + method);
            }
        }
    }
}
