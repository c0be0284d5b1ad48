/*
 * Shows an image at a position parsed from "name-x-y". setUp can add a path of direction codes and
 * a speed. Run then moves the image speed pixels per call, advancing to the next code every 16
 * pixels of tick. When the path ends, steps is cleared and the canvas switches to PROCNEXTEVENT;
 * dispose releases the image.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;

public class MGShowCG {
	private int index;

	private int imageId;

	private int[] steps;

	private int x;

	private int y;

	private int tick;

	private int speed;

	/**
	 * Example: "pic-10-20" loads pic and places it at (10,20); no path is set, so Run does nothing
	 * until setUp.
	 */
	public MGShowCG(String data) {
		String[] s = MGWorld.split(data, "-");
		imageId = MGPaintEngin.addImageToSource(s[0]);
		x = Integer.parseInt(s[1]);
		y = Integer.parseInt(s[2]);
	}

	public void Paint(Graphics g) {
		MGPaintEngin.drawMGImage(imageId, x, y, g);
	}

	public void Run() {

		if (steps != null) {
			switch (steps[index]) {
			case 1:
				y -= speed;
				advance();
				break;
			case 2:
				y += speed;
				advance();
				break;
			case 3:
				x -= speed;
				advance();
				break;
			case 4:
				x += speed;
				advance();
				break;
			case 5:
				x -= speed;
				y -= speed;
				advance();
				break;
			case 6:
				x -= speed;
				y += speed;
				advance();
				break;
			case 7:
				x += speed;
				y -= speed;
				advance();
				break;
			case 8:
				x += speed;
				y += speed;
				advance();
				break;
			}
		}
	}

	/**
	 * The tick resets to 0 rather than keeping the overshoot. With speed 5 the tick goes 5, 10,
	 * 15, 20, so each step moves 20 pixels over four calls.
	 */
	private void advance() {
		tick += speed;
		if (tick >= 16) {
			tick = 0;
			index++;
			if (index >= steps.length) {
				steps = null;
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			}
		}
	}

	public void dispose() {
		System.out.println("dispose................");
		MGPaintEngin.disposeImageDataSource(imageId);
	}

	/**
	 * Same "codes-speed" format as MGMoveScreen: every '.'-separated piece except the last becomes
	 * a code, and index and tick restart.
	 */
	public void setUp(String data) {
		String[] s = MGWorld.split(data, "-");
		String dataSource = s[0];
		speed = Integer.parseInt(s[1]);
		s = MGWorld.split(dataSource, ".");
		steps = new int[s.length - 1];
		index = 0;
		tick = 0;
		for (int i = 0; i < steps.length; i++) {
			steps[i] = Integer.parseInt(s[i]);
		}
	}
}
