/*
 * Animates the combo counter in the screen's top-right corner. add starts an intro frame list, Run
 * advances one frame per call, and Paint draws the current frame from an 8-frame sheet with the
 * combo count overlaid from 10-digit number sheets. When the intro ends, the counter holds on a
 * static frame. dead plays a closing list and then hides the counter.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

public class Combo {
	private int comboImage;
	private int smallNumImage;
	private int midNumImage;

	private int[] frames;
	private int frameIndex;
	/**
	 * 0 is hidden, 1 plays the intro, 2 holds a static frame and 3 plays the closing list; Paint
	 * draws nothing in phase 0.
	 */
	private int phase;

	private int comboNum;

	public Combo() {
		comboImage = MGPaintEngin.addImageToSource("combo1");
		smallNumImage = MGPaintEngin.addImageToSource("combonumsmall");
		midNumImage = MGPaintEngin.addImageToSource("combonummid");
	}

	public void add(int combo) {
		this.comboNum = combo;
		if (comboNum == 2) {
			// A combo of 2 gets a longer intro that alternates frames 2 and 1; higher counts use
			// the shorter list.
			frames = new int[] { 0, 0, 2, 2, 1, 1, 2 };
		} else {
			frames = new int[] { 1, 1, 1, 1, 2 };
		}
		frameIndex = 0;
		phase = 1;
	}

	public void dead() {
		// Combos of 0 or 1 leave the phase unchanged, so the closing frames only play after a real
		// combo.
		if (comboNum > 1) {
			frames = new int[] { 3, 3, 4, 4, 5, 5, 6, 6, 7, 7 };
			frameIndex = 0;
			phase = 3;
			comboNum = 0;
		}
	}

	public void Run() {
		switch (phase) {
		case 1:
		case 3:
			frameIndex++;
			// With the five-entry list, frameIndex goes 1, 2, 3, 4, and at 4 (length - 1) the
			// phase moves on. Phase 1 then holds at 2, and phase 3 hides the counter.
			if (frameIndex >= frames.length - 1) {
				frameIndex = frames.length - 1;
				if (phase == 3) {
					phase = 0;
					return;
				}

				phase = 2;
			}
			break;
		}
	}

	public void Paint(Graphics g) {
		switch (phase) {
		case 1:
		case 3:
			// The sheet holds 8 frames side by side, each width / 8 wide, so x = SW minus one
			// frame width places it flush with the right edge.
			MGPaintEngin.drawFrame(comboImage, frames[frameIndex], MGConfig.SW
					- (MGPaintEngin.getImageFromSource(comboImage).getWidth() / 8), 0,
					MGPaintEngin.getImageFromSource(comboImage).getWidth() / 8,
					MGPaintEngin.getImageFromSource(comboImage).getHeight(), 0, g);
			// Only sheet frames 1 and 2 carry the count, using the mid and small digit sheets; the
			// other frames show the sheet alone.
			switch (frames[frameIndex]) {
			case 1:
				MGPaintEngin.drawHcenterNum2(g, midNumImage, MGPaintEngin.getImageFromSource(midNumImage)
						.getWidth() / 10, MGPaintEngin.getImageFromSource(midNumImage)
						.getHeight(), 0, comboNum,
						MGConfig.SW - MGPaintEngin.getImageFromSource(comboImage).getWidth() / 8 + 10,
						10);
				break;
			case 2:
				MGPaintEngin.drawNum(g, comboNum, MGConfig.SW
						- (MGPaintEngin.getImageFromSource(comboImage).getWidth() / 8) + 15,
						15, MGPaintEngin.getImageFromSource(smallNumImage).getWidth() / 10,
						MGPaintEngin.getImageFromSource(smallNumImage).getHeight(),
						smallNumImage);
				break;

			}
			break;
		case 2:
			MGPaintEngin.drawFrame(comboImage, 2, MGConfig.SW
					- (MGPaintEngin.getImageFromSource(comboImage).getWidth() / 8), 0,
					MGPaintEngin.getImageFromSource(comboImage).getWidth() / 8,
					MGPaintEngin.getImageFromSource(comboImage).getHeight(), 0, g);

			MGPaintEngin.drawHcenterNum2(g, smallNumImage, MGPaintEngin.getImageFromSource(smallNumImage)
					.getWidth() / 10, MGPaintEngin.getImageFromSource(smallNumImage)
					.getHeight(), 0, comboNum, MGConfig.SW
					- (MGPaintEngin.getImageFromSource(comboImage).getWidth() / 8) + 22, 18);
			break;
		}

	}
}
