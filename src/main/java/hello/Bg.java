package hello;

public class Bg extends Player {
	
	int vx,vy ;
	
	/**
	 * Places the object and sets its speed. Each tick game.gameLogic moves it left by vx.
	 */
	public void set(int _x,int _y,int _vx,int _vy){
		set(_x,_y);
		vx = _vx ;
		vy = _vy ;
	}
}
