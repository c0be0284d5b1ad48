/*
 * Runs the game's screen flow as a state machine on top of MGWorld. changeState first parks the
 * world in state 0, which no switch in this class handles. It then builds or frees what the new
 * screen needs and switches to it. runState polls flags such as isOver, isBack and isReturn on the
 * current screen object to move on, drawState paints that screen and KeyPressed forwards keys to
 * it. The static lev and levScore carry the chosen level and score between GameStart, GameRate and
 * GameStart.cmc, and the class also creates sprites from type ids, draws the HUD and draws a
 * fading mask.
 */
import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;
import MG.Engin.J2ME.MGWorld;

import javax.microedition.lcdui.Graphics;

public class dsWorld extends MGWorld {
	//各个场景ID
	public static final int	GAMESTART 	= 5;	//游戏开始
	public static final int	CG1			= 6;	//CG动画
	public static final int LOGO		= 7;	//Logo动画
	public static final int	GAMEOVER	= 18;	//游戏结束
	public static final int	GAMERATE	= 19;	//评价界面
	public static final int	GAMEWIN		= 20;	//游戏胜利
	public static final int	GAMEMENU	= 21;	//菜单
	/**
	 * The BAT scene hands keys, logic and painting to GameStart.cmc; changeState has no case for
	 * it, so entering it only sets the state.
	 */
	private static final int BAT		= 23;
	
	//平台精灵类型
	public static final int	EMY1	= 0;
	/**
	 * Sprite type ids are passed to initSprite and stored in each sprite's type. They are a
	 * separate number space from the scene ids, so 5 is GAMESTART as a scene but BIRD as a sprite.
	 */
	public static final int SNAIL	= 1;
	public static final int SPIDER  = 2;	//蜘蛛
	public static final int APPLE 	= 3;
	public static final int WIND 	= 4;
	public static final int BIRD    = 5;
	public static final int NUM    	= 6;
	public static final int STONE   = 7;
	public static final int EMY7    = 8;
	public static final int EMY8    = 9;
	public static final int EMY9    = 10;
	public static final int EMY10   = 11;
	public static final int EMY11   = 12;
	public static final int BOY     = 13;
	public static final int EMY12   = 14;
	public static final int EMY13   = 15;
	public static final int EMY14   = 16;
	public static final int EMY15   = 17;
	public static final int DAILOGNPC = 18;    
	public static final int EMY16 = 19;   
	public static final int EMY17 = 20;    
	public static final int EMY18 = 21;    
	public static final int EMY19 = 22;   
	
	
	//静态方法获得图片的宽度
	public static int getWidth(int imageId){
		// Reads the size of the image MGPaintEngin holds under an id returned by addImageToSource.
		return MGPaintEngin.getImageFromSource(imageId).getWidth();
	}

	//静态方法获得图片高度
	public static int getHeight(int imageId){
		return MGPaintEngin.getImageFromSource(imageId).getHeight();
	}
	
	///////////////////////////////////
	//游戏开始画面需要的资源
	public int startBgImage;	     //背景图片
	public int startBgFontImage;	 //背景文字
	
	//关于gameStart 里面需要的图片资源，如果想分场景加载图片，可以写成一个数组
	private GameStart gameStart;
	public int afterBatEvent; //初始值为0
	//==========================================
	
	private int loadingImageId = 0;  //load条
	/**
	 * These three ids stay 0 until changeState(1) registers the loading-screen images, and go back
	 * to 0 when changeState(2) frees them.
	 */
	private int bgImageId = 0;       //背景
	private int numImageId = 0;     //load数字
	/**
	 * HUD image ids, set in AddImage and drawn by drawUI.
	 */
	private int lifeImageId = 0;    //life
	private int lifeNumImageId = 0;	//life num
	private int menuBarImageId = 0;
	
	/**
	 * Shared by GAMEOVER and GAMEWIN; built in changeState and disposed by runState once its
	 * isOver flag is true.
	 */
	private OverOrWin overOrWin;
	private GameRate gameRate;
	/**
	 * Score handed to GameStart.cmc.setSend when the rating screen is left with the left soft key.
	 */
	public static int levScore = 0;
	public static boolean[] levs = new boolean[4];
	/**
	 * Level index copied from GameStart when a level starts; it selects the GameStart rebuilt
	 * after the rating, menu or BAT scene, the start event id and the HUD level number lev + 1.
	 */
	public static int lev = 0;	//关卡
	/**
	 * Set only on entering GAMEWIN and cleared when a level starts, then passed to GameRate.
	 */
	private boolean isWin;
	private GameMenu gameMenu;
	/**
	 * Built only in AddImage, and used by drawUI and runLogic2, so AddImage has to run before
	 * either.
	 */
	public Combo cb;
	private splashCanvas splash;
	
	
	
/**
 * Mask alpha, stepped by 15 per drawInLast call and kept between 0 and 155.
 */
private int alpha; //图层透明
private boolean fadingIn, fadingOut;
	
	/**
	 * The world starts in LOGO, which builds the splashCanvas; runState leaves it for GAMESTART
	 * once the splash sets isOver.
	 */
	public dsWorld(){	
		
		this.setTipString(new String[]{
				"提示：长按5键可以连续攻击",
				"提示：战斗中生命降低到一定程度时候会自动使用恢复药品",
				"提示：关闭音乐提高效率",
				"提示：装备不同武器效果也不同",
				"提示：只有已装备的武器才能吸收敌人的魂魄",
				"提示：[破防]作用是削弱敌人的防御力，战中用蓝色数字表示.",
				"提示：[破防]作用是削弱敌人的防御力，战中用蓝色数字表示.",
				"提示：能量满了就应该按1、3、7、9释放技能.",
				"提示：使用范围攻击技能是快速提高等级的好方法。",
				"提示：打死的怪物也许会掉出很好的装备哦。",
				"提示：技能的威力会随着与怪物的距离而产生变化。",
		});
			
		changeState(LOGO);
		
	}
	
	//添加图片方法：
	public void AddImage(){
		// These progressive values cap the loading counter loadProgress in drawState case 1. The last
		// one, 40, is set just before Combo is built.
		loadCount = 20;

		loadCount = 30;
		
		// Registers the three HUD images drawUI draws.
		lifeImageId = MGPaintEngin.addImageToSource("life");
		lifeNumImageId = MGPaintEngin.addImageToSource("lifenum");
		menuBarImageId = MGPaintEngin.addImageToSource("menub");
		// A Combo constructor that throws is only printed, and cb keeps its old value.
		try {
			loadCount = 40;
			cb = new Combo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	
	/**
	 * Routes a key to the current screen; state 0 and states without a case ignore it. In state 2
	 * only the left soft key acts, opening the menu.
	 */
	public void KeyPressed(int keyCode) {
		switch(getState ( ))
		{
		case 2:
			if(keyCode == MGConfig.G_LEFT_SOFT){
				changeState ( GAMEMENU );
			}
			return;
		case LOGO: splash.KeyPressed(keyCode);return;
		case GAMEMENU: gameMenu.KeyPressed(keyCode);return;
		case GAMESTART:	gameStart.KeyPressed (keyCode);return;
		case GAMERATE: 
			if(keyCode == MGConfig.G_LEFT_SOFT){
				// The left soft key passes the score on and continues to BAT, then frees the
				// rating screen.
				GameStart.cmc.setSend(levScore);
				changeState ( BAT );
				gameRate.dispose ( );
			}else if(keyCode == MGConfig.G_RIGHT_SOFT){
				// Rebuilds GameStart with (this, READYLEV, lev) and sets state directly, because
				// changeState(GAMESTART) would build it with (this, READYLOGIN, 0).
				changeState ( 0 );
				gameRate.dispose ( );
				Dispose ( );
				gameStart = new GameStart ( this, GameStart.READYLEV, lev );
				state = GAMESTART;
			}
			return;
		case GAMEOVER:
		case GAMEWIN: return;
		case BAT: 
			GameStart.cmc.KeyPressed(keyCode);
			return;
		case CG1: return;
		}
	}

	/**
	 * Only GAMESTART receives key releases.
	 */
	public void KeyReleased(int keyCode) {
		switch(getState ( ))
		{
			case GAMESTART: gameStart.KeyReleased (keyCode);return;
		};
	}
	
	
	/**
	 * The world ignores pointer input; these three handlers are empty.
	 */
	public void PointerPressed(float x, float y) {
		
	}
	public void PointerReleased(float x, float y)
	{
		
	}

	public void PointerMove(float x, float y)
	{
		
	}
	//在这里变换场景
	public void changeState(int newState){
		// Kept so that case 1 can tell a repeated request for the loading screen from a fresh one
		// and skip reloading its images.
		int tempState = state;
		// While the next screen is built the state is 0, so the switches in this class do nothing
		// until setState(newState).
		setState(0);
		switch(newState)
		{
		
			case LOGO:
				splash = new splashCanvas();
				break;
				
			case 1:	
				if(newState != tempState)
				{
					loadingImageId = MGPaintEngin.addImageToSource ("loading");
					bgImageId = MGPaintEngin.addImageToSource("bg1");
					numImageId = MGPaintEngin.addImageToSource("num2");
				} 
				break;
			case 2:
				// Leaving the loading screen frees its three images.
				MGPaintEngin.disposeImageDataSource(loadingImageId);
				loadingImageId = 0;
				MGPaintEngin.disposeImageDataSource(bgImageId);   
				bgImageId = 0;
				MGPaintEngin.disposeImageDataSource(numImageId);
				numImageId = 0;
				break;
			case GAMEMENU: gameMenu = new GameMenu(); break;
			// A fresh GAMESTART always uses READYLOGIN and level 0; paths that return to a chosen
			// level build GameStart with READYLEV themselves and assign state directly.
			case GAMESTART: gameStart = new GameStart ( this, GameStart.READYLOGIN, 0 ); break;
			// Each ending builds an OverOrWin screen and starts its music track; GAMEWIN also sets
			// isWin for the later GAMERATE.
			case GAMEOVER: overOrWin = new OverOrWin ( false );MGCanvas.ps.startBgMusic ( "over.amr" , false);break;
			case GAMERATE: gameRate = new GameRate ( isWin, lev );break;
			case GAMEWIN: isWin = true; overOrWin = new OverOrWin ( true );MGCanvas.ps.startBgMusic ( "clear.amr" , false);break;
		}
		setState(newState);
	}
	
	//游戏中各种状态
	public void drawState(Graphics graphics)
	{
		// The menu, rating and ending screens call drawLogic first and paint themselves over its
		// output.
		switch(getState ( ))
		{
			case LOGO:splash.Paint(graphics);return;
			case GAMESTART:	gameStart.Paint(graphics);return;
			case GAMEMENU: drawLogic ( graphics );gameMenu.Paint(graphics); return;
			case GAMERATE: drawLogic ( graphics );gameRate.Paint(graphics); return;
			case GAMEOVER: drawLogic ( graphics );overOrWin.Paint(graphics);return;
			case GAMEWIN: drawLogic ( graphics );overOrWin.Paint(graphics);return;
			case BAT: GameStart.cmc.Paint(graphics);return;
			case CG1:return;
			
			case 1: //加载界面
				// loadProgress only grows and is clamped to loadCount. The bar width is
				// loadProgress*3 starting at x = -15, so at loadProgress = 40 it is 120 wide with 105
				// on screen.
				loadProgress ++;
				if(loadProgress >= loadCount)
					loadProgress= loadCount;
				MGPaintEngin.drawMGImage(bgImageId,  0, 0,  graphics);			    					    				
				graphics.setColor(0x00);
				// A 30-pixel black outline centred on the screen's middle, filled one pixel lower
				// with yellow.
				graphics.drawRect(0, MGConfig.SH/2-15, MGConfig.SW, 30);
				graphics.setColor(0xfb,0xdb,0x4c);
				graphics.fillRect( 0, MGConfig.SH/2-14,  MGConfig.SW, 29);
				
				graphics.setColor(0xff,0xb5,0x00);
				
				graphics.fillRoundRect( -15, MGConfig.SH/2-14,  loadProgress*3, 29, 35, 35);
				
				// The loading image is split into two half-width frames. loadProgress%2 alternates
				// them each tick, and the icon sits 20 pixels left of the bar's end.
				MGPaintEngin.drawFrame ( loadingImageId ,loadProgress%2, loadProgress*3-MGPaintEngin.getImageFromSource(loadingImageId).getWidth()/2-20, 
					 			MGConfig.SH/2-12,  
					 			MGPaintEngin.getImageFromSource(loadingImageId).getWidth()/2,
					 			MGPaintEngin.getImageFromSource(loadingImageId).getHeight(), 
					 			0, graphics );
				
					
				// Prints loadProgress with 20 by 24 digit frames, centred on the screen width, 11
				// pixels above the middle.
				MGPaintEngin.drawHcenterNum2(graphics,  numImageId, 20, 24 , 0,  loadProgress , MGConfig.SW/2, MGConfig.SH/2-11);
				graphics.setColor(0x00);
				return;
		};
	}
	
	//各状态的逻辑更新
	public void runState( ){
		// Switches on the field state, so while changeState holds it at 0 no scene logic runs.
		switch(state)
		{
			case LOGO:splash.Run(); if(splash.isOver) changeState(GAMESTART);return;
			case GAMESTART:
				gameStart.Run();
				if(gameStart.isBack)
				{
					lev = gameStart.lev;
					// Start event for the level: lev * 5 + 1, so lev 2 starts at event 11; drawUI
					// derives its second HUD number from this.
					MGCanvas.startEventId = (short) ((lev * 5) + 1);
					// State 0 holds off this class's switches while GameStart is disposed and
					// startNewGame runs; isWin is cleared so an earlier win does not reach the
					// next rating.
					changeState ( 0 );
					isWin = false;
					gameStart.dispose ( );
					startNewGame ( );
				}
				return;
			
			case GAMEMENU: 
				gameMenu.Run(); 
				// Both flags are checked each tick. isBack frees the menu images and enters state
				// 2, whose changeState case frees the loading images.
				if(gameMenu.isBack) {
					changeState(0);
					gameMenu.DisposeImage();
					changeState(2);	
				}
				// isReturn reopens level selection at lev, as the rating screen's right soft key
				// does.
				if(gameMenu.isReturn) {
					changeState(0);
					gameMenu.DisposeImage();
					Dispose ( );
					gameStart = new GameStart ( this, GameStart.READYLEV, lev );
					state = GAMESTART;
				}
				return;
				
			// The rating screen is left only through KeyPressed.
			case GAMERATE: gameRate.Run(); return;
			case GAMEOVER: 
				// Endings wait for OverOrWin to finish, and the ending screen is disposed before
				// GameRate is built.
				if(overOrWin.isOver){
					overOrWin.dispose ( );
					changeState(GAMERATE);
				} return;
			case GAMEWIN: 
				if(overOrWin.isOver){
					overOrWin.dispose ( );
					changeState(GAMERATE);
				} return;
			
			case BAT: 
				// When GameStart.cmc reports isBack, the world returns to level selection at the
				// current lev.
				if(GameStart.cmc.isBack){
					Dispose ( );
					gameStart = new GameStart ( this, GameStart.READYLEV, lev );
					state = GAMESTART;
				}
				return;
		};
	
	}
	
	//设置透明图层
	public void setDark(boolean isToBlack) {
		// setDark(true) restarts a fade to dark from alpha 0. setDark(false) only resets alpha and
		// stops fading in, leaving fadingOut as it was.
		alpha = 0;
		fadingIn = isToBlack;
	}

	/**
	 * Fades back from the current alpha; fadingIn is cleared so one drawInLast call does not both
	 * add and subtract 15.
	 */
	public void setLight() {
		fadingIn = false;
		fadingOut = true;
	}

	/**
	 * Also true before any fade has run, since alpha starts at 0.
	 */
	public boolean getIsLight() {
		if (alpha == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 155 is reached only through the clamp in drawInLast: from 0, the eleventh fading-in call
	 * takes 150 to 165, which is cut to 155.
	 */
	public boolean getIsDark() {
		if (alpha == 155) {
			return true;
		}
		return false;
	}
	public void drawInLast(Graphics g) {
		// Draws the mask at the current alpha before stepping it, then redraws ps over the mask so
		// it stays visible. Fading in stays on at 155 until setLight.
		if (fadingIn) {//透明遮罩效果
			MGPaintEngin.drawAlpha(alpha, MGConfig.SW, MGConfig.SH,
					g);
			alpha += 15;
			if (alpha >= 155) {
				alpha = 155;
			}
			ps.drawSprite(g, false);
		}
		if (fadingOut) {//透明遮罩效果
			MGPaintEngin.drawAlpha(alpha, MGConfig.SW, MGConfig.SH,
					g);
			// From 155 it takes eleven calls: 140 down to 5, then -10 clamps to 0 and ends the
			// fade.
			alpha -= 15;
			if (alpha <= 0) {
				fadingOut = false;
				alpha = 0;
			}
			ps.drawSprite(g, false);
		}
	}

	/**
	 * Life icon at the top left, then frame 10 of the lifenum strip, whose frames are a twelfth of
	 * its width, then the EggSprite's lifeCount 15 pixels right of the icon.
	 */
	public void drawUI(Graphics graphics) {
		//绘制UI界面
		
		MGPaintEngin.drawMGImage(lifeImageId, 0, 0, graphics);
		MGPaintEngin.drawFrame(lifeNumImageId, 10, MGPaintEngin.getImageFromSource(
				lifeImageId).getWidth(),  
				6,
				MGPaintEngin.getImageFromSource(
				lifeNumImageId).getWidth()/12, 
				MGPaintEngin.getImageFromSource(
				lifeNumImageId).getHeight(), 0, graphics);
		MGPaintEngin.drawNum(graphics, ((EggSprite)ps).lifeCount, MGPaintEngin.getImageFromSource(
				lifeImageId).getWidth() + 15,  6,
				MGPaintEngin.getImageFromSource(
				lifeNumImageId).getWidth()/12, 
					MGPaintEngin.getImageFromSource(
				lifeNumImageId).getHeight(), lifeNumImageId);
		MGPaintEngin.drawMGImage(menuBarImageId, 0, MGConfig.SH - MGPaintEngin.getImageFromSource(
				menuBarImageId).getHeight(), graphics);
		// The bottom bar shows lev + 1 and, 27 pixels to its right, (startEventId - lev * 5) % 6;
		// with lev 2 and startEventId 11 these are 3 and 1.
		MGPaintEngin.drawHcenterNum2(graphics, lifeNumImageId, 
				MGPaintEngin.getImageFromSource(
						lifeNumImageId).getWidth()/12,
				MGPaintEngin.getImageFromSource(
						lifeNumImageId).getHeight(), 0, lev + 1, 
						MGConfig.SW/2 - 10, MGConfig.SH - MGPaintEngin.getImageFromSource(
								lifeNumImageId).getHeight() - 5  );
		MGPaintEngin.drawNum(graphics, (MGCanvas.startEventId- (lev * 5))%6, MGConfig.SW/2 + 27 - 10,  
				MGConfig.SH - MGPaintEngin.getImageFromSource(
				lifeNumImageId).getHeight() - 5,
				MGPaintEngin.getImageFromSource(
						lifeNumImageId).getWidth()/12, 
							MGPaintEngin.getImageFromSource(
								lifeNumImageId).getHeight(), lifeNumImageId);
		cb.Paint(graphics);
	}
	
    public void drawAfterSprite(Graphics graphics) {}
    	
    //新游戏数据的初始化
	public void initNewGame( ){
		// Clears the four MGCanvas.allMission entries and makes a new EggSprite the world's ps,
		// which is the type drawUI and runLogic2 cast ps to.
		for(int i = 0; i < 4; i++){
			MGCanvas.allMission[i] = 0;
		}
		ps = new EggSprite(this);
	}
	//loadGame相关数据的初始化在此方法
	public void initLoadGame( ){		
		
	}
	//在此类添加地图
	public void loadMap(int mapId, MGSprite sprites) {
	}
	
	//根据类型创建精灵
	public MGSprite initSprite(int sprId, short param)
	{
		// Each case stamps the id into the new sprite's type; ids with no case, 8 and above among
		// the constants, return null.
		MGSprite spr = null;
			switch(sprId)
			{
			case EMY1:
				RoundNpc plant = new RoundNpc ( ); 
				plant.type = EMY1;
				spr = plant;
				break;
				case SNAIL:
					SnailSprite snail = new SnailSprite( ); 
					snail.type = SNAIL;
					spr = snail;
				break;
				case SPIDER:
					SpiderSprite spider = new SpiderSprite( ); 
					spider.type = SPIDER;
					spr = spider;
				break;
				case APPLE:
					AppleSprite apple = new AppleSprite( ); 
					apple.type = APPLE;
					spr = apple;
				break;
				case WIND:
				
					WindSprite wind = new WindSprite( ); 
					wind.type = WIND;
					spr = wind;
				break;	
				case BIRD:
					BirdSprite bird = new BirdSprite( ); 
					bird.type = BIRD;
					spr = bird;
				break;
				case NUM:
					NumSprite num = new NumSprite( ); 
					num.type = NUM;
					spr = num;
			    break;
				
				case STONE:
					StoneSprite stone = new StoneSprite( ); 
					stone.type = STONE;
					spr = stone;
				break;
			};
		return spr;
	}
	
	
	public void runLogic2(){
		// If the EggSprite reports both end and win in one tick, the GAMEWIN change runs last and
		// is the state that remains.
		cb.Run();	
		if(((EggSprite)ps).getIsEnd()){
			changeState ( GAMEOVER );
		}
		if(((EggSprite)ps).getIsWin()){
			changeState ( GAMEWIN );
		}
	}
}
