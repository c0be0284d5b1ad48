/*
 * Runs the about screen. It loads one image when built, paints a light-grey full-screen
 * background, and sets isBack when the right soft key is pressed so the caller knows to leave.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

public class About {

	private int imageId;
	public boolean isBack;

	public About() {
		String strs[] = {
				"<<降魔之剑>>",
				"版本：1.0.0",
				"示例软件",
				"客服电话",
				"0000-00000000",
				"Email",
				"support@mail.example" };
		addImage();
	}

	public void addImage() {
		imageId = MGPaintEngin.addImageToSource("font4");
	}

	/**
	 * Releases the image whose id addImage stored in imageId.
	 */
	public void DisposeImage() {
		MGPaintEngin.disposeImageDataSource(imageId);
	}

	public void KeyPressed(int key) {
		if (key == MGConfig.G_RIGHT_SOFT) {
			isBack = true;
		}
	}

	public void Paint(Graphics g) {
		g.setColor(200, 200, 200);
		g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);

		g.setColor(0);
	}

	public void Run() {
		
	}
}
