/*
 * Runs the start screens of the game (the main menu, an animated level-select panel and the
 * sub-screens it opens) as one state machine kept in the static field state. The caller is
 * expected to call Run once per tick, KeyPressed on input and Paint to draw, and all three switch
 * on that same value, so a key press only changes state and Run and Paint pick up the new state
 * afterward. Level progress is a score plus four unlock flags held in dsWorld; the constructor
 * loads it from the record store and saveRms writes it back. Once an unlocked level is confirmed,
 * isBack becomes true and Run stops advancing.
 */
import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.PlaySound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class GameStart {
	private int bg1Image;
	private int bg2Image;
	private int bg3Image;
	private int bg4Image;
	private int tipImage;
	private int lockedImage;
	private int smapImage;
	private int lifenumImage;
	/**
	 * Number of entries in the main menu; it is also the number of equal-height frames the smenu
	 * image is split into when painted.
	 */
	private int menuCount = 8;
	private int smenuImage;
	private int ccImage;
	private int topImage;
	private int selectedIndex;
	/**
	 * Static, so the current screen is shared by every instance and can be set from outside; the
	 * named constants and the bare numbers 0 to 14 used in the switches form one set of screen
	 * codes.
	 */
	public static int state;
	public static final int READYLEV = 6;
	public static final int CHOOSELEV = 7;	
	public static final int READYLOGIN=21;
	public static final int LOGIN=22;
	public static final int WAIT=23;
	public static final int QUANQUAN=24;
	public static final int CONNECT=25;
	public static final int MOREGAME1=26;
	public static final int MOREGAME2=27;
	/**
	 * Vertical position of the level panel; 0 is its resting place, and negative values put it
	 * above the screen. It is driven by speed, which grows by 2 each tick, so the distance covered
	 * after n ticks from speed 1 is n squared.
	 */
	private int offsetY;
	private int speed;

	private GameSet gameSet;
	private GameHelp gameHelp;
	private GameAbout gameAbout;
    public boolean isBack;
	private GLogo logo;
	/**
	 * Selected level index, 0 to 3, matching the four entries of dsWorld.levs and the four rows of
	 * the smap image.
	 */
	public int lev;
	/**
	 * levTarget is the settled horizontal scroll of the level strip, one smap width per level.
	 * levOffset is the in-flight scroll used only while sliding between levels.
	 */
	private int levTarget;
	private int levOffset;
    public static void initCmc()
    {
    	cmc=new CMConnection(11111,"YOUR_APP_ID","YOUR_APP_KEY");
    }
	/**
	 * Every image handle loaded here is released by dispose. If anything throws, the error is only
	 * printed and the fields after the failing step keep their defaults.
	 */
	public GameStart(dsWorld gameCanvas,int iDisStyle,int lev) {
		
		try {
			
			// Progress is loaded first, so dsWorld.levs is filled before any screen reads it.
			testAndCreateRms2();
			state = iDisStyle;
			this.lev=lev;
			button1Image=MGPaintEngin.addImageToSource("button1");
			button2Image=MGPaintEngin.addImageToSource("button2");
			bg1Image = MGPaintEngin.addImageToSource("bg1");
			bg2Image = MGPaintEngin.addImageToSource("bg2");
			tipImage = MGPaintEngin.addImageToSource("tip");
			bg3Image = MGPaintEngin.addImageToSource("bg3");
			bg4Image = MGPaintEngin.addImageToSource("bg4");
			lockedImage = MGPaintEngin.addImageToSource("locked");
			smapImage = MGPaintEngin.addImageToSource("smap");
			topImage = MGPaintEngin.addImageToSource("top");
			
			lifenumImage = MGPaintEngin.addImageToSource("lifenum");
			smenuImage = MGPaintEngin.addImageToSource("smenu");
			ccImage = MGPaintEngin.addImageToSource("cc");

			speed = 1;
			// The panel starts exactly one image height above the top, so READYLEV drops it fully
			// into view.
			offsetY=-MGPaintEngin.getImageFromSource(bg4Image).getHeight();
	
			// The strip starts scrolled to the level passed in: for a smap width of 100 and lev 2
			// it starts at 200.
			levTarget=MGPaintEngin.getImageFromSource(smapImage).getWidth()*this.lev;
			levOffset=levTarget;
			// The sound player is created only when starting in READYLOGIN. For any other starting
			// state, the next line relies on MGCanvas.ps already existing from an earlier
			// construction.
			if(state==READYLOGIN)
				MGCanvas.ps=new PlaySound(new String[]{"jump.wav","ss.wav","ok.wav","ok2.wav","fd.wav"});
			 MGCanvas.ps.startBgMusic("start.amr", true);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dispose() {
		MGPaintEngin.disposeImageDataSource(bg1Image);
		MGPaintEngin.disposeImageDataSource(bg2Image);
		MGPaintEngin.disposeImageDataSource(bg3Image);
		MGPaintEngin.disposeImageDataSource(bg4Image);
		MGPaintEngin.disposeImageDataSource(smapImage);
		MGPaintEngin.disposeImageDataSource(lockedImage);
		MGPaintEngin.disposeImageDataSource(tipImage);
		MGPaintEngin.disposeImageDataSource(lifenumImage);
		MGPaintEngin.disposeImageDataSource(button1Image);
		MGPaintEngin.disposeImageDataSource(button2Image);
		MGPaintEngin.disposeImageDataSource(smenuImage);
		MGPaintEngin.disposeImageDataSource(ccImage);
		MGPaintEngin.disposeImageDataSource(topImage);
	}

	public void chanageState(int iState) {
		switch (state) {

		}
	}

	/**
	 * Shared animation state for drawPoint. pointTick counts calls, and pointIndex maps each of
	 * the five dots to a colour slot.
	 */
	private static int pointTick;
	private static int[] pointIndex = { 4, 3, 2, 1, 0 };
	private static int[] pointColors = { 0xEFDAEA, 0xFFDE6C, 0xFDD231,
			0xDEA30F, 0xB66C09 };

	/**
	 * Draws two rows of five 2x2 dots whose colours rotate. Every third call, each index advances
	 * by one and wraps at 5, so {4,3,2,1,0} becomes {0,4,3,2,1}. The second row reads the indexes
	 * in reverse, so it mirrors the first.
	 */
	public static void drawPoint(Graphics g) {
		if (++pointTick >= 3) {
			pointTick = 0;
			for (int i = 0; i < pointIndex.length; i++) {
				pointIndex[i]++;
				if (pointIndex[i] >= pointColors.length) {
					pointIndex[i] = 0;
				}
			}

		}

		for (int i = 0; i < 5; i++) {
			g.setColor(pointColors[pointIndex[i]]);
			g.fillRect(60 + i * 6, 26, 2, 2);
		}
		for (int i = 0; i < 5; i++) {
			g.setColor(pointColors[pointIndex[4 - i]]);
			g.fillRect(158 + i * 6, 26, 2, 2);
		}
		

	}

	/**
	 * Advances the current state by one tick. Sub-screens report completion through their own
	 * isBack flag, which is cleared here before returning to the menu, so a reused object does not
	 * exit at once.
	 */
	public void Run() {
		if(isBack) return;
		switch (state) {
		case READYLOGIN:
			// cmc is static and is created again each time this state is entered. After that it
			// owns keys and painting in LOGIN, QUANQUAN and MOREGAME1.
			initCmc();
			state=LOGIN;
			return;
		// States 1 to 3 each hand the tick to a sub-screen created in KeyPressed, then dispose it
		// when it signals back. The logo in state 4 is not disposed.
		case 1:
			gameSet.Run();
			if(gameSet.isBack)
			{
				gameSet.isBack=false;
				state=0;
				gameSet.dispose();
				return;
			}
			break;
		case 2:
			gameHelp.Run();
			if(gameHelp.isBack)
			{
				gameHelp.isBack=false;
				state=0;
				gameHelp.dispose();
				return;
			}
			break;
		case 3:
			gameAbout.Run();
			if(gameAbout.isBack)
			{
				gameAbout.isBack=false;
				state=0;
				gameAbout.dispose();
				return;
			}
			break;
		case 4:
			logo.Run();
			if (logo.isBack) {
				state=0;
				return;
			}
			break;
		// The panel falls with growing speed: from -H it sits at -H + n squared after n ticks.
		// With H = 200 it reaches 0 at tick 15, where speed has become 31, and that leftover speed
		// feeds the bounce.
		case READYLEV:
			offsetY+=speed;
			speed+=2;
			if(offsetY>=0)
			{
				offsetY=0;
				state=11;
				return;
			}
			break;
		case CHOOSELEV:
			break;
		// states 11-14 let the level panel bounce before it settles
		case 11:
			offsetY-=speed;
			speed-=2;
			if(offsetY<=-MGPaintEngin.getImageFromSource(bg4Image).getWidth()/8)
			{
				offsetY=-MGPaintEngin.getImageFromSource(bg4Image).getWidth()/8;
				state=12;
				return;
			}
			break;
		// Falls back to 0 with growing speed, then rebounds a second time with a lower cap of one
		// ninth of bg4's width.
		case 12:
			offsetY+=speed;
			speed+=2;
			if(offsetY>=0)
			{
				offsetY=0;
				state=13;
				return;
			}
			break;
		case 13:
			offsetY-=speed;
			speed-=2;
			if(offsetY<=-MGPaintEngin.getImageFromSource(bg4Image).getWidth()/9)
			{
				offsetY=-MGPaintEngin.getImageFromSource(bg4Image).getWidth()/9;
				state=14;
				return;
			}
			break;
		// The last fall settles the panel and resets speed to 1, leaving it ready for the next
		// slide.
		case 14:
			offsetY+=speed;
			speed+=2;
			if(offsetY>=0)
			{
				offsetY=0;
				speed=1;
				state=CHOOSELEV;
				return;
			}
			break;
		// The panel flies up until it is one full height above 0, then the menu returns. offsetY
		// is left at +height; choosing the first menu entry sets it again before the next drop.
		case 8:			
			offsetY-=speed;
			speed+=2;
			if(offsetY<=-MGPaintEngin.getImageFromSource(bg4Image).getHeight())
			{
				offsetY=MGPaintEngin.getImageFromSource(bg4Image).getHeight();
				speed=1;
				state=0;
				return;
			}
			break;
		// KeyPressed has already raised lev. levOffset accelerates from the old levTarget until it
		// passes width*lev, and then levTarget moves one width to snap to the new level. For width
		// 100 going from 100 to 200, levOffset is 100 + n squared and arrives at tick 10.
		case 9:			
			levOffset+=speed;
			speed+=2;
			if(levOffset>=MGPaintEngin.getImageFromSource(smapImage).getWidth()*this.lev)
			{
				levTarget+=MGPaintEngin.getImageFromSource(smapImage).getWidth();
				state=CHOOSELEV;
				return;
			}
			break;
		// Mirror of state 9 for a lowered lev: the scroll decreases until it reaches width*lev,
		// then levTarget steps back one width.
		case 10:
			levOffset-=speed;
			speed+=2;
			if(levOffset<=MGPaintEngin.getImageFromSource(smapImage).getWidth()*this.lev)
			{
				levTarget-=MGPaintEngin.getImageFromSource(smapImage).getWidth();
				state=CHOOSELEV;
				return;
			}
			break;
		// These three states belong to cmc until it sets its own isBack. cmc must already exist,
		// which happens only by passing through READYLOGIN.
		case LOGIN:
		case QUANQUAN:
		case MOREGAME1:
			if(cmc.isBack) 
			{
				state=0;
				return;
			}
			break;
		// Forces the first level and finishes at once if that level is unlocked; otherwise it
		// stays in this state.
		case WAIT:
			lev=0;
			if(dsWorld.levs[lev])
				isBack = true;
			break;
		case MOREGAME2:
		{
			logo.Run();
		}
		break;
		}

	}

	/**
	 * Only changes state or selection. The animation and drawing of the new state start on the
	 * next Run and Paint.
	 */
	public void KeyPressed(int iValue) {
		switch (state) {
		case 0:
			// Left and right wrap around the menuCount entries: from 0, left gives 7, and from 7,
			// right gives 0.
			if (iValue == MGConfig.G_LEFT) {
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = menuCount - 1;
				}
			}
			if (iValue == MGConfig.G_RIGHT) {
				selectedIndex++;
				if (selectedIndex >= menuCount) {
					selectedIndex = 0;
				}
			}
			if (iValue == MGConfig.G_FIRE) {
				switch (selectedIndex) {
				// Starts the level panel drop from one image height above, with speed 1, matching
				// the values the constructor uses.
				case 0:
					speed = 1;
					offsetY=-MGPaintEngin.getImageFromSource(bg4Image).getHeight();
					state=GameStart.READYLEV;
					break;
				case 1:
					// Menu entries 1 and 2 call cmc and rely on it having been created by
					// READYLOGIN.
					cmc.callRound();
					state=GameStart.QUANQUAN;
					break;
				case 2:
					cmc.callMoreGame();
					state=GameStart.MOREGAME1;
					break;
				case 3:
					// Each sub-screen is built fresh on every selection, so it never carries state
					// over from a previous visit.
					logo = new GLogo(GLogo.TOWAP);					
					state=GameStart.MOREGAME2;
					break;
				case 4:
					gameHelp = new GameHelp();
					state = 2;
					break;
				case 5:
					gameSet = new GameSet();
					state = 1;
					break;
				case 6:
					gameAbout = new GameAbout();
					state = 3;
					break;
				case 7:
					logo = new GLogo(GLogo.ASKEXIT);
					state = 4;
					break;

				}
			}
			break;
		case LOGIN:
		case QUANQUAN:
		case MOREGAME1:
			cmc.KeyPressed(iValue);
			break;
		case 1:
			gameSet.KeyPressed(iValue);
			break;
		case 2:
			gameHelp.KeyPressed(iValue);
			break;
		case 3:
			gameAbout.KeyPressed(iValue);
			break;
		case 4:
		case MOREGAME2:
			logo.keyPressed(iValue);
			break;
		case 5:
			
			break;
		case READYLEV:
			break;
		case CHOOSELEV:
		{
			if(iValue==MGConfig.G_RIGHT_SOFT)
			{
				// Right soft key sends the panel away; state 8 then returns to the main menu.
				state=8;
				return;
			}else if(iValue==MGConfig.G_LEFT)
			{
				lev++;
				if(lev<4)
				{
					speed = 1;
					levOffset=levTarget;
					state=9;
				}else
				{
					lev=3;
				}
				return;
			}else if(iValue==MGConfig.G_RIGHT)
			{
				lev--;
				if(lev>=0)
				{
					speed = 1;
					levOffset=levTarget;
					state=10;
				}else
				{
					lev=0;
				}
				return;
			}else if(iValue==MGConfig.G_FIRE||iValue==MGConfig.G_LEFT_SOFT)
			{
				if(dsWorld.levs[lev])
				{
					isBack = true;
				}
				return;
			}

		}
		break;
		case 8:
			break;
		}
	}

	public void KeyReleased(int iValue) {
		switch (state) {
		case 0:
			if (iValue == MGConfig.G_LEFT) {
				;
			}
			if (iValue == MGConfig.G_RIGHT) {
				;
			}
			break;
		case 1:
			break;
		case 2:
			break;
		}

	}

	/**
	 * Reads record 1 of store td11 as one int score followed by four booleans into dsWorld. Any
	 * failure (missing store or record, or short data) falls through to defaults: score 0 with
	 * only level 0 unlocked.
	 */
	public void testAndCreateRms2() {
	    RecordStore recordStore = null;
	    boolean is=false;
	    try {
	      recordStore = RecordStore.openRecordStore("td11", false);
	      int recordID = 1;
	      byte[] data = recordStore.getRecord(recordID);
	      ByteArrayInputStream bais = new ByteArrayInputStream(data);
	      DataInputStream dis = new DataInputStream(bais);
	      dsWorld.levScore=dis.readInt();
	      for (int i = 0; i < 4; i++) {
	    	  dsWorld.levs[i]=dis.readBoolean();
	      }
	      dis.close();
	      bais.close();
	    	is=true;  	
	    } catch (Exception e) {
	    	is=false;    	
	    } finally {
	      try {
	        // The store is closed whether or not the read succeeded.
	        if (recordStore != null) {
	          recordStore.closeRecordStore();
	        }
	      } catch (Exception ex) {
	      }
	    }
	    if(!is)
	    {
	    	try{	    		
	    		dsWorld.levScore=0;
	    		for (int i = 0; i < 4; i++) {
	    			dsWorld.levs[i]=false;
	    	      }
	    		dsWorld.levs[0]=true;
	    	      // Opening with create true makes the store if it is missing. In a newly created
	    	      // store the first added record gets ID 1, the ID that the read above and saveRms
	    	      // use.
	    	      recordStore = RecordStore.openRecordStore("td11", true);
	    	      ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	      DataOutputStream dos = new DataOutputStream(baos);	    	    	 
	    	      dos.writeInt(dsWorld.levScore);    	    	    
	    	      for (int i = 0; i < 4; i++) {
	    	    	  dos.writeBoolean(dsWorld.levs[i]);
	    	      }
	    	      byte[] data = baos.toByteArray();
	    	      recordStore.addRecord(data, 0, data.length);
	    	      
	    	      baos.close();
	    	      dos.close();
	    	      recordStore.closeRecordStore();
	    	    } catch (Exception e) {
	    	    	e.printStackTrace();
	    	    }   	
	    }
	}
	public static CMConnection cmc;
	private int button1Image;
	private int button2Image;
	/**
	 * Overwrites record 1 with the current score and unlock flags in the same layout the loader
	 * reads: a 4-byte int then four 1-byte booleans, 8 bytes in all. The store is opened without
	 * create, so it must already exist; errors are only printed.
	 */
	public static void saveRms() {
	    RecordStore recordStore = null;
	    try {
	      recordStore = RecordStore.openRecordStore("td11", false);
  	      ByteArrayOutputStream baos = new ByteArrayOutputStream();
	      DataOutputStream dos = new DataOutputStream(baos);	    	    	 
	      dos.writeInt(dsWorld.levScore);    	    	    
	      for (int i = 0; i < 4; i++) {
	    	  dos.writeBoolean(dsWorld.levs[i]);
	      }	    	      
	      byte[] data = baos.toByteArray();
	      recordStore.setRecord(1, data, 0, data.length);
	      baos.close();
	      dos.close();
	      recordStore.closeRecordStore();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	/**
	 * Each state paints its whole screen. Sub-screens and cmc draw themselves and return early;
	 * the other states draw the layered backgrounds first.
	 */
	public void Paint(Graphics g) {
		switch (state) {
		default:
			break;
		case 1:
			gameSet.Paint(g);
			return;
		case 0:
			MGPaintEngin.drawMGImage(bg1Image, 0, 0, g);
			MGPaintEngin.drawMGImage(bg2Image, 0, 0, g);
			MGPaintEngin.drawMGImage(bg3Image, 15, 0, g);
			// smenu is a vertical strip of menuCount frames, each height/menuCount tall, and frame
			// selectedIndex is drawn centred horizontally.
			MGPaintEngin.drawFrame(smenuImage, 
					0,
					(MGConfig.SW2-MGPaintEngin.getImageFromSource(smenuImage).getWidth())/2,
					MGConfig.SH2-65, 
					MGPaintEngin.getImageFromSource(smenuImage).getWidth() ,
					MGPaintEngin.getImageFromSource(smenuImage).getHeight()/menuCount,
					selectedIndex, g);	
			
			// One cc image sits 15 px left of the menu. Its mirrored copy is placed so its right
			// edge lies 15 px past the menu's right edge, making the pair symmetric.
			MGPaintEngin.drawMGImage(ccImage, (MGConfig.SW2-MGPaintEngin.getImageFromSource(smenuImage).getWidth())/2-15,MGConfig.SH2-65, g);	
			MGPaintEngin.drawRegion(g, ccImage, 0, 0, MGPaintEngin.getImageFromSource(ccImage).getWidth(),
					MGPaintEngin.getImageFromSource(ccImage).getHeight(), MGPaintEngin.TRANS_MIRROR,
					(MGConfig.SW2-MGPaintEngin.getImageFromSource(smenuImage).getWidth())/2+MGPaintEngin.getImageFromSource(smenuImage).getWidth()+15-MGPaintEngin.getImageFromSource(ccImage).getWidth()
					,MGConfig.SH2-65, 0);
			break;
		case 2:
			gameHelp.Paint(g);
			return;
		case 3:
			gameAbout.Paint(g);
			return;
		case 4:
		case MOREGAME2:
			logo.Paint(g);
			return;
		case 5:
			return;
		case LOGIN:
		case QUANQUAN:
		case MOREGAME1:
			cmc.Paint(g);
			return;
		case READYLEV:	
		case 11:
		case 12:
		case 13:
		case 14:
			MGPaintEngin.drawMGImage(bg1Image, 0, 0, g);
			MGPaintEngin.drawMGImage(bg2Image, 0, 0, g);
			MGPaintEngin.drawMGImage(bg3Image, 15, 0, g);
			// The panel is centred horizontally and follows offsetY. Only the first quarter-height
			// frame of smap is shown, centred on it, while it drops and bounces.
			MGPaintEngin.drawMGImage(bg4Image, (MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, offsetY, g);
			MGPaintEngin.drawFrame(smapImage, 
					0, 
					(MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, 
					offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2, 
					MGPaintEngin.getImageFromSource(smapImage).getWidth(), 
					MGPaintEngin.getImageFromSource(smapImage).getHeight()/4, 
					0, g);
			
			return;
		case CHOOSELEV:
			MGPaintEngin.drawMGImage(bg1Image, 0,0, g);
			MGPaintEngin.drawMGImage(bg2Image, 0, 0, g);
			MGPaintEngin.drawMGImage(bg4Image, (MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, offsetY, g);
			MGPaintEngin.drawMGImage(topImage, (MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2+20, offsetY+MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(topImage).getHeight()-10, g);			
			// The score is drawn with the lifenum image used as a glyph strip; each digit cell is
			// one twelfth of that image's width.
			MGPaintEngin.drawNum(g, dsWorld.levScore, (MGConfig.SW-MGPaintEngin.getImageFromSource(lifenumImage).getWidth())/2-30+MGPaintEngin.getImageFromSource(lifenumImage).getWidth()-50, offsetY+MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(topImage).getHeight()-5, MGPaintEngin.getImageFromSource(lifenumImage).getWidth()/12, MGPaintEngin.getImageFromSource(lifenumImage).getHeight(), lifenumImage);
			
			
			// The clip is saved so it can be restored after the level strip is cut to a window
			// exactly one smap frame wide.
			int cx=g.getClipX();
			int cy=g.getClipY();
			int cw=g.getClipWidth();
			int ch=g.getClipHeight();
			g.setClip((MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, 
					offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2, 
					MGPaintEngin.getImageFromSource(smapImage).getWidth(), 
					MGPaintEngin.getImageFromSource(smapImage).getHeight()/4);
			// Row i of smap is level i, placed at width*i - levTarget, so only the selected level
			// falls inside the clip window. With width 100 and levTarget 200, level 2 sits at the
			// window origin and levels 1 and 3 lie 100 px to either side, clipped away.
			for(int i=0;i<4;i++)
			{
				MGPaintEngin.drawRegion(g, smapImage, 0, MGPaintEngin.getImageFromSource(smapImage).getHeight()/4*i, 
						MGPaintEngin.getImageFromSource(smapImage).getWidth(), 
						MGPaintEngin.getImageFromSource(smapImage).getHeight()/4, 0, 
						(MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2+MGPaintEngin.getImageFromSource(smapImage).getWidth()*i-levTarget, 
						offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2, 0);
				// Levels whose unlock flag is false get the lock overlay at a fixed inset of 35 px
				// right and 5 px down.
				if(!dsWorld.levs[i])
					MGPaintEngin.drawMGImage(lockedImage, (MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2+MGPaintEngin.getImageFromSource(smapImage).getWidth()*i-levTarget+35, offsetY+((MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2+5), g);
			}
			g.setClip(cx,cy,cw,ch);
			// The tip is shown only while the selected level is locked, matching the confirm key
			// refusing to enter it.
			if(!dsWorld.levs[lev])
			{
				MGPaintEngin.drawMGImage(tipImage, 
						(MGConfig.SW-MGPaintEngin.getImageFromSource(tipImage).getWidth())/2, MGConfig.SH/2, g);
			}			
			// Arrows are hidden at the ends: the left one at lev 3, which the left key cannot
			// raise further, and the mirrored right one at lev 0.
			if(lev!=3)
			MGPaintEngin.drawMGImage(ccImage, 20,offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(ccImage).getHeight())/2, g);	
			if(lev!=0)
			MGPaintEngin.drawRegion(g, ccImage, 0, 0, MGPaintEngin.getImageFromSource(ccImage).getWidth(),
					MGPaintEngin.getImageFromSource(ccImage).getHeight(), MGPaintEngin.TRANS_MIRROR,
					210
					,offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(ccImage).getHeight())/2, 0);
			
			MGPaintEngin.drawMGImage(button1Image, 0,MGConfig.SH-60, g);
			// The second button is right-aligned using button1's width, so both images are assumed
			// to be the same width.
			MGPaintEngin.drawMGImage(button2Image, MGConfig.SW-MGPaintEngin.getImageFromSource(button1Image).getWidth(),MGConfig.SH-60, g);	
			return;
		// Same picture as the drop-in without bg3, moving with offsetY while the panel leaves.
		case 8:
			MGPaintEngin.drawMGImage(bg1Image, 0,0, g);
			MGPaintEngin.drawMGImage(bg2Image, 0, 0, g);
			MGPaintEngin.drawMGImage(bg4Image, (MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, offsetY, g);
			MGPaintEngin.drawFrame(smapImage, 
					0, 
					(MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, 
					offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2, 
					MGPaintEngin.getImageFromSource(smapImage).getWidth(), 
					MGPaintEngin.getImageFromSource(smapImage).getHeight()/4, 
					0, g);
			return;
		// Same strip as the level-select screen, but scrolled by the moving levOffset, and with
		// both arrows always shown during the slide.
		case 9:
		case 10:
			MGPaintEngin.drawMGImage(bg1Image, 0,0, g);
			MGPaintEngin.drawMGImage(bg2Image, 0, 0, g);
			MGPaintEngin.drawMGImage(bg4Image, (MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, offsetY, g);
			int cx1=g.getClipX();
			int cy1=g.getClipY();
			int cw1=g.getClipWidth();
			int ch1=g.getClipHeight();
			g.setClip((MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2, 
					offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2, 
					MGPaintEngin.getImageFromSource(smapImage).getWidth(), 
					MGPaintEngin.getImageFromSource(smapImage).getHeight()/4);
			for(int i=0;i<4;i++)
			{
				MGPaintEngin.drawRegion(g, smapImage, 0, MGPaintEngin.getImageFromSource(smapImage).getHeight()/4*i, 
						MGPaintEngin.getImageFromSource(smapImage).getWidth(), 
						MGPaintEngin.getImageFromSource(smapImage).getHeight()/4, 0, 
						(MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2+MGPaintEngin.getImageFromSource(smapImage).getWidth()*i-levOffset, 
						offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2, 0);
				if(!dsWorld.levs[i])
					MGPaintEngin.drawMGImage(lockedImage, (MGPaintEngin.getImageFromSource(bg4Image).getWidth()-MGPaintEngin.getImageFromSource(smapImage).getWidth())/2+(MGConfig.SW-MGPaintEngin.getImageFromSource(bg4Image).getWidth())/2+MGPaintEngin.getImageFromSource(smapImage).getWidth()*i-levOffset+35, offsetY+((MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(smapImage).getHeight()/4)/2+5), g);
			}
			g.setClip(cx1,cy1,cw1,ch1);
				MGPaintEngin.drawMGImage(ccImage, 20,offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(ccImage).getHeight())/2, g);	
			
			MGPaintEngin.drawRegion(g, ccImage, 0, 0, MGPaintEngin.getImageFromSource(ccImage).getWidth(),
					MGPaintEngin.getImageFromSource(ccImage).getHeight(), MGPaintEngin.TRANS_MIRROR,
					210
					,offsetY+(MGPaintEngin.getImageFromSource(bg4Image).getHeight()-MGPaintEngin.getImageFromSource(ccImage).getHeight())/2, 0);
			
			return;

		}

	}
}
