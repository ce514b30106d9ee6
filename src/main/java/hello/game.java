/*
 * Draws whichever screen M.GameScreen selects and, on the play screen, also advances the game, so
 * each repaint is one simulation step. The splash counts frames before switching to level
 * selection. Play calls gameLogic to move the shell, opponents, background tiles and the mTokari
 * row and to test hits, then draws them. Images, entities, flags and scores all live on the shared
 * main object. A hit sets isBlast; the drawing code later clears it and switches to game over if
 * the tank was destroyed.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/** Game screen canvas */
public class game extends Canvas{

	int mMaxX;
	int mMaxY;
	main mptr ;
	int bikeDis= 0 ;
	boolean result = false;
	int tempdead = 0 ;
	/**
	 * Frame counter: one per paint on the splash, one per two gameLogic calls in play, where
	 * count%2 and count%3 pick animation frames.
	 */
	int count = 0 ;
	int count1 = 0 ;
	int bcount = 0 ;
	int bcount1 = 0 ;
	public int game_base[];
	/**
	 * Shell offset from its launch point; 3,0 means the shell is at the barrel.
	 */
	int fireX = 3 ;
	int fireY = 0 ;
	

	game(main m) throws IOException {
	
		mptr = m;
		gameReset();
		// topNo picks the turret image and the shell's vertical step in gameLogic: 0 moves it up
		// 7, 1 up 4, 2 keeps it level, 3 moves it down 4 per tick.
		mptr.topNo = 2 ;
	}


	/** Brings the shell back to the barrel, as at the start. */
	public void gameReset()
	{
		fireX = 3 ;
		fireY = 0 ;
	}
	
	/** Paints the contents of this Canvas on the specified Graphics context */
	 protected void paint(Graphics g)
	{
		// The cases are literals matching M's screen values; GameWin, GameHelp and GameAbout fall
		// to default and draw nothing.
		switch(M.GameScreen)
		{
			case 0 : // logo / splash
	    	   g.drawImage(mptr.mImg_Splah, 0, 0, 0);
	    	   // show the splash for 50 frames, then go to the level selection
	    	   count++;
	    	   if(count == 50)
	    	   {
	    		   	M.GameScreen = M.GameStart;
	    		   	count = 0;
	    	   }
			    break;
			case 1 : // start
				gameStart(g);
				 break;
			case 2 : // play
				DrawGamePlay(g);
				 break;
			case 3 : // over
				gameover(g);
				 break;
			default :
				 break;
		}
	}
	 
	 /**
	  * gameLogic runs before drawing, so positions shown are already advanced; later draws
	  * (opponents, tank, shell) paint over the background.
	  */
	 public void DrawGamePlay(Graphics g)
	 {
		 gameLogic();
		 
		 for (int i = 0; i < mptr.bg.length; i++) 
		 {
			 g.drawImage(mptr.mImg_Bg[i], mptr.bg[i].x,mptr.bg[i].y,0);
		 }
		 
		 for(int i =0 ; i < mptr.mTokari.length;i++)
		 {
			if( i == 0)
			{
				g.drawImage(mptr.mImg_Tokni,mptr.mTokari[i].x,mptr.mTokari[i].y,0);
			}
			
			if( i == 1)
			{
				g.drawImage(mptr.mImg_Tokni,mptr.mTokari[i].x,mptr.mTokari[i].y,0);
			}
			
			if( i == 2)
			{
				g.drawImage(mptr.mImg_Tokni,mptr.mTokari[i].x,mptr.mTokari[i].y,0);
			}
		 }
			
		 g.drawImage(mptr.mImg_Score, 3,0, 0);
		 
		 // Right-aligns the score with a 5 px margin from mMaxX.
		 mptr.fstrip.drawString(g,Integer.toString(mptr.current_score), mptr.mMaxX - mfont.stringWidth(Integer.toString(mptr.current_score),1) - 5, 6, 0, 1);
		 
		 // isTank true means the tank has been hit, so turret and body are no longer drawn.
		 if(!mptr.isTank)
		 g.drawImage(mptr.mImg_Toap[mptr.topNo],mptr.mPlayer.x+50,mptr.mPlayer.y+5,0);
		 
		 for (int i = 0; i < mptr.mOppoent.length; i++) {
				if(!mptr.isBlast[i])
				{
					  if (M.Level ==  1)
						 g.drawImage(mptr.mImg_Man[count%2], mptr.mOppoent[i].x, mptr.mOppoent[i].y, 0);
						if (M.Level ==  2)
						g.drawImage(mptr.mImg_Don[count%2], mptr.mOppoent[i].x, mptr.mOppoent[i].y, 0);
						if (M.Level ==  3)
						g.drawImage(mptr.mImg_Pigon[count%2], mptr.mOppoent[i].x, mptr.mOppoent[i].y, 0);
				}
				else
				{
					g.drawImage(mptr.mImg_Blast[count%3], mptr.mOppoent[i].x, mptr.mOppoent[i].y, 0);
					// The blast ends on the first paint where count%3 is 2, which can be the very
					// first blast frame; the opponent is then parked off the left edge.
					if((count%3 == 2))
					{
						if(mptr.isTank)
						{
							M.GameScreen = M.GameOver;
						}
						mptr.isBlast[i] = false;
						mptr.mOppoent[i].x = -100;
					}
				}
			}
		 
		 if(!mptr.isTank)
		 {
			g.drawImage(mptr.mImg_Tank ,mptr.mPlayer.x,mptr.mPlayer.y,0);
			g.drawImage(mptr.mImg_SWheel[count%2] ,mptr.mPlayer.x+43,mptr.mPlayer.y+40,0);
			g.drawImage(mptr.mImg_LWheel[count%2] ,mptr.mPlayer.x+15,mptr.mPlayer.y+38,0);
		 }
		 if(mptr.isFire)
		 {
			 // The shell starts 50 px right of the tank plus half its width, then moves by fireX,
			 // which starts at 3.
			 g.drawImage(mptr.mImg_Bom[mptr.topNo],mptr.mPlayer.x+50+mptr.mImg_Bom[0].getWidth()/2+fireX,mptr.mPlayer.y+5+fireY,0);
		 }
		 
		 // Once the shell's x passes mMaxX it is dropped and put back at the barrel, ready for the
		 // next shot.
		 if(mptr.isFire && mptr.mPlayer.x+50+mptr.mImg_Bom[0].getWidth()/2+fireX > mptr.mMaxX)
		 {
			 mptr.isFire = false ;
			 fireX = 3 ;
			 fireY = 0 ;
		 }
	 }
	 
	 public void gameover(Graphics g)
	 {
		 int starPoint = 100;
		
		 // Runs on every paint of this screen; the stored record is replaced only when the current
		 // score beats it.
		 if(mptr.current_score > mptr.readRecords1())
		 {
			 mptr.deleteRecStore();
			 mptr.writeRecord(mptr.current_score + "");
		 }
		 
		 g.drawImage(mptr.mImg_BGBack,0,0,0);
		 
		 g.drawImage(mptr.mImg_Fail,mptr.mMaxX/2-mptr.mImg_Fail.getWidth()/2,5,0);
		 
		 // The bar sits 1.5 bar heights below starPoint; with a 20 px bar it is at y 130 and the
		 // level image at y 140.
		 g.drawImage(mptr.mImg_Bar,mptr.mMaxX/2-mptr.mImg_Bar.getWidth()/2,starPoint + (mptr.mImg_Bar.getHeight()+mptr.mImg_Bar.getHeight()/2),0);
		
		 g.drawImage(mptr.mImg_Sellevel,mptr.mMaxX/2-mptr.mImg_Sellevel.getWidth()/2 ,starPoint +  (mptr.mImg_Bar.getHeight()+mptr.mImg_Bar.getHeight()/2)+10,0);
		
		 mptr.fstrip.drawString1(g,Integer.toString(mptr.current_score),54,this.getHeight()/2-mptr.mImg_High_Score.getHeight()/2+20,0, 1);
	 }
	 
	 public void gameStart(Graphics g)
	 {
		 
		 g.drawImage(mptr.mImg_BGBack,0,0,0);
		 
		 g.drawImage(mptr.mImg_Sellevel, mptr.mMaxX/2-mptr.mImg_Sellevel.getWidth()/2, 40, 0);
		 // The highlight box is drawn before the three plain boxes, so they paint over it; for box
		 // k it sits 3 px to the right, e.g. 33 against 30 for k 0.
		 for (int i = 0; i < 3; i++) 
		 {
			 if(mptr.mMenuSel == 1 && mptr.mMenuSel != 0)
			 {
				 g.drawImage( mptr.mImg_Box ,33 + ((0)*mptr.mImg_Box.getWidth()),100,0);
			 }
			 if(mptr.mMenuSel == 2 && mptr.mMenuSel != 0)
			 {
				 g.drawImage( mptr.mImg_Box ,38 + ((1)*mptr.mImg_Box.getWidth()) ,100,0);
			 }
			 if(mptr.mMenuSel == 3 && mptr.mMenuSel != 0)
			 {
				 g.drawImage( mptr.mImg_Box ,43 + ((2)*mptr.mImg_Box.getWidth()),100,0);
			 }
		 }
		 
		 for (int i = 0; i < 3; i++) 
		 {
			 g.drawImage( mptr.mImg_Box ,30 + (i*5) + ((i)*mptr.mImg_Box.getWidth()),100,0);
			 g.drawImage( mptr.mImg_Font[i] ,50 + (i*5) + ((i)*mptr.mImg_Box.getWidth()),120,0);
		 }
		 g.drawImage(mptr.mImg_High_Score, this.getWidth()/2-mptr.mImg_High_Score.getWidth()/2, 180, 0);
		 
		 mptr.Hscore = mptr.readRecords1();
		 String s = mptr.Hscore + "";
		 // Shifts x left by half the digit count; "1250" gives x 52.
		 mptr.fstrip.drawString1(g,Integer.toString(mptr.Hscore),54-s.length()/2,this.getHeight()/2-mptr.mImg_High_Score.getHeight()/2+70,0, 1);
	 }
	 
	 
	 
	 public void gameLogic()
	 {
		if(mptr.isFire)
		{
			fireX+=9;
			if(mptr.topNo ==0)
			{
				fireY-=7;
			}
			if(mptr.topNo ==1)
			{
				fireY-=4;
			}
			
			if(mptr.topNo ==3)
			{
				fireY+=4;
			}
			
		}
			// count1 reaches 2 on every second call, so count advances at half the frame rate.
			count1++;
			if(count1%2==0)
			{
				count++;
				count1=0;
			}
		
			for (int i = 0; i < mptr.mOppoent.length; i++) {
				mptr.mOppoent[i].x -= mptr.mOppoent[i].vx;
				// An opponent fully off the left edge is respawned one screen width right of the
				// previous one (index 0 follows the last), keeping the chain spaced.
				if(mptr.mOppoent[i].x < 0-mptr.mImg_Man[0].getWidth())
				{
						if(i == 0 )
						mptr.mOppoent[i].x = mptr.mOppoent[mptr.mOppoent.length-1].x + mptr.mMaxX ;
						else
						mptr.mOppoent[i].x = mptr.mOppoent[i-1].x + mptr.mMaxX ;
						
				}
				
				// Both tests need mPlayer.y+5 strictly inside the opponent's span. The first
				// checks the shell's x, the second its y. With no shot in flight fireX stays 3, so
				// the spot just ahead of the tank acts as the tank's own hitbox.
				if(rectCollison(mptr.mPlayer.x+50+mptr.mImg_Bom[0].getWidth()/2+fireX,mptr.mOppoent[i].x,
						mptr.mPlayer.y+5,mptr.mOppoent[i].y,mptr.mImg_Bom[0].getWidth(),mptr.mImg_Man[0].getWidth()) && 
						rectCollison(mptr.mPlayer.y+5+fireY,mptr.mOppoent[i].y,mptr.mPlayer.y+5,mptr.mOppoent[i].y,mptr.mImg_Bom[0].getWidth(),mptr.mImg_Man[0].getWidth()))
				{
					// a hit by the shell destroys the opponent, otherwise the tank itself is hit
					if(mptr.isFire)
						mptr.isFire = false;
					else
						mptr.isTank = true;	
					
					fireX = 3 ;
					fireY = 0 ;
					mptr.isBlast[i] = true ;
					// Only shell hits score, 50 points each.
					if(!mptr.isTank)
					mptr.current_score += 50 ;
				}
			}
			
			
			for (int i = 0; i < mptr.bg.length; i++) {
			
				mptr.bg[i].x -= mptr.bg[i].vx;
				// A tile fully off the left is placed right after the previous tile, using tile
				// 0's width for all.
				if (mptr.bg[i].x < -mptr.mImg_Bg[0].getWidth()) {
					
					if(i == 0)
					mptr.bg[i].x =  mptr.bg[mptr.bg.length-1].x + mptr.mImg_Bg[0].getWidth();
					else
					mptr.bg[i].x =  mptr.bg[i-1].x + mptr.mImg_Bg[0].getWidth();
					
				}
			}
			for (int i = 0; i < mptr.mTokari.length; i++) {
				
				mptr.mTokari[i].x -= mptr.mTokari[i].vx;
				if(i == mptr.mTokari.length-1)
				{
					// When the last mTokari leaves, all restart 100 px past the right edge, 20 px
					// apart; index 1 is placed image height minus 10 px higher. The inner loop
					// reuses i, so the outer loop ends after the reset.
					if (mptr.mTokari[i].x < 0 - mptr.mImg_Tokni.getWidth()) 
					{
						for(i =0 ; i< mptr.mTokari.length ; i++)
						{
								if( i != 1)
								mptr.mTokari[i].set(this.getWidth()+100+i*20,(mptr.mMaxY/2 + mptr.mImg_Tokni.getHeight()/2)+30 ,M.BGSPEED,0);
								else
								mptr.mTokari[i].set(this.getWidth()+100+i*20,(mptr.mMaxY/2 + mptr.mImg_Tokni.getHeight()/2 -  mptr.mImg_Tokni.getHeight())+40 ,M.BGSPEED,0);
						}
					}
				}
			}
	 }
	 
	 /**
	  * True only when (fx,fy) lies strictly inside the w by h box at (sx,sy). Touching an edge
	  * does not count.
	  */
	 public boolean rectCollison(int fx,int sx,int fy, int sy,int w,int h)
	 {
		boolean val = false;
		 if ((fx > sx) && (fx < sx+w)
				&& (fy > sy) && (fy < sy+h))
		{
					val = true;
		}
		 return val ;
	 }

}
