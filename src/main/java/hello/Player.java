/*
 * Mutable x,y position that set changes together.
 */
package hello;

public class Player {
	
	int x,y ; 
	
	public void set(int _x,int _y){
		x = _x ;
		y = _y ;
	}
}
