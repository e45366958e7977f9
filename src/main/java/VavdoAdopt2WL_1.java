/*
 * Bridges a serial controller and OSC in both directions. setup builds the controlP5 form through
 * Mygui, listens for OSC on port 7001, and opens at 38400 baud the last serial port whose name
 * contains a known substring. Each frame, draw rereads the address and output port fields and
 * rebuilds the OscP5 listener and destination when either changes, clamping the port and resetting
 * bad addresses to 127.0.0.1. Frames between '<' and '>' arrive through serialEvent, which hands
 * them to SerialRead to decode hex fields and send OSC on a path built from the prefix and knob or
 * button fields, while oscEvent turns /vavdo/a/l1 to l6 messages into LED frames written back to
 * the port.
 */
import controlP5.ControlEvent;
import controlP5.ControlP5;
import controlP5.ControllerProperties;
import controlP5.DropdownList;
import controlP5.Textfield;
import controlP5.Textlabel;

import javax.swing.ImageIcon;

import netP5.NetAddress;

import oscP5.OscMessage;
import oscP5.OscP5;

import processing.core.PApplet;
import processing.core.PFont;
import processing.serial.Serial;

/**
 * Holds all shared state as fields; the GUI builder, the serial handlers, the OSC handler and the
 * SerialRead inner class all read and write them directly.
 */
public class VavdoAdopt2WL_1 extends PApplet {

    // controlP5 stuff

    String textValue = "";

    /**
     * Name and text of the most recent textfield event, recorded by controlEvent.
     */
    String value = "";
    String field = "";
    public int k1, k2, k3, k4, k5, k6, b1, b2, b3, b4, b5;

    // code stuff


    String vavdoProcValue;
    /**
     * Last single byte read by serialEvent; SerialRead compares it with '<' before reading the
     * rest of the frame.
     */
    float vavdoValue;

    /**
     * Hex fields cut from a frame body by SerialRead: two characters each for aa, cc and ll, and
     * everything after them for dd.
     */
    String aa;
    String cc;
    String ll;
    String dd;
    /**
     * Decoded values of ll, cc and dd; ll chooses knob or button handling and cc chooses which
     * knob or button.
     */
    int ll_int;
    int cc_int;
    int dd_int;
    /**
     * dd mapped onto the min-max range as a float, sent for knobs when the data type is not int.
     */
    float dd_float;
    /**
     * Path suffixes from the knob and button textfields, reread for each serial frame so edits
     * apply to the next reading.
     */
    String knob1_path;
    String knob2_path;
    String knob3_path;
    String knob4_path;
    String knob5_path;
    String knob6_path;
    String button1_path;
    String button2_path;
    String button3_path;
    String button4_path;
    String button5_path;

    /**
     * Start of every outgoing path; suffixes are appended with no separator, so the default
     * '/vavdo/a/' plus 'k2' gives '/vavdo/a/k2'.
     */
    String prefix_path;

    /**
     * Data type and range bounds, reread from the form for each serial frame.
     */
    int knobs_data;
    int min_value;
    int max_value;

    /**
     * Current and last applied address and port; draw compares each pair and only rebuilds the OSC
     * objects when they differ.
     */
    String ip_address = "127.0.0.1";
    String ip_address2 = "127.0.0.1";
    int port = 7000;
    int port2 = 7000;
    /**
     * Index into the serial port list of the last port whose name contains a known substring;
     * setup opens the port at this index.
     */
    int where = 999;

    NetAddress[] myRemote = new NetAddress[3];
    /**
     * Built once in setup; its constructor creates every controller.
     */
    Mygui m5;
    /**
     * Replaced with a new SerialRead on each serialEvent; all the work happens in its constructor.
     */
    SerialRead s5;

    ControlP5 cp5;
    /**
     * Destination for every outgoing OSC message; draw replaces it when the port or address
     * changes.
     */
    NetAddress myRemoteLocation;
    /**
     * Listens on 7001 and also sends; recreated together with the destination.
     */
    OscP5 oscP5;

    /**
     * Stays null when no known port is found, which oscEvent checks before writing.
     */
    Serial myPort;
    PFont myFont;

    /**
     * Order matters here: myFont must be loaded and cp5 created before Mygui, whose controllers
     * use both, and the listener and destination must exist before draw first reads them.
     */
    public void setup() {
        size(265, 580);
        smooth();
        // The icon is optional; when the file cannot be loaded, loadBytes gives null and the
        // default window icon stays.
        byte[] icon = loadBytes("icon.png");
        if (icon != null) {
            ImageIcon ii = new ImageIcon(icon);
            frame.setIconImage(ii.getImage());
        }

        myFont = loadFont("ArialMT-13.vlw");
        textFont(createFont("Arial", 12));
        cp5 = new ControlP5(this);

        m5 = new Mygui();

        oscP5 = new OscP5(this, 7001);
        myRemoteLocation = new NetAddress("127.0.0.1", 7000);

        // *****************************************************************************************************
        // connecting to the arduino via serial

        String[] ports = Serial.list();

        // add here the names of the arduinos ports on your system
        // if the app is not working, please add your port name ( the one printed on start) to this list

        String[] knownPorts = {

                "tty.usbserial-AH01HOE5", "tty.usbserial-AH01HOE8", "tty.usbserial-AH01HOE1", "tty.usbserial-A501LAL9", "tty.usbserial-A501LAL7", "tty.usbserial-A501LAL4", "tty.usbserial-AH01HOE3" , "tty.usbserial-A501LAL6", "tty.usbserial-AH01HOE6", "tty.usbserial-A501LALA" , "tty.usbserial-AH01HOE7", "tty.usbserial-A501LAL8" , "tty.usbserial-A501LALE", "tty.usbserial-A501LAL5", "tty.usbserial-A501LALD", "tty.usbserial-AH01HOE4", "tty.usbserial-AH01HOE2", "tty.usbserial-A501LAL3", "tty.usbserial-A501LALC", "tty.usbserial-A501LALB",

                "COM"
        };


        println(Serial.list());


        println(Serial.list().length); // this will print the number of ports on the system
        println(knownPorts.length);


        // Every port is tested against every known substring and a later match overwrites where,
        // so with several matching ports the last one in the list is opened. The bare 'COM' entry
        // matches any port name containing COM.
        for (int i = 0; i < ports.length; i++) {
            for (int j = 0; j < knownPorts.length; j++) {
                if (ports[i].contains(knownPorts[j])) {
                    println("found the string '" + knownPorts[j] + "' on index '" + i + "' at j:" + j);
                    where = i;
                }
            }
        }


        // 999 is the no-match marker set at declaration; without a match myPort stays null and
        // oscEvent ignores LED messages.
        if (where == 999) {
            println("connect your vavdo and re-open this app");
        } else {
            // The list is fetched again here, so the index relies on the port order being the same
            // as during the scan above.
            myPort = new Serial(this, Serial.list()[where], 38400);
            myDelay(1000);
            // With buffering up to '>', serialEvent is called once per completed frame instead of
            // once per byte.
            myPort.bufferUntil('>');  // read until we find '>' byte

        }


    }

    /**
     * Runs at 12 frames per second; controlP5 draws its own controllers, so draw only applies
     * network settings and paints the static backdrop and labels.
     */
    public void draw() {
        frameRate(12);
        smooth();
        background(150);

        ip_address = cp5.get(Textfield.class, "IP address").getText();
        // PApplet.parseInt gives 0 for text that is not a number, so an empty port field becomes
        // port 0 and triggers a rebuild.
        port = PApplet.parseInt(cp5.get(Textfield.class, "output port").getText());


        // A port change takes priority: this branch uses the address as typed but leaves
        // ip_address2 unchanged, so a pending address edit is still validated on a later frame.
        if (port != port2) {
            // Ports below 9999 are used as entered; anything larger is clamped to 9999 and written
            // back to the field, so the next frame reads 9999, matches port2 and does nothing.
            if (port < 9999) {
                // The old OscP5 is stopped before the new one is created so the replacement can
                // bind the same port 7001.
                oscP5.stop();
                oscP5 = new OscP5(this, 7001);
                myRemoteLocation = null;
                myRemoteLocation = new NetAddress(ip_address, port);
                port2 = port;
            } else {
                port = 9999;
                oscP5.stop();
                oscP5 = new OscP5(this, 7001);
                myRemoteLocation = null;
                myRemoteLocation = new NetAddress(ip_address, port);
                port2 = port;
                cp5.get(Textfield.class, "output port").setText("9999");

            }
        } else if (!ip_address.equals(ip_address2)) {
            myDelay(100);

            int[] ipTemp = parseInt(split(ip_address, "."));

            String allowedChars = ".0123456789";
            println("type numbers above asdasdasdasdsad");

            // At most four octets are checked; any further dotted parts are ignored by this loop.
            for (int k = 0; k < 4 && k < ipTemp.length; k++) {
                if (ipTemp[k] > 255) {
                    println("type numbers above maximum");
                    cp5.get(Textfield.class, "IP address").setText("127.0.0.1");
                    ip_address = cp5.get(Textfield.class, "IP address").getText();
                }
            }


            // a character matching none of the allowed ones resets the address
            for (int i = 0; i < ip_address.length(); i++) {
                // checker counts how many of the 11 allowed characters this one differs from. An
                // allowed character such as '5' differs from 10 and leaves checker at 10 with no
                // reset; a character such as 'a' differs from all 11, and at the eleventh mismatch
                // checker is already 10, so the field resets. After a reset the loop continues
                // over the new text, which passes.
                int checker = 0;
                for (int j = 0; j < allowedChars.length(); j++) {
                    char ji = allowedChars.charAt(j);

                    if (ip_address.charAt(i) != ji) {
                        println(checker);
                        if (checker == 10) {
                            println("type numbers not characters");
                            cp5.get(Textfield.class, "IP address").setText("127.0.0.1");
                            ip_address = cp5.get(Textfield.class, "IP address").getText();
                        } else {
                            checker++;
                        }
                    }
                }
            }

            // Rebuilds the listener and destination with the checked address, then records it so
            // this branch stays idle until the field changes again.
            oscP5.stop();
            oscP5 = new OscP5(this, 7001);
            myRemoteLocation = null;
            myRemoteLocation = new NetAddress(ip_address, port);
            ip_address2 = ip_address;
        }

        noStroke();
        fill(200);

        // Light panels behind the row labels and the three section headings; their coordinates
        // line up with controller positions set in Mygui.
        rect(38, 21, 92, 17);
        rect(38, 46, 92, 17);
        rect(38, 71, 92, 17);
        rect(38, 96, 92, 17);
        rect(38, 121, 92, 17);
        rect(38, 162, 186, 18);
        rect(38, 283, 186, 18);
        rect(38, 400, 186, 18);

        fill(60);
        text("Address", 82, 34);
        text("Ports Out-In", 62, 59);
        text("Out Prefix", 73, 84);
        text("Knobs Min-Max ", 42, 109);
        text("Knobs Data", 62, 134);
        text("Knobs path suffix", 78, 175);
        text("Buttons path suffix", 80, 296);
        text("LEDs input fixed path", 75, 413);

    }

    // when OSC event occurs
    public void oscEvent(OscMessage theOscMessage) {
        // Without an open serial port there is nowhere to send LED states, so every message is
        // dropped.
        if (myPort == null) {
            return;
        }
        // Each /vavdo/a/lN address takes three int arguments; exactly 1 becomes 'FF' and any other
        // value '00'. The frame is '<FF', a code from 02 for l1 to 07 for l6, '06', the three
        // pairs and '>'. For example /vavdo/a/l3 with 1, 0, 1 writes '<FF0406FF00FF>'.
        if (theOscMessage.checkAddrPattern("/vavdo/a/l1") == true) {
            int l1 = theOscMessage.get(0).intValue();
            int l2 = theOscMessage.get(1).intValue();
            int l3 = theOscMessage.get(2).intValue();
            String a1, a2, a3;

            if (l1 == 1) {
                a1 = "FF";
            } else {
                a1 = "00";
            }
            if (l2 == 1) {
                a2 = "FF";
            } else {
                a2 = "00";
            }
            if (l3 == 1) {
                a3 = "FF";
            } else {
                a3 = "00";
            }
            myPort.write("<FF0206" + a1 + a2 + a3 + ">");
        } else if (theOscMessage.checkAddrPattern("/vavdo/a/l2") == true) {
            int l1 = theOscMessage.get(0).intValue();
            int l2 = theOscMessage.get(1).intValue();
            int l3 = theOscMessage.get(2).intValue();
            String a1, a2, a3;

            if (l1 == 1) {
                a1 = "FF";
            } else {
                a1 = "00";
            }
            if (l2 == 1) {
                a2 = "FF";
            } else {
                a2 = "00";
            }
            if (l3 == 1) {
                a3 = "FF";
            } else {
                a3 = "00";
            }
            myPort.write("<FF0306" + a1 + a2 + a3 + ">");
        } else if (theOscMessage.checkAddrPattern("/vavdo/a/l3") == true) {
            int l1 = theOscMessage.get(0).intValue();
            int l2 = theOscMessage.get(1).intValue();
            int l3 = theOscMessage.get(2).intValue();
            String a1, a2, a3;

            if (l1 == 1) {
                a1 = "FF";
            } else {
                a1 = "00";
            }
            if (l2 == 1) {
                a2 = "FF";
            } else {
                a2 = "00";
            }
            if (l3 == 1) {
                a3 = "FF";
            } else {
                a3 = "00";
            }
            myPort.write("<FF0406" + a1 + a2 + a3 + ">");
        } else if (theOscMessage.checkAddrPattern("/vavdo/a/l4") == true) {
            int l1 = theOscMessage.get(0).intValue();
            int l2 = theOscMessage.get(1).intValue();
            int l3 = theOscMessage.get(2).intValue();
            String a1, a2, a3;

            if (l1 == 1) {
                a1 = "FF";
            } else {
                a1 = "00";
            }
            if (l2 == 1) {
                a2 = "FF";
            } else {
                a2 = "00";
            }
            if (l3 == 1) {
                a3 = "FF";
            } else {
                a3 = "00";
            }
            myPort.write("<FF0506" + a1 + a2 + a3 + ">");
        } else if (theOscMessage.checkAddrPattern("/vavdo/a/l5") == true) {
            int l1 = theOscMessage.get(0).intValue();
            int l2 = theOscMessage.get(1).intValue();
            int l3 = theOscMessage.get(2).intValue();
            String a1, a2, a3;

            if (l1 == 1) {
                a1 = "FF";
            } else {
                a1 = "00";
            }
            if (l2 == 1) {
                a2 = "FF";
            } else {
                a2 = "00";
            }
            if (l3 == 1) {
                a3 = "FF";
            } else {
                a3 = "00";
            }
            myPort.write("<FF0606" + a1 + a2 + a3 + ">");
        } else if (theOscMessage.checkAddrPattern("/vavdo/a/l6") == true) {
            int l1 = theOscMessage.get(0).intValue();
            int l2 = theOscMessage.get(1).intValue();
            int l3 = theOscMessage.get(2).intValue();
            String a1, a2, a3;

            if (l1 == 1) {
                a1 = "FF";
            } else {
                a1 = "00";
            }
            if (l2 == 1) {
                a2 = "FF";
            } else {
                a2 = "00";
            }
            if (l3 == 1) {
                a3 = "FF";
            } else {
                a3 = "00";
            }
            myPort.write("<FF0706" + a1 + a2 + a3 + ">");

        }

    }

    /**
     * Decodes one serial frame in its constructor and sends it on as OSC, working entirely through
     * the sketch's fields; the instance keeps no state of its own.
     */
    public class SerialRead {


        SerialRead() {
            // 60 is '<', the start of a message
            if (vavdoValue == 60) {
                // Reads the rest of the frame up to and including '>'; gives null when no '>' is
                // buffered yet, and then nothing is sent.
                vavdoProcValue = myPort.readStringUntil('>');


                if (vavdoProcValue != null) {
                    // Strips the trailing '>'. The body needs at least six characters for the
                    // fixed-width cuts; for '0081040200>' this leaves '0081040200', cut into aa
                    // '00', cc '81', ll '04' and dd '0200'.
                    vavdoProcValue = vavdoProcValue.substring(0, vavdoProcValue.length() - 1);
                    aa = vavdoProcValue.substring(0, 2);
                    cc = vavdoProcValue.substring(2, 4);
                    ll = vavdoProcValue.substring(4, 6);
                    dd = vavdoProcValue.substring(6);

                    // unhex reads the fields as hexadecimal: cc '81' is 129, ll '04' is 4 and dd
                    // '0200' is 512.
                    ll_int = unhex(ll);
                    cc_int = unhex(cc);
                    dd_int = unhex(dd);

                    // All settings come straight from the form for each frame, so edits take
                    // effect on the next reading with no save step.
                    prefix_path = cp5.get(Textfield.class, "output path prefix").getText();

                    max_value = PApplet.parseInt(cp5.get(Textfield.class, "knobs max value").getText());
                    min_value = PApplet.parseInt(cp5.get(Textfield.class, "knobs min value").getText());
                    knobs_data = PApplet.parseInt(cp5.get(DropdownList.class, "knobs data type").getValue());

                    knob1_path = cp5.get(Textfield.class, "knob1").getText();
                    knob2_path = cp5.get(Textfield.class, "knob2").getText();
                    knob3_path = cp5.get(Textfield.class, "knob3").getText();
                    knob4_path = cp5.get(Textfield.class, "knob4").getText();
                    knob5_path = cp5.get(Textfield.class, "knob5").getText();
                    knob6_path = cp5.get(Textfield.class, "knob6").getText();

                    button1_path = cp5.get(Textfield.class, "button1").getText();
                    button2_path = cp5.get(Textfield.class, "button2").getText();
                    button3_path = cp5.get(Textfield.class, "button3").getText();
                    button4_path = cp5.get(Textfield.class, "button4").getText();
                    button5_path = cp5.get(Textfield.class, "button5").getText();


                    // Dropdown item "int" carries value 1; any other value, "float" being 2, sends
                    // floats. Knob readings are mapped from 0..1024 onto the min-max fields; for
                    // example 512 with min 0 and max 100 gives 50. Button frames keep the raw reading.
                    if (knobs_data == 1 && ll_int == 4) {
                        dd_int = PApplet.parseInt(map(dd_int, 0, 1024, min_value, max_value));
                    } else {
                        dd_float = map(dd_int, 0, 1024, min_value, max_value);
                    }


                    // ll 4 selects the knobs: cc 129 to 133 pick knobs 2 to 6 and any other cc
                    // goes to knob 1. The trace above, cc 129 and dd 512 with defaults int, 0 and
                    // 1024, maps 512 to 512 and sends it on '/vavdo/a/k2'.
                    if (ll_int == 4) {
                        if (cc_int == 133) {
                            OscMessage myMessage = new OscMessage(prefix_path + knob6_path);
                            if (knobs_data == 1) {
                                myMessage.add(dd_int);
                            } else {
                                myMessage.add(dd_float);
                            }
                            oscP5.send(myMessage, myRemoteLocation);
                        } else if (cc_int == 132) {
                            OscMessage myMessage = new OscMessage(prefix_path + knob5_path);
                            if (knobs_data == 1) {
                                myMessage.add(dd_int);
                            } else {
                                myMessage.add(dd_float);
                            }
                            oscP5.send(myMessage, myRemoteLocation);
                        } else if (cc_int == 131) {
                            OscMessage myMessage = new OscMessage(prefix_path + knob4_path);
                            if (knobs_data == 1) {
                                myMessage.add(dd_int);
                            } else {
                                myMessage.add(dd_float);
                            }
                            oscP5.send(myMessage, myRemoteLocation);
                        } else if (cc_int == 130) {
                            OscMessage myMessage = new OscMessage(prefix_path + knob3_path);
                            if (knobs_data == 1) {
                                myMessage.add(dd_int);
                            } else {
                                myMessage.add(dd_float);
                            }
                            oscP5.send(myMessage, myRemoteLocation);
                        } else if (cc_int == 129) {
                            OscMessage myMessage = new OscMessage(prefix_path + knob2_path);
                            if (knobs_data == 1) {
                                myMessage.add(dd_int);
                            } else {
                                myMessage.add(dd_float);
                            }
                            oscP5.send(myMessage, myRemoteLocation);
                        } else {
                            OscMessage myMessage = new OscMessage(prefix_path + knob1_path);
                            if (knobs_data == 1) {
                                myMessage.add(dd_int);
                            } else {
                                myMessage.add(dd_float);
                            }
                            oscP5.send(myMessage, myRemoteLocation);
                        }
                    } else {
                        // Any other ll is a button: cc 135 to 138 pick buttons 2 to 5 and any
                        // other cc goes to button 1, always with the raw dd as an int.
                        if (cc_int == 138) {
                            OscMessage myMessage = new OscMessage(prefix_path + button5_path);
                            myMessage.add(dd_int);
                            oscP5.send(myMessage, myRemoteLocation);
                        } else if (cc_int == 137) {
                            OscMessage myMessage = new OscMessage(prefix_path + button4_path);
                            myMessage.add(dd_int);
                            oscP5.send(myMessage, myRemoteLocation);
                        } else if (cc_int == 136) {
                            OscMessage myMessage = new OscMessage(prefix_path + button3_path);
                            myMessage.add(dd_int);
                            oscP5.send(myMessage, myRemoteLocation);
                        } else if (cc_int == 135) {
                            OscMessage myMessage = new OscMessage(prefix_path + button2_path);
                            myMessage.add(dd_int);
                            oscP5.send(myMessage, myRemoteLocation);
                        } else {
                            OscMessage myMessage = new OscMessage(prefix_path + button1_path);
                            myMessage.add(dd_int);
                            oscP5.send(myMessage, myRemoteLocation);
                        }
                    }
                }
            }
        }
    }


    /**
     * Called once a '>' has been buffered. It takes only the first byte itself and leaves the rest
     * of the frame for SerialRead, which reads it only when that byte is '<'.
     */
    public void serialEvent(Serial serial) {
        vavdoValue = myPort.read();
        s5 = new SerialRead();
    }

    // controlP5 stuff

    public class Mygui {

        /**
         * Creates every controller on cp5. The names are the keys draw and SerialRead pass to
         * cp5.get, so renaming one here breaks those lookups; the values set here are the defaults
         * shown at start.
         */
        Mygui() {


            // Caption labels are hidden because draw paints its own labels on the backdrop.
            cp5.addTextfield("IP address").setPosition(140, 20).setSize(100, 20).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("127.0.0.1").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("output port").setPosition(140, 45).setSize(45, 20).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("7000").setFont(myFont).setInputFilter(1).captionLabel().setVisible(false);
            // Locked display of the listening port; the OscP5 port is fixed in code, so this text
            // has no effect.
            cp5.addTextfield("input port").setPosition(195, 45).setSize(45, 20).setColor(70).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("7001").setFont(myFont).setInputFilter(1).lock().captionLabel().setVisible(false);
            cp5.addTextfield("output path prefix").setPosition(140, 70).setSize(100, 20).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("/vavdo/a/").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("knobs min value").setPosition(140, 95).setSize(45, 20).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("0").setFont(myFont).setInputFilter(1).captionLabel().setVisible(false);
            cp5.addTextfield("knobs max value").setPosition(195, 95).setSize(45, 20).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("1024").setFont(myFont).setInputFilter(1).captionLabel().setVisible(false);

            // Items carry values 1 and 2; SerialRead reads the selected value, and setIndex(0)
            // starts on int.
            DropdownList idf = cp5.addDropdownList("knobs data type").setPosition(139, 140).setSize(47, 50).setColorForeground(50).setItemHeight(13);

            idf.setBarHeight(18);
            idf.addItem("int", 1);
            idf.addItem("float", 2);

            idf.setIndex(0);

            idf.setBackgroundColor(color(100));
            idf.captionLabel().style().marginTop = 4;
            idf.captionLabel().style().marginLeft = 4;
            idf.valueLabel().style().marginTop = 3;
            idf.setColorBackground(color(130));
            idf.setColorActive(color(255, 128));

            // Defaults k1 to k6 become the path suffixes for knobs 1 to 6, matched to cc values in
            // SerialRead.
            cp5.addTextfield("knob1").setPosition(20, 235).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("k1").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("knob2").setPosition(47, 212).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("k2").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("knob3").setPosition(74, 189).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("k3").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("knob4").setPosition(140, 189).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("k4").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("knob5").setPosition(164, 212).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("k5").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("knob6").setPosition(191, 235).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("k6").setFont(myFont).captionLabel().setVisible(false);

            // Defaults b1 to b5 become the path suffixes for buttons 1 to 5.
            cp5.addTextfield("button1").setPosition(50, 355).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("b1").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("button2").setPosition(159, 355).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("b2").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("button3").setPosition(106, 333).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("b3").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("button4").setPosition(71, 310).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("b4").setFont(myFont).captionLabel().setVisible(false);
            cp5.addTextfield("button5").setPosition(136, 310).setSize(50, 18).setColor(250).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("b5").setFont(myFont).captionLabel().setVisible(false);


            // Locked and for display only; oscEvent matches its addresses in code, with a leading
            // '/', whatever text these fields show.
            cp5.addTextfield("led 1 fixed path").setPosition(56, 477).setSize(65, 18).setColor(70).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("vavdo/a/l1").setFont(myFont).setInputFilter(1).lock().captionLabel().setVisible(false);
            cp5.addTextfield("led 2 fixed path").setPosition(56, 452).setSize(65, 18).setColor(70).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("vavdo/a/l2").setFont(myFont).setInputFilter(1).lock().captionLabel().setVisible(false);
            cp5.addTextfield("led 3 fixed path").setPosition(56, 427).setSize(65, 18).setColor(70).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("vavdo/a/l3").setFont(myFont).setInputFilter(1).lock().captionLabel().setVisible(false);
            cp5.addTextfield("led 4 fixed path").setPosition(136, 427).setSize(65, 18).setColor(70).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("vavdo/a/l4").setFont(myFont).setInputFilter(1).lock().captionLabel().setVisible(false);
            cp5.addTextfield("led 5 fixed path").setPosition(136, 452).setSize(65, 18).setColor(70).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("vavdo/a/l5").setFont(myFont).setInputFilter(1).lock().captionLabel().setVisible(false);
            cp5.addTextfield("led 6 fixed path").setPosition(136, 477).setSize(65, 18).setColor(70).setColorBackground(color(150)).setColorForeground(color(0, 0, 0, 0)).setAutoClear(false).setValue("vavdo/a/l6").setFont(myFont).setInputFilter(1).lock().captionLabel().setVisible(false);


            Textlabel myTextlabelD =
                    cp5.addTextlabel("label")
                            .setText("VavdoAdoptWL 2")

                            .setPosition(77, 561)
                            .setColorValue(color(200, 200, 200));
            myTextlabelD.setFont(createFont("AppleGothic", 12));

            // controlP5 calls the sketch method that shares a button's name, so these buttons run
            // b3 and b4 below to save and load defaults.
            cp5.addButton("b3", 0, 52, 520, 70, 14).setCaptionLabel("save default")
                    .setColorBackground(color(44, 44, 44));
            cp5.addButton("b4", 0, 136, 520, 70, 14).setCaptionLabel("load default")
                    .setColorBackground(color(77, 77, 77));


            // Prints the properties API and the current property set to the console at start.
            ControlP5.printPublicMethodsFor(ControllerProperties.class);
            cp5.getProperties().print();
        }
    }

    public void controlEvent(ControlEvent theEvent) {
        // Only textfield events are recorded in field and value and logged; other controller
        // events are ignored here.
        if (theEvent.isAssignableFrom(Textfield.class)) {
            field = theEvent.getName();
            value = theEvent.getStringValue();
            println("controlEvent: accessing a string from controller '" + field + "': " + value);
        }
    }

    public void input(String theText) {
        // Logs text sent by a controller named input.
        println("a textfield event for controller 'input' : " + theText);
    }

    /**
     * Sleeps the calling thread; an interruption is swallowed, so the delay can end early without
     * notice. setup and draw both block while it runs.
     */
    public void myDelay(int myDelay) {
        try {
            Thread.sleep(myDelay);
        } catch (Exception e) {
        }
    }
    /**
     * Saves the controller properties under the 'set' set to vavdo-set.ser; b2 loads that file
     * back.
     */
    public void b1(float theValue) {
        cp5.saveProperties("vavdo-set.ser", new String[]{"set"});
    }

    public void b2(float theValue) {
        cp5.loadProperties("vavdo-set.ser");
    }

    /**
     * Save and load pair for vavdo-default.ser. After a load, draw reads the restored port and
     * address text on its next frame and rebuilds the OSC objects if they differ from the applied
     * ones.
     */
    public void b3(float theValue) {
        cp5.saveProperties("vavdo-default.ser", new String[]{"default"});
    }

    public void b4(float theValue) {
        cp5.loadProperties("vavdo-default.ser");
    }

    /**
     * Starts the sketch by class name, passing any command-line arguments to PApplet after it.
     */
    public static void main(String[] passedArgs) {
        String[] appletArgs = {"VavdoAdopt2WL_1"};
        if (passedArgs != null) {
            PApplet.main(concat(appletArgs, passedArgs));
        } else {
            PApplet.main(appletArgs);
        }
    }

}
