/*
 * Describes one step of a scripted event and plays it out frame by frame. createMGEvent stores the
 * step's type, order string and world, and builds the helper object that type needs. Run and Paint
 * then act on the helper field matching the current type. When a step finishes, it calls
 * MGCanvas.changeState(PROCNEXTEVENT) to move on. After this shared work, subclasses add their own
 * behaviour through initEvent, runEvent, drawEvent, the key and pointer hooks and dispos.
 */
package MG.Engin.J2ME;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class MGEvent {
	/**
	 * Frame count used by type 17. createMGEvent resets it to 0, or sets it to 255 for type 15.
	 */
	private int counter;
	protected String order;
	protected int type;
	protected MGWorld world;
	/**
	 * True from a type-45 step until a type-46 step; while it is set, Run and Paint drive showCG
	 * before any type-specific work.
	 */
	private boolean hasCG;
	private MGShowCG showCG;
	private MGMoveScreen moveScreen;
	private MGShowImage showImage;
	private MGShowTip showTip;
	private RectSp rectSp;
	private YesOrNoDailog yesOrNoDialog;

	public MGEvent() {
	}

	/**
	 * Releases the helper for types 3, 5, 25 and 28 (the dialog is disposed but its field is
	 * kept), then drops world and calls the subclass dispos. createMGEvent must run again before
	 * Run, because several types read world.
	 */
	public void DisposeImage() {
		switch (type) {
		case 3:
			moveScreen.dispose();
			moveScreen = null;
			break;

		case 5:
			showImage.disPose();
			showImage = null;
			break;

		case 25:
			showTip.Dispose();
			showTip = null;
			break;
		case 28:
			yesOrNoDialog.Dispose();
			break;

		default:
			break;
		}
		world = null;
		dispos();
	}

	public abstract void KeyPressed(int keyCode);

	public abstract void KeyReleased(int keyCode);

	public void Paint(Graphics g) {
		// The CG is drawn first, so the type's helper and the subclass drawEvent paint over it;
		// type 3 has no drawing here.
		if (hasCG)
			showCG.Paint(g);
		switch (type) {
		case 15:
		case 16:
			rectSp.Paint(g);
			break;

		case 5:
			showImage.Paint(g);
			break;

		case 25:
			showTip.Paint(g);
			break;
		case 28:
			yesOrNoDialog.Paint(g);
			break;

		default:
			break;
		}
		drawEvent(g);
	}

	public abstract void PointerMove(float x, float y);

	public abstract void PointerReleased(float x, float y);

	/**
	 * Called once per frame. One-shot types act and request PROCNEXTEVENT at once. Helper and
	 * counter types request it only when finished, so the same step repeats until then. runEvent
	 * follows every case.
	 */
	public void Run() {
		if (hasCG)
			showCG.Run();
		switch (type) {
		case 3:
			moveScreen.Run();
			break;

		case 4:
			// effect id is the number after "_" in the first part of the order
			String[] proc = world.split(order, "\u00b7");
			String[] proc_1 = world.split(proc[0], ".");
			String[] proc_2 = world.split(proc_1[0], "_");
			MGCanvas.ps.startEff(Integer.parseInt(proc_2[1]));
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;
		case 5:
			showImage.Run();
			if (showImage.isBack)
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 6:
			// Order is xishu#xinshu#time#type, and this local type shadows the field. Type 0 puts
			// time into y, type 1 into x, and any other value leaves both 0; for example
			// "2#3#10#0" calls varib(0, 10, 3, 2).
			String[] pro2 = world.split(order, "#");
			int xishu = Integer.parseInt(pro2[0]);
			int xinshu = Integer.parseInt(pro2[1]);
			int time = Integer.parseInt(pro2[2]);
			int type = Integer.parseInt(pro2[3]);
			int x = 0;
			int y = 0;
			if (type == 0) {
				y = time;
			} else if (type == 1) {
				x = time;
			}
			world.getMap().varib(x, y, xinshu, xishu);
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);

			break;

		case 7:
			world.getMap().stopVarib();
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 8:
			System.out.println("other event............................. = " + order);
			// Starts the event whose id is the order and does not request PROCNEXTEVENT itself.
			MGCanvas.startEventById(Short.parseShort(order));
			break;

		case 9:
			// Five dot-separated numbers go to eventChangeMap, and this case ends in state NOR
			// rather than moving to the next step.
			String[] sp = world.split(order, ".");
			world.eventChangeMap(Integer.parseInt(sp[0]),
					Short.parseShort(sp[1]),
					Short.parseShort(sp[2]),
					Short.parseShort(sp[3]),
					Short.parseShort(sp[4]));
			MGCanvas.changeState(MGCanvas.NOR);
			break;

		case 10:
			MGCanvas.ps.stopBgMusic();
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);

			break;

		case 11:
			runMapChange(false);
			break;

		case 12:
			runMapChange(true);
			break;

		case 15:
			rectSp.Run();
			if (rectSp.over) {
				// Type 15's setup turned running off, so it is turned back on when the effect
				// ends.
				MGCanvas.allowRun = true;
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			}
			break;

		case 16:
			rectSp.Run();
			if (rectSp.over)
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 17:
			counter++;
			// Order is a frame count: with "30", the 30th Run call moves on.
			if (counter >= Integer.parseInt(order))
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 25:
			showTip.Run();
			if (showTip.getIsBack())
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 27:
			world.setMissionIsOver(Short.parseShort(order));
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 28:
			yesOrNoDialog.Run();
			if (yesOrNoDialog.isBack) {
				if (yesOrNoDialog.choose == 0)
					MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
				else {
					// Any choice other than 0 sets currentProcEventIndex to 999 before moving on.
					MGCanvas.currentProcEventIndex = 999;
					MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
				}
			}
			break;

		case 29:
			MGCanvas.allMission[Short.parseShort(order)] = 0;
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 31:
			world.bags.deleteItemById(Integer.parseInt(order));
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 37: // 禁止跑动
			MGCanvas.allowRun = false;
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 38:
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 39:
			MGCanvas.allowPaint = false;
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 40: // 允许按键
			MGCanvas.allowKey = true;
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 41: // 禁止按键
			MGCanvas.allowKey = false;
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 42: // 允许跑动
			MGCanvas.allowRun = true;

			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 43:
			MGCanvas.allowPaint = true;
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 44:
			// order: music name, then 0 to loop
			MGCanvas.ps.startBgMusic(
					world.split(order, "\u00b7")[0],
					Integer.parseInt(world.split(order, "\u00b7")[1]) == 0);
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 45:
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 46:
			// hasCG is cleared first so Paint and Run stop calling showCG. This needs an earlier
			// type-45 step on this object; otherwise showCG is null.
			hasCG = false;
			showCG.dispose();
			showCG = null;
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		case 50:
			world.changeState(Integer.parseInt(order));
			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			break;

		default:
			break;
		}
		runEvent();
	}

	/**
	 * Must be called before Run, Paint or procKey. Returns this object after initEvent. Type 47
	 * reconfigures the showCG built by an earlier type-45 call on the same object.
	 */
	public MGEvent createMGEvent(int type, String order, MGWorld world) {
		counter = 0;
		this.world = world;
		this.order = order;
		this.type = type;
		switch (this.type) {
		case 3:
			moveScreen = new MGMoveScreen(order);
			break;

		case 5:
			showImage = new MGShowImage(order);
			break;

		case 15:
			MGCanvas.allowRun = false;
			rectSp = new RectSp(false, 5);
			counter = 255;
			break;

		case 16:
			rectSp = new RectSp(true, 5);
			counter = 0;
			break;

		case 25:
			showTip = new MGShowTip(order);
			break;

		case 28:
			yesOrNoDialog = new YesOrNoDailog(order);
			break;

		// 剧情动画类
		case 45:
			showCG = new MGShowCG(this.order);
			hasCG = true;
			break;

		case 47:
			showCG.setUp(this.order);
			break;

		default:
			break;
		}
		initEvent();
		return this;
	}

	public abstract void dispos();

	public abstract void drawEvent(Graphics g);

	public abstract void initEvent();

	public abstract void pointerPressed(float x, float y);

	/**
	 * Keys go to the tip or dialog for types 25 and 28 first, then always to the subclass
	 * KeyPressed.
	 */
	public void procKey(int keyCode) {
		switch (type) {
		case 25:
			showTip.KeyPressed(keyCode);
			break;
		case 28:
			yesOrNoDialog.KeyPressed(keyCode);
			break;
		default:
			break;
		}
		KeyPressed(keyCode);
	}

	public void procKeyR(int keyCode) {
		KeyReleased(keyCode);

	}

	public abstract void runEvent();

	/**
	 * The part of order after '-' splits on '#' into: a '*' list of ten sprite fields, two dot
	 * lists turned into state byte arrays, a dot list passed as is, then index and face. A parse
	 * failure is printed without requesting PROCNEXTEVENT, so the step retries on the next Run.
	 */
	private void runMapChange(boolean change) {
		try {
			String[] str = world.split(order, "-");
			String[] str1 = world.split(str[1], "#");
			String[] str3 = world.split(str1[1], ".");
			String[] str4 = world.split(str1[2], ".");
			String[] str2 = world.split(str1[0], "*");
			String[] str5 = world.split(str1[3], ".");

			short index = Short.parseShort(str1[4]);
			short face = Short.parseShort(str1[5]);
			// 开始x
			int startX = Integer.parseInt(str2[0]);
			// 开始y
			int startY = Integer.parseInt(str2[1]);
			// 移动速度
			int speed = Integer.parseInt(str2[2]);
			int type = Integer.parseInt(str2[3]);
			int subtype = Integer.parseInt(str2[4]);
			int id = Integer.parseInt(str2[5]);
			// parsed only to validate the field
			Integer.parseInt(str2[6]);
			int talk = Integer.parseInt(str2[7]);
			String name = str2[8];
			int displaysubtype = Integer.parseInt(str2[9]);

			byte state1[] = null;
			byte state2[] = null;
			// the last element of each list is skipped
			if (!str3[0].equals("")) {
				Vector v = new Vector();
				for (int i = 0; i < str3.length - 1; i++) {
					v.addElement(str3[i]);
				}
				state1 = new byte[v.size()];
				for (int i = 0; i < state1.length; i++) {
					state1[i] = Byte.parseByte(String.valueOf(v.elementAt(i)));
				}
			}

			if (!str4[0].equals("")) {
				Vector v1 = new Vector();
				for (int i = 0; i < str4.length - 1; i++) {
					v1.addElement(str4[i]);
				}
				state2 = new byte[v1.size()];
				for (int i = 0; i < state2.length; i++) {
					state2[i] = Byte.parseByte(String.valueOf(v1.elementAt(i)));
				}
			}

			world.loadSpriteData(name,
					startX, // 开始x
					startY, // 开始y
					speed, // 移动速度
					type,
					subtype,
					id,
					state1,
					state2,
					talk,
					str5, index, face, displaysubtype,
					change);

			MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
