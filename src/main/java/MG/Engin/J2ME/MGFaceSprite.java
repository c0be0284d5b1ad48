/*
 * A sprite built from a face id that only switches frame lists and paints with its two image ids;
 * the combat, death, state and property hooks do nothing.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;

public class MGFaceSprite extends MGSprite {
	public MGFaceSprite(short faceID) {
		// 调用初始化
		initSprite(faceID);
	}

	public void changeState(int type, boolean isHead) {
		changeFrameList(type, isHead);
	}

	public void dispose() {

	}

	public void drawSprite(Graphics g, boolean isdelay) {
		paint(g, imgId, imgId2);
	}

	public void killHP(int hit, int hurtStage, int hurtPose, int flyV,
			int flyVX, int power, boolean isMagic) {

	}

	public void procDeadEvent() {

	}

	public void runState(int type) {

	}

	public void setProperty(String fightPro[]) {

	}
}
