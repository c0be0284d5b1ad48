/*
 * Runs the game on its own thread and routes every frame, key and tap by the static state. In NOR
 * only the world runs, paints and takes keys. In PROCEVENT the current event does, and the allow
 * flags decide whether the world joins in. In PROCNEXTEVENT the loop moves through procEventList
 * until it is used up and then returns to NOR. startEvent and startEventById fill that list and
 * build the first event. showNotify and hideNotify set pause once GAMESTART is true, and the next
 * key or tap clears it.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MGCanvas extends Canvas implements Runnable {
	/**
	 * Holds one of the four constants below. READYEVENT is only set briefly inside the start
	 * methods; in it run does no game work, paint draws nothing new and keys are ignored.
	 */
	public static int state = 0;//current canvas state
	public static int NOR = 0;//not event
	public static int READYEVENT = 1;//ready proc event
	public static int PROCEVENT = 2;//processing event
	public static int PROCNEXTEVENT = 3;//ready proc next event 
	
	/**
	 * While an event runs, these decide whether the world also gets keys, frames and painting;
	 * both start methods reset them to paint on, run on, keys off.
	 */
	public static boolean allowKey;
	public static boolean allowRun;
	public static boolean allowPaint;
	
	public static int currentProcEventIndex = 0;
	public static Vector procEventList;
	
	/**
	 * Used by run to set GAMESTART once at least 5000 ms have passed since the canvas was built.
	 */
	private long lastCheckTime = System.currentTimeMillis();
	
	private static MGWorld world;
	private static MGEvent currentEvent;
	
	
	public static int butomSpirteCount = 0;//最底部精灵个数
	public static int screenSpriteCount = 0;//屏幕精灵个数
	public static int allSpriteCount = 0;//地图精灵总个数
	public static int forestSpriteCount = 0;//荫树精灵总个数
	
	
	/**
	 * Stays false for the first five seconds of the loop, and until then show/hideNotify never
	 * pause.
	 */
	public static boolean GAMESTART = false;
	
	/**
	 * Touch layout for types other than 5: taps with x > 180 in four y bands press 1, 3, 7 or 9.
	 * For example (200, 100) falls in 70..130 and presses 3. Taps in the gaps, such as y 65, press
	 * nothing.
	 */
	private int rightColumnX=180;
	private int topRowStartY=0;
	private int topRowEndY=60;
	private int secondRowStartY=70;
	private int secondRowEndY=130;
	private int thirdRowStartY=140;
	private int thirdRowEndY=200;
	private int bottomRowStartY=210;
	private int bottomRowEndY=280;

	/**
	 * The buffers are created before the thread starts, so the first run and paint never see a
	 * null bufferImage or bufferGraphics.
	 */
	public MGCanvas(MGWorld world,MGEvent event){
		// ps is static, so building a canvas replaces the player used by the key, pointer and
		// notify methods.
		ps = new PlaySound();
		// Mission flags are indexed by mission id; checkMissioinIsOpen treats the value 1 as done.
		allMission = new byte[MGConfig.MAXMISSION];
		deadState = new byte[MGConfig.DEADSTATE];
		this.currentEvent = event;
		this.world = world;
		MGPaintEngin.initImageDataSource();

		MGConfig.initBitmapFont2("/gfont.ft", 12);
		
		// If the border or the offscreen buffer fails to load, the exception is only printed and
		// construction goes on.
		if(MGConfig.type == 5){
			try {
				borderImage = MGImage.loadImage("border1");
				offscreenImage = Image.createImage(MGConfig.SW, MGConfig.SH);
				offscreenGraphics = offscreenImage.getGraphics();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("mosw = "+MGConfig.SW+" hh = "+MGConfig.SH);
		this.bufferImage = Image.createImage(MGConfig.SW, MGConfig.SH);	
		this.bufferGraphics = bufferImage.getGraphics();
		
		this.setFullScreenMode(true);
		new Thread(this).start();
	}
	
	public void keyPressed(int keyCode){
		int key = MGWorld.changeKey(keyCode);
		// While paused, any key only resumes play and restarts music; the key is not passed on.
		if(pause)
		{
			pause = false;
			ps.autoStartBgMusic();
			return;
		}
		if(state == NOR){
			world.procKey(key);
		}else if(state == PROCEVENT){
			this.currentEvent.procKey(key);
			if(allowKey)world.procKey(key);
		}
	}
	public void keyReleased(int keyCode){
		int key = MGWorld.changeKey(keyCode);
		if(state == NOR){
			world.procKeyR(key);
		}else if(state == PROCEVENT){
			this.currentEvent.procKeyR(key);
			if(allowKey)world.procKeyR(key);
		}
	}
	
	public Image bufferImage;
	public Graphics bufferGraphics;
	public static boolean isDraw = true;
	protected void paint(Graphics g) {
		g.setFont(MGPaintEngin.defaultFont);

		// Type 5 draws the SW by SH game into its own buffer and blits it at originX, originY. The
		// border is drawn over it. With the default 240 width, 60 + 240 = 300 fits inside the
		// 360-wide border.
		if(MGConfig.type == 5){
			drawGameState(offscreenGraphics);
			g.drawImage(offscreenImage, originX, originY, 0);
			g.drawImage(borderImage, 0, 0, 0);
			// The frame is drawn first, then replaced by a black screen and a centred notice
			// whenever the canvas is not 360 wide.
			if(this.getWidth() != 360)
			{
				g.setColor(0);
				g.fillRect(0, 0, this.getWidth(), this.getHeight());
				g.setColor(0xffffff);
				g.drawString("请竖屏进行游戏", (this.getWidth()-g.getFont().stringWidth("请竖屏进行游戏"))/2, this.getHeight()/2, 0);
				return;
			}
			return;
		}else{
			drawGameState(bufferGraphics);
			g.drawImage(bufferImage, 0, 0, 0);
		}
	}
	private void drawGameState(Graphics g) {
		// When paused, a centred message is drawn on black instead of the game.
		if(pause)
		{
			g.setColor(0);
			g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
			g.setColor(0xffffff);
			g.drawString("按任意键继续", (MGConfig.SW-g.getFont().stringWidth("按任意键继续"))/2, MGConfig.SH/2, 0);
			return;
		}
		if(MGConfig.doubleBuffer){
			g.setFont(MGPaintEngin.defaultFont);
			// In PROCEVENT the event paints after the world, so it lies on top.
			if(state == NOR){
				world.Paint(g);
			}else if(state == PROCEVENT){
				if(allowPaint)world.Paint(g);
				this.currentEvent.Paint(g);
			}
		}else{
			g.setFont(MGPaintEngin.defaultFont);
			if(state == NOR){
				world.Paint(g);
			}else if(state == PROCEVENT){
				if(allowPaint)world.Paint(g);
				this.currentEvent.Paint(g);
			}
		}
	}
	
	public static int fps2 = 23;
	/**
	 * Target frame length in ms, used by run for its sleep.
	 */
	public static int frameClock = 45;
	private static long frameStartTime;
	private static long elapsedTime;
	public void run() {
		try {
			while(MGMidlet.running){
				// Paused frames only repaint every frameClock ms; no world, event or state step
				// happens.
				if(pause)
				{
					Thread.sleep(frameClock);
					this.repaint();
					continue;
				}
				frameStartTime = System.currentTimeMillis();
				if(state == NOR){
					world.Run();
				}else if(state == PROCEVENT){
					currentEvent.Run();
					if(allowRun)world.Run();
				}else if(state == PROCNEXTEVENT){
					currentProcEventIndex++;
					if(currentProcEventIndex >= procEventList.size()){
						currentEvent.DisposeImage();
						if(MGWorld.ps!=null){
							MGWorld.ps.collitionNpc=null;
							MGWorld.hasEvent=false;
							MGWorld.ps.isCrossScreen=false;
							MGWorld.ps.moveScreen=true;
						}							
						state=NOR;
						
					}else{
						currentEvent.DisposeImage();
						MGEventData data = (MGEventData) procEventList.elementAt(currentProcEventIndex);
						currentEvent = currentEvent.createMGEvent(data.getType(),data.getOrder(), world);
						state=PROCEVENT;
						}
				}
				this.repaint();
				
				// If a frame took 30 ms, the loop sleeps 45 - 30 = 15. If it took 50 ms, it still
				// sleeps 5, so the loop always pauses between frames.
				elapsedTime = System.currentTimeMillis() - frameStartTime;
                if(elapsedTime < frameClock)
                	elapsedTime = frameClock - elapsedTime;
                else{
                	elapsedTime = 5;
                }
				Thread.sleep(elapsedTime);
				if((System.currentTimeMillis() - lastCheckTime) >= 5000){
					lastCheckTime = System.currentTimeMillis();
					GAMESTART = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes effect on the next frame of run.
	 */
	public static void changeState(int state){
		MGCanvas.state = state;
	}
	
	/**
	 * If the game is over, no event starts and state stays NOR. The loaded list needs at least one
	 * entry, because elementAt(0) on an empty Vector throws.
	 */
	public static void startEvent(MGEventInfo ei){
		if(world.gameIsOver){
			state = NOR;
			return;
		}
		// While the event is built, state is READYEVENT, in which run, paint and the key handlers
		// do nothing with the event.
		state = READYEVENT;
		allowPaint = true;
		allowKey = false;
		allowRun = true;

		MGWorld.ps.moveScreen = false;
		
		procEventList = ei.loadEventData();
		currentProcEventIndex = 0;
		MGEventData data = (MGEventData) procEventList.elementAt(currentProcEventIndex);
		// createMGEvent is called on the current event object, so currentEvent must already be
		// set; the constructor sets it.
		currentEvent = currentEvent.createMGEvent(data.getType(),data.getOrder(), world);
		state = PROCEVENT;
	}
	public static short startEventId;
	public static PlaySound ps;
	/**
	 * With packageName "/" and id 12, the path is "/event/event_12.dat". Unlike startEvent, this
	 * does not check gameIsOver.
	 */
	public static void startEventById(short eventID){
		state = READYEVENT;
		
		allowPaint = true;
		allowKey = false;
		allowRun = true;
		MGWorld.ps.moveScreen = false;


		String path = MGConfig.packageName + "event/event_"+eventID + ".dat";
		DataInputStream dis = new DataInputStream(MGMidlet.instance.getClass()
				.getResourceAsStream(path));
		MGEventInfo eventInfo = MGEventInfo.getEventInfo(eventID, dis);

		try {
			// The stream is closed once getEventInfo has read it; a close failure is only printed.
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		procEventList = eventInfo.loadEventData();
		currentProcEventIndex = 0;
		MGEventData data = (MGEventData) procEventList.elementAt(currentProcEventIndex);
		currentEvent = currentEvent.createMGEvent(data.getType(),data.getOrder(), world);
		changeState(PROCEVENT);
	}
	public static byte allMission[];
	public static byte deadState[];
	
	/**
	 * Returns false if the mission is already flagged 1. With a need item, it counts bag entries
	 * with that id: needing 2 of item 5 while holding one gives false. After that, a need mission
	 * above 0 must be flagged 1; with none, the mission is open.
	 */
	public static boolean checkMissioinIsOpen(MGEventInfo info){
		if(MGCanvas.allMission[info.getId()]==1)return false;
		
		if(info.getNeedItem()>0){
			int count = 0;
			
			for(int i=0;i<MGWorld.bags.getAllItems().size();i++){
				if(info.getNeedItem()==((MGItems)MGWorld.bags.getAllItems().elementAt(i)).getId()){
					count++;
				}
			}
			if(count<info.getNeedItemCount()){
				return false;
			}else{
				if(info.getNeedMission()>0){
					return MGCanvas.allMission[info.getNeedMission()] == 1;
				}
			}
		}
		
		if(info.getNeedMission()>0){
			return MGCanvas.allMission[info.getNeedMission()] == 1;
		}else{
			return true;
		}
	}
	
	private Image borderImage;
	private Image offscreenImage;
	private Graphics offscreenGraphics;
	/**
	 * Where the type 5 game image is placed inside the border.
	 */
	public static int originX = 60;
	public static int originY = 77;
	public static boolean pause = false;
	public static boolean showDebugInfo = false;
	
	@Override
	protected void showNotify() {
		// Both visibility callbacks pause and stop music, so on return the game waits for a key or
		// tap.
		if(GAMESTART)
		{
			ps.stopBgMusic_S();
			pause = true;
		}
	}

	@Override
	protected void hideNotify() {
		if(GAMESTART)
		{
			ps.stopBgMusic_S();
			pause = true;
		}
	}
	
	@Override
	public void pointerDragged(int x, int y) {
		// Each drag position is handled as a fresh press, so dragging across regions presses each
		// key it enters.
		pointerPressed(x, y);
	}
	
	
	public void pointerReleased(int x,int y){
		// Only type 5 sends releases, using the first seven press regions; other layouts send
		// none.
		if(MGConfig.type == 5){
			if(x < 50 && y > 240 && y < 380){
				keyReleased(MGConfig.G_LEFT_SOFT);
			}else if(x > 308 && y > 240 && y < 380){
				keyReleased(MGConfig.G_RIGHT_SOFT);
			}else if(x > 50 && x < 128 && y> 417 && y < 470){
				keyReleased(MGConfig.G_UP);
			}else if(x > 5 && x < 60 && y> 470 && y < 530 ){
				keyReleased(MGConfig.G_LEFT);
			}else if(x > 60 && x < 120 && y> 527 && y < 570){
				keyReleased(MGConfig.G_DOWN);
			}else if(x > 118 && x < 175 && y> 470 && y < 530){
				keyReleased(MGConfig.G_RIGHT);
			}else if(x > 244 && x < 300 && y> 471 && y < 522){
				keyReleased(MGConfig.G_FIRE);
			}
		}
	}
	public void pointerPressed(int x, int y) {
		if(pause)
		{
			pause = false;
			ps.autoStartBgMusic();
			return;
		}
		// Type 5 regions use whole-canvas coordinates, border included, and the first match wins.
		// Several regions press the same key; for example (200, 440) presses 1.
		if(MGConfig.type == 5){
			if(x < 50 && y > 240 && y < 380){
				keyPressed(MGConfig.G_LEFT_SOFT);
			}else if(x > 308 && y > 240 && y < 380){
				keyPressed(MGConfig.G_RIGHT_SOFT);
			}else if(x > 50 && x < 128 && y> 417 && y < 470){
				keyPressed(MGConfig.G_UP);
			}else if(x > 5 && x < 60 && y> 470 && y < 530 ){
				keyPressed(MGConfig.G_LEFT);
			}else if(x > 60 && x < 120 && y> 527 && y < 570){
				keyPressed(MGConfig.G_DOWN);
			}else if(x > 118 && x < 175 && y> 470 && y < 530){
				keyPressed(MGConfig.G_RIGHT);
			}else if(x > 244 && x < 300 && y> 471 && y < 522){
				keyPressed(MGConfig.G_FIRE);
			}else if(x > 190 && x < 269 && y> 427 && y < 460){
				keyPressed(MGConfig.G_KEY_NUM1);
			}else if(x > 190 && x < 235 && y> 456 && y < 494){
				keyPressed(MGConfig.G_KEY_NUM1);
			}else if(x > 190 && x < 235 && y> 502 && y < 575){
				keyPressed(MGConfig.G_KEY_NUM7);
			}else if(x > 235 && x < 272 && y> 533 && y < 575){
				keyPressed(MGConfig.G_KEY_NUM7);
			}else if(x > 276 && x < 339 && y> 418 && y < 460){
				keyPressed(MGConfig.G_KEY_NUM3);
			}else if(x > 310 && x < 360 && y> 454 && y < 493){
				keyPressed(MGConfig.G_KEY_NUM3);
			}else if(x > 275 && x < 360 && y> 535 && y < 575){
				keyPressed(MGConfig.G_KEY_NUM9);
			}else if(x > 309 && x < 360 && y> 324 && y < 575){
				keyPressed(MGConfig.G_KEY_NUM9);
			}
			return;
		}
		// Bottom strip, y 281..320: x < 50 is the left soft key and x > 190 the right soft key.
		// Taps with 100 < x < 150 press 9; for example (120, 300) misses the first two tests and
		// presses 9.
		if(x < 50 && y > 280 && y <= 320){
			keyPressed(MGConfig.G_LEFT_SOFT);
			return;
		}else if(x > 190 && y > 280 && y <= 320){
			keyPressed(MGConfig.G_RIGHT_SOFT);
			return;
		}else if(x > 100 && y > 280 && y < 320 && x < 150){
			keyPressed(MGConfig.G_KEY_NUM9);
			return;
		}
		
		if(x > rightColumnX && y > topRowStartY && y < topRowEndY){//1
			keyPressed(MGConfig.G_KEY_NUM1);
			return;
		}else if(x > rightColumnX && y > secondRowStartY && y < secondRowEndY){//3
			keyPressed(MGConfig.G_KEY_NUM3);
			return;
		}else if(x > rightColumnX && y > thirdRowStartY && y < thirdRowEndY){//7
			keyPressed(MGConfig.G_KEY_NUM7);
			return;
		}else if(x > rightColumnX && y > bottomRowStartY && y < bottomRowEndY){//9
			keyPressed(MGConfig.G_KEY_NUM9);
			return;
		}
	}

}
