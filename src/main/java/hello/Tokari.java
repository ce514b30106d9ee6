package hello;

/** A basket: a position and a scroll speed, as Bg. */
public class Tokari extends Bg {
}
