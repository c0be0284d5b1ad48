/*
 * Implements an abstract game sprite whose Run method is called once per tick. Run advances the
 * animation, applies each queued force to move the sprite, then sweeps from the start point toward
 * the moved point against the tile map and nearby blocking sprites. After that it steps the move
 * or temporary rules and calls the subclass hooks runState, procKey and procKeyR. A change of
 * state goes through changeFrameList, which sets the facing, restarts one of the four direction
 * forces in moveForce and resets the frame sequence held in the shared MGActData. Collision boxes,
 * draw pieces and frame timings are all read from data at the current frameNo, so initSprite (or
 * clone) must fill data, moveForce and the image ids before Run or paint is used.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏精灵类
 */
public abstract class MGSprite {
	
	
	
	
	public static final int INVERTED_AXES =
		4;

	/**
	 * 上
	 */
	public static final byte UP = 4;

	/**
	 * 下
	 */
	public static final byte DOWN = 5;
	
	/**
	 * 左
	 */
	public static final byte LEFT = 6;
	
	/**
	 * 右
	 */
	public static final byte RIGHT = 7;
	/**
	 * 停上
	 */
	public static final byte STOP_U = 0;
	
	/**
	 * 停下
	 */
	public static final byte STOP_D = 1;
	
	/**
	 * 停左
	 */
	public static final byte STOP_L = 2;
	
	/**
	 * 停右
	 */
	public static final byte STOP_R = 3;
	
	/**
	 * 上动
	 */
	public static final byte ACTION_U = 8;
	
	/**
	 * 下动
	 */
	public static final byte ACTION_D = 9;
	
	/**
	 * 左动
	 */
	public static final byte ACTION_L = 10;
	
	/**
	 * 右动
	 */
	public static final byte ACTION_R = 11;
	
	/**
	 * 上危险
	 */
	public static final byte DANGER_U = 12;
	
	/**
	 * 下危险
	 */
	public static final byte DANGER_D = 13;
	
	/**
	 * 左危险
	 */
	public static final byte DANGER_L = 14;
	
	/**
	 * 右危险
	 */
	public static final byte DANGER_R = 15;
	/**
	 * 上死亡
	 */
	public static final byte DEATH_U = 16;
	
	/**
	 * 下死亡
	 */
	public static final byte DEATH_D = 17;
	
	/**
	 * 左死亡
	 */
	public static final byte DEATH_L = 18;
	
	/**
	 * 右死亡
	 */
	public static final byte DEATH_R = 19;
	
	/**
	 * 标识
	 */
	public short id;
	
	/**
	 * 状态
	 */
	public int state; 
	/**
	 * 动作id
	 */
	public int actId;
	
	/**
	 * 名字
	 */
	public String name;
	
	/**
	 * 类型
	 */
	public int type;
	/**
	 * 是否前后排列标识
	 */
	public byte isPush;
	
	/**
	 * 帧序号
	 */
	private int frameNo = 0;
	

	/**
	 * 是否死亡
	 */
	private boolean	isDead;
	/**
	 * 寄存死亡
	 */
	private boolean	pendingDead;
	
	
	/**
	 * Direction used for stepping; setAngle stores it and caches its m_sin and m_cos values in
	 * sinValue and my.
	 */
	public float angle;
	
	/**
	 * Set through setMass, which also recomputes G as mass times the world gravity.
	 */
	public float mass;
	
	/**
	 * Length of one movement step, recomputed in Run as the force's surplus over G divided by
	 * MGCanvas.fps2.
	 */
	public float moveSpeed;
	
	/**
	 * Base top speed read from the npc file and handed to each of the four moveForce entries;
	 * setMoveForce adds a bonus on top of it.
	 */
	public float maxSpeed;
	
	/**
	 * Base acceleration read from the npc file, passed to the moveForce entries the same way as
	 * maxSpeed.
	 */
	public float addSpeed;
	
	/**
	 * 重力
	 */
	public float G;
	/**
	 * 是否多碰撞
	 */
	public short isMulCol;
	
	/**
	 * World coordinates; getLogicX and getLogicY subtract the map origin, and every collision box
	 * is an offset from X and Y.
	 */
	public float X; // 游戏中x坐标
	public float Y; // 游戏中Y坐标
	
	/**
	 * Changed only by setOldXY and clone in this class.
	 */
	public float oldX;
	public float oldY;
	
	/**
	 * Used by hasShow for the on-screen test and by paint to centre the face sprite.
	 */
	public int width;
	public int height;
	
	/**
	 * 是否前后关系
	 */
	public byte isSort;
	
	/**
	 * 动作数据公用
	 */
	public byte eveyBottom;
	public MGEventInfo deadEvent;
	/**
	 * MGMathEngin.m_cos of the angle; each unit step subtracts it from Y, so a positive value
	 * moves the sprite toward smaller Y.
	 */
	public float my;
	/**
	 * MGMathEngin.m_sin of the angle; each unit step adds it to X.
	 */
	private float sinValue;
	public boolean botom;
	/**
	 * Forces applied every tick in Run; addForce skips entries that are equal to one already
	 * listed, and a force is dropped once it reports isEmpty.
	 */
	public Vector forceList;
	public boolean isMove;
	/**
	 * Cleared whenever Run processes a queued force.
	 */
	public boolean isByStop;
	
	/**
	 * Created empty in the constructor; clone hands the same Vector to the copy, so both sprites
	 * share one event list.
	 */
	public Vector events;
  /**
   * 碰撞到的精灵
   */
  public MGSprite collitionNpc = null;
  /**
   * 方向标识
   */
  public byte way; //4向 4上 5下 6左 7右
  /**
   * 是否为角色
   */
  public boolean isStopRole;
  /**
   * 是否为动作对象
   */
  public boolean isByAction;
  /**
   * 是否为动作区域
   */
  public boolean isActionArea;
  /**
   * 是否跨越屏障
   */
  public boolean isCrossScreen;
  /**
   * 是否自动规则运转
   */
  public boolean isAutoWay = true;
  /**
   * 自动规则四向
   */
  public int autoWay;
  
  /**
   * 是否检测npc碰撞
   */
  public boolean isCheckNpc = true;
  /**
   * 是否检测地图碰撞
   */
  public boolean isCheckMap = true;
  /**
   * 是否检测子弹碰撞
   */
  public boolean isCheckBulletMap = false;
  /**
   * 自己怪物是哪个碰撞区域标识
   */
  public int selfCollistionIndex;
  /**
   * 该怪物检测时使用的碰撞区域标识
   */
  public int checkCollistionIndex;
  
  /**
   * 是否自杀标识
   */
  public boolean isKillSelf;
  
  public short killID;
  
  /**
   * 是否保留状态标识
   */
  public short keepSelfState = 0;
  /**
   * 技能列表
   */
  private Vector skills;
  /**
   * 是否移动屏幕
   */
  public boolean moveScreen;
  /**
   * 是否永远显示标识
   */
  public boolean alwayShow;
  /**
   * 是否可见
   */
  public boolean visible = false;
  /**
   * 角色排除编号
   */
  public int[] excepCheckType;
  
  /**
   * 是否停止帧运行
   */
  public boolean stopRunFrame;
  
  /**
   * 是否倒序播放帧
   */
  public boolean isTrun;
  
  /**
   * 帧时间偏移
   */
  public int offsetFrameTime = 0;
  
  
  /**
   * Bounding box of the path from the start point to the moved point, widened by collision box 0;
   * Run computes it and paint draws it in debug mode.
   */
  public float tw, th;
  public float tx, ty;
  /**
   * Scratch overlap rectangle that collision writes and getImageRegion reads, so it is shared
   * state between those two calls.
   */
  public float xx, yy, ww, hh;
  
  /**
   * Ticks spent on the current frame; changeFrameList sets it to -1 so that the first increment
   * brings it to 0.
   */
  private int frameCounter;
  
  /**
   * Tick count for waitFrame2, reset to 0 each time that method returns true.
   */
  private int waitCounter;
  
  /**
   * 动作信息
   */
  public MGActData data;
  
  /**
   * 图片id
   */
  public int imgId = -1;
  /**
   * 图片id2
   */
  public int imgId2 = -1;
  




  /**
   * Four direction forces indexed by way minus 4: 0 is UP at angle 0, 1 is DOWN at 180, 2 is LEFT
   * at 270 and 3 is RIGHT at 90.
   */
  public MGForce[] moveForce;
  public MGForce otherForce;
	

  /**
   * 帧序号
   */
  private int frameIndex;
  /**
   * 第几条规则
   */
  public int ruleIndex;
  
  /**
   * 移动规则
   */
  public byte[] moveRule;
  /**
   * 临时规则
   */
  public byte[] tempRule;
  
  /**
   * 是否运行临时规则
   */
  public boolean isRunTemRule;
  
  /**
   * 动作对象属性
   */
	public MGProperty property;
	
	
	/**
	 * 是否正在行动(主角)
	 */
    public boolean alreadyAciont;
    /**
     * 是否有脸
     */
    private boolean hasFace;
    /**
     * 脸部图片
     */
    private MGSprite faceSprite;
	
  /**
   * Only events and forceList are created here; skills, data and moveForce stay null until
   * setSkill, initSprite or clone assigns them.
   */
  public MGSprite() {
    events = new Vector();
    forceList = new Vector();
  }

	
	
	public void Run(){
		// A sprite that is not visible skips all logic, and only checks whether it has come back
		// on screen; a visible sprite that leaves the screen is hidden unless alwayShow is set.
		if(visible){
		if(alwayShow||hasShow()){
			//框架控制
			int frameChange = runFrame();
			
			//是否有了脸
			if(hasFace){
				faceSprite.Run();
			}
			
			
			
			// Start position before any force moves the sprite; the path checks below sweep from
			// here toward the moved point.
			float nx = X;
			float ny = Y;
			//多力控制
			if (forceList.size() > 0) {
				
				for (int i = 0; i < forceList.size(); i++) {
					MGForce mf = (MGForce) forceList.elementAt(i);
					mf.Run();
					float f = mf.getForce();
					float angle = mf.getAngle();
					boolean isAutoMove = mf.getAutoMove();
					// Only a force larger than the sprite's weight G moves it; the surplus is
					// spread over fps2 ticks, so a surplus of 20 with fps2 of 10 gives a step of
					// 2.
					if (f > this.G) {
						
						float fnew = f - this.G;
						if (fnew <= 0) {
							this.moveSpeed = 0;
						} else {

							this.moveSpeed = fnew / MGCanvas.fps2;

						}
						float step = this.moveSpeed;
						float lastAngle = this.angle;
						// setAngle must run before the move because it refreshes sinValue and my
						// for this force's angle.
						setAngle(angle);
						this.X = this.X + step * this.sinValue;
						this.Y = this.Y - step * this.my;
						
				
					}
					
					isByStop = false;
					if (mf.isEmpty()){
						// The post-decrement keeps i on the element that shifts down into the
						// freed slot, so no force is skipped.
						forceList.removeElementAt(i--);
					}

				}
			}
			
		
			// The path checks run only while at least one force is still active after this tick.
			if (forceList.size() > 0) {
					
				float newAngle = MGMathEngin.computAng(this.X, this.Y, nx, ny);
				
        // Example: start (100,200), moved point (110,190), box 0 of size 16x24 gives tw=26, th=34,
        // tx=100 and ty=166.
        this.tw = Math.abs(nx - this.X) + getCollW(0);
        this.th = Math.abs(ny - this.Y) + getCollH(0);
        this.tx = Math.min(nx, this.X);
        this.ty = Math.min(ny, this.Y) - getCollH(0);
        //检测轨迹上是否有障碍物
        float selfx = this.X;
        float selfy = this.Y;
        this.X = nx;
        this.Y = ny;
        this.setAngle(newAngle);
        MGMap map = MGWorld.getMap();
        float lx = selfx;
        float ly = selfy;
        boolean b = false;
        boolean bx = false;
        boolean by = false;
        if(isCheckMap){
	        // Each pass moves one unit along the angle and tests the tile under the box; bx and by
	        // latch once X and Y have reached or passed the moved point, and an axis with a zero
	        // component counts as reached at once.
	        do {
	          this.X = this.X + this.sinValue;
	          this.Y = this.Y - this.my;
	          if (checkCollsionByMap(map, 0)) {
	            b = true;
	            
	            // On a blocked tile the last step is undone, so the sprite rests on the last free
	            // position.
	            this.X = this.X - this.sinValue;
	            this.Y = this.Y + this.my;
	            break;
	          }
	          else {
	            if (this.sinValue > 0) {
	              if (this.X >= lx) {
	                bx = true;
	              }
	            }
	            else if (this.sinValue == 0) {
	              bx = true;
	            }
	            else {
	              if (this.X <= lx) {
	                bx = true;
	              }
	            }
	            if (this.my > 0) {
	              if (this.Y <= ly) {
	                by = true;
	              }
	            }
	            else if (this.my == 0) {
	              by = true;
	            }
	            else {
	              if (this.Y >= ly) {
	                by = true;
	              }
	            }
	          }
	        }
	        while (!(bx && by));
        }
        // A map hit turns the last free position into the new end point and the angle is
        // recomputed from it.
        if (b) {
          //存在障碍物
          //重新计算移动最远点和角度
          nx = this.X;
          ny = this.Y;
          selfy = this.Y;
          newAngle = MGMathEngin.computAng(selfx, selfy, nx, ny);
          setAngle(newAngle);
        }
        else {
          //恢复原状
          this.X = nx;
          this.Y = ny;
        }

				float tx = this.tx;
				float ty = this.ty;
				float tw = this.tw;
				float th = this.th;
				boolean iscpll = false;
				MGSprite npc = this;
				Vector list = new Vector();
				// Collects every other sprite with isStopRole whose box 0 overlaps the path box;
				// equals keeps the sprite itself out of the list.
				if(npc.isCheckNpc){
					for (int i = 0; i < MGWorld.getAllSprite().size(); i++) {// 取出轨迹区域内的阻挡精灵
						MGSprite sprite = (MGSprite) MGWorld.getAllSprite().elementAt(
								i);
						if (!sprite.equals(npc)) {
							if (sprite.isStopRole) {
								float tx2 = sprite.getCollX(0);
								float ty2 = sprite.getCollY(0);
								float tw2 = sprite.getCollW(0);
								float th2 = sprite.getCollH(0);
								if (rectOverlap(tx, ty, tw, th, tx2, ty2, tw2, th2)) {
									list.addElement(sprite);
								}
							}
						}
					}
				}
				// moveCheckNpc walks from the current X,Y toward selfx,selfy and stops at the
				// first step that touches a listed sprite.
				iscpll = moveCheckNpc(list, selfx, selfy);
			}

			// 执行规则
			if(isRunTemRule && frameChange == -1){
				runNextTempRule();
				
			}
			
			// When runNextTempRule has just used up the temporary rule, isRunTemRule is already
			// false here, so the move rule also advances in the same tick.
			if(!isRunTemRule && frameChange == -1 && !isActionArea && !isDead && !pendingDead) {
				runNextMoveRule(false);
			}
			
			// Receives the current frame index, or -1 when a cycle has just ended.
			runState(frameChange);
			
			procKey();
			
			procKeyR();
			
		}else{
			visible = false;
		}
		}else{
			if(hasShow()){//显示范围
				visible = true;
			}
		}
	}
	

	public void addForce(MGForce force) {
		// Linear scan with equals, so adding the same force twice in a tick leaves a single entry.
		boolean b = false;
		for (int i = 0; i < forceList.size(); i++) {
			MGForce forceT = (MGForce) forceList.elementAt(i);
			if (force.equals(forceT)) {
				b = true;
				break;
			}
		}
		if (!b)
			forceList.addElement(force);
	}

	
	public void addSkill(int id){
		// Skills are stored as decimal strings; skills is null until setSkill or clone assigns it.
		this.skills.addElement(String.valueOf(id));
	}
	
	public void cancelFace() {
		// Only stops updating and drawing the face; faceSprite is kept, so setFace can show it
		// again.
		hasFace = false;
	}
	
	/**
	 * 动作序列
	 * @param state 状体编号
	 * @param isruntime 是否执行时间序列
	 */
	public void changeFrameList(int state, boolean isruntime) {
		try {
			this.state = state;
			// Stop states 0 to 3 map to facings UP to RIGHT and stop movement; the numeric cases
			// match STOP_U, STOP_D, STOP_L and STOP_R.
			if (this.state == MGSprite.STOP_U
					|| this.state == MGSprite.STOP_D
					|| this.state == MGSprite.STOP_L
					|| this.state == MGSprite.STOP_R) {
				switch (this.state) {
				case 0:
					way = MGSprite.UP;
					break;
				case 1:
					way = MGSprite.DOWN;
					break;
				case 2:
					way = MGSprite.LEFT;
					break;
				case 3:
					way = MGSprite.RIGHT;
					break;
				}
				isMove = false;
			}
			// A death state only marks pendingDead; the sprite becomes dead when runFrame finishes
			// the death animation cycle.
			if (this.state == MGSprite.DEATH_D
					|| this.state == MGSprite.DEATH_L
					|| this.state == MGSprite.DEATH_R
					|| this.state == MGSprite.DEATH_U) {
				isMove = false;
				this.pendingDead = true;
			}
			// Move states share their values with the facings, so the state is used directly as
			// the new way; ACTION and DANGER states leave way and isMove unchanged.
			if (this.state == MGSprite.UP
					|| this.state == MGSprite.DOWN
					|| this.state == MGSprite.LEFT
					|| this.state == MGSprite.RIGHT) {
				this.way = (byte) this.state;
				collitionNpc = null;
				isMove = true;

			}
			// All four direction forces are cancelled first, so at most the force for the current
			// facing keeps running.
			if (moveForce != null) {
				for (int i = 0; i < moveForce.length; i++) {
					moveForce[i].cancel();
				}
			}
			if (isMove && moveForce != null) {
				// Depends on way being 4 to 7, so that way minus 4 indexes moveForce.
				moveForce[this.way - 4].startF();
				addForce(moveForce[this.way - 4]);
			}
			// Restarting puts frame 0 on screen; with a frame time of 3 and the counter at -1, the
			// first advance comes on the 4th tick, one tick later than for later frames.
			if (isruntime) {
				frameIndex = 0;
				this.frameCounter = -1;
				frameNo = data.getL()[this.state][frameIndex];
				// A nonzero keepSelfState pins the move rule to this one state and records the
				// state in MGCanvas.deadState under that index.
				if(this.keepSelfState != 0){
					this.moveRule = new byte[] { (byte) this.state }; 
					MGCanvas.deadState[this.keepSelfState] = (byte) this.state;
				}
			}

		} catch (Exception e) {
			// Any exception is printed and swallowed, so the fields may be only partly updated.
			e.printStackTrace();
		}
	}
	
	public abstract void changeState(int state, boolean isruntime);
	
	/**
	 * 怪物之间的碰撞检测
	 */
	public boolean checkCollisionByNpc(MGSprite mgSprite, int cidi, 
      int cids) {

		// A multi-collision target compares every pair of boxes starting at index 1, leaving out
		// box 0; otherwise only boxes cidi and cids are tested, using the rectangle test without
		// the pixel check.
		if (mgSprite.isMulCol == 1) {
			for (int i = 1; i < mgSprite.getCollCount(); i++) {
				for (int j = 1; j < this.getCollCount(); j++) {
					boolean b = this.collisionWith(mgSprite, j, i, 0, false, imgId, mgSprite.imgId); // 进行碰撞检测
					if (b) {
						this.collitionNpc = mgSprite;
						return true;
					}

				}
			}
		}

		else {
			boolean b = this.collisionWith(mgSprite, cidi, cids, 0, false, imgId, mgSprite.imgId); // 进行碰撞检测
			if (b) {
				this.collitionNpc = mgSprite;
				return true;
			}
		}
		// A miss clears collitionNpc, so it only ever names the sprite from the latest successful
		// test.
		this.collitionNpc = null;
		return false;
	}
	
	public boolean checkCollsionByMap(MGMap map, int index) {
		// Samples a single point, the horizontal middle of box index's bottom edge; any nonzero
		// tile counts as blocked, so box x 100, w 16, y 166, h 24 checks (108,190).
		byte b = map.getMapTilde((int) this.getCollX(index) + this.getCollW(index) / 2, (int) this.getCollY(index) + this.getCollH(index));
		if (b == 0) {
			return false;
		}
		return true;
	}
	
	  /**
	   * 不撞到人物的移动(跟随撞到了就停止移动
	   */
	  private boolean moveCheckNpc(Vector npcVector, float selfx, float selfy) {
	    // Uses the same unit-step loop and end test as the map sweep in Run; unlike that sweep, it
	    // leaves the sprite on the colliding step instead of stepping back.
	    float lx = selfx;
	    float ly = selfy;
	    boolean b = false;
	    boolean bx = false;
	    boolean by = false;
	    do {
	      this.X = this.X + this.sinValue;
	      this.Y = this.Y - this.my;
	      for (int n = 0; n < npcVector.size(); n++) {
	        MGSprite npc = (MGSprite) npcVector.elementAt(n);
	        if (this.checkCollisionByNpc(npc, 0, 0)) {
	          this.collitionNpc = npc;
	          b = true;
	          break;
	        }
	      }
	      if (b) {
	        break;
	      }
	      else {
	        if (this.sinValue > 0) {
	          if (this.X >= lx) {
	            bx = true;
	          }
	        }
	        else if (this.sinValue == 0) {
	          bx = true;
	        }
	        else {
	          if (this.X <= lx) {
	            bx = true;
	          }
	        }
	        if (this.my > 0) {
	          if (this.Y <= ly) {
	            by = true;
	          }
	        }
	        else if (this.my == 0) {
	          by = true;
	        }
	        else {
	          if (this.Y >= ly) {
	            by = true;
	          }
	        }
	      }
	    }
	    while (!(bx && by));
	    return b;
	  }
	
	public void clearForce() {
		// Every force is cancelled and lostForce is called on it before the list is emptied;
		// isMove is cleared only when the list held at least one force.
		for (int i = 0; i < this.forceList.size(); i++) {
			MGForce mgForce = (MGForce) this.forceList.elementAt(i);
			mgForce.cancel();
			mgForce.lostForce();
      this.isMove = false;
		}
		forceList.removeAllElements();
		// A new Vector replaces the emptied one, so any other holder of the old list keeps the
		// emptied instance.
		forceList = new Vector();
	}
	
	public void clone(MGSprite sprite){
		// Copies this sprite's settings into sprite; skills, events, data, property, moveRule and
		// tempRule are shared references, not copies.
		sprite.frameNo = this.frameNo;
		sprite.X = this.X;
		sprite.Y = this.Y;
		sprite.oldX = this.oldX;
		sprite.oldY = this.oldY;
		sprite.id = this.id;
		sprite.width = this.width;
		sprite.height = this.height;
		sprite.name = this.name;
		sprite.isPush = this.isPush;
		sprite.isMulCol = this.isMulCol;
		sprite.isStopRole = this.isStopRole;
		sprite.isByAction = this.isByAction;
		sprite.isCrossScreen = this.isCrossScreen;
		sprite.isAutoWay = this.isAutoWay;
		sprite.autoWay = this.autoWay;
		
		sprite.isCheckNpc = this.isCheckNpc;
		sprite.isCheckMap = this.isCheckMap;
		sprite.isCheckBulletMap = this.isCheckBulletMap;
		
		sprite.selfCollistionIndex = this.selfCollistionIndex;
		sprite.checkCollistionIndex = this.checkCollistionIndex;
		sprite.isSort = this.isSort;
		sprite.eveyBottom = this.eveyBottom;
		sprite.deadEvent = this.deadEvent;
		sprite.keepSelfState = this.keepSelfState;
		
		sprite.skills = this.skills;
		
		sprite.moveScreen = this.moveScreen;
		sprite.alwayShow = this.alwayShow;
		
		sprite.way = this.way;
		sprite.visible = this.visible;
		sprite.excepCheckType = this.excepCheckType;
		sprite.frameCounter = this.frameCounter;
		sprite.state = this.state;
		sprite.isTrun = this.isTrun;
		sprite.frameIndex = this.frameIndex;
		sprite.actId = this.actId;
		sprite.angle = this.angle;
		sprite.moveSpeed = this.moveSpeed;
		sprite.maxSpeed = this.maxSpeed;
		sprite.addSpeed = this.addSpeed;
		sprite.mass = this.mass;
		sprite.G = this.G;
		sprite.offsetFrameTime = this.offsetFrameTime;
		sprite.moveForce = this.moveForce;
		// The copy always starts alive, whatever the death state of the source.
		sprite.isDead = false;
		sprite.pendingDead = false;
		
		sprite.isMove = this.isMove;
		sprite.type = this.type;
		sprite.moveRule = this.moveRule;
		sprite.tempRule = this.tempRule;
		sprite.ruleIndex = this.ruleIndex;
		sprite.isKillSelf = this.isKillSelf;
		sprite.killID = this.killID;
		sprite.data = this.data;
		sprite.isByStop = this.isByStop;
		
		sprite.imgId2 = this.imgId2;
		// Each id above 0 gets one more image reference count, since the copy draws with the same
		// images; readNpcInfo leaves imgId2 at 0 when there is no second image.
		if(sprite.imgId2 > 0){
			MGPaintEngin.addImageCount(sprite.imgId2);
		}
		sprite.imgId = this.imgId;
		if(sprite.imgId > 0){
			MGPaintEngin.addImageCount(sprite.imgId);
		}
		sprite.alreadyAciont = this.alreadyAciont;
		sprite.stopRunFrame = this.stopRunFrame;
		
		sprite.property = this.property;
		sprite.hasFace = this.hasFace;
		
		sprite.events = this.events;
		
		sprite.sinValue = this.sinValue;
		sprite.my = this.my;
		
		// 原有的移动力交给副本，自己重新创建
		this.moveForce = new MGForce[4];
		this.moveForce[0] = new MGForce(this.maxSpeed, this.addSpeed, 0, this.G, true);
		this.moveForce[1] = new MGForce(this.maxSpeed, this.addSpeed, 180, this.G, true);
		this.moveForce[2] = new MGForce(this.maxSpeed, this.addSpeed, 270, this.G, true);
		this.moveForce[3] = new MGForce(this.maxSpeed, this.addSpeed, 90, this.G, true);
		
	}

  
  /**
     * 精灵碰撞检测方法
     * @param x1 碰撞区域坐标
     * @param y1 碰撞区域坐标
     * @param w1 碰撞区域宽，高
     * @param h1
     * @param x2 待检测碰撞区域坐标
     * @param y2
     * @param w2
     * @param h2
     * @param t 设定碰撞边界类型（0矩形 其他为圆形）
     * @param isAI 是否需要进行像素完美检测
     * @return 是否碰撞
     */
    public boolean collision(float x1, float y1, float w1, float h1, float x2,
                             float y2, float w2, float h2, int t, boolean isAI,
                             int imgId1, int imgId2) {
    	boolean b;
        
    // t of 0 uses the rectangle test; any other value compares the distance between the two corner
    // points with the sum of the half widths, so (0,0) and (6,8) with widths 10 give 100, which is
    // not less than 100, so no hit.
    if (t == 0) {
      b = this.rectOverlap(x1, y1, w1, h1, x2, y2, w2, h2);
    }
    else {
      b = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) <
          (w1 / 2 + w2 / 2) * (w1 / 2 + w2 / 2);
    }
    // The pixel test runs only after the bounding shapes already touch, and it first computes the
    // overlap rectangle into xx, yy, ww and hh.
    if (b && isAI) {
      try {
        // The overlap starts at the larger of the two left edges and the larger of the two top
        // edges.
        if (x1 > x2) {
          xx = x1;
        }
        else {
          xx = x2;
        }
        if (y1 > y2) {
          yy = y1;
        }
        else {
          yy = y2;
        }

        if (yy == y1) {
          if ( (y1 + h1) > (y2 + h2)) {
            hh = y2 + h2 - y1;
          }
          else {
            hh = h1;
          }
        }
        else {
          if ( (y1 + h1) > (y2 + h2)) {
            hh = h2;
          }
          else {
            hh = y1 + h1 - y2;
          }
        }

        if (xx == x1) {
          if ( (x1 + w1) < (x2 + w2)){
            ww = w1;
          }
          else {
            ww = (x2 + w2) - x1;
          }
        }
        else {
          if ( (x1 + w1) < (x2 + w2)) {
            ww = (x1 + w1) - x2;
          }
          else {
            ww = w2;
          }
        }
        if (ww > 0 || hh > 0) {
          // Each region is read from its own image at the overlap's offset from that box's origin;
          // both arrays are indexed together, so they must be the same length.
          int[] rgb1 = this.getImageRegion(imgId1,  x1, y1);
          int[] rgb2 = this.getImageRegion(imgId2,  x2, y2);
          b = false;
          
          for(int i = 0 ; i < rgb1.length; i++){
        	  int a = (rgb1[i] >> 24) & 0xff;
        	  int r = (rgb1[i] >> 16) & 0xff;
        	  int g = (rgb1[i] >> 8) & 0xff;
        	  int bb = rgb1[i] & 0xff;
        	  int a2 = (rgb2[i] >> 24) & 0xff;
        	  int r2 = (rgb2[i] >> 16) & 0xff;
        	  int g2 = (rgb2[i] >> 8) & 0xff;
        	  int b2 = rgb2[i] & 0xff;
        	  // A pixel counts as empty only when it is fully transparent white (alpha 0 and RGB
        	  // 255,255,255), and a hit needs a non-empty pixel at the same index in both images.
        	  if((a != 0 || r != 255 || g != 255 || bb != 255)&&(a2 != 0 || r2 != 255 || g2 != 255|| b2 != 255)) {
        		  b = true;
        		  break;
        	  }
          }
          System.out.println("b = " +b);
          return b;
        }
      }
      catch (Exception ex2) {
      }
    }
    // If fetching the regions throws, the exception is swallowed and the bounding-shape result is
    // returned.
    return b;
  }
    /**
     * 可进行像素完美检测的碰撞
     */
  public boolean collisionWith(MGSprite mgSprite, int cidi, int cids, int t,
                               boolean isAPI, int imgId1, int imgid2) {

    // Box cidi of this sprite is tested against box cids of mgSprite.
    return collision(
        this.getCollX(cidi), this.getCollY(cidi), this.getCollW(cidi),
        this.getCollH(cidi),
        mgSprite.getCollX(cids), mgSprite.getCollY(cids),
        mgSprite.getCollW(cids), mgSprite.getCollH(cids), t, isAPI, imgId1, imgid2);
  }
  
  public void deleteSkill(int id){
	  // Removes only the first entry equal to id; an entry that is not a number makes parseInt
	  // throw.
	  for(int i = 0; i < this.skills.size(); i++){
		  if(id == Integer.parseInt(this.skills.elementAt(i).toString())){
			  this.skills.removeElementAt(i);
			  break;
		  }
	  }
  }
  
  public abstract void dispose();
  
  public abstract void drawSprite(Graphics g, boolean b);
  
  /**
	 * 转换所有技能为字符串
	 */
	public String getAllSillToString(){
		// Each skill is followed by the separator, so skills "3" and "7" give "3·7·", the trailing
		// form that parsePro expects; an empty list gives "".
		String str = "";
		for(int i = 0; i < this.skills.size(); i++){
			str = str + this.skills.elementAt(i) +"·";
		}
		return str;
	}

  /**
	* 得到精灵中心坐标
	*/
  public float getCenterCollX(int ci) {
    try {
      // The width is halved with integer division; a missing box gives -1000 from getCollX and
      // width 0.
      float x = this.getCollX(ci) + this.getCollW(ci) / 2;
      return x;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
    * 得到精灵中心坐标
    */
  public float getCenterCollY(int ci) {
    try {
      float y = this.getCollY(ci) + this.getCollH(ci) / 2;
      return y;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }
  
  
  public int getChangeWay(){
  	int w = 0;
  	// Returns the opposite facing, or 0 when way is not one of the four directions.
  	switch(this.way){
  	case MGSprite.UP:
  		w = MGSprite.DOWN;
  		break;
  	case MGSprite.DOWN:
  		w = MGSprite.UP;
  		break;
  	case MGSprite.LEFT:
  		w = MGSprite.RIGHT;
  		break;
  	case MGSprite.RIGHT:
  		w = MGSprite.LEFT;
  		break;
  	}
  	return w;
  	
  }
	
	public int getCollCount(){
		try{
			// Count of collision boxes in the current frame; 0 if data is missing or the lookup
			// fails.
			return data.getFc()[frameNo].length;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getCollH(int i){
		try{
			if(i >= data.getFc()[frameNo].length) return 0;
			// Each box row holds x offset, y offset, width and height; an index past the last box
			// gives 0.
			return data.getFc()[frameNo][i][3];
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int getCollW(int i){
		try{
			if(i >= data.getFc()[frameNo].length) return 0;
			return data.getFc()[frameNo][i][2];
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public float getCollX(int i){
		try{
			// The -1000 sentinel for a missing box places it far outside normal positions; an
			// exception gives 0 instead.
			if(i >= data.getFc()[frameNo].length) return -1000;
			return this.X + data.getFc()[frameNo][i][0];
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public float getCollY(int i){
		try{
			if(i >= data.getFc()[frameNo].length) return -1000;
			return this.Y + data.getFc()[frameNo][i][1];
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	private int[] getImageRegion(int imgId, float x, float y) {
		// Offset of the overlap from this box's origin; ww and hh below 1 are raised to 1, and the
		// raised values stay in the shared fields for the second call.
		float rx = Math.abs(xx - x);
		float ry = Math.abs(yy - y);
		if((int)ww == 0){
			ww = 1;
		}
		if((int)hh == 0){
			hh = 1;
		}
		return MGPaintEngin.getImageData(imgId, (int)rx, (int)ry, (int)ww, (int)hh);
	}
 

	public MGEventInfo[] getEventInfo(){
		// Returns null rather than an empty array when there are no events.
		if(this.events.size() == 0) return null;
		MGEventInfo[] list = new MGEventInfo[events.size()];
		for(int i = 0; i < list.length; i++){
			list[i] = (MGEventInfo) events.elementAt(i);
		}
		return list;
	}
	
	public boolean getIsDead(){
		return this.isDead;
	}
	
	/**
	 * 得到精灵在屏幕中的x坐标
	 */
	public short getLogicX() {
		// Screen position is the world X minus the map origin, truncated to a short.
		return (short) (this.X - MGWorld.getMap().X);
	}
	/**
	 * 得到精灵在屏幕中的y坐标
	 */
	public short getLogicY() {
		return (short) (this.Y - MGWorld.getMap().Y);
	}
	
	public MGActData getMGActData(){
		return this.data;
	}
	
	public float getOrgCollX(int i){
		try{
			if(i >= data.getFc()[frameNo].length) return -1000;
			// Box offset from the sprite origin, without the position, returned as an absolute
			// value.
			return Math.abs(data.getFc()[frameNo][i][0]);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public float getOrgCollY(int i){
		try{
			if(i >= data.getFc()[frameNo].length) return -1000;
			return Math.abs(data.getFc()[frameNo][i][1]);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public Vector getSkill(){
		return this.skills;
	}
	
	/**
	 * 
	 * 用来 判断该精灵是否在屏幕内 ，有就会显示
	 */
	public boolean hasShow() {
		// Horizontally the span X to X+width must meet 0..SW; vertically it passes when logic Y +
		// height > 0 and logic Y - height < SH.
		if (getLogicX() + width > 0 && getLogicX() < MGConfig.SW
				&& getLogicY() + height > 0 && getLogicY() - height < MGConfig.SH) {
			return true;
		} else {
			return false;
		}
	}
	
	public void initSprite(short npcId){
		readNpcInfo(npcId);
		boolean b = false;
		// Reuses the MGActData of any world sprite with the same actId, so action data is loaded
		// at most once per actId as long as such a sprite exists; otherwise it is read from "act_"
		// plus the id.
		for (int i = 0; i < MGWorld.getAllSprite().size(); i++) {// 查找动作数据相同的精灵
			MGSprite sprite = (MGSprite) MGWorld.getAllSprite().elementAt(
					i);
			if (sprite.actId == this.actId) {
				this.setMGActData(sprite.getMGActData());
				b = true;
				break;
			}
		}
		if (!b) {
			this.data = new MGActData("act_" + this.actId);
		}
	}
	
	/**
	 * 
	 * @param replyID 复活id
	 * @param eid  事件对象id
	 * @param etype 判断的方式
	 * @param index 精灵所设置的碰撞编号区域
	 * @param lx
	 * @param ly
	 */
	public abstract void killHP(int replyID, int eid, int etype, int index, final int lx,
	          final int ly,boolean f);
	
	public void paint(Graphics g, int imgId, int imgId2) {		
	    // Each piece row holds x offset, y offset, tile index, transform and an image flag; flag 0
	    // draws from imgId using table T, any other value from imgId2 using T2.
	    for(int si2=0;si2<data.getF()[frameNo].length;si2++){
	      if(data.getF()[frameNo][si2][4]==0){
	        // When the map's isvarb is set, pieces are shifted by varbX and varbY, subtracted
	        // while tcount2 is 0 and added otherwise.
	        if(MGWorld.getMap().isvarb){
	          if(MGWorld.getMap().tcount2==0){
	        	  MGPaintEngin.drawRegion(g, imgId, data.getT()[data.getF()[frameNo][si2][2]][0],
	              data.getT()[data.getF()[frameNo][si2][2]][1],
	              data.getT()[data.getF()[frameNo][si2][2]][2],
	              data.getT()[data.getF()[frameNo][si2][2]][3],
	              data.getF()[frameNo][si2][3],
	              this.getLogicX() + data.getF()[frameNo][si2][0]-MGWorld.getMap().varbX,
	              this.getLogicY() + data.getF()[frameNo][si2][1]-MGWorld.getMap().varbY,
	              Graphics.TOP | Graphics.LEFT
	              );
	      	  }else{
	      		  MGPaintEngin.drawRegion(g, imgId, data.getT()[data.getF()[frameNo][si2][2]][0],
	  		              data.getT()[data.getF()[frameNo][si2][2]][1],
	  		              data.getT()[data.getF()[frameNo][si2][2]][2],
	  		              data.getT()[data.getF()[frameNo][si2][2]][3],
	  		              data.getF()[frameNo][si2][3],
	  		              this.getLogicX() + data.getF()[frameNo][si2][0]+MGWorld.getMap().varbX,
	  		              this.getLogicY() + data.getF()[frameNo][si2][1]+MGWorld.getMap().varbY,
	  		              Graphics.TOP | Graphics.LEFT
	  		              );
	       }
	        }else{
		        MGPaintEngin.drawRegion(g, imgId, data.getT()[data.getF()[frameNo][si2][2]][0],
				        data.getT()[data.getF()[frameNo][si2][2]][1],
				        data.getT()[data.getF()[frameNo][si2][2]][2],
				        data.getT()[data.getF()[frameNo][si2][2]][3],
				        data.getF()[frameNo][si2][3],
				        this.getLogicX() + data.getF()[frameNo][si2][0],
				        this.getLogicY() + data.getF()[frameNo][si2][1],
				        Graphics.TOP | Graphics.LEFT
				        );
		   } 
		  }else{
			  if(MGWorld.getMap().isvarb){
		          if(MGWorld.getMap().tcount2==0){
		        	  MGPaintEngin.drawRegion(g, imgId2, data.getT2()[data.getF()[frameNo][si2][2]][0],
		              data.getT2()[data.getF()[frameNo][si2][2]][1],
		              data.getT2()[data.getF()[frameNo][si2][2]][2],
		              data.getT2()[data.getF()[frameNo][si2][2]][3],
		              data.getF()[frameNo][si2][3],
		              this.getLogicX() + data.getF()[frameNo][si2][0]-MGWorld.getMap().varbX,
		              this.getLogicY() + data.getF()[frameNo][si2][1]-MGWorld.getMap().varbY,
		              Graphics.TOP | Graphics.LEFT
		              );
		      	  }else{
		      		  MGPaintEngin.drawRegion(g, imgId2, data.getT2()[data.getF()[frameNo][si2][2]][0],
		  		              data.getT2()[data.getF()[frameNo][si2][2]][1],
		  		              data.getT2()[data.getF()[frameNo][si2][2]][2],
		  		              data.getT2()[data.getF()[frameNo][si2][2]][3],
		  		              data.getF()[frameNo][si2][3],
		  		              this.getLogicX() + data.getF()[frameNo][si2][0]+MGWorld.getMap().varbX,
		  		              this.getLogicY() + data.getF()[frameNo][si2][1]+MGWorld.getMap().varbY,
		  		              Graphics.TOP | Graphics.LEFT
		  		              );
		       }
		        }else{
			        MGPaintEngin.drawRegion(g, imgId2, data.getT2()[data.getF()[frameNo][si2][2]][0],
					        data.getT2()[data.getF()[frameNo][si2][2]][1],
					        data.getT2()[data.getF()[frameNo][si2][2]][2],
					        data.getT2()[data.getF()[frameNo][si2][2]][3],
					        data.getF()[frameNo][si2][3],
					        this.getLogicX() + data.getF()[frameNo][si2][0],
					        this.getLogicY() + data.getF()[frameNo][si2][1],
					        Graphics.TOP | Graphics.LEFT
					        );
			   } 
		  }
	    }
		//画脸
	    if(hasFace){
			// Centres the face horizontally: width 32 with a face 20 wide places it at X+6.
			if(width >= faceSprite.width){
	    		faceSprite.X = this.X+(width-faceSprite.width)/2;
	    	}else{
	    		faceSprite.X = this.X-(faceSprite.width-width)/2;
	    	}			
			faceSprite.Y = this.Y-height+faceSprite.height- 6;
			faceSprite.drawSprite(g, true);
		}
	    // Debug mode draws the position, the path box and collision boxes 0 to 4; a box that does
	    // not exist gets the -1000 position and zero size.
	    if(MGCanvas.showDebugInfo){
			//画坐标
			g.setColor(0x0FF00000);
			g.fillRect((int)X, (int)Y, 2, 2);
			
			 //画个总的碰撞区域
		    g.setColor(0xffffff);
		    g.drawRect((int)tx, (int)ty, (int)tw, (int)th);
			
			//画碰撞区域
			g.setColor(0xFF0000);
			g.drawRect((int)this.getCollX(0) - (int)MGWorld.getMap().X, (int)this.getCollY(0)  - (int)MGWorld.getMap().Y, this.getCollW(0), this.getCollH(0));
			//画碰撞区域
			g.setColor(0x0000FF00);
			g.drawRect((int)this.getCollX(1) - (int)MGWorld.getMap().X, (int)this.getCollY(1)  - (int)MGWorld.getMap().Y, this.getCollW(1), this.getCollH(1));
			//画碰撞区域
			g.setColor(0x0000FF);
			g.drawRect((int)this.getCollX(2) - (int)MGWorld.getMap().X, (int)this.getCollY(2)  - (int)MGWorld.getMap().Y, this.getCollW(2), this.getCollH(2));
			//画碰撞区域
			g.setColor(0xFFFF00);
			g.drawRect((int)this.getCollX(3) - (int)MGWorld.getMap().X, (int)this.getCollY(3)  - (int)MGWorld.getMap().Y, this.getCollW(3), this.getCollH(3));
			//画碰撞区域
			g.setColor(0xFFFFFF);
			g.drawRect((int)this.getCollX(4) - (int)MGWorld.getMap().X, (int)this.getCollY(4)  - (int)MGWorld.getMap().Y, this.getCollW(4), this.getCollH(4));

		}
	}
	
	public void paint2(Graphics g, int imgId, int imgId2) {

	    // Same piece drawing as paint, but uses X and Y directly as drawing coordinates, with no
	    // map origin or isvarb shift.
	    for (int si2 = 0; si2 < data.getF()[frameNo].length; si2++) {
	      if (data.getF()[frameNo][si2][4] == 0) {
	    	  MGPaintEngin.drawRegion(g, imgId, data.getT()[data.getF()[frameNo][si2][2]][0],
	            data.getT()[data.getF()[frameNo][si2][2]][1],
	            data.getT()[data.getF()[frameNo][si2][2]][2],
	            data.getT()[data.getF()[frameNo][si2][2]][3],
	            data.getF()[frameNo][si2][3],
	            (int) this.X + data.getF()[frameNo][si2][0],
	            (int) this.Y + data.getF()[frameNo][si2][1],
	            Graphics.TOP | Graphics.LEFT
	            );
	      }
	      else {
	    	  MGPaintEngin.drawRegion(g, imgId2, data.getT2()[data.getF()[frameNo][si2][2]][0],
	              data.getT2()[data.getF()[frameNo][si2][2]][1],
	              data.getT2()[data.getF()[frameNo][si2][2]][2],
	              data.getT2()[data.getF()[frameNo][si2][2]][3],
	              data.getF()[frameNo][si2][3],
	              (int) this.X + data.getF()[frameNo][si2][0],
	              (int) this.Y + data.getF()[frameNo][si2][1],
	              Graphics.TOP | Graphics.LEFT
	              );
	      }
	    }
	    
	    if(MGCanvas.showDebugInfo){
	    	//画碰撞区域
	    	g.setColor(0xFF0000);
	    	g.drawRect((int)this.getCollX(0), (int)this.getCollY(0), this.getCollW(0), this.getCollH(0));
	    	//画碰撞区域
	    	g.setColor(0x0000FF00);
	    	g.drawRect((int)this.getCollX(1), (int)this.getCollY(1), this.getCollW(1), this.getCollH(1));
	    	//画碰撞区域
	    	g.setColor(0x0000FF);
	    	g.drawRect((int)this.getCollX(2), (int)this.getCollY(2), this.getCollW(2), this.getCollH(2));

	    }
	}
	
	
	public static String[] parsePro(String str){
		// Drops the last piece to match the trailing separator written by getAllSillToString, so
		// "a·b·" yields a and b, provided the split keeps the trailing empty piece.
		String[] list = MGWorld.split(str, "·");
		String[] strList = new String[list.length-1];
		for(int i = 0; i < strList.length; i++){
			strList[i] = list[i];
		}
		return strList;
	}
	
	
	/**
	 * 设置属性
	 * @param str
	 */
	public void parseProperty(String str){
		setProperty(parsePro(str));
	}
	
	
	/**
	 * 处理死亡的对象
	 */
	private void handleDead(){
		// isDead latches, so procDeadEvent runs at most once until clone resets the flags on a
		// copy.
		if(this.isDead) return;
		//把对象设置为死亡
		this.isDead = true;
		procDeadEvent();
	}
	
	/**
	 * 
	 * 执行死亡事件
	 */
	public abstract void procDeadEvent();
	
	/**
	 * 按键处理
	 */
	public void procKey(){
		
	}
	
	/**
	 * 按键处理
	 */
	public void procKeyR(){
		
	}
	
	
	public void randomSetFrameIndex(){//随机设置某帧///
		// Only frameIndex changes; frameNo catches up on the next runFrame call.
		frameIndex = MGWorld.getRandomNumber(0, data.getL()[state].length);
	}
	
	public void readFace(short faceId){
		// Must be called before setFace, which uses faceSprite.
		faceSprite = new MGFaceSprite(faceId);
	}
	
	/**
	 * 读取怪物信息
	 * @param npcId
	 */
	public void readNpc(short npcId){
		readNpcInfo(npcId);
	}
	
	
	//读取怪物信息
	private void readNpcInfo(short npcId){
		// Reads the file in a fixed order: name length and UTF-8 name, type, isPush, isMulCol, two
		// image bytes, actId, stop-role flag, isSort, eveyBottom, by-action flag, mass, width,
		// height, maxSpeed, addSpeed, then the description.
		DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(MGConfig.packageName+"npcInfo/npcInfo_" + npcId + ".dat"));
		try {
			// The length is a signed byte, so the name must be at most 127 bytes.
			byte[] strLen = new byte[dis.readByte()];
			dis.readFully(strLen,0,strLen.length);
			this.name = new String(strLen,"UTF-8");
			this.type = dis.readByte();
			this.isPush = dis.readByte();
			byte[] iMulCol = new byte[2];
			dis.readFully(iMulCol);
			this.isMulCol = MGWorld.byteToShort(iMulCol);
			this.imgId = dis.readByte();
			// Turns the signed byte into 0..255, so -1 becomes 255.
			if(this.imgId < 0){
				this.imgId +=256;
			}
			this.imgId = MGPaintEngin.addImageToSource("actImage_"+this.imgId);
			
			this.imgId2 = dis.readByte();
			if(this.imgId2 != 0){
				if(this.imgId2 < 0){
					this.imgId2 +=256;
				}
				this.imgId2 = MGPaintEngin.addImageToSource("actImage_"+this.imgId2);
			}
			
			
			this.actId = dis.readByte();
			if(this.actId < 0){
				this.actId +=256;
			}
			int sr = dis.readByte();
			if(sr == 0){
				this.isStopRole = false;
			}else{
				this.isStopRole = true;
			}
			
			this.isSort = dis.readByte();
			this.eveyBottom = dis.readByte();
			int isba = dis.readByte();
			if(isba == 0){
				this.isByAction = false;
			}else{
				this.isByAction = true;
			}
			byte[] maxByte = new byte[4];
			dis.readFully(maxByte);
			// Mass is set before moveForce is built, so the G passed to each force already
			// reflects it.
			this.setMass(MGWorld.byteToInt2(maxByte));
			
			byte[] maxByte2 = new byte[2];
			dis.readFully(maxByte2);
			this.width=MGWorld.byteToShort(maxByte2);
			
			dis.readFully(maxByte2);
			this.height=MGWorld.byteToShort(maxByte2);
			
			dis.readFully(maxByte2);
			this.maxSpeed=MGWorld.byteToShort(maxByte2);
			dis.readFully(maxByte2);
			this.addSpeed=MGWorld.byteToShort(maxByte2);
			
			this.moveForce = new MGForce[4];
			this.moveForce[0] = new MGForce(this.maxSpeed, this.addSpeed, 0, this.G, true);
			this.moveForce[1] = new MGForce(this.maxSpeed, this.addSpeed, 180, this.G, true);
			this.moveForce[2] = new MGForce(this.maxSpeed, this.addSpeed, 270, this.G, true);
			this.moveForce[3] = new MGForce(this.maxSpeed, this.addSpeed, 90, this.G, true);
			
			
			byte[] desB = new byte[4];
			dis.readFully(desB);
			byte[] desstrLen = new byte[MGWorld.byteToInt2(desB)];
			dis.readFully(desstrLen,0,desstrLen.length);
			String desStr = new String(desstrLen,"UTF-8");
			dis.close();
		} catch (Exception e) {
			// Fields read before a failure stay set; the ones after it keep their earlier values.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same values as the transform codes of the MIDP Sprite class.
	 */
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR_ROT90 = 7;
	public static final int TRANS_MIRROR_ROT270 = 4;

	private static boolean rectOverlap(float x1, float y1, float w1, float h1,
									   float x2, float y2, float w2, float h2) {
	  boolean b = false;
	  // Edges that only touch count as overlap: x1=0 with w1=10 and x2=10 gives 10 < 10 false, so
	  // b is true.
	  if ( (y1 < (y2 - h1)) || (y1 - h2) > y2 || (x1 + w1) < x2 || x1 > (x2 + w2)) {}
	  else {
	    b = true;
	  }
	  return b;
	}
	
	

	
	public void removeForce(MGForce force) {

		// Removes the first equal entry without cancelling it.
		for (int i = 0; i < this.forceList.size(); i++) {
			MGForce forceT = (MGForce) forceList.elementAt(i);
			if (forceT.equals(force)) {
				forceList.removeElementAt(i);
				break;
			}
		}

	}
	
	/**
	 * 框架控制
	 */
	public int runFrame(){
		
		if(!this.stopRunFrame){
			// Frame time for the state plus offsetFrameTime; with 3 the frame advances on every
			// 3rd tick after a reset to 0.
			int co = data.getFt()[state] + offsetFrameTime;
			boolean b = false;
			this.frameCounter++;
			if (this.frameCounter >= co) {
				this.frameCounter = 0;
				b = true;
			}
			if(b){
				// Reverse play steps the index down and wraps to the last frame, ending a cycle
				// just as forward play does at the end.
				if(this.isTrun){
					this.frameIndex--;
					this.alreadyAciont = false;
					if(this.frameIndex < 0){
						this.frameIndex = data.getL()[state].length - 1;
						frameNo = data.getL()[state][frameIndex];
						/*****************************
						 * 死亡回调
						 *****************************/
						if(pendingDead){
							// pendingDead is cleared before handleDead runs, so the death handling
							// fires once per requested death.
							pendingDead = false;
							handleDead();
						}
						return -1;
					}
				}else{
					this.frameIndex++;
					this.alreadyAciont = false;
					if(this.frameIndex >= data.getL()[state].length){
						this.frameIndex = 0;
						frameNo = data.getL()[state][frameIndex];
						/*****************************
						 * 死亡回调
						 *****************************/
						if(pendingDead){
							//其实这里有问题
							//1、死亡回调如果不执行任何操作的话，要等到动作走完一整个周期才会调用
							//2、如果这个动作被别的动作打断了，就再也不会被调用了
							pendingDead = false;
							handleDead();
						}
						return -1;
					}
				}
			}
			
		}

		// Also runs while stopRunFrame is set, so frameNo follows any setFrameIndex call even when
		// the animation is frozen.
		frameNo = data.getL()[state][frameIndex];
		return frameIndex;
	}
	
	public void runNextMoveRule(boolean b){
		if(b){
			// A true argument jumps to a random rule position before stepping.
			this.ruleIndex = MGWorld.getRandomNumber(0, this.moveRule.length);
		}
		if(this.moveRule != null){
			// Rules loop forever: for {4,6} the states go 4, 6, 4, and so on.
			if(this.ruleIndex >= this.moveRule.length){
				this.ruleIndex = 0;
			}
			changeState(this.moveRule[this.ruleIndex], true);
			this.ruleIndex++;
		}
	}
	
	public void runNextTempRule(){
		// Plays each temporary state once; for {8,9} the calls give 8, then 9, then clear
		// isRunTemRule, leaving ruleIndex at 1 for the move rule that follows.
		if(this.tempRule != null){
			if(this.ruleIndex >= this.tempRule.length){
				this.isRunTemRule = false;
				this.ruleIndex = 0;
			}else{
				changeState(this.tempRule[this.ruleIndex], true);
			}
			this.ruleIndex++;
		}
		
	}
	
	public abstract void runState(int frame);
	
	//设定朝向及角度
	private final void setAngle(float a){
		// The angle is truncated to an int before the lookups, so 89.9 uses the values for 89.
		this.angle = a;
		this.sinValue = MGMathEngin.m_sin((int)this.angle);
		this.my = MGMathEngin.m_cos((int)this.angle);
	}
	
	public void setFace(int faceState) {
		// Requires readFace first; the face then appears on the next Run and paint.
		faceSprite.changeState(faceState, true);
		this.hasFace = true;
	}
	
	public void setFrameIndex(int index){
		this.frameIndex = index;
		frameNo = data.getL()[state][frameIndex];
	}
	
	public void setIsDead(){// 这是开关
		// Only requests death; isDead is set when the current animation cycle ends.
		this.pendingDead = true;
	}
	public void setIsMove() {
		this.isMove = true;
	}
	/**
	 * 设置动作最后一帧
	 */
	public void setLastFrameIndex(){
		// Jumps to the last frame of the current state, so the next advance ends the cycle.
		this.frameIndex = data.getL()[state].length-1;
		frameNo = data.getL()[state][frameIndex];
	}
	
	public void setMGActData(MGActData data){
		this.data = data;
	}
	
	public void setMass(float m){
		this.mass = m;
		// G is fixed at this moment, so later gravity changes affect it only when setMass runs
		// again.
		this.G = this.mass * (MGWorld.getGravity());
	}
	
	public void setMoveForce(int baseMove, int baseForce){
		// Bonuses are added to the base speeds, while each force keeps its fixed direction angle.
		moveForce[0].setF(this.maxSpeed+baseMove, this.addSpeed+baseForce, 0,
				this.G, true);
		moveForce[1].setF(this.maxSpeed+baseMove, this.addSpeed+baseForce, 180,
				this.G, true);
		moveForce[2].setF(this.maxSpeed+baseMove, this.addSpeed+baseForce, 270,
				this.G, true);
		moveForce[3].setF(this.maxSpeed+baseMove, this.addSpeed+baseForce, 90,
				this.G, true);
	}

	public void setOldXY(float x,float y){
		this.oldX = x;
		this.oldY = y;
	}
	
	public abstract void setProperty(String[] parm);
	
	
	public void setRunTempRule(byte[] tempR){
		// Resets ruleIndex, so the position within the move rule is lost once the temporary rule
		// finishes.
		this.tempRule = tempR;
		this.ruleIndex = 0;
		this.isRunTemRule = true;
	}
	
	public void setSkill(Vector v){
		this.skills = v;
	}
	/**
	 * 等待几帧在执行
	 * @param count 等待的帧数
	 */
  public boolean waitFrame2(int count) {
    // Returns true on every count-th call; a count of 1 or less gives true on every call.
    waitCounter++;
    if (waitCounter >= count) {
      waitCounter = 0;
      return true;
    }
    else {
      return false;
    }
  }
}
