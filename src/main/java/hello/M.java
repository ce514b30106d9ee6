/*
 * Global mutable game state held in static ints: the screen code that game.paint switches on, with
 * named screen values, plus speed and level settings read during play.
 */
package hello;

public class M {
	
	public static int GameScreen = 0;
	public static int GameStart = 1;
	public static int GamePlay = 2;
	public static int GameOver = 3;
	public static int GameWin = 4;
	public static int GameHelp = 5;
	public static int GameAbout = 6;
	
	public static int GameLogo = 0 ;
	public static int BGSPEED    = 3;
	public static int BIKE1      = 5;
	public static int BIKE2      = 8;
	public static int BIKE3      = 0;
	public static int BIKE4      = 4;
	public static int BIKE5      = 6;
	/**
	 * Selects the opponent images drawn during play; any other value draws no live opponents.
	 */
	public static int Level      = 0;  //1 = easy  2 = midel   3 = Hard
}
