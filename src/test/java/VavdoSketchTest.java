/*
 * Drives the running sketch end to end. A bash script started in start() supplies the serial
 * device the sketch opens, and a Peer collects the sketch's OSC output. Synthetic AWT mouse and
 * key events edit the sketch's controls. The sketch, the board process and the peer are static and
 * created once, so every test sees what earlier tests left, and most tests that change a field or
 * the data type put it back, several in a finally block. Serial frames go to the script's stdin
 * through frame(), bytes the sketch writes back build up in boardOut, System.out is teed into
 * console, and waitFor polls for each asynchronous effect.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.illposed.osc.MessageSelector;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCMessageEvent;
import com.illposed.osc.transport.OSCPortIn;
import com.illposed.osc.transport.OSCPortOut;

import controlP5.Button;
import controlP5.DropdownList;
import controlP5.Textfield;
import controlP5.Textlabel;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;

/**
 * Runs the real sketch under a display, with the board stand-in (stubs/vavdo-board, needs root and
 * socat) on /dev/ttyUSB9COM and an OSC peer on 127.0.0.1:7000. Clicks and keys go to the sketch's
 * window as a user's would; coordinates are those of Mygui.
 */
public class VavdoSketchTest {

    /**
     * Created and started once in start() and shared by every test.
     */
    static VavdoAdopt2WL_1 sketch;
    static Process board;
    /**
     * The script's stdin: frame() writes serial lines to it, and stop() closes it before waiting
     * up to five seconds for the process.
     */
    static OutputStream boardIn;
    /**
     * A StringBuffer because the reader thread appends while test threads call toString(); it only
     * grows, so a contains check also matches output from earlier tests.
     */
    static final StringBuffer boardOut = new StringBuffer();
    /**
     * Holds everything printed after start() replaces System.out; writers and consoleText() both
     * synchronize on it.
     */
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    static Peer peer;

    /** An OSC program on 127.0.0.1: keeps what arrives on its port, sends to the sketch's 7001. */
    static class Peer {
        /**
         * Filled on the listener's thread and read in arrival order, so a message that no expect()
         * takes is taken by the next expect() instead.
         */
        final BlockingQueue<OSCMessage> received = new LinkedBlockingQueue<OSCMessage>();
        final OSCPortIn in;

        Peer(int port) throws Exception {
            in = new OSCPortIn(port);
            // matches returns true for every event, so messages to any address are queued.
            in.getDispatcher().addListener(new MessageSelector() {
                public boolean isInfoRequired() {
                    return false;
                }

                public boolean matches(OSCMessageEvent event) {
                    return true;
                }
            }, event -> received.add(event.getMessage()));
            // Listening starts in the constructor, so messages that arrive before expect() is
            // called still queue.
            in.startListening();
        }

        /**
         * Takes the oldest queued message, waiting at most 5 seconds. The argument lists are
         * compared with equals, so type counts: Integer 512 never equals Float 512.0f.
         */
        void expect(String address, Object... arguments) throws Exception {
            OSCMessage message = received.poll(5, TimeUnit.SECONDS);
            assertNotNull("no OSC message for " + address, message);
            assertEquals(address, message.getAddress());
            assertEquals(Arrays.asList(arguments), message.getArguments());
        }

        static void sendToSketch(String address, Object... arguments) throws Exception {
            // A new port for each call, closed after its one send to the sketch's loopback port
            // 7001.
            OSCPortOut out = new OSCPortOut(InetAddress.getLoopbackAddress(), 7001);
            out.send(new OSCMessage(address, Arrays.asList(arguments)));
            out.close();
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The script's stderr goes straight to the test's stderr, and its stdout is read by the
        // thread below.
        board = new ProcessBuilder("bash", "stubs/vavdo-board").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        boardIn = board.getOutputStream();
        // Appends each byte as one char, which gives the right text for ASCII such as the LED
        // frames checked in j5 and j6.
        Thread reader = new Thread(() -> {
            try (InputStream out = board.getInputStream()) {
                for (int c; (c = out.read()) >= 0; ) {
                    boardOut.append((char) c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A daemon, so the blocked read never keeps the JVM alive after the tests.
        reader.setDaemon(true);
        reader.start();
        waitFor("the board's port", () -> new File("/dev/ttyUSB9COM").exists());
        // Created before the sketch starts, so messages the sketch sends from its first frame are
        // queued.
        peer = new Peer(7000);

        PrintStream out = System.out;
        // Each byte goes to the real stdout and to console; the true flag makes the PrintStream
        // flush automatically.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
        sketch = new VavdoAdopt2WL_1();
        PApplet.runSketch(new String[] {"VavdoAdopt2WL_1"}, sketch);
        // frameCount rises once per draw(), so a count above 3 means setup() has finished and the
        // controls and serial port exist.
        waitFor("the sketch's first frames", () -> sketch.frameCount > 3);
    }

    @AfterClass
    public static void stop() throws Exception {
        boardIn.close();
        board.waitFor(5, TimeUnit.SECONDS);
        // Removes the file that j7 saves, so it does not outlast the run.
        new File(sketch.sketchPath("vavdo-default.ser")).delete();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Checks first, so a condition that already holds returns with no sleep; otherwise it
        // fails once 10 s have passed since the call, polling every 50 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
        }
    }

    static String consoleText() {
        synchronized (console) {
            return console.toString();
        }
    }

    static Textfield field(String name) {
        // Null when no Textfield has that name.
        return sketch.cp5.get(Textfield.class, name);
    }

    static void click(int x, int y) {
        // A press then a release with button 1 at the same point; the sketch is the source of each
        // event.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            sketch.dispatchEvent(new MouseEvent(sketch, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    x, y, 1, false, MouseEvent.BUTTON1));
        }
    }

    static void press(int keyCode, char key) {
        // A key press then its release, with no modifiers.
        sketch.dispatchEvent(new KeyEvent(sketch, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, key));
        sketch.dispatchEvent(new KeyEvent(sketch, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, key));
    }

    static void type(String text) {
        for (char c : text.toCharArray()) {
            // The char itself is passed along with the extended key code for it.
            press(KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
    }

    /** Clicks into the field at (x, y), empties it, types the text, and waits for a frame to take it. */
    static void retype(int x, int y, String text) throws InterruptedException {
        // Twenty backspaces empty any field of up to twenty characters; a backspace on an empty
        // field changes nothing.
        click(x, y);
        for (int i = 0; i < 20; i++) {
            press(KeyEvent.VK_BACK_SPACE, '\b');
        }
        type(text);
        // Waits until frameCount passes frame + 2, so at least three more draw() calls run before
        // the caller reads a result.
        int frame = sketch.frameCount;
        waitFor("a frame", () -> sketch.frameCount > frame + 2);
    }

    static void chooseDataType(int item) throws InterruptedException {
        // Opens the list at its bar, waits two frames, then clicks an item row 13 pixels high:
        // item 0 at y 146, item 1 at y 159. Each item's value is its index plus one, so item 1
        // gives 2, as j7 asserts.
        click(150, 130);
        int frame = sketch.frameCount;
        waitFor("the list to open", () -> sketch.frameCount > frame + 1);
        click(150, 146 + 13 * item);
        waitFor("the choice", () -> sketch.cp5.get(DropdownList.class, "knobs data type").getValue() == item + 1);
    }

    static void frame(String frame) throws Exception {
        // The newline ends the frame as one line, and flush sends it at once.
        boardIn.write((frame + "\n").getBytes());
        boardIn.flush();
    }

    @Test
    public void j1WindowOpensWithEveryControlAndTakesTypingWhereUnlocked() throws Exception {
        assertEquals(265, sketch.width);
        assertEquals(580, sketch.height);
        assertNotNull(sketch.myFont);
        List<String> fields = Arrays.asList("IP address", "output port", "input port", "output path prefix",
                "knobs min value", "knobs max value", "knob1", "knob2", "knob3", "knob4", "knob5", "knob6",
                "button1", "button2", "button3", "button4", "button5", "led 1 fixed path", "led 2 fixed path",
                "led 3 fixed path", "led 4 fixed path", "led 5 fixed path", "led 6 fixed path");
        for (String name : fields) {
            assertNotNull(name, field(name));
        }
        assertNotNull(sketch.cp5.get(DropdownList.class, "knobs data type"));
        assertNotNull(sketch.cp5.get(Textlabel.class, "label"));
        assertNotNull(sketch.cp5.get(Button.class, "b3"));
        assertNotNull(sketch.cp5.get(Button.class, "b4"));

        // The input port field keeps 7001 after typing, while knob1 below takes the typed text.
        retype(200, 55, "1234");
        assertEquals("7001", field("input port").getText());
        retype(40, 244, "knobA");
        assertEquals("knobA", field("knob1").getText());
        // Puts knob1 back to k1, the text j8 expects to see printed.
        retype(40, 244, "k1");

        int frame = sketch.frameCount;
        // frameCount still rises after the typing, so draw() is still running.
        Thread.sleep(500);
        assertTrue("draw() stopped", sketch.frameCount > frame);
    }

    @Test
    public void j2SetupOpensTheBoardsPort() {
        assertNotNull(sketch.myPort);
        assertEquals("/dev/ttyUSB9COM", sketch.myPort.port.getPortName());
        assertTrue(consoleText().contains("found the string 'COM'"));
    }

    @Test
    public void j3KnobFramesGoOutMappedAsIntOrFloat() throws Exception {
        frame("<FF85040200>");
        peer.expect("/vavdo/a/k6", 512);

        // A knobs max of 100 and data type item 1 make the knob arrive as a float, 50.0f. The
        // finally block restores the int type and 1024 for later tests.
        retype(200, 105, "100");
        chooseDataType(1);
        try {
            frame("<FF80040200>");
            peer.expect("/vavdo/a/k1", 50.0f);
        } finally {
            chooseDataType(0);
            retype(200, 105, "1024");
        }
    }

    @Test
    public void j4ButtonFramesGoOutWithTheirReading() throws Exception {
        frame("<FF89050003>");
        peer.expect("/vavdo/a/b4", 3);
        frame("<FF8B050005>");
        peer.expect("/vavdo/a/b1", 5);

        // the knobs' range does not touch a button's reading
        retype(200, 105, "100");
        try {
            frame("<FF89050001>");
            peer.expect("/vavdo/a/b4", 1);
        } finally {
            retype(200, 105, "1024");
        }
    }

    @Test
    public void j5LedMessagesReachTheBoard() throws Exception {
        Peer.sendToSketch("/vavdo/a/l3", 1, 0, 1);
        waitFor("the LED frame", () -> boardOut.toString().contains("<FF0406FF00FF>"));
    }

    @Test
    public void j6OutputFieldsRebuildTheTargetAndRejectBadValues() throws Exception {
        // A second listener on 7005, so the output port change can be seen.
        Peer other = new Peer(7005);
        try {
            retype(150, 55, "7005");
            frame("<FF86050001>");
            other.expect("/vavdo/a/b1", 1);

            retype(150, 55, "99999");
            assertEquals("9999", field("output port").getText());

            // port 0 fails to send; the failure must not stop the serial events
            retype(150, 55, "");
            frame("<FF86050001>");
            // Gives the sketch time to try the frame with the empty port before the port is set
            // back.
            Thread.sleep(300);
            retype(150, 55, "7000");
            frame("<FF86050002>");
            // Expecting 2 rather than 1 shows that the frame sent while the port was empty never
            // reached 7000, because expect() takes the oldest message.
            peer.expect("/vavdo/a/b1", 2);
            // a listener on 7001 still delivers after the rebuilds
            Peer.sendToSketch("/vavdo/a/l6", 0, 1, 0);
            waitFor("the LED frame", () -> boardOut.toString().contains("<FF070600FF00>"));

            // Invalid addresses leave the field at its previous 127.0.0.1.
            retype(150, 30, "127.0.0.256");
            assertEquals("127.0.0.1", field("IP address").getText());
            retype(150, 30, "127.0.0.x");
            assertEquals("127.0.0.1", field("IP address").getText());
        } finally {
            // Frees port 7005 and points output back at the main peer for later tests.
            other.in.close();
            retype(150, 55, "7000");
        }
    }

    @Test
    public void j7DefaultButtonsSaveAndLoadEveryControl() throws Exception {
        try {
            // Saves a changed prefix and data type with the button at (60, 527). It then changes
            // both and loads them back with the button at (150, 527).
            retype(150, 80, "/saved/");
            chooseDataType(1);
            click(60, 527);
            waitFor("the saved file", () -> new File(sketch.sketchPath("vavdo-default.ser")).exists());

            retype(150, 80, "/changed/");
            chooseDataType(0);
            click(150, 527);
            waitFor("the loaded prefix", () -> field("output path prefix").getText().equals("/saved/"));
            // 2 is the value of item 1, the saved choice.
            assertEquals(2, (int) sketch.cp5.get(DropdownList.class, "knobs data type").getValue());
        } finally {
            // Restores the int type and the default prefix for later tests.
            chooseDataType(0);
            retype(150, 80, "/vavdo/a/");
        }
    }

    @Test
    public void j8EnterInAFieldPrintsItsText() throws Exception {
        // Focuses knob1, which j1 left as k1; Enter must then make the sketch print the field's
        // text.
        click(40, 244);
        press(KeyEvent.VK_ENTER, '\n');
        waitFor("the controlEvent line",
                () -> consoleText().contains("controlEvent: accessing a string from controller 'knob1': k1"));
    }
}
