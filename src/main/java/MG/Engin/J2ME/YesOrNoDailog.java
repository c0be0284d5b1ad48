/*
 * Holds a yes/no choice: KeyPressed toggles choose between 0 and 1 on left or right and sets
 * isBack on fire, while Paint draws only the dialog frame across the middle of the screen.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;

public class YesOrNoDailog {
	private int imageIndex;
	private int dialogImageIndex;
	public int choose;
	public boolean isBack;
	private int state = 0;

	private String firstText;
	private String secondText;

	public YesOrNoDailog(String config) {
		// The config needs at least four '#'-separated parts: an image name, a dialog frame image
		// name, and two texts.
		String[] array = MGWorld.split(config, "#");
		imageIndex = MGPaintEngin.addImageToSource(array[0]);
		dialogImageIndex = MGPaintEngin.addImageToSource(array[1]);

		firstText = array[2];
		secondText = array[3];
	}

	public void Paint(Graphics g) {
		MGPaintEngin.drawDialog(g, 0, (MGConfig.SH - 64) / 2, MGConfig.SW,
				64, dialogImageIndex);
	}

	public void Dispose() {
		MGPaintEngin.disposeImageDataSource(imageIndex);
		MGPaintEngin.disposeImageDataSource(dialogImageIndex);
	}

	public void KeyPressed(int k) {
		if (k == MGConfig.G_LEFT || k == MGConfig.G_RIGHT) {
			if (choose == 0) {
				choose = 1;
			} else {
				choose = 0;
			}
		} else if (k == MGConfig.G_FIRE) {
			isBack = true;
		}
	}

	public void Run() {

	}

}
