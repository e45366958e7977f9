// Stand-in for the oscP5 library (no registry here serves it): the members the sketch calls.
// The OSC wire format and UDP are javaosc-core's.
package oscP5;

import com.illposed.osc.MessageSelector;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCMessageEvent;
import com.illposed.osc.transport.OSCPortIn;
import com.illposed.osc.transport.OSCPortOut;

import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import netP5.NetAddress;

/**
 * Listens for OSC on a UDP port and hands each message to the parent's oscEvent(OscMessage); sends
 * messages to a NetAddress. Failures are printed, never thrown into the sketch.
 */
public class OscP5 {

    private final Object parent;
    private final int port;
    private OSCPortIn in;

    public OscP5(Object parent, int port) {
        this.parent = parent;
        this.port = port;
        try {
            // javaosc binds with SO_REUSEADDR, which would share a port in use; a plain bind tells.
            new DatagramSocket(port).close();
            in = new OSCPortIn(port);
            in.getDispatcher().addListener(new MessageSelector() {
                public boolean isInfoRequired() {
                    return false;
                }

                public boolean matches(OSCMessageEvent event) {
                    return true;
                }
            }, event -> deliver(event.getMessage()));
            in.startListening();
        } catch (Exception e) {
            System.out.println("### OscP5: cannot listen on port " + port + " (taken?), this instance only sends (" + e + ")");
        }
    }

    private void deliver(OSCMessage message) {
        try {
            Method oscEvent = parent.getClass().getMethod("oscEvent", OscMessage.class);
            oscEvent.invoke(parent, new OscMessage(message.getAddress(), message.getArguments()));
        } catch (Exception e) {
            System.out.println("### OscP5: oscEvent failed for " + message.getAddress() + ": "
                    + (e.getCause() != null ? e.getCause() : e));
        }
    }

    /** Stops listening and frees the port; the instance still sends. */
    public void stop() {
        if (in != null) {
            try {
                in.close();
                // The socket is freed only when the listening thread leaves its receive; wait for it.
                for (int i = 0; i < 100; i++) {
                    try {
                        new DatagramSocket(port).close();
                        break;
                    } catch (SocketException taken) {
                        Thread.sleep(10);
                    }
                }
            } catch (Exception e) {
                System.out.println("### OscP5: could not close the listener (" + e + ")");
            }
        }
    }

    public void send(OscMessage message, NetAddress target) {
        try {
            OSCPortOut out = new OSCPortOut(InetAddress.getByName(target.address()), target.port());
            try {
                out.send(new OSCMessage(message.address, message.arguments));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            System.out.println("### OscP5: could not send " + message.address + " to " + target.address()
                    + ":" + target.port() + " (" + e + ")");
        }
    }
}
