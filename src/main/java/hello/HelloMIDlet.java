package hello;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: shows the main canvas and runs its repaint thread. */
public class HelloMIDlet extends MIDlet {
	
	main canvas ;
	
	/** startApp runs again after pauseApp, so the canvas and its thread are made once only. */
	protected void startApp() {
		if(canvas != null)
			return;
		try {
			canvas = new main(this);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(canvas).start();
	}
	
	protected void pauseApp() {
	}
	
	protected void destroyApp(boolean unconditional) {
	}
}
