package hello;

/** An opponent: a position and a scroll speed, as Bg. */
public class Oppoent extends Bg {
}
