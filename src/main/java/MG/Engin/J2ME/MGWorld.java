/*
 * Runs a tile-map game world. It keeps every sprite on the current map and moves each one into a
 * bottom, screen or forest draw list as it enters or leaves view, then paints those lists over the
 * map in layer order. Each frame, Run either advances game logic or a non-logic state, then ticks
 * the tip boxes. runLogic notices when the player stands on a map event or exit tile, flags it,
 * and handles it on the next frame by starting the event or switching maps. Map switches, new
 * games and save loading run on a background thread chosen by threadState, and each of them goes
 * through loadMapInfo, which reads a binary map file to build the map, its events, its exits and
 * its NPCs. Sprite lists, the map, missions and the world state are static and shared with
 * MGCanvas, whose allMission and deadState arrays decide which missions count as done and which
 * NPCs appear.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Implements Runnable so that run can perform one of four loading jobs off the game loop. Callers
 * set threadState before starting a thread on this object.
 */
public abstract class MGWorld implements Runnable {

	/**游戏初始地图的ID*/
	public int mapID = 2;
	/**初始地图的名称*/
	public String mapName = "";
	/**初始地图的图片id*/
	public int mapImageID = 1;
	/**第三层地图id*/
	public byte thirdMapID;
	/**人物所在格子x坐标*/
	public short defX = -1;
	/**人物所在格子y坐标*/
	public short defY;
	/**地图加载时初始坐标*/
    public short mapX;
    /**
     * mapX and mapY are the origin passed to MGMap.initMap when a map is built. changeMap and
     * loadGame copy the player's pixel position into them, while eventChangeMap takes them from
     * its arguments.
     */
    public short mapY;
	/**新游戏加载标志*/
	private boolean newGameLoading;
	/**角色*/
	public static PlayerSprite ps;
	/** 屏幕内精灵按Y排序的计数器 */
	private int sortCounter = 6;
	//-----------------------------------------------------------------
	//----------------------------------String------------------------------
	/**是 按钮*/
	public static String yesString = "是";
	/**否  按钮*/
	public static String noString = "否";
	/**确定按钮*/
	public static String sureString = "确定";
	/**返回按钮*/
	public static  String backString = "返回";
	/**取消按钮*/
	public static String cancelString = "取消";
	/**保存按钮*/
	public static String saveString = "保存";
	/**读取按钮*/
	public static String readString = "读取";
	/**无记录*/
	public static String noRecordString = "无记录";
	/**购买(道具)*/
	public static String buy = "购买";
	//----------------------------------静态变量-----------------------------------------
	/**随机数*/
	private static Random random = new Random(System.currentTimeMillis());
	/**所有当前屏幕中的精灵*/
	private static Vector spritesInScreen = new Vector();
	/**所有当前在树上的精灵*/
	private static Vector forestSprites = new Vector();
	/**所有当前在树下的精灵*/
	private static Vector bottomSprites = new Vector();
	/**当前地图上的所有精灵*/
	private static Vector allSprites = new Vector();
	/**重力常量*/
	private static float gravity = 9.8f;
	/**任务列表*/
	private static Vector missions = new Vector();
	/**当前地图*/
	private static MGMap map;
	public static MGBags bags; 			//背包类
	//----------------------------------基本变量-----------------------------------------
	/**
	 * 0:无显示
	 * 1:过场贴图读卡
	 * 2:正常跑逻辑
	 * 3:全黑
	 * 4:闪白光
	 */
	public static int state;
	/** 无显示逻辑 */
	public static final int NOPAINT = 0;
	/** 贴图读卡 */
	public static final int CHANGEMAP = 1;
	/** 逻辑，显示 */
	public static final int RUNLOGIC = 2;
	/** 全黑 */
	public static final int BLACKSCEEN = 3;
	/** 全白 */
	public static final int WITHERSCREEN = 4;
	//--------------------------------------贴图------------------------------------------
	static public final int LOADING = 1;
	//--------------------------------------坐标------------------------------------------
	private boolean eventPending; 	//事件挂起
	/**
	 * Set on the frame the player reaches an exit tile facing the exit's direction. The next
	 * runLogic call consumes it and starts the map switch.
	 */
	private boolean exitPending; 	//走过切换地图点
	/**
	 * MGEventOfMap entries read from the map file. Their X and Y are tile coordinates, compared
	 * against the player's pixel centre divided by tileSize.
	 */
	private Vector mapEvents; 		//当前地图事件存储器
	/**
	 * MGExitInfo entries read from the map file. Each holds an entry tile and required direction,
	 * plus the destination map, destination tile and direction.
	 */
	private Vector exitInfos; 		//切换地图信息存储器
	/**
	 * Selects the job run performs: 0 is an event map change, 1 an exit map change, 2 a new game
	 * and 3 a save load. It must be set before the thread is started, because run reads it once on
	 * entry.
	 */
	public int threadState;
	//------------------------------------地图变量-----------------------------------------
	public static boolean hasEvent; 		//是否有事件
	/**
	 * Progress written by loadMapInfo: 2, 5 and 40 while the header is read, then 40 plus the NPC
	 * index while NPCs load (capped at 99), then 100 at the end.
	 */
	public static int loadCount; 			//加载进度
	/**
	 * The event branch of run waits for this to equal 100 before returning to logic. That branch
	 * resets it to 0 first, but only for a load that is not a new game.
	 */
	public int loadProgress;
	//----------------------------------------------------------------------------------
	/**提示框*/
	private Vector showTips =  new Vector();
	/**切换地图时显示的提示文字*/
	private String[] tipStrings = new String[]{"提示：枪管长期射击变红无法射击。"};
	/**
	 * Index into tipStrings, picked at random by prepareState on each switch to CHANGEMAP and read
	 * back by getTipString.
	 */
	private int tipIndex;
	/**由事件切换地图*/
	protected final void eventChangeMap( int mapid, short X, short Y, short mapx, short mapy ) {
		prepareState(CHANGEMAP);
		mapID = mapid;
		defX = X;
		defY = Y;
		ps.collitionNpc = null;
        
		mapX = mapx;
        mapY = mapy;
        
        threadState = 0;
        new Thread(this).start();
	}
	/**
	 * 为现有精灵读取或者新建精灵赋属性
	 * @param existing
	 * 是否已存在于地图上的精灵
	 */
	final void loadSpriteData(
			String spriteName,
			int spriteType,
			int spriteId,
			int x, int y,
			int inScreen,
			int moveScreenFlag,
			byte[] initMoveRule,
			byte[] moveRule,
			int visible,
			String[] eventIds,
			short killevent,
			short keepselfdead,
			int id, boolean existing ) {
		// Either finds an existing sprite or creates and initialises a new one. Existing sprites
		// are looked up by id in allSprites, or are the player when the type is 100. It then
		// applies properties, events, the death event, screen flags, the entry edge and move
		// rules. Any exception is printed and the remaining setup is skipped.
		try {
			MGSprite sprite = null;
			if( existing ) {
				// Type 100 denotes the player, which is never searched for in allSprites; the
				// shared ps object is used instead.
				if( spriteType != 100 ) {
					for( int i = 0; i < allSprites.size(); ++i ) {
						MGSprite sell = ( MGSprite )allSprites.elementAt( i );
						if( sell.id == id ) {
							sprite = sell;
							break;
						}
					}
				} else {
					sprite = ps;
				}
			} else {
				//创建精灵
				sprite = createSprite(spriteType, ( short )spriteId );
                //初始化
                if( spriteType != 100)
                    sprite.initSprite( ( short )spriteId );
			}
			//建立属性
			sprite.parseProperty( spriteName );
			sprite.id = ( short )id;	//---设定ID
            // An empty first id means the sprite receives no event list at all. Later empty ids
            // are skipped one by one.
            if( !eventIds[0].equals("") ) {		//---事件检查判定
				Vector ve = new Vector();
				for( int i = 0; i < eventIds.length; ++i ) {
					if( !eventIds[i].equals("") ) {
						MGEventInfo[] infos = new MGEventInfo[eventIds.length];
						infos[i] = MGEventInfo.getEventInfo(
								Short.parseShort(eventIds[i]),			//1..读取二进制描述文件
								new DataInputStream( MGWorld.this.getClass().getResourceAsStream( "/event/event_" + Short.parseShort( eventIds[i] ) + ".dat" ) ) );
						// Events whose mission is already marked done in MGCanvas.allMission are
						// left out, so a finished task is not offered again by this sprite.
						if( !isMissionDone(infos[i].getId()) ){
							ve.addElement( infos[i] );					//2..只添加未完成任务的事件
						}
					}
				}
				sprite.events= ve;
			}
			// A killevent of 0 means the sprite has no death event.
			if( killevent != 0 ) {									//---死亡事件
				sprite.deadEvent = MGEventInfo.getEventInfo( killevent,
						new DataInputStream( this.getClass().getResourceAsStream( MGConfig.packageName + "event/event_" + killevent + ".dat" ) ) );
			}
			sprite.keepSelfState = keepselfdead;							//---切换地图状态记录表ID(开关，宝箱)
			if( moveScreenFlag == 0 ) {
				sprite.moveScreen = false;
			} else {
				sprite.moveScreen = true;
			}
			if( visible == 1 ) {
				sprite.alwayShow = true;
			}
			// inScreen values 1 to 4 place the sprite just outside the top, bottom, left or right
			// screen edge, keep it always shown and let it cross the screen. For example, with
			// map.Y at 200, case 1 puts it at y 190. Any other value leaves x and y as passed in.
			switch( inScreen ) {									//---从屏幕外进入的方向
			case 1:
				sprite.alwayShow = true;
				sprite.isCrossScreen = true;	//可跨屏幕
				y = ( int )map.Y - 10;			//在屏幕顶部外出现
				break;
			case 2:
				sprite.alwayShow = true;
				sprite.isCrossScreen = true;
				y = ( int )map.Y + MGConfig.SH + sprite.height;//在屏幕底部外出现
				break;
			case 3:
				sprite.alwayShow = true;
				sprite.isCrossScreen = true;
				x = ( int )( map.X - sprite.width );
				break;
			case 4:
				sprite.alwayShow = true;
				sprite.isCrossScreen = true;
				x = ( int )map.X + MGConfig.SW;
				break;
			}
			sprite.type = spriteType;										//---类型ID
			// Coordinates, including those just computed for an entry edge, are applied only to
			// new sprites; an existing sprite keeps its current position.
			if( !existing ) {
				sprite.X = x;												//---坐标设定
				sprite.Y = y;
			}
			if( initMoveRule != null ) {
				sprite.setRunTempRule(initMoveRule);						//---临时行动规则
			}
			sprite.moveRule = moveRule;											//---移动规则设定
			// When isRunTemRule is set, the next temporary rule step runs; otherwise the first
			// step of moveRule starts, with false passed to runNextMoveRule.
			if( sprite.isRunTemRule ) {
				sprite.runNextTempRule();
			} else {
				sprite.runNextMoveRule( false );
			}
			// Only new sprites are registered in allSprites, and only non-player ones go through
			// loadMap. A sprite entering from an edge goes straight into the screen list as
			// visible instead of waiting for runLogic's visibility tracking.
			if( !existing ) {
				addToAllSprite(sprite);
				//---加载精灵表
				if( spriteType != 100 ) {
					loadMap(sprite.type, sprite);
				}
				//==================显示
				//---加入屏幕内精灵容器
				if( inScreen > 0 ) {
					sprite.visible = true;
					addSpriteFromScreen(sprite);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**根据类型创建精灵*/
	public abstract MGSprite initSprite(int type, short init);
	public abstract void changeState(int stateID);
	/** 精灵加入地图后的处理 */
	public abstract void loadMap(int type, MGSprite spriteType);
	/** 非逻辑状态下的绘制 */
	public abstract void drawState( Graphics g );
	/** 绘制界面 */
	public abstract void drawUI(Graphics g);
	/** 第一次加载地图图片资源 */
	public abstract void AddImage();
	/** 用于游戏主逻辑数据刷新 */
	public abstract void runLogic2();
	/** 非逻辑状态下的刷新 */
	public abstract void runState();
	/** 绘制地图和精灵 */
	public void drawLogic( Graphics g ) {
		// The painting order sets the layers: map, bottom sprites, the Y-sorted screen sprites,
		// drawAfterSprite, forest sprites over all of them, then drawInLast. In every layer, the
		// sprite the player currently collides with is drawn with the true flag.
		MGWorld.map.drawMap( g );
		for( int i = 0; i < MGWorld.bottomSprites.size(); ++ i ) {
			MGSprite sp = ( MGSprite )MGWorld.bottomSprites.elementAt( i );
			if( MGWorld.ps.collitionNpc != null && sp.equals( MGWorld.ps.collitionNpc ) ) {
				sp.drawSprite( g, true );
			} else {
				sp.drawSprite( g, false );
			}
		}
		for( int i = 0; i < spritesInScreen.size(); ++ i ) {
			MGSprite sp = ( MGSprite )spritesInScreen.elementAt( i );
			if( MGWorld.ps.collitionNpc != null && sp.equals( MGWorld.ps.collitionNpc ) ) {
				sp.drawSprite( g, true );
			} else {
				sp.drawSprite( g, false );
			}
		}
		drawAfterSprite(g);
		for( int i = 0; i < forestSprites.size(); ++ i ) {
			MGSprite sp = ( MGSprite )forestSprites.elementAt( i );
			if( MGWorld.ps.collitionNpc != null && sp.equals( MGWorld.ps.collitionNpc ) ) {
				sp.drawSprite( g, true );
			} else {
				sp.drawSprite( g, false );
			}
		}
		drawInLast(g);
	}
	/** 在精灵之后绘制 */
	public abstract void drawAfterSprite(Graphics g);
	/** 最后绘制 */
	public abstract void drawInLast(Graphics g);
	/** 新游戏跳转方法 */
	public void newGame() {
		// Runs on the loader thread (threadState 2). Every mission entry starts at 1, which
		// isMissionDone treats as done. Every deadState entry starts at 100, which loadMapInfo
		// treats as no saved NPC state. Both arrays hold 250 entries, so mission and keep-state
		// ids must stay below 250.
		loadProgress = 0;
		prepareState(CHANGEMAP);
		loadCount = 0;
		MGCanvas.allMission = new byte[300-50];
		for (int i = 0; i < MGCanvas.allMission.length; i++) {
			MGCanvas.allMission[i] = 1;
		}
		MGCanvas.deadState = new byte[300-50];
		for (int i = 0; i < MGCanvas.deadState.length; i++) {
			MGCanvas.deadState[i] = (byte)100;
		}
		AddImage();
		// newGameLoading makes loadMapInfo skip its early progress values; loadMapInfo clears the
		// flag once it has passed the exits.
		newGameLoading = true;
		// Fresh empty draw lists replace the old ones before the subclass sets up the new game and
		// the configured start event is launched.
		forestSprites = new Vector();
		bottomSprites = new Vector();
		spritesInScreen = new Vector();
		allSprites = new Vector();
		initNewGame();
		MGCanvas.startEventById(MGCanvas.startEventId);
	}
	/** 初始化新游戏 */
	public abstract void initNewGame();
	public static Vector getSpriteInBottom() {
		return bottomSprites;
	}
	public static Vector getSpriteInForest() {
		return forestSprites;
	}
	/** 游戏是否结束 */
	public boolean gameIsOver;

	/**检查当前位置是否有可触发的地图事件*/
	private boolean checkEvent( int x,int y ){
		// A match requires the player's tile, an unfinished mission and approval from
		// MGCanvas.checkMissioinIsOpen. A match also sets the static hasEvent flag, which runLogic
		// checks before testing exits.
		for (int i = 0; i < mapEvents.size(); ) {
			MGEventOfMap mapEvent = (MGEventOfMap)mapEvents.elementAt(i);
			// Pixel positions become tiles by integer division. With tileSize 16, x = 40 falls in
			// tile 2.
			if (mapEvent.X == x / map.tileSize && mapEvent.Y == y / map.tileSize
					&& !isMissionDone(mapEvent.info.getId()) && MGCanvas.checkMissioinIsOpen(mapEvent.info)) {
				hasEvent=true;
				return true;
			}
			++i;
		}
		return false;
	}
	/**检查切换场景条件*/
	private boolean checkExit(int x, int y, int way) {
		// An exit matches only when the player faces the exit's required direction as well as
		// standing on its tile.
		for (int i = 0; i < exitInfos.size();) {
			MGExitInfo exit = (MGExitInfo)exitInfos.elementAt(i);
			if (exit.getInX() == x / map.tileSize && exit.getInY() == y / map.tileSize && exit.getSway() == way) {
				return true;
			}
			++i;
		}
		return false;
	}
	/**游戏主逻辑*/
	public void runLogic(){
		 // A pending event is handled first, and the method returns without running any sprites
		 // that frame. The tile comes from defX and defY as stored on the previous frame. Only the
		 // first unfinished event on that tile starts, and this lookup does not consult
		 // checkMissioinIsOpen.
		 if ( eventPending ) {
            eventPending = false;

            ps.releasKey();
            MGEventOfMap event = null;
            for (int i = 0; i < mapEvents.size();) {
                MGEventOfMap mapEvent = (MGEventOfMap) mapEvents.elementAt(i);
                if (mapEvent.X == defX / map.tileSize && mapEvent.Y == defY / map.tileSize) {
                    if (!isMissionDone(mapEvent.info.getId())) {
                        event = mapEvent;
                        break;
                    }
                }
                ++i;
            }
            if (event != null) {
                System.out.println("start map event.........");
				MGCanvas.startEvent(event.info);
            }
            return;
        }

        // The exit lookup turns defX and defY from pixels into the destination tile coordinates,
        // and changeMap later multiplies them by tileSize. For example, an exit with outX 5 and
        // outY 3, with tileSize 16, places the player at pixel 80, 38.
        if ( exitPending ) {
            exitPending = false;
            //开始切换场景。。。
            loadCount = 0;
            prepareState(CHANGEMAP);
            ps.releasKey();
            for (int i = 0; i < exitInfos.size();) {
                MGExitInfo exit = (MGExitInfo) exitInfos.elementAt(i);
                if (exit.getInX() != defX / map.tileSize
                        || exit.getInY() != defY / map.tileSize) {
                    ++i;
                    continue;
                }
                mapID = exit.getMapID();
                exit.getWay();
                defX = (short) exit.getOutX();
                defY = (short) exit.getOutY();
                break;
            }
            threadState = 1;
            new Thread(this).start();
            return;
        }

        // The player's collision centre, in pixels, is stored for this frame's checks and for
        // handling a pending flag on the next frame.
        defX = (short) ps.getCenterCollX(0);
        defY = (short) ps.getCenterCollY(0);
        // Player directions 4, 5, 6 and 7 pair with exit directions 1, 2, 3 and 4; any other
        // direction skips both checks. An event on the tile always wins over an exit, and while
        // hasEvent is set no exit is tested.
        switch (ps.way) {
            case 4:
                if( checkEvent(defX, defY )) {			//---进行任务检测
					eventPending = true;
				} else {
					if(!hasEvent && checkExit(defX, defY, 1)){	//---进行切图检测(无任务则挂切图)
						exitPending = true;
					}
				}
				break;
			case 5:
				if( checkEvent(defX, defY )) {
					eventPending = true;
				} else {
					if(!hasEvent && checkExit(defX, defY, 2)){
						exitPending = true;
					}
				}
				break;
			case 6:
				if( checkEvent(defX, defY )) {
					eventPending = true;
				} else {
					if(!hasEvent && checkExit(defX, defY, 3)){
						exitPending = true;
					}
				}
				break;
			case 7:
				if( checkEvent( defX, defY ) ) {
					eventPending = true;
				} else {
					if(!hasEvent && checkExit(defX, defY, 4)){
						exitPending = true;
					}
				}
				break;
		}
        // Each sprite runs, and comparing its visibility before and after Run moves it into or out
        // of the forest, bottom or screen list. isSort is checked before eveyBottom. Any change
        // sets sortCounter to 100 so the Y sort runs at the end of this same frame.
        for( int ii = 0; ii < allSprites.size(); ++ii ) {
			MGSprite sp = ( MGSprite )allSprites.elementAt( ii );
			boolean visible = sp.visible;
			sp.Run();
			if( sp.moveScreen ) {
				map.Run( sp );
			}
           //---------加载当前地图可视屏幕中的人物和NPC
			if( sp.visible && !visible ) {
				//树
				if( sp.isSort == 1 ) {
					addSpriteToForest( sp );
				} else if( sp.eveyBottom == 1 ) {
					addSpriteToButtom( sp );
				} else {
					spritesInScreen.addElement(sp);
				}
				sortCounter = 100;
			}
			//---------移除离开屏幕的精灵
			if( visible && !sp.visible ) {
				if( sp.isSort == 1 ) {
					forestSprites.removeElement( sp );
				} else  if( sp.eveyBottom == 1 ) {
					bottomSprites.removeElement( sp );
				} else {
					spritesInScreen.removeElement( sp );
				}
				sortCounter = 100;
			}
        }

		// Without a change, sorting happens every sixth frame, since the counter climbs from 0
		// back to 6. The exchange sort orders only the screen list by ascending Y, so sprites
		// lower on screen are painted later and overlap those above.
		sortCounter++;
		if ( sortCounter >= 6 ) {		//---按Y坐标排序屏幕内精灵
			int i, j;
			sortCounter = 0;
			for ( i = 0; i < spritesInScreen.size(); ++i) {
				MGSprite mgsp_i = (MGSprite)spritesInScreen.elementAt( i );
				for (j = i+1; j < spritesInScreen.size(); ++j) {
					MGSprite mgsp_j = (MGSprite)spritesInScreen.elementAt( j );
					if (mgsp_i.Y > mgsp_j.Y) {
						spritesInScreen.setElementAt(mgsp_j, i);
						spritesInScreen.setElementAt( mgsp_i, j );
						mgsp_i = mgsp_j;
					}
				}
			}
		}
        runLogic2();
	}
	/**游戏循环主方法*/
	public void Run() {
		// Debug counters are copied only when MGCanvas.showDebugInfo is on. Logic runs only in
		// RUNLOGIC; every other state goes to the subclass's runState. Finished tips are disposed
		// and removed, and i-- rechecks the index that the next tip slid into.
		if (MGCanvas.showDebugInfo) {//---调试信息
			MGCanvas.allSpriteCount = allSprites.size();
			MGCanvas.screenSpriteCount = spritesInScreen.size();
			MGCanvas.forestSpriteCount = forestSprites.size();
			MGCanvas.butomSpirteCount = bottomSprites.size();
		}
		if (state == RUNLOGIC) {
			runLogic();
		} else {
			runState();
		}
		for (int i = 0; i < showTips.size();++i) {
			MGShowTip sp = (MGShowTip)showTips.elementAt(i);
			sp.Run();
			if (sp.getIsBack()) {
				sp.Dispose();
				showTips.removeElementAt(i--);
			}
		}
	}
	/**地图精灵设定*/
	public static void addSprite( Object sprite ) {
		allSprites.addElement( sprite );
	}
	/** 加到屏幕内精灵容器 */
	public static void addSpriteFromScreen(Object sprite) {
		spritesInScreen.addElement( sprite );
	}
	/** 加到底部精灵容器 */
	public static void addSpriteToButtom( MGSprite sp ) {
		sp.eveyBottom = 1;
		bottomSprites.addElement( sp );
	}
	/**加到森林容器*/
	public static void addSpriteToForest( MGSprite sp ) {
		sp.isSort = 1;
		forestSprites.addElement( sp );
	}

	/**绘制*/
	public void Paint( Graphics g ) {
		// The state picks what is painted: the world and, only while MGCanvas is in NOR, the UI; a
		// black or white fill; or drawState for the remaining states. Tip boxes are painted on top
		// in every state.
		switch (state) {
		case RUNLOGIC:
			drawLogic(g);
			if (MGCanvas.state == MGCanvas.NOR) {
				drawUI(g);
			}
			break;
		case BLACKSCEEN:
			MGPaintEngin.rushScreen(0, g);
			break;
		case WITHERSCREEN:
			MGPaintEngin.rushScreen(0XFFFFFF, g);
			break;
		default:
			drawState(g);
			break;
		}
		for (int i = 0; i < showTips.size();++i) {
			MGShowTip sp=(MGShowTip)showTips.elementAt(i);
			sp.Paint(g);
		}
	}
	/** 切换状态，切图时随机选择提示文字 */
	private void prepareState(int nextState) {
		// On a switch to CHANGEMAP, a tip index is drawn from [0, tipStrings.length), so
		// tipStrings must not be empty at that point. The subclass's changeState then performs the
		// actual switch.
		switch (nextState) {
		case  CHANGEMAP:
			tipIndex = getRandomNumber(0, tipStrings.length);
			break;
		}
		changeState(nextState);
	}

	private static boolean isMissionDone(short id)
	{
		// A value of 1 means done and any other value means not done; id must be inside the
		// allMission array.
		if( MGCanvas.allMission[id] == 1){
			return true;
		}else{
			return false;
		}
	}
	/** 小端字节转int */
	public static int byteToInt2(byte[] b) {
		// Little-endian, with each byte masked so its sign does not spread: {0x10, 0x01, 0, 0}
		// gives 272.
		int i = (b[3] & 0xff) << 24 | (b[2] & 0xff) << 16 | (b[1] & 0xff) << 8
				| b[0] & 0xff;
		return i;
	}
	/** 小端字节转short */
	public static short byteToShort(byte[] b) {
		// {0x34, 0x12} gives 0x1234 = 4660, and {0xFF, 0xFF} gives -1 once cast to short.
		return (short) ((b[1] & 0xff) << 8 | b[0] & 0xff);
	}
	/** 当前日期时间字符串 */
	public static String getCurrentDate() {
		// Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, so 9:05:03
		// comes out as 9:5:3.
		Calendar now = Calendar.getInstance();
		StringBuffer b = new StringBuffer();
		b.append(now.get(Calendar.YEAR)).append("-");
		b.append(now.get(Calendar.MONTH) + 1).append("-");
		b.append(now.get(Calendar.DAY_OF_MONTH)).append(" ");
		b.append(now.get(Calendar.HOUR_OF_DAY));
		b.append(":");
		b.append(now.get(Calendar.MINUTE));
		b.append(":");
		b.append(now.get(Calendar.SECOND));
		return b.toString();
	}
	public String getTipString() {
		return tipStrings[tipIndex];
	}
	public void setTipString(String[] strings) {
		tipStrings = strings;
	}
	public int getId() {
		return mapID;
	}
	/** 数字键转换为方向键和确认键 */
	public static int changeKey(int ox) {
		// Numeric keys 2, 8, 4 and 6 map to up, down, left and right, and 5 maps to fire. Any
		// other code is returned unchanged.
		if (ox == MGConfig.G_KEY_NUM2) {
			return MGConfig.G_UP;
		}
		if (ox == MGConfig.G_KEY_NUM5) {
			return MGConfig.G_FIRE;
		}
		if (ox == MGConfig.G_KEY_NUM8) {
			return MGConfig.G_DOWN;
		}
		if (ox == MGConfig.G_KEY_NUM4) {
			return MGConfig.G_LEFT;
		}
		if (ox == MGConfig.G_KEY_NUM6) {
			return MGConfig.G_RIGHT;
		}
		return ox;
	}
	/** 返回[min, range)之间的随机数 */
	public static int getRandomNumber(int min, int range) {
		// The result lies in [min, range): getRandomNumber(0, 3) yields 0, 1 or 2. range must be
		// greater than min, since equal values divide by zero.
		return min + Math.abs(random.nextInt()) % (range - min);
	}
	public void procKey(int keyCode) {
		// Tip boxes are modal unless one of them is auto. With modal tips showing, keys go only to
		// the tips. With no tips, or any auto tip present, keys reach the player (only in
		// RUNLOGIC) and then the subclass's KeyPressed.
		boolean canProce = false;
		for (int i = 0; i < showTips.size(); ++i) {
			MGShowTip st = (MGShowTip)showTips.elementAt(i);
			if (st.auto) {
				canProce = true;
				break;
			}
		}
		if (!canProce && showTips.size() > 0) {
			for (int i = 0; i < showTips.size(); ++i) {
				MGShowTip st= (MGShowTip)showTips.elementAt(i);
				st.KeyPressed(keyCode);
			}
			return;
		} else {
			if (state == RUNLOGIC) {
				ps.KeyPressed(keyCode);
			}
			KeyPressed(keyCode);
		}
	}

	public void procKeyR(int keyCode) {
		// Releases follow the same rule, except that while modal tips are showing they go nowhere,
		// so the release is dropped.
		boolean canProce = false;
		for (int i = 0; i < showTips.size(); ++i) {
			MGShowTip sp = (MGShowTip) showTips.elementAt(i);
			if (sp.auto) {
				canProce = true;
				break;
			}
		}
		if (showTips.size() > 0 && !canProce) {
		} else {
			if (state == RUNLOGIC) {
				ps.KeyReleased(keyCode);
			}
			KeyReleased(keyCode);
		}
	}
    public abstract void KeyPressed(int keyCode);
	public abstract void KeyReleased(int keyCode);
	public abstract void PointerPressed(float mx, float my);
	public abstract void PointerMove(float mx,float my);
	public abstract void PointerReleased(float mx,float my);

	public static void setSpriteIntScreen(Vector ve) {
		// The old list is emptied before being replaced, so any holder of the previous Vector sees
		// it empty. The elements of ve are copied into a fresh Vector.
		spritesInScreen.removeAllElements();
		spritesInScreen = new Vector();
		for (int i = 0; i < ve.size(); i++) {
			spritesInScreen.addElement(ve.elementAt(i));
		}
	}

	public static void setSprite(Vector ve) {
		// Same replacement scheme as setSpriteIntScreen, applied to the list of all sprites on the
		// map.
		allSprites.removeAllElements();
		allSprites = new Vector();
		for (int i = 0; i < ve.size(); i++) {
			allSprites.addElement(ve.elementAt(i));
		}
	}
	/**显示提示框*/
	public void setShowTip(String title, String text, int color, boolean auto,
			boolean cancel) {
		// Tips in 0x00ff00 are always queued. Any other colour is shown only when no tip is up,
		// and is discarded otherwise.
		if (color == 0x00ff00) {
			MGShowTip showTip = new MGShowTip(title, text, color, auto, cancel);
			showTips.addElement(showTip);
		} else if (showTips.size() == 0){
			MGShowTip showTip = new MGShowTip(title, text, color, auto, cancel);
			showTips.addElement(showTip);
		}
	}
	/**按分隔符拆分字符串*/
	public static String[] split(String original, String separator) {
        // Splits at every occurrence, and a trailing separator yields a trailing empty piece:
        // split("a,b,", ",") gives {"a", "b", ""}. A string without the separator comes back as a
        // single element.
        Vector nodes = new Vector();
        int index = original.indexOf(separator);
        int oldOffSet = 0;
        while (index < original.length() && index != -1) {
            nodes.addElement(original.substring(oldOffSet, index));
            oldOffSet = index + separator.length();
            index = original.indexOf(separator, oldOffSet);
        }
        nodes.addElement(original.substring(oldOffSet));
        String[] result = new String[nodes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) nodes.elementAt(i);
        }
        return result;
    }
	/**移除任务*/
	public static void removeMission(int id) {
		// Only the first mission with a matching id is removed.
		for (int i = 0; i < missions.size(); i++) {
			MGMission m = (MGMission)missions.elementAt(i);
			if (m.missionId == id) {
				missions.removeElementAt(i);
				return;
			}
		}
	}
	/**开始新的任务*/
	public static void addMission(int id) {
		missions.addElement(new MGMission(id));
	}
	/**获取所有任务*/
	public static Vector getMission() {
		return missions;
	}
	/** 读取存档后的初始化 */
	public abstract void initLoadGame();
	/**载入游戏主入口*/
	public void loadGame() {
		// Runs on the loader thread (threadState 3). The draw lists are replaced and the subclass
		// restores the save. The map origin is then set from the player's restored position before
		// the map is read. The player is added to allSprites and the screen list after the NPCs,
		// and logic resumes.
		prepareState(CHANGEMAP);
		loadCount = 0;
		forestSprites = new Vector();
		bottomSprites = new Vector();
		spritesInScreen = new Vector();
		allSprites = new Vector();
		AddImage();
		loadCount = 0;
        prepareState(CHANGEMAP);
        initLoadGame();
		ps.collitionNpc = null;
		mapX = (short) ps.X;
		mapY = (short) ps.Y;
		loadMapInfo();
		addToAllSprite(ps);						//设置主人公为精灵
		spritesInScreen.addElement(ps);		//告诉主人公所在屏幕
		prepareState(RUNLOGIC);
	}

	public static void initMission() {
		missions.removeAllElements();
		missions = new Vector();
	}
	/**新游戏入口*/
	public void startNewGame() {
		// Fresh zero-filled 250-entry arrays are allocated here; newGame later fills them with 1
		// and 100. state becomes NOPAINT so that Run stays out of runLogic while the thread loads.
		initMission();
		missions = new Vector();
		MGCanvas.allMission = new byte[300-50];
		MGCanvas.deadState = new byte[300-50];
		state  = NOPAINT;
		threadState  = 2;
		new Thread(this ).start();
	}
	/**游戏加载入口*/
	public void startLoadGame() {
		// Same preparation as startNewGame, but the thread runs loadGame. The new arrays start
		// zero-filled, so no mission reads as done until something writes them.
		initMission();
		missions = new Vector();
		MGCanvas.allMission = new byte[300-50];
		MGCanvas.deadState = new byte[300-50];
		state  = NOPAINT;
		threadState  = 3;
		new Thread(this ).start();
	}

	public static float getGravity() {
		return gravity;
	}
	public static void setGravity(float gravity) {
		MGWorld.gravity = gravity;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		MGWorld.state = state;
	}
	public void setId(int id) {
		this.mapID = id;
	}
	public String getMapName() {
		return mapName;
	}
	protected final void setMissionIsOver(short id) {
		// Marks the mission done, then removes the matching event from the first sprite holding it
		// and returns, so other sprites holding the same event keep theirs. Exceptions are printed
		// and ignored.
		try {
			MGCanvas.allMission[id] = 1;
			if (allSprites == null) {
				return;
			}
			for (int i = 0; i < allSprites.size();) {
				MGSprite sprite = (MGSprite)allSprites.elementAt(i);
				for(int j = 0 ; j < sprite.events.size() ; j++){
					MGEventInfo eventInfo = (MGEventInfo)sprite.events.elementAt(j);
					if(eventInfo.getId() == id){
						sprite.events.removeElementAt(j);
						return;
					}
				}
				++i;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void Dispose() {
		// Clears and disposes every non-player sprite, then disposes the player and, when one
		// exists, the map.
		clearSprite();
		ps.dispose();
		if (map != null)
			map.dispose();
	}
	/** 重置 */
	public void clearSprite() {
		// The player (type 100) is not disposed, so it survives map switches; callers such as
		// changeMap and loadGame add it back afterwards.
		forestSprites.removeAllElements();
		bottomSprites.removeAllElements();
		spritesInScreen.removeAllElements();
		for (int i = 0; i < allSprites.size(); i++) {
			MGSprite sp = (MGSprite) allSprites.elementAt(i);
			if (sp.type != 100)
				sp.dispose();
		}
		allSprites.removeAllElements();
	}
	/**读取地图信息并加载地图上的精灵*/
	private void loadMapInfo() {
		// Reads mapInfo_<mapID>.dat in a fixed order, decoding multi-byte values with byteToShort
		// and byteToInt2. The header holds the image id, a flag (nonzero forces the image id to
		// 0), the third-layer id, and a name-length byte followed by the UTF-8 name.
		System.out.println("mapid====================================================" + mapID);
		DataInputStream dis = new DataInputStream(this.getClass()
				.getResourceAsStream(MGConfig.packageName + "mapInfo/mapInfo_" + mapID + ".dat"));
		try {
			mapImageID = dis.readByte();
			System.out.println("mpaImage id " + mapImageID);
			if(!newGameLoading){
				loadCount = 2;
			}
			int flag = dis.readByte();
			if(flag != 0){
				mapImageID = 0;
			}
			// A nonzero third-layer id builds the map in mode 0, otherwise in mode 1. The build
			// uses mapX and mapY, which must already be set.
			byte thirdMap = dis.readByte();//第三层地图
			if(!newGameLoading){
				loadCount = 5;
			}
			int length = dis.readByte();//地图名称长度
			byte[] str = new byte[length];
			dis.readFully(str);
			mapName = new String(str, "UTF-8");
			System.out.println("name = " + mapName);
			//判断是不是要加载第三张图
			if(thirdMap != 0)
				map = MGMap.initMap( 0, mapID, mapImageID, thirdMap, mapX, mapY, 8, 2);
			else
				map = MGMap.initMap( 1, mapID, mapImageID, thirdMap, mapX, mapY, 8, 2);
			// Each event record is a two-byte mission id followed by tile x and tile y bytes.
			int eventNum = dis.readByte();//当前地图事件数量
			mapEvents = new Vector(eventNum);
			for(int i = 0 ; i < eventNum ; i++){
				byte[] missionId = new byte[2];
				dis.readFully(missionId);
				short id = byteToShort(missionId);
				byte x = dis.readByte();
				byte y = dis.readByte();
				MGEventOfMap event = new MGEventOfMap(id, x, y);
				mapEvents.addElement(event);
			}
			//事件处理end
			int exitPosX = dis.readByte();//地图切换点数量
			exitInfos = new Vector(exitPosX);
			for(int i = 0 ; i < exitPosX ; i++){
				byte inX = dis.readByte();
				byte inY = dis.readByte();
				byte way = dis.readByte();
				byte outMapId = dis.readByte();
				byte outX = dis.readByte();
				byte outY = dis.readByte();
				byte outWay = dis.readByte();
				MGExitInfo exit = new MGExitInfo(inX, inY, way, outMapId, outX, outY, outWay);
				exitInfos.addElement(exit);
			}
			//切换点处理end
			if(!newGameLoading){
				loadCount = 40;
			}else{
				newGameLoading = false;
			}
			// Each NPC record holds, in order: kill mission id, type, id, x, y, always-show flag,
			// sprite id, a property string behind a 4-byte length, a move script behind a 1-byte
			// length, death event id, event ids behind a 1-byte count, and keep-state id. The
			// whole record is read even when the NPC is not spawned, which keeps the stream
			// aligned.
			byte npcCount = dis.readByte();
			System.out.println("npccount = " + npcCount);
			for (int i = 0; i < npcCount; ++i) {
				loadCount = 40 + i;
				if (loadCount >= 99) loadCount = 99;
				//图内怪物，NPC
				byte[] missionId = new byte[2];
				dis.readFully(missionId);
				//npc所处什么任务（剧情）要被改变
				short killSelf = byteToShort(missionId);
				//人物类型（NPC，怪物）
				byte type = dis.readByte();
				// The id byte is read as unsigned: -56 becomes 200.
				short id = (short) dis.readByte();
				if(id < 0){
					id += 256;
				}
                		MGSprite sprite = createSprite(type, id);
				if(killSelf == 0){
					sprite.isKillSelf = false;
				}else{
					sprite.isKillSelf = true;
				}
				sprite.killID = killSelf;
				//npc所处位置xy
				dis.readFully(missionId);
				sprite.X = byteToShort(missionId);
				dis.readFully(missionId);
				sprite.Y = byteToShort(missionId);
				//常显
				int alwayShow = dis.readByte();
				if(alwayShow == 1){
					sprite.alwayShow = true;
				}

				//精灵id
                dis.readFully(missionId);
                sprite.id = byteToShort(missionId);

				//属性字符串
				byte[] prop = new byte[4];
				dis.readFully(prop);
                byte[] name = new byte[byteToInt2(prop)];
				dis.readFully(name, 0, name.length);
				String propertyName = new String(name, "UTF-8");
                //移动脚本
                byte[] move = new byte[dis.readByte()];
				for(int j = 0 ; j < move.length ; j++){
					move[j] = dis.readByte();
				}
				if (move.length == 0) {
                    sprite.moveRule = null;
                } else {
                    sprite.moveRule = move;
                }
                //死亡事件id
				dis.readFully(missionId);
				short deadEveneid = byteToShort(missionId);

				if(deadEveneid != 0){
					DataInputStream disStream = new DataInputStream(this.getClass()
							.getResourceAsStream( MGConfig.packageName + "event/event_" + deadEveneid + ".dat"));
					sprite.deadEvent = MGEventInfo.getEventInfo(deadEveneid, disStream);
					try {
						disStream.close();
					} catch (Exception ex1) {
						ex1.printStackTrace();
					}
				}
                //任务事件对应
				int eventLength = dis.readByte();
				short[] eventId = new short[eventLength];
                for (int j = 0; j < eventId.length; ++j) {
					byte[] mi = new byte[2];
					dis.readFully(mi);
					eventId[j] = byteToShort(mi);
				}
                //读取精灵的事件
				MGEventInfo[] eventInfo = new MGEventInfo[eventId.length];
                Vector events = new Vector();
                for (int j = 0; j < eventId.length; ++j) {
					eventInfo[j] = MGEventInfo.getEventInfo(
							eventId[j],
							new DataInputStream(this.getClass().getResourceAsStream(MGConfig.packageName + "event/event_" + eventId[j] + ".dat")));
					events.addElement(eventInfo[j]);
				}
                sprite.events = events;
                //设置保留npc状态

                byte ky = 0;
				dis.readFully(missionId);
				sprite.keepSelfState = byteToShort(missionId);
				// keepSelfState indexes deadState, where 100 means no saved state. Any other saved
				// value becomes a one-step move rule and the sprite's current state.
				if (sprite.keepSelfState != 0) {
					ky = MGCanvas.deadState[sprite.keepSelfState];
                }
                // An NPC is spawned only when its kill mission entry is 0. Any other value
                // disposes the created sprite, so completed kill missions keep that NPC off the
                // map.
                if (MGCanvas.allMission[killSelf] == 0) {
					sprite.initSprite(id);
					sprite.parseProperty(propertyName);
                    if ((sprite.keepSelfState != 0) && (ky != 100)) {
						sprite.moveRule = new byte[]{ky};
						sprite.changeState(ky, true);
                    }
                    addToAllSprite(sprite);
					sprite.runNextMoveRule(false);
					loadMap(type, sprite);
                } else {
					sprite.dispose();
				}
			}
			// Every sprite's old position is set to its loaded position, including the player when
			// it was added before this call.
			for(int i = 0 ; i < allSprites.size() ; i++){
				MGSprite sprite = (MGSprite)allSprites.elementAt(i);
				sprite.setOldXY(sprite.X, sprite.Y);
			}
            loadCount = 100;
			dis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/** 移除 */
	public static void removeSprite( Object sp ) {
		((MGSprite)sp).dispose();
		// Removes the sprite only from allSprites, after disposing it; the draw lists are left to
		// the other remove methods.
		allSprites.removeElement( sp );
	}
	public static void removeSpriteInBottom(Object sprite) {
		bottomSprites.removeElement(sprite);
	}
	public static void removeSpriteFromScreen(Object sprite) {
		spritesInScreen.removeElement(sprite);
	}
	public static void removeSpriteFromForest(Object sp) {
		forestSprites.removeElement(sp);
	}
	/**所有任务列表*/
	public static String getAllMissionToString() {
		// Each id is followed by a "·" separator, including the last one.
		String missionAll = "";
		for (int i = 0; i < missions.size(); i++) {
			MGMission mission = (MGMission)missions.elementAt(i);
			missionAll += mission.missionId + "·";
		}
		return missionAll;
	}

	public static Vector getAllSprite() {
		return allSprites;
	}

	public void addToAllSprite(MGSprite sprite) {
		allSprites.addElement(sprite);
	}

	public static Vector getSpritesInScreen() {
		return spritesInScreen;
	}

	public static MGMap getMap() {
		return map;
	}

	/**
	 * Dispatches on threadState; each branch performs its whole load synchronously on this thread.
	 */
	public void run() {
		switch (threadState) {
		//由事件切换地图
		case 0:
			MGWorld mgw = MGWorld.this;
			try {
				if(!mgw.newGameLoading){
					mgw.loadProgress = 0;
				}
				//重置精灵表以及地图
				if(map != null)
					map.dispose();
				clearSprite();
				loadMapInfo();
                // The event map change blocks until loadProgress reaches 100, polling every 10 ms,
                // then waits a further 500 ms before returning to logic. loadProgress is reset here
                // only when this is not a new-game load.
                while ( mgw.loadProgress != 100 ) {
					try {
						Thread.sleep( 10 );
					} catch ( Exception ex ) {
					}
				}
                try {
					Thread.sleep( 500 );
				} catch (Exception ex2) {
				}
                // Once loading is done, MGCanvas moves on to its next event step and the world
                // returns to RUNLOGIC.
                MGCanvas.changeState( MGCanvas.PROCNEXTEVENT );
                mgw.prepareState( RUNLOGIC );
            } catch (Exception ex1) {
				ex1.printStackTrace();
			}
			break;
		case 1:
			changeMap();
			break;
		case 2:
			newGame();
			break;

		case 3:
			loadGame();
			break;
		}
	}

	/** 切换地图 */
	public void changeMap() {
		prepareState(CHANGEMAP);
		if(map != null)
			map.dispose();
		// map still refers to the previous map here, so its tileSize turns the exit's tile
		// coordinates into pixels. The player is placed 10 pixels above that tile's top edge;
		// loadMapInfo replaces map afterwards.
		MGWorld.ps.X = (short)(defX * map.tileSize);
		MGWorld.ps.Y = (short)(defY * map.tileSize - 10);
		MGWorld.ps.releasKey();
		MGWorld.ps.collitionNpc = null;
		mapX = (short) ps.X;
		mapY = (short) ps.Y;
		// clearSprite empties every list without disposing the player. The player is then put back
		// as the first sprite, marked visible, before the new map's NPCs are added.
		clearSprite();
		addToAllSprite(ps);
		spritesInScreen.addElement(ps);
		MGWorld.ps.visible = true;
		loadMapInfo();
		prepareState(RUNLOGIC);
	}
	/**
	 * Builds the map from the thirdMapID field rather than from the map file, using the same mode
	 * rule as loadMapInfo but passing 6 instead of 2 as the last argument.
	 */
	public void readMap() {
		if(thirdMapID != 0)
			map = MGMap.initMap( 0, mapID, mapImageID, thirdMapID, mapX, mapY, 8, 6);
		else{
			map = MGMap.initMap( 1, mapID, mapImageID, thirdMapID, mapX, mapY, 8, 6);
		}
	}
	/**
	 * Type 100 returns the shared player sprite and hides it; every other type is built by the
	 * subclass's initSprite.
	 */
	public MGSprite createSprite(int type, short id) {
		MGSprite sp = null;
		if (type == 100) {
			sp = MGWorld.ps;
			MGWorld.ps.visible = false;
		} else {
			sp = initSprite(type, id);
		}
		return sp;
	}

}
