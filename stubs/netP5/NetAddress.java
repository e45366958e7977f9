// Stand-in for the netP5 library (no registry here serves it): the members the sketch calls.
package netP5;

/** A host name or dotted address and a UDP port, resolved only when a message is sent to it. */
public class NetAddress {

    final String host;
    final int port;

    public NetAddress(String host, int port) {
        // Only stored here, whereas netP5 looks the host up in its constructor.
        this.host = host;
        this.port = port;
    }

    public String address() {
        return host;
    }

    public int port() {
        return port;
    }
}
