// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Every control's value by name: printed, saved to a file under set names, and loaded back. */
public class ControllerProperties {

    private final ControlP5 cp5;

    ControllerProperties(ControlP5 cp5) {
        this.cp5 = cp5;
    }

    private LinkedHashMap<String, String> values() {
        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
        for (Controller<?> controller : cp5.controllers) {
            values.put(controller.getName(), controller.getStringValue());
        }
        return values;
    }

    public void print() {
        for (Map.Entry<String, String> value : values().entrySet()) {
            System.out.println(value.getKey() + " = " + value.getValue());
        }
    }

    void save(String path, String[] sets) {
        HashMap<String, LinkedHashMap<String, String>> saved = new HashMap<String, LinkedHashMap<String, String>>();
        for (String set : sets) {
            saved.put(set, values());
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(saved);
            System.out.println("### ControlP5: saved " + path);
        } catch (Exception e) {
            System.out.println("### ControlP5: could not save " + path + " (" + e + ")");
        }
    }

    @SuppressWarnings("unchecked")
    void load(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            Map<String, Map<String, String>> saved = (Map<String, Map<String, String>>) in.readObject();
            for (Map<String, String> set : saved.values()) {
                for (Map.Entry<String, String> value : set.entrySet()) {
                    Controller<?> controller = cp5.get(Controller.class, value.getKey());
                    if (controller != null) {
                        controller.setStringValue(value.getValue());
                    }
                }
            }
            System.out.println("### ControlP5: loaded " + path);
        } catch (Exception e) {
            System.out.println("### ControlP5: could not load " + path + " (" + e + ")");
        }
    }
}
