/*
 * Drives a round's NPC built from action data. The constructor loads its act data and images and
 * shows state 18 with isOver true. init places it and starts a given state while clearing isOver,
 * and runState(-1) marks it over again. Drawing goes through the inherited paint with both image
 * ids.
 */
import MG.Engin.J2ME.MGActData;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;

import javax.microedition.lcdui.Graphics;

public class RoundNpc extends MGSprite {
	public int dailogImage;
	public boolean isOver;
	public RoundNpc(){
		
	}
	public RoundNpc(int actId,int imageNum, int secondImageNum) {
		isOver = true;
		imgId = MGPaintEngin.addImageToSource("actImage_" + imageNum);
		data = new MGActData("act_" + actId);
		imgId2 = secondImageNum;
		// A second image number of 0 means there is no second image, so imgId2 stays 0.
		if (secondImageNum != 0) {
			imgId2 = MGPaintEngin.addImageToSource("actImage_"
					+ secondImageNum);
		}
		isCrossScreen = true;
		alwayShow = true;
		visible = true;
		changeState(18,true);
	}
	public void init(float _x,float _y,int state){

		isOver = false;
		X = _x;
		Y = _y;
		changeState(state,true);
	}
	public void changeState(int state, boolean isBackWard) {
		changeFrameList(state, isBackWard);
	}

	public void dispose() {
		MGPaintEngin.disposeImageDataSource(imgId);
		MGPaintEngin.disposeImageDataSource(imgId2);
	}

	public void drawSprite(Graphics g, boolean moveFlag) {
		paint(g, imgId, imgId2);
	}

	public void killHP(int hpValue, int page, int sprcount, int attType,int effectType, int effectValue, boolean reflexAble) {
	}

	public void procDeadEvent() {
	}

	public void runState(int state) {

		if (state == -1) {
			isOver = true;
		}

	}

	public void setProperty(String[] properties) {
	}

}
