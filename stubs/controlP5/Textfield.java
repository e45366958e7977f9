// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

import processing.core.PApplet;
import processing.core.PFont;

/** A one-line text field: a click focuses it, typed keys edit it, Enter sends a ControlEvent. */
public class Textfield extends Controller<Textfield> {

    private String text = "";
    private int color = 0xffffffff;
    private boolean autoClear = true;
    private boolean digitsOnly;
    private boolean locked;
    private boolean focus;
    private PFont font;

    Textfield(ControlP5 cp5, String name) {
        super(cp5, name);
    }

    public Textfield setColor(int color) {
        this.color = color;
        return this;
    }

    /** With auto clear, Enter empties the field after its event. */
    public Textfield setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }

    public Textfield setValue(String text) {
        return setText(text);
    }

    public Textfield setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public Textfield setFont(PFont font) {
        this.font = font;
        return this;
    }

    /** 1 lets only digits be typed in; any other filter lets every character in. */
    public Textfield setInputFilter(int filter) {
        digitsOnly = filter == 1;
        return this;
    }

    public Textfield lock() {
        locked = true;
        focus = false;
        return this;
    }

    void draw(PApplet p) {
        p.noStroke();
        p.fill(colorBackground);
        p.rect(x, y, width, height);
        if (font != null) {
            p.textFont(font);
        }
        p.fill(color);
        p.textAlign(PApplet.LEFT, PApplet.CENTER);
        p.text(text, x + 4, y + height / 2f);
        if (focus) {
            float caret = x + 5 + p.textWidth(text);
            p.rect(caret, y + 3, 1, height - 6);
        }
        p.fill(255);
        captionLabel.draw(p, x, y + height + 4);
    }

    void mousePressed(int mx, int my) {
        focus = !locked && inside(mx, my, y, height);
    }

    /**
     * This stub only appends, deletes at the end and sends on Enter. Arrow keys move no cursor
     * here, unlike in controlP5.
     */
    void keyPressed(char key) {
        if (!focus) {
            return;
        }
        if (key == PApplet.BACKSPACE) {
            text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
        } else if (key == PApplet.ENTER || key == PApplet.RETURN) {
            cp5.broadcast(this);
            if (autoClear) {
                text = "";
            }
        } else if (key >= ' ' && key != PApplet.DELETE && key != PApplet.CODED
                && (!digitsOnly || Character.isDigit(key))) {
            text += key;
        }
    }

    String getStringValue() {
        return text;
    }

    void setStringValue(String value) {
        text = value;
    }
}
