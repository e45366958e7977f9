// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

import processing.core.PApplet;

/** A click calls the sketch's method of the button's name with its value, then sends a ControlEvent. */
public class Button extends Controller<Button> {

    private float value;

    Button(ControlP5 cp5, String name, float value) {
        super(cp5, name);
        this.value = value;
        captionLabel.style().marginLeft = 4;
        captionLabel.style().marginTop = 1;
    }

    public Button setCaptionLabel(String caption) {
        captionLabel.text = caption;
        return this;
    }

    void draw(PApplet p) {
        p.noStroke();
        p.fill(colorBackground);
        p.rect(x, y, width, height);
        p.fill(255);
        captionLabel.draw(p, x, y);
    }

    void mousePressed(int mx, int my) {
        if (inside(mx, my, y, height)) {
            // This stub fires on the press, whereas controlP5's Button fires on release by
            // default.
            cp5.invoke(getName(), float.class, value);
            cp5.broadcast(this);
        }
    }

    String getStringValue() {
        return String.valueOf(value);
    }

    void setStringValue(String value) {
        this.value = Float.parseFloat(value);
    }
}
