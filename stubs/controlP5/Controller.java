// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

import processing.core.PApplet;

/** What every control has: a name, a place, a size, colours and a caption label. */
public abstract class Controller<T extends Controller<T>> {

    protected final ControlP5 cp5;
    private final String name;
    protected float x, y;
    protected int width = 100, height = 20;
    protected int colorBackground = 0xff003652;
    protected int colorForeground = 0xff00698c;
    protected final Label captionLabel;

    Controller(ControlP5 cp5, String name) {
        this.cp5 = cp5;
        this.name = name;
        this.captionLabel = new Label(name);
    }

    @SuppressWarnings("unchecked")
    protected T me() {
        return (T) this;
    }

    public String getName() {
        return name;
    }

    public T setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return me();
    }

    public T setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return me();
    }

    public T setColorBackground(int color) {
        colorBackground = color;
        return me();
    }

    public T setColorForeground(int color) {
        colorForeground = color;
        return me();
    }

    public Label captionLabel() {
        return captionLabel;
    }

    boolean inside(int mx, int my, float top, float h) {
        return mx >= x && mx < x + width && my >= top && my < top + h;
    }

    abstract void draw(PApplet p);

    void mousePressed(int mx, int my) {
    }

    void keyPressed(char key) {
    }

    /** The value that properties save and load, as text. */
    abstract String getStringValue();

    abstract void setStringValue(String value);
}
