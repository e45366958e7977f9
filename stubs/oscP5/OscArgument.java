// Stand-in for the oscP5 library (no registry here serves it): the members the sketch calls.
package oscP5;

/** One argument of a received message. */
public class OscArgument {

    private final Object value;

    OscArgument(Object value) {
        this.value = value;
    }

    public int intValue() {
        // This stub converts any number. oscP5 casts to Integer, so a float argument throws there.
        return ((Number) value).intValue();
    }
}
