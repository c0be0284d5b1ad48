/*
 * Vertically scrolling image centred horizontally, built from "name#mode". In mode 0 it starts 10
 * pixels below the screen and each Run lifts it 2 pixels. Once it is 10 pixels above the top,
 * isBack is set and painting and movement stop; other modes leave y at 0 and never move.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;

public class MGShowImage {

	private int imageId;

	private int y;

	private int mode;

	public boolean isBack;

	public MGShowImage(String data) {
		String[] s = MGWorld.split(data, "#");
		imageId = MGPaintEngin.addImageToSource(s[0]);
		mode = Integer.parseInt(s[1]);
		switch (mode) {
		case 0: {
			y = MGConfig.SH + 10;
			break;
		}
		}
	}

	public void Paint(Graphics g) {
		if (!isBack) {
			MGPaintEngin.drawMGImage(imageId, (MGConfig.SW - MGPaintEngin
					.getImageFromSource(imageId).getWidth()) / 2, y, g);
		}
	}

	public void Run() {
		if (!isBack) {
			switch (mode) {
			case 0: // scroll upwards
				y -= 2;
				// Example: height 100 stops at y <= -110; starting from SH 320 + 10 = 330, that
				// takes 220 calls.
				if (y <= -MGPaintEngin.getImageFromSource(imageId).getHeight() - 10) {
					isBack = true;
				}
				break;
			}
		}
	}

	public void disPose() {
		MGPaintEngin.disposeImageDataSource(imageId);
	}

}
