// Stand-in for the controlP5 library (no registry here serves it): the members the sketch calls.
package controlP5;

/** The margins a label keeps from the corner it is drawn at. */
public class ControllerStyle {

    public int marginTop;
    public int marginLeft;
}
