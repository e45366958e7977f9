// Stand-in for the oscP5 library (no registry here serves it): the members the sketch calls.
package oscP5;

import java.util.ArrayList;
import java.util.List;

/** An OSC message: an address and its int and float arguments. */
public class OscMessage {

    final String address;
    final List<Object> arguments;

    public OscMessage(String address) {
        this(address, new ArrayList<Object>());
    }

    OscMessage(String address, List<Object> arguments) {
        this.address = address;
        this.arguments = arguments;
    }

    public OscMessage add(int value) {
        arguments.add(value);
        return this;
    }

    public OscMessage add(float value) {
        arguments.add(value);
        return this;
    }

    public boolean checkAddrPattern(String pattern) {
        return address.equals(pattern);
    }

    public OscArgument get(int index) {
        return new OscArgument(arguments.get(index));
    }
}
