/*
 * Defines a drop sprite that falls to a ground height, plays a landing sequence and then waits for
 * a collision with dsWorld.ps. The three-argument constructor builds a template that loads images
 * and action data. The no-argument one makes blank sprites that BirdSprite fills by cloning that
 * template and then calling init. isOver signals the owner to drop the sprite.
 */
import MG.Engin.J2ME.MGActData;
import MG.Engin.J2ME.MGForce;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;

import javax.microedition.lcdui.Graphics;

public class Bird2Sprite extends MGSprite {

	private int groundY;
	public int dailogImage;
	/**
	 * The template sets this to true. init clears it, and a collision sets it again; BirdSprite
	 * then removes the child.
	 */
	public boolean isOver;

	public Bird2Sprite() {
		alwayShow = true;
	}

	public Bird2Sprite(int actNum, int skeNum, int skeNum2) {
		alwayShow = true;
		isMulCol = 1;
		isOver = true;
		imgId = MGPaintEngin.addImageToSource("actImage_" + skeNum);
		data = new MGActData("act_" + actNum);
		// A value of 0 means there is no second image; any other value is replaced by the id of
		// the loaded image.
		imgId2 = skeNum2;
		if (skeNum2 != 0) {
			imgId2 = MGPaintEngin.addImageToSource("actImage_" + skeNum2);
		}

		setMass(400);
		moveForce = new MGForce[4];
		moveForce[0] = new MGForce(200, 2000, 0, G, true);
		moveForce[1] = new MGForce(200, 2000, 180, G, true);
		moveForce[2] = new MGForce(200, 2000, 270, G, true);
		moveForce[3] = new MGForce(200, 2000, 90, G, true);
		isCrossScreen = true;
		alwayShow = true;
		visible = true;
		isActionArea = true;
		changeState(0, true);
	}

	public void init(float x, float y, int groundy) {
		isOver = false;
		setMass(400);
		// init replaces the template's forces with ones built from 120 and 400 instead of 200 and
		// 2000, still at 0, 180, 270 and 90 degrees.
		moveForce = new MGForce[4];
		moveForce[0] = new MGForce(120, 400, 0, G, true);
		moveForce[1] = new MGForce(120, 400, 180, G, true);
		moveForce[2] = new MGForce(120, 400, 270, G, true);
		moveForce[3] = new MGForce(120, 400, 90, G, true);
		this.X = x;
		this.Y = y;
		groundY = groundy;
		changeState(5, true);
	}

	public void killHP(int hp, int hitStr, int kx, int ky, int t, int mtype,
			boolean dead) {
	}

	public void changeState(int state, boolean flag) {
		changeFrameList(state, flag);
	}

	public void procDeadEvent() {

	}

	public void runState(int keyEvent) {

		if (state == 5) {
			// Once Y reaches groundY, it is snapped to groundY and the forces are cleared, so the
			// drop rests exactly at the chosen height.
			if ((int) Y >= groundY) {
				Y = groundY;
				clearForce();
				changeState(10, true);
			}
		} else if (state == 10) {
			if (keyEvent == -1) {
				changeState(1, true);
			}
		} else if (state == 1) {
			if (checkCollisionByNpc(dsWorld.ps, 0, 0)) {
				((EggSprite) dsWorld.ps).changeB();
				// dsWorld.ps must be an EggSprite at this point, or the cast throws
				// ClassCastException.
				isOver = true;
			}
		}
	}

	public void setProperty(String[] value) {

	}

	public void drawSprite(Graphics g, boolean f) {
		paint(g, imgId, imgId2);
	}

	public void dispose() {
		MGPaintEngin.disposeImageDataSource(imgId);
		MGPaintEngin.disposeImageDataSource(imgId2);
	}

}
