/*
 * Shows the end-of-level results panel. The constructor loads the panel, button and digit images
 * and parks the panel just above the screen. Run is called once per tick and drops the panel in
 * with two shrinking bounces, and Paint draws it at the current bgY. When the last fall lands, Run
 * adds the life and bonus-egg score to the level total, may unlock the next level and saves. Only
 * after that, in END, does Paint show the buttons and numbers.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

public class GameRate {
	protected int bgImage;
	private int lifeNumImage;
	private int scoreImage;
	private int button3Image;
	private int button2Image;
	/**
	 * Top edge of the panel. It starts at minus the panel height so the first frame is fully off
	 * screen, and each phase ends by clamping it to an exact stop value.
	 */
	protected int bgY;
	/**
	 * Pixels moved in the next step. It grows by 2 per falling step and shrinks by 2 per rising
	 * step, and is reset to 1 only after the panel has settled.
	 */
	protected int speed;
	protected int state;
	protected final static int READYLEV = 0;
	protected final static int READYLEV1 = 1;
	protected final static int READYLEV2 = 2;
	protected final static int READYLEV3 = 3;
	protected final static int READYLEV4 = 4;
	protected final static int END = 5;
	private boolean unlockLevel;// 是否解锁下一关
	public GameRate(boolean isWin,int lev){
		unlockLevel = isWin;
		bgImage = MGPaintEngin.addImageToSource("bg4");
		button3Image = MGPaintEngin.addImageToSource("button3");
		button2Image = MGPaintEngin.addImageToSource("button2");
		lifeNumImage = MGPaintEngin.addImageToSource("lifenum");
		scoreImage = MGPaintEngin.addImageToSource("score");
		state = READYLEV;
		speed = 1;
		bgY = -MGPaintEngin.getImageFromSource(bgImage).getHeight();
	}
	/**
	 * Drop-and-bounce animation, one step per call: fall, bounce up by width/8, fall, bounce up by
	 * width/9, fall, then score. The speed carries over between phases, so each bounce
	 * starts at the speed the last fall ended with.
	 */
	public void Run(){
		// Trace for a 200-high, 240-wide panel. Falling adds 1, 3, 5 and so on, so after n steps
		// bgY is -200 + n²; it lands on step 15 with speed 31. The first rise reaches -31, past
		// -240/8 = -30, so it clamps at -30 with speed 29. The next fall reaches 0 in two steps,
		// the second rise clamps at -26, and the last fall lands in one step.
		switch(state){
		case READYLEV:
			bgY += speed;
			speed += 2;
			if(bgY >=0){
				bgY = 0;
				state = READYLEV1;
			}
			break;
		case READYLEV1:
			bgY -= speed;
			speed -= 2;
			if(bgY <=- MGPaintEngin.getImageFromSource(bgImage).getWidth()/8){
				bgY = - MGPaintEngin.getImageFromSource(bgImage).getWidth()/8;
				state = READYLEV2;
			}
			break;
		case READYLEV2:
			bgY += speed;
			speed += 2;
			if(bgY >=0){
				bgY = 0;
				state = READYLEV3;
			}
			break;
		case READYLEV3:
			bgY -= speed;
			speed -= 2;
			if(bgY <=- MGPaintEngin.getImageFromSource(bgImage).getWidth()/9){
				bgY = - MGPaintEngin.getImageFromSource(bgImage).getWidth()/9;
				state = READYLEV4;
			}
			break;
		case READYLEV4:
			bgY += speed;
			speed += 2;
			if(bgY >=0){
				bgY = 0;
				speed = 1;
				// Scoring runs once, because the state then becomes END and Run does nothing more;
				// for example 3 lives and 2 bonus eggs add 300 + 2000 = 2300.
				int lifeScore = EggSprite.lifeCount * 100;// 生命分数
				int colorEggScore = EggSprite.max * 1000;// 彩蛋分数
				int sumScore = lifeScore + colorEggScore;
				dsWorld.levScore += sumScore;
				state = END;
				// The level is capped at 3, so a win on level 3 stays on 3 and just marks levs[3]
				// again.
				if(unlockLevel){
					dsWorld.lev ++;
					if(dsWorld.lev > 3)
						dsWorld.lev = 3;
					dsWorld.levs[dsWorld.lev] = true;
				}
				// Saving comes after the score and unlock, so the stored record includes both.
				GameStart.saveRms();
			}
		case END:
			break;
		}
	}
	public void dispose(){
		MGPaintEngin.disposeImageDataSource(bgImage);
		MGPaintEngin.disposeImageDataSource(button3Image);
		MGPaintEngin.disposeImageDataSource(button2Image);
		MGPaintEngin.disposeImageDataSource(lifeNumImage);
		MGPaintEngin.disposeImageDataSource(scoreImage);
	}
	public void Paint(Graphics g){
		// Every other element's y is derived from bgY, so the whole panel moves together during
		// the bounce.
		MGPaintEngin.drawMGImage(bgImage,(MGConfig.SW-MGPaintEngin.getImageFromSource(bgImage).getWidth())/2,bgY,g);
		MGPaintEngin.drawMGImage(scoreImage,(MGConfig.SW-MGPaintEngin.getImageFromSource(scoreImage).getWidth())/2 -30,(MGPaintEngin.getImageFromSource(bgImage).getHeight()-MGPaintEngin.getImageFromSource(scoreImage).getHeight())/2 + bgY +10,g);
		if(state == END){
			MGPaintEngin.drawMGImage(button3Image,0, MGConfig.SH-60, g);
			MGPaintEngin.drawMGImage(button2Image,MGConfig.SW - MGPaintEngin.getImageFromSource(button2Image).getWidth(), MGConfig.SH-60, g);
			// Digits are cut from lifeNumImage as 12 equal-width cells. The rows at +15, +37 and
			// +61 below the score image show the life count, the bonus-egg count and the level
			// score.
			MGPaintEngin.drawFrame(lifeNumImage, 10, (MGConfig.SW-MGPaintEngin.getImageFromSource(scoreImage).getWidth())/2 -30 + MGPaintEngin.getImageFromSource(scoreImage).getWidth() + 15, (MGPaintEngin.getImageFromSource(bgImage).getHeight()-MGPaintEngin.getImageFromSource(scoreImage).getHeight())/2 + bgY + 15, MGPaintEngin.getImageFromSource(lifeNumImage).getWidth() / 12, MGPaintEngin.getImageFromSource(lifeNumImage).getHeight(), 0, g);
			MGPaintEngin.drawNum(g, EggSprite.lifeCount, (MGConfig.SW-MGPaintEngin.getImageFromSource(scoreImage).getWidth())/2 -30 + MGPaintEngin.getImageFromSource(scoreImage).getWidth() +40, (MGPaintEngin.getImageFromSource(bgImage).getHeight()-MGPaintEngin.getImageFromSource(scoreImage).getHeight())/2 + bgY + 15, MGPaintEngin.getImageFromSource(lifeNumImage).getWidth() / 12, MGPaintEngin.getImageFromSource(lifeNumImage).getHeight(), lifeNumImage);
			MGPaintEngin.drawFrame(lifeNumImage, 10, (MGConfig.SW-MGPaintEngin.getImageFromSource(scoreImage).getWidth())/2 -30 + MGPaintEngin.getImageFromSource(scoreImage).getWidth() + 15, (MGPaintEngin.getImageFromSource(bgImage).getHeight()-MGPaintEngin.getImageFromSource(scoreImage).getHeight())/2 + bgY + 37, MGPaintEngin.getImageFromSource(lifeNumImage).getWidth() / 12, MGPaintEngin.getImageFromSource(lifeNumImage).getHeight(), 0, g);
			MGPaintEngin.drawNum(g, EggSprite.max, (MGConfig.SW-MGPaintEngin.getImageFromSource(scoreImage).getWidth())/2 -30 + MGPaintEngin.getImageFromSource(scoreImage).getWidth() +40, (MGPaintEngin.getImageFromSource(bgImage).getHeight()-MGPaintEngin.getImageFromSource(scoreImage).getHeight())/2 + bgY + 37, MGPaintEngin.getImageFromSource(lifeNumImage).getWidth() / 12, MGPaintEngin.getImageFromSource(lifeNumImage).getHeight(), lifeNumImage);
			MGPaintEngin.drawNum(g, dsWorld.levScore, (MGConfig.SW-MGPaintEngin.getImageFromSource(scoreImage).getWidth())/2 -30 + MGPaintEngin.getImageFromSource(scoreImage).getWidth() -30, (MGPaintEngin.getImageFromSource(bgImage).getHeight()-MGPaintEngin.getImageFromSource(scoreImage).getHeight())/2 + bgY + 61, MGPaintEngin.getImageFromSource(lifeNumImage).getWidth() / 12, MGPaintEngin.getImageFromSource(lifeNumImage).getHeight(), lifeNumImage);
		}
	}
}
