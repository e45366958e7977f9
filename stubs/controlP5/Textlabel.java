// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

import processing.core.PApplet;
import processing.core.PFont;

/** A line of text drawn with its top left corner at its position. */
public class Textlabel extends Controller<Textlabel> {

    private String text = "";
    private int colorValue = 0xffffffff;
    private PFont font;

    Textlabel(ControlP5 cp5, String name) {
        super(cp5, name);
    }

    public Textlabel setText(String text) {
        this.text = text;
        return this;
    }

    public Textlabel setColorValue(int color) {
        colorValue = color;
        return this;
    }

    public Textlabel setFont(PFont font) {
        this.font = font;
        return this;
    }

    void draw(PApplet p) {
        if (font != null) {
            p.textFont(font);
        }
        p.fill(colorValue);
        p.textAlign(PApplet.LEFT, PApplet.TOP);
        p.text(text, x, y);
    }

    String getStringValue() {
        return text;
    }

    void setStringValue(String value) {
        text = value;
    }
}
