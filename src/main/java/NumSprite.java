/*
 * An invisible sprite that only reports contact: each runState call tests collision with
 * dsWorld.ps and, on a hit, sets EggSprite.isNum. The constructor turns off map and NPC checks and
 * keeps the sprite active when off screen.
 */
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;

import javax.microedition.lcdui.Graphics;

public class NumSprite extends MGSprite {

	public NumSprite() {
		isActionArea = true;
		isCrossScreen = true;
		alwayShow = true;
		isCheckNpc = false;
		isCheckMap = false;
	}

	@Override
	public void changeState(int state, boolean isBackWard) {
		changeFrameList(state,isBackWard);
	}

	@Override
	public void dispose() {
		MGPaintEngin.disposeImageDataSource(imgId);
		MGPaintEngin.disposeImageDataSource(imgId2);
	}

	@Override
	public void drawSprite(Graphics g, boolean moveFlag) {
	}

	@Override
	public void killHP(int hpValue, int page, int sprcount, int attType,int effectType, int effectValue, boolean reflexAble) {
	}

	@Override
	public void procDeadEvent() {
		
	}

	@Override
	public void runState(int nextState) {
		if(checkCollisionByNpc(dsWorld.ps,0,0))
			EggSprite.isNum = true;
	}

	@Override
	public void setProperty(String[] properties) {
	}

}
