/*
 * Plays the win or game-over strip, one entry per Paint call. Each cell is listed three times so
 * it stays up for three calls, and the image is split into frameCount equal-height rows. The last
 * cell is then held, and isOver turns true on the 50th extra call.
 */
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

public class OverOrWin {
	private int imageId;
	private int[] frames;
	private int frameIndex;
	public boolean isOver;
	private int y;
	private int frameCount;
	private int holdCount;
	public OverOrWin(boolean isWin){
		if(isWin){
			imageId = MGPaintEngin.addImageToSource("gamewin");
			frames = new int[] {0,0,0,1,1,1,2,2,2,3,3,3,4,4,4,5,5,5};
			frameCount = 6;
		}else{
			imageId = MGPaintEngin.addImageToSource("gameover");
			frames = new int[] {0,0,0,1,1,1,2,2,2,3,3,3,4,4,4,5,5,5,6,6,6,7,7,7};
			frameCount = 8;
		}
		y = 100;
		holdCount = 0;
	}
	public void dispose(){
		MGPaintEngin.disposeImageDataSource(imageId);
		imageId = 0;
	}
	public void Paint(Graphics g){
		// Incrementing before drawing makes the first call show frames[1].
		frameIndex ++;
		if(frameIndex >= frames.length){
			holdCount ++;
			if(holdCount >= 50)
				isOver = true;
			frameIndex = frames.length - 1;
		}
		MGPaintEngin.drawFrame(imageId, 0, 0, y, MGPaintEngin.getImageFromSource(imageId).getWidth(), MGPaintEngin.getImageFromSource(imageId).getHeight()/frameCount,frames[frameIndex], g);
	}
}
