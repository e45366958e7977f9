// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

/**
 * A list of named values. Its bar is drawn above its position; a click on the bar opens the items
 * below it, a click on an item chooses it and sends a ControlEvent.
 */
public class DropdownList extends Controller<DropdownList> {

    private final List<String> itemNames = new ArrayList<String>();
    private final List<Integer> itemValues = new ArrayList<Integer>();
    private final Label valueLabel = new Label("");
    private int index = -1;
    private int itemHeight = 13;
    private int barHeight = 10;
    private int backgroundColor = 0x80000000;
    private int colorActive = 0xff08a2cf;
    private boolean open;

    DropdownList(ControlP5 cp5, String name) {
        super(cp5, name);
    }

    public DropdownList setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public DropdownList setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        return this;
    }

    public DropdownList addItem(String name, int value) {
        itemNames.add(name);
        itemValues.add(value);
        return this;
    }

    /** Chooses the item at that index; the bar then shows its name. */
    public DropdownList setIndex(int index) {
        this.index = index;
        captionLabel.text = itemNames.get(index);
        return this;
    }

    public DropdownList setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public DropdownList setColorActive(int color) {
        colorActive = color;
        return this;
    }

    public Label valueLabel() {
        return valueLabel;
    }

    /** The chosen item's value, 0 while none is chosen. */
    public float getValue() {
        return index < 0 ? 0 : itemValues.get(index);
    }

    void draw(PApplet p) {
        p.noStroke();
        p.fill(colorBackground);
        p.rect(x, y - barHeight, width, barHeight);
        p.fill(255);
        captionLabel.draw(p, x, y - barHeight);
        if (!open) {
            return;
        }
        p.fill(backgroundColor);
        p.rect(x, y, width, height);
        for (int i = 0; i < itemNames.size(); i++) {
            float top = y + i * itemHeight;
            boolean hover = inside(p.mouseX, p.mouseY, top, itemHeight);
            p.fill(i == index ? colorActive : hover ? colorForeground : colorBackground);
            p.rect(x, top, width, itemHeight - 1);
            p.fill(255);
            valueLabel.text = itemNames.get(i);
            valueLabel.draw(p, x + 4, top);
        }
    }

    void mousePressed(int mx, int my) {
        if (inside(mx, my, y - barHeight, barHeight)) {
            open = !open;
            return;
        }
        if (open && inside(mx, my, y, itemNames.size() * itemHeight)) {
            setIndex((int) ((my - y) / itemHeight));
            cp5.broadcast(this);
        }
        open = false;
    }

    String getStringValue() {
        return String.valueOf(index);
    }

    void setStringValue(String value) {
        setIndex(Integer.parseInt(value));
    }
}
