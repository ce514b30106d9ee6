/*
 * Runs a canvas game. The constructor opens a record store and reads the saved high score,
 * switches to full screen and loads the images. Loading ends by placing the backgrounds, player,
 * Tokari objects and opponents, and the game object that paint delegates to is built afterwards.
 * Key and pointer handlers only change shared fields (isFire, topNo, mMenuSel, the player's x) and
 * the static screen state in M, while run drives repaints on a timer. gameReset restores the
 * starting layout on the objects gameInIt created, so gameInIt must have run first. Scores are
 * stored as text records, and the last record read back becomes the high score.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Also implements Runnable, so a thread started on this object runs the repaint loop in run.
 */
public final class main extends Canvas implements Runnable, CommandListener {

    MIDlet mid;
    int app_state;
    game mgame;
    Display dis;
    public boolean threadcheck = false;
    int mMaxX;
    int mMaxY;
    /**
     * Background tiles laid edge to edge by gameInIt and gameReset, both spaced by the width of
     * mImg_Bg[0].
     */
    Bg[] bg = new Bg[4];
    Tokari[] mTokari = new Tokari[3];
    public Image mImg_Bg[];
    public Image mImg_Tank;
    public Image mImg_Tokni;
    public Image mImg_SWheel[];
    public Image mImg_LWheel[];
    public Image mImg_Man[];
    public Image mImg_Bom[];
    public Image mImg_Bar1;
    public Image mImg_Toap[];
    public Image mImg_Blast[];
    public Image mImg_BGBack;
    public Image mImg_Bar;
    public Image mImg_Fail;
    public Image mImg_Sellevel;
    public Image mImg_Restart;
    public Image mImg_Splah;
    public Image mImg_Box;
    public Image mImg_Back;
    public Image mImg_Don[];
    public Image mImg_TokriBlast;
    public Image mImg_SticV;
    public Image mImg_SticH;
    public Image mImg_Pigon[];
    public Image mImg_Score;
    public Image mImg_High_Score;
    Player mPlayer;
    boolean isTank = false;
    /**
     * The init and reset loops index isBlast with the same counter as mOppoent, so the two arrays
     * must keep equal lengths.
     */
    Oppoent[] mOppoent = new Oppoent[4];
    boolean isKey = false;
    /**
     * Selected row for a shot, kept within 0..3 by keyPressed.
     */
    int topNo = 0;
    boolean isFire = false;
    boolean[] isBlast = new boolean[4];
    public Image mImg_Font[];
    /**
     * Start-screen choice, kept within 1..3 by the left and right keys and copied into M.Level
     * when play starts.
     */
    int mMenuSel = 1;
    mfont fstrip;
    int current_score = 0;
    /**
     * Set once in the constructor from readRecords1, which gives 0 when no record could be parsed.
     */
    public int Hscore = 0;
    static final String WIN_REC_STORE = "super24";
    private int score1;
    private RecordStore rs = null;
    private RecordStore rs_lev = null;
    public static final String REC_STORE = "super24";
    public static final String REC_STORE_LEV = "super24";

    public main(MIDlet x) throws IOException {

        mid = x;
        // The store must be open before readRecords1, which reads through rs.
        openRecStore();
        Hscore = readRecords1();
        // Full-screen mode is set before load because load ends in gameInIt, which takes mMaxX and
        // mMaxY from the canvas size.
        this.setFullScreenMode(true);
        load();

        mgame = new game(this);
        dis = Display.getDisplay(mid);
        fstrip = new mfont();
        Canvas canvas = new Canvas() {

            protected void paint(Graphics g) {
            }

            protected void pointerPressed(int pointerX, int pointerY) {
                if (M.GameScreen == M.GamePlay && !isFire) {
                    isFire = true;
                }
            }

            protected void pointerReleased(int pointerX, int pointerY) {
            }
        };
        canvas.hasPointerEvents();
    }

    /**
     * The first image that fails to load skips every later load and gameInIt as well. Those fields
     * stay null, and only a stack trace is printed. All four background slots get the same
     * picture.
     */
    public void load() {
        try {
            mImg_High_Score = Image.createImage("/highscore.png");
            mImg_Bg = new Image[4];
            mImg_Bg[0] = Image.createImage("/fullbg.png");
            mImg_Bg[1] = Image.createImage("/fullbg.png");
            mImg_Bg[2] = Image.createImage("/fullbg.png");
            mImg_Bg[3] = Image.createImage("/fullbg.png");
            mImg_Tank = Image.createImage("/tank.png");
            mImg_Tokni = Image.createImage("/tokni.png");
            mImg_SWheel = new Image[2];
            mImg_SWheel[0] = Image.createImage("/vheel1.png");
            mImg_SWheel[1] = Image.createImage("/vheel2.png");
            mImg_LWheel = new Image[2];
            mImg_LWheel[0] = Image.createImage("/vheel11.png");
            mImg_LWheel[1] = Image.createImage("/vheel22.png");
            mImg_Man = new Image[2];
            mImg_Man[0] = Image.createImage("/man1.png");
            mImg_Man[1] = Image.createImage("/man2.png");
            mImg_Toap = new Image[4];
            mImg_Toap[0] = Image.createImage("/toup3.png");
            mImg_Toap[1] = Image.createImage("/toup2.png");
            mImg_Toap[2] = Image.createImage("/toup1.png");
            mImg_Toap[3] = Image.createImage("/toup6.png");
            mImg_Bom = new Image[4];
            mImg_Bom[0] = Image.createImage("/bom1.png");
            mImg_Bom[1] = Image.createImage("/bom2.png");
            mImg_Bom[2] = Image.createImage("/bom3.png");
            mImg_Bom[3] = Image.createImage("/bom4.png");
            mImg_Blast = new Image[3];
            // Frames come from blast1.png to blast3.png, the file number being the index plus one.
            for (int i = 0; i < mImg_Blast.length; i++) {
                mImg_Blast[i] = Image.createImage("/blast" + (i + 1) + ".png");
            }
            mImg_BGBack = Image.createImage("/bgback.png");
            mImg_Bar = Image.createImage("/bar.png");
            mImg_Fail = Image.createImage("/yf.png");
            mImg_Sellevel = Image.createImage("/sel.png");
            mImg_Restart = Image.createImage("/restart.png");
            mImg_Splah = Image.createImage("/splash.png");
            mImg_Bar1 = Image.createImage("/bar1.png");
            mImg_Box = Image.createImage("/box.png");
            mImg_Back = Image.createImage("/b.png");
            mImg_Font = new Image[3];
            mImg_Font[0] = Image.createImage("/l1.png");
            mImg_Font[1] = Image.createImage("/l2.png");
            mImg_Font[2] = Image.createImage("/l3.png");
            mImg_Don = new Image[2];
            mImg_Don[0] = Image.createImage("/don1.png");
            mImg_Don[1] = Image.createImage("/don2.png");
            mImg_TokriBlast = Image.createImage("/tokblast.png");
            mImg_Score = Image.createImage("/score.png");
            mImg_Pigon = new Image[2];
            mImg_Pigon[0] = Image.createImage("/pingon1.png");
            mImg_Pigon[1] = Image.createImage("/pingon2.png");
            mImg_SticH = Image.createImage("/stich.png");
            mImg_SticV = Image.createImage("/sticv.png");
            gameInIt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a 240-wide screen, the Tokari objects start at x 340, 360 and 380, just off the right
     * edge. The opponents start at x 240, 480, 720 and 960, one screen apart, all at y 200.
     */
    public void gameInIt() {
        mMaxX = this.getWidth();
        mMaxY = this.getHeight();
        int i;
        for (i = 0; i < bg.length; i++) {
            bg[i] = new Bg();
            bg[i].set(i * mImg_Bg[0].getWidth(), 0, M.BGSPEED, 0);
        }
        mPlayer = new Player();
        // The player sits one and a half tank heights above the bottom: with height 320 and a
        // 40-pixel tank, y = 320 - 40 - 20 = 260.
        mPlayer.set(10, this.getHeight() - mImg_Tank.getHeight() - mImg_Tank.getHeight() / 2);

        for (i = 0; i < mTokari.length; i++) {
            mTokari[i] = new Tokari();
            // Index 1 ends up at mMaxY / 2 + 40 because the two image heights cancel; the others
            // sit at mMaxY / 2 plus the image height plus 30.
            if (i != 1) {
                mTokari[i].set(this.getWidth() + 100 + i * 20, mMaxY / 2 + mImg_Tokni.getHeight() + 30, M.BGSPEED, 0);
            } else {
                mTokari[i].set(this.getWidth() + 100 + i * 20, mMaxY / 2 + mImg_Tokni.getHeight() - mImg_Tokni.getHeight() + 40, M.BGSPEED, 0);
            }
        }
        for (i = 0; i < mOppoent.length; i++) {
            mOppoent[i] = new Oppoent();
            mOppoent[i].set(i * mMaxX + mMaxX, 200, M.BGSPEED, 0);
            isBlast[i] = false;
        }
        // A freshly built layout starts on the logo screen state.
        M.GameScreen = M.GameLogo;
    }

    /**
     * Creates the store if it does not exist. On failure, rs keeps its earlier value (null at
     * first), and later record calls fail inside their own try blocks.
     */
    public void openRecStore() {
        try {

            rs = RecordStore.openRecordStore(REC_STORE, true);
        } catch (Exception re) {
        }
    }

    /**
     * Reads every record in id order and returns the score parsed from the last one reached. Any
     * failure, including a null rs, is swallowed and leaves score1 as it was.
     */
    public int readRecords1() {
        try {

            // The buffer starts at five bytes and grows whenever a record is larger, so long
            // records are read whole.
            byte[] recData = new byte[5];
            int len;

            for (int i = 1; i <= rs.getNumRecords(); i++) {
                if (rs.getRecordSize(i) > recData.length) {
                    recData = new byte[rs.getRecordSize(i)];
                }
                len = rs.getRecord(i, recData, 0);
                // Each record overwrites score1, so records "120" then "450" yield 450. A
                // non-numeric record throws, which ends the loop with the value parsed so far.
                this.score1 = Integer.parseInt(new String(recData, 0, len));
            }
        } catch (Exception e) {
        }
        System.out.println("score1-----" + score1);
        return score1;
    }

    /**
     * listRecordStores returns null when this suite has no stores. An open store cannot be
     * deleted, so it is closed first and opened again, empty, for the next record. Deletion errors
     * are ignored.
     */
    public void deleteRecStore() {
        if (RecordStore.listRecordStores() != null) {
            try {
                rs.closeRecordStore();
                RecordStore.deleteRecordStore(REC_STORE);
            } catch (Exception ex) {
            }
            openRecStore();
        }
    }

    /**
     * Appends a new record rather than replacing one. Since readRecords1 keeps the last record,
     * calling deleteRecStore first keeps a single score in the store. Write errors are ignored.
     */
    public void writeRecord(String str) {
        byte rec[] = str.getBytes();
        try {
            rs.addRecord(rec, 0, rec.length);
        } catch (Exception re) {
        }
    }

    /**
     * Reuses the objects made by gameInIt and puts them back at the same start positions. It
     * leaves M.GameScreen alone, so each caller sets the next screen itself.
     */
    public void gameReset() {
        current_score = 0;
        int i;
        for (i = 0; i < bg.length; i++) {
            bg[i].set(i * mImg_Bg[0].getWidth(), 0, M.BGSPEED, 0);
        }
        mPlayer.set(10, this.getHeight() - mImg_Tank.getHeight() - mImg_Tank.getHeight() / 2);

        for (i = 0; i < mTokari.length; i++) {
            if (i != 1) {
                mTokari[i].set(this.getWidth() + 100 + i * 20, mMaxY / 2 + mImg_Tokni.getHeight() + 30, M.BGSPEED, 0);
            } else {
                mTokari[i].set(this.getWidth() + 100 + i * 20, mMaxY / 2 + mImg_Tokni.getHeight() - mImg_Tokni.getHeight() + 40, M.BGSPEED, 0);
            }
        }
        for (i = 0; i < mOppoent.length; i++) {
            mOppoent[i].set(i * mMaxX + mMaxX, 200, M.BGSPEED, 0);
            isBlast[i] = false;
        }
        isFire = false;
        mgame.gameReset();
        isTank = false;
        current_score = 0;
    }

    public void pointerReleased(int x, int y) {
    }

    /**
     * A tap arms a shot only during play and only while no shot is active, the same rule the fire
     * key follows in keyPressed.
     */
    public void pointerPressed(int x, int y) {
        if (M.GameScreen == M.GamePlay && !isFire) {
            isFire = true;
        }
    }

    /**
     * When threadcheck is false, requests one repaint and blocks the caller for a second;
     * otherwise it returns at once.
     */
    public void public_late() throws InterruptedException {
        if (threadcheck == false) {

            this.repaint();
            Thread.sleep(1000);
        }
    }

    public void handle_menu2(int b, int c) throws IOException {
    }

    public void handle_menu(int b, int c) throws IOException {
    }

    /**
     * Bounds are exclusive on all sides: with x 10 and width 20, pointerX 10 and 30 miss while 11
     * to 29 hit, and y works the same way.
     */
    public boolean check_touch(int pointerX, int pointerY, int x, int y, int width, int height) {
        if (pointerX > x && pointerX < x + width) {
            if (pointerY > y && pointerY < y + height) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Requests a repaint about every 100 ms while threadcheck is false. An interrupt only ends the
     * current sleep, and the outer loop carries on.
     */
    public void run() {


        while (true) {
            try {

                while (threadcheck == false) {
                    Thread.sleep(100);
                    this.repaint();
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * All drawing is delegated to the game object, which receives this canvas in its constructor.
     */
    public void paint(Graphics g) {
        mgame.paint(g);

    }

    protected void keyPressed(int keyCode) {
        boolean querty = false;
        // The game action is taken from the raw code, before the remapping below changes keyCode.
        int gameKey = getGameAction(keyCode);
        boolean keyChanged = false;
        // no digit maps to a game action: treat the device as a QWERTY keyboard
        if (getGameAction(Canvas.KEY_NUM0) == 0
                && getGameAction(Canvas.KEY_NUM1) == 0
                && getGameAction(Canvas.KEY_NUM2) == 0
                && getGameAction(Canvas.KEY_NUM3) == 0
                && getGameAction(Canvas.KEY_NUM4) == 0
                && getGameAction(Canvas.KEY_NUM5) == 0
                && getGameAction(Canvas.KEY_NUM6) == 0
                && getGameAction(Canvas.KEY_NUM7) == 0
                && getGameAction(Canvas.KEY_NUM8) == 0
                && getGameAction(Canvas.KEY_NUM9) == 0) {
            querty = true;
            // On such a device these raw codes are remapped to the keypad constants tested below.
            // keyChanged makes the first match final, so a remapped code is never tested again.
            if (keyCode == 106) {
                keyCode = Canvas.KEY_POUND;
                keyChanged = true;
            }
            if (keyCode == 117 && !keyChanged) {
                keyCode = Canvas.KEY_STAR;
                keyChanged = true;
            }
            if (keyCode == 109 && !keyChanged) {
                keyCode = Canvas.KEY_NUM0;
                keyChanged = true;
            }
            if (keyCode == 114 && !keyChanged) {
                keyCode = Canvas.KEY_NUM1;
                keyChanged = true;
            }
            if (keyCode == 116 && !keyChanged) {
                keyCode = Canvas.KEY_NUM2;
                keyChanged = true;
            }
            if (keyCode == 121 && !keyChanged) {
                keyCode = Canvas.KEY_NUM3;
                keyChanged = true;
            }
            if (keyCode == 102 && !keyChanged) {
                keyCode = Canvas.KEY_NUM4;
                keyChanged = true;
            }
            if (keyCode == 103 && !keyChanged) {
                keyCode = Canvas.KEY_NUM5;
                keyChanged = true;
            }
            if (keyCode == 104 && !keyChanged) {
                keyCode = Canvas.KEY_NUM6;
                keyChanged = true;
            }
            if (keyCode == 118 && !keyChanged) {
                keyCode = Canvas.KEY_NUM7;
                keyChanged = true;
            }
            if (keyCode == 98 && !keyChanged) {
                keyCode = Canvas.KEY_NUM8;
                keyChanged = true;
            }
            if (keyCode == 110 && !keyChanged) {
                keyCode = Canvas.KEY_NUM9;
                keyChanged = true;
            }
        }
        // Left and right move the player 5 pixels on every screen, and on the start screen they
        // also step the menu choice.
        if (keyCode == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
            if (M.GameScreen == M.GameStart && mMenuSel != 1) {
                mMenuSel--;
            }
            mPlayer.x -= 5;
        }
        if (keyCode == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
            if (M.GameScreen == M.GameStart && mMenuSel != 3) {
                mMenuSel++;
            }
            mPlayer.x += 5;
        }
        // topNo stays within 0..3 and cannot change while a shot is active. 8 and 2 keep their roles
        // on a keypad that maps them to DOWN and UP.
        if (keyCode == Canvas.KEY_NUM8 || gameKey == Canvas.UP && keyCode != Canvas.KEY_NUM2) {
            // isKey stays true until any key is released, when keyReleased clears it.
            isKey = true;
            if (topNo != 0 && isFire == false) {
                topNo--;
            }
        }
        if (keyCode == Canvas.KEY_NUM2 || gameKey == Canvas.DOWN && keyCode != Canvas.KEY_NUM8) {
            if (topNo != 3 && isFire == false) {
                topNo++;
            }
        }
        // The order of these checks matters. Firing is tested before the game-over branch switches
        // to play, so the key that restarts a game does not also fire. The game-over branch runs
        // before the start-screen test, which therefore does not see the screen it just set.
        if (keyCode == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE) {
            if (M.GameScreen == M.GamePlay && !isFire) {
                isFire = true;
            }
            if (M.GameScreen == M.GameOver) {
                gameReset();
                M.GameScreen = M.GamePlay;
            }
            // Resets the field and starts the level given by the current menu choice.
            if (M.GameScreen == M.GameStart && mMenuSel != 0) {
                gameReset();
                M.Level = mMenuSel;
                M.GameScreen = M.GamePlay;
            }
        }
        // Key code -7, whether raw or as a game action, goes back to the start screen, but only
        // from play or game over.
        if ((keyCode == -7 || gameKey == -7) && (M.GameScreen == M.GamePlay || M.GameScreen == M.GameOver)) {
            M.GameScreen = M.GameStart;
        }
    }

    /**
     * Any key release clears isKey, not only the key that set it.
     */
    protected void keyReleased(int keyCode) {
        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        isKey = false;

    }

    protected void keyRepeated(int keyCode) {
        System.out.println("i main ******");
    }

    public void commandAction(Command command, Displayable dis) {
        throw new UnsupportedOperationException("Not supported yet.");
    }//end function commandAction  
}
