// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

import processing.core.PApplet;

/** A controller's caption or value text, drawn at the margins of its style. */
public class Label {

    String text;
    private boolean visible = true;
    private final ControllerStyle style = new ControllerStyle();

    Label(String text) {
        this.text = text;
    }

    public Label setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ControllerStyle style() {
        return style;
    }

    /** Draws the text with its top left corner at the margins from (x, y). */
    void draw(PApplet p, float x, float y) {
        if (visible) {
            p.textAlign(PApplet.LEFT, PApplet.TOP);
            p.text(text, x + style.marginLeft, y + style.marginTop);
        }
    }
}
