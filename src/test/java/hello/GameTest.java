/*
 * Runs HelloMIDlet once in the headless emulator, finds the canvas it makes current, then hides
 * that canvas so the repaint thread stops drawing it. Each test then drives the canvas from its
 * own thread: press calls keyPressed, and frames calls paint into one shared offscreen image. Game
 * state outlives each test because the canvas and its fields are static and shared, so every test
 * first sets the screen it needs. Tests count frames as game steps, and the expected positions and
 * scores depend on that count.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;

/**
 * Runs HelloMIDlet in the headless emulator, once per JVM, and drives the canvas it shows with
 * key presses and frames drawn offscreen.
 */
public class GameTest {

	/**
	 * The canvas the MIDlet made current, found by polling; null if it never appeared.
	 */
	static main shown;
	/**
	 * True if any thread's stack showed hello.main.run when the setup scanned once.
	 */
	static boolean repaintThreadRuns;
	/**
	 * Offscreen 240 by 320 image, the same size as the emulated device, so tests can read pixels
	 * of the frames they draw.
	 */
	static Image screen;
	static Graphics g;

	@BeforeClass
	public static void startEmulator() throws Exception {
		// Headless.main runs on its own thread. Making that thread a daemon lets the JVM exit when
		// the tests end.
		Thread emulator = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "hello.HelloMIDlet"}));
		emulator.setDaemon(true);
		emulator.start();
		// Polls up to 200 times at 50 ms, about ten seconds in all. The cast assumes the current
		// displayable is a main.
		for (int i = 0; i < 200 && shown == null; i++) {
			Thread.sleep(50);
			if (MIDletBridge.getCurrentMIDlet() != null)
				shown = (main) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
		}
		// Scans the stack of every live thread once, so the repaint thread is only seen if it is
		// running at that moment.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				repaintThreadRuns |= frame.getClassName().equals("hello.main") && frame.getMethodName().equals("run");
		// Hidden, the canvas is no longer drawn by the repaint thread: each test draws its own frames.
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(new Form(""));
		screen = Image.createImage(240, 320);
		g = screen.getGraphics();
	}

	/**
	 * Keys go straight to keyPressed, one call per press.
	 */
	static void press(int key, int times) {
		for (int i = 0; i < times; i++)
			shown.keyPressed(key);
	}

	/**
	 * Each call draws one frame; the splash test shows the game advancing per paint, with the
	 * splash ending on the 50th call.
	 */
	static void frames(int n) {
		for (int i = 0; i < n; i++)
			shown.paint(g);
	}

	/** From level selection, picks the level with 4 and 6, starts play with 5 and levels the turret. */
	static void play(int level) {
		M.GameScreen = M.GameStart;
		// Four twice brings the highlight to level 1 from any start, since it stops at 1; six then
		// moves it level minus 1 steps.
		press(Canvas.KEY_NUM4, 2);
		press(Canvas.KEY_NUM6, level - 1);
		press(Canvas.KEY_NUM5, 1);
		assertEquals(M.GamePlay, M.GameScreen);
		// Eight three times takes topNo to 0 from any value up to 3, then two twice sets it to 2.
		press(Canvas.KEY_NUM8, 3);
		press(Canvas.KEY_NUM2, 2);
	}

	/**
	 * Reads the single ARGB pixel at (x, y).
	 */
	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	@Test
	public void startShowsSplashFor50FramesThenLevelSelection() {
		assertTrue(repaintThreadRuns);
		M.GameScreen = M.GameLogo;
		shown.mgame.count = 0;
		frames(49);
		assertEquals(M.GameLogo, M.GameScreen);
		frames(1);
		assertEquals(M.GameStart, M.GameScreen);
	}

	@Test
	public void levelHighlightMovesAndStopsAtTheEnds() {
		M.GameScreen = M.GameStart;
		press(Canvas.KEY_NUM4, 3);
		assertEquals(1, shown.mMenuSel);
		press(Canvas.KEY_NUM6, 1);
		assertEquals(2, shown.mMenuSel);
		press(Canvas.KEY_NUM6, 3);
		assertEquals(3, shown.mMenuSel);
	}

	@Test
	public void playStartsAtTheChosenLevelAndScrolls() {
		play(2);
		assertEquals(2, M.Level);
		assertEquals(0, shown.current_score);
		frames(20);
		assertEquals(180, shown.mOppoent[0].x);
		assertEquals(-60, shown.bg[0].x);
		// Picks the opponent image for the current count's parity. Its pixel at (35, 50) must
		// match the screen at (180+35, 250), so the opponent is drawn with its top at y 200.
		int don = pixel(shown.mImg_Don[shown.mgame.count % 2], 35, 50);
		assertEquals(don, pixel(screen, 180 + 35, 250));
		// Out of the opponents' reach, the tank lets everything scroll until each row wraps.
		shown.mPlayer.x = -200;
		frames(114);
		assertTrue(shown.bg[0].x > 240);
		assertTrue(shown.mOppoent[0].x > 240);
		for (int i = 0; i < shown.mTokari.length; i++)
			assertTrue(shown.mTokari[i].x > 240);
	}

	@Test
	public void driveMovesTheTank5px() {
		play(1);
		press(Canvas.KEY_NUM4, 1);
		assertEquals(5, shown.mPlayer.x);
		press(Canvas.KEY_NUM6, 2);
		assertEquals(15, shown.mPlayer.x);
	}

	@Test
	public void turretStaysWithin0To3AndHoldsWhileAShellFlies() {
		play(1);
		press(Canvas.KEY_NUM2, 2);
		assertEquals(3, shown.topNo);
		press(Canvas.KEY_NUM8, 4);
		assertEquals(0, shown.topNo);
		press(Canvas.KEY_NUM5, 1);
		press(Canvas.KEY_NUM2, 1);
		assertEquals(0, shown.topNo);
		frames(2);
		assertEquals(-14, shown.mgame.fireY);
		// On a keypad that maps 2 to UP and 8 to DOWN, 2 still lowers and 8 still raises.
		Vector buttons = DeviceFactory.getDevice().getButtons();
		// Index 0 puts the two buttons ahead of the device's own. The finally block removes both
		// so later tests see the original list.
		buttons.add(0, new J2SEButton(2, "UP", null, Canvas.KEY_NUM2, null, null, null, false));
		buttons.add(0, new J2SEButton(2, "DOWN", null, Canvas.KEY_NUM8, null, null, null, false));
		try {
			play(1);
			press(Canvas.KEY_NUM2, 1);
			assertEquals(3, shown.topNo);
			press(Canvas.KEY_NUM8, 1);
			assertEquals(2, shown.topNo);
		} finally {
			buttons.remove(0);
			buttons.remove(0);
		}
	}

	@Test
	public void aShellThatHitsBlastsTheOpponentAndScores50() {
		play(1);
		press(Canvas.KEY_NUM5, 1);
		// Steps at most 30 frames, stopping as soon as the shell has stopped flying.
		for (int i = 0; i < 30 && shown.isFire; i++)
			frames(1);
		// The blast is on, or its last frame has been drawn and has parked the opponent.
		assertTrue(shown.isBlast[0] || shown.mOppoent[0].x == -100);
		assertFalse(shown.isFire);
		assertEquals(50, shown.current_score);
	}

	@Test
	public void aPressOnTheScreenFiresOnlyInPlay() {
		M.GameScreen = M.GameStart;
		shown.isFire = false;
		// A press at (120, 200) on level selection must not fire.
		shown.pointerPressed(120, 200);
		assertFalse(shown.isFire);
		play(1);
		shown.pointerPressed(120, 200);
		assertTrue(shown.isFire);
	}

	@Test
	public void aShellAimedHighEndsPastTheRightEdge() {
		play(1);
		press(Canvas.KEY_NUM8, 2);
		press(Canvas.KEY_NUM5, 1);
		frames(20);
		assertFalse(shown.isFire);
		assertEquals(3, shown.mgame.fireX);
		assertEquals(0, shown.current_score);
	}

	@Test
	public void anOpponentReachingTheTankEndsTheGameWithTheScore() {
		play(3);
		shown.current_score = 100;
		// At level 3, stops after 100 frames or as soon as the screen leaves play.
		for (int i = 0; i < 100 && M.GameScreen == M.GamePlay; i++)
			frames(1);
		assertTrue(shown.isTank);
		assertEquals(M.GameOver, M.GameScreen);
		assertEquals(100, shown.current_score);
	}

	@Test
	public void onlyAHigherScoreIsStoredAndShownAfterARestart() throws Exception {
		// Starts from whatever best score the store already holds, since the store lives in memory
		// for the whole run.
		int best = shown.readRecords1();
		M.GameScreen = M.GameOver;
		shown.current_score = best + 50;
		frames(1);
		assertEquals(best + 50, shown.readRecords1());
		shown.current_score = best + 10;
		frames(1);
		assertEquals(best + 50, shown.readRecords1());
		// A freshly built canvas reads the stored score into Hscore.
		main restarted = new main(MIDletBridge.getCurrentMIDlet());
		assertEquals(best + 50, restarted.Hscore);
		M.GameScreen = M.GameStart;
		shown.Hscore = 0;
		frames(1);
		assertEquals(best + 50, shown.Hscore);
	}

	@Test
	public void fireOnGameOverPlaysAgainWithScore0() {
		M.GameScreen = M.GameOver;
		shown.current_score = 150;
		shown.isTank = true;
		press(Canvas.KEY_NUM5, 1);
		assertEquals(M.GamePlay, M.GameScreen);
		assertEquals(0, shown.current_score);
		assertFalse(shown.isTank);
	}

	@Test
	public void backGoesToLevelSelectionAndTheNextShellLeavesTheBarrel() {
		play(1);
		press(Canvas.KEY_NUM5, 1);
		frames(3);
		// Key code -7 is the back key here, both during play and on game over.
		press(-7, 1);
		assertEquals(M.GameStart, M.GameScreen);
		press(Canvas.KEY_NUM5, 1);
		assertEquals(3, shown.mgame.fireX);
		M.GameScreen = M.GameOver;
		press(-7, 1);
		assertEquals(M.GameStart, M.GameScreen);
	}
}
