/*
 * Drives a looping sprite through a tick-based state machine: idle, wait, fall, then reset.
 * runState is called with a keyEvent of -1 to move on from the states that wait for that value.
 * While falling it checks for a collision with dsWorld.ps and records itself in
 * MGWorld.ps.collitionNpc. setProperty supplies the two wait lengths.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;
import MG.Engin.J2ME.MGWorld;

import javax.microedition.lcdui.Graphics;

public class AppleSprite extends MGSprite {

	/**
	 * One counter serves states 0, 1 and 3; each of those resets it to 0 before changing state, so
	 * the next wait starts from zero.
	 */
	private int timer;
    private int waitTime = 50;
    private int idleTime = 50;
	
	public AppleSprite() {
		isActionArea = true;
		isCrossScreen = true;
		alwayShow=true;
		isCheckNpc=false;
		isCheckMap=false;
	}

	public void changeState(int state, boolean flag) {
		changeFrameList(state, flag);
	}

	public void killHP(int hp, int hitStr, int kx, int ky, int t, int mtype,
			boolean dead) {
		

	}

	public void procDeadEvent() {
		

	}

	public void runState(int keyEvent) {
		switch (state) {
		case 0:
			timer++;
			if(timer >= idleTime){
				timer = 0;
				changeState(10, true);
			}
			break;
		case 1:
			timer++;
			if(timer >= waitTime){
				timer = 0;
				changeState(2, true);
			}
			break;
		case 2:
			if (keyEvent == -1) {
				changeState(5, true);
			}
			break;
		case 3:
			timer++;
			// Fixed 120-tick pause, after which X and Y are restored from oldX and oldY and the
			// cycle starts again at state 0.
			if (timer >= 2 * 60) {
				timer = 0;
				X = oldX;
				Y = oldY;
				changeState(0, true);
			}
			break;
		case 5: {
			if (checkCollisionByNpc(dsWorld.ps, 0, 0)) {
				MGWorld.ps.collitionNpc = this;
				changeState(18, true);
				return;
			}
			// 碰到地板时
			if (this.getLogicY() >= MGConfig.SH + (height << 1)) {
				// height << 1 doubles the height, so with SH 320 and height 20 the switch to state
				// 3 happens once logic Y reaches 360.
				changeState(3, true);
			}
			break;
		}
		case 10:
			if (keyEvent == -1) {
				changeState(1, true);
			}
			break;
		case 18:
			if (keyEvent == -1) {
				changeState(3, true);
			}
			break;
		}
	}

	public void setProperty(String[] value) {
		// Entries 6 and 7 of the property row; a non-numeric entry makes parseInt throw
		// NumberFormatException.
		idleTime = Integer.parseInt(value[6]);
		waitTime = Integer.parseInt(value[7]);
	}

	public void drawSprite(Graphics g, boolean f) {
		paint(g, imgId, imgId2);
	}

	public void dispose() {
		MGPaintEngin.disposeImageDataSource(imgId);
		MGPaintEngin.disposeImageDataSource(imgId2);
	}

}
