/*
 * A tip box that opens a framed dialog (MGDrawDailog), prints text into it with an MGDrawString2,
 * and then closes. Run moves the state field forward once per frame: 0 waits for the frame to
 * open, 1 shows the text, 2 waits for the frame to close, and 3 makes getIsBack return true. The
 * second constructor reads a '#'-separated spec that can add selectable options with a cursor
 * image. KeyPressed moves that cursor with up and down and passes every other key to the text
 * drawer. When options exist, closing starts the event tied to the selected option.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;

public class MGShowTip {
	private int x;
	private int y;
	private int width;
	private int height;

	/**
	 * Paint and Run switch on this: 0 opening, 1 showing text, 2 closing, 3 finished.
	 */
	private int state;

	private MGDrawDailog dialog;
	/**
	 * When true, Run feeds G_FIRE to the text drawer every 15 frames, so the text advances with no
	 * key input.
	 */
	public boolean auto;
	private int autoCounter;

	private MGDrawString2 stringDrawer;

	private boolean hasOptions;
	private MGDrawString2[] options;
	private int selected;
	private int[] targetIds;
	private int imageId;

	private boolean matrixFont; // 字体

	/**
	 * Sizes the box from the text width. With matrixFont each character counts 12 px; if the text
	 * contains '*', the count is the characters before it plus the number of '@'-separated pieces
	 * after it. A rollOver box is placed 80 px above the bottom instead of centred vertically.
	 */
	public MGShowTip(String title, String stringName, int align, boolean rollOver, boolean matrixFont) {
		this.matrixFont = matrixFont;
		this.state = 0;

		auto = rollOver;
		width = MGConfig.SW2;
		int stringsize;
		if (matrixFont) {
			height = 16;
			String[] temp = MGWorld.split(stringName, "*");
			if (temp.length == 1) {
				stringsize = stringName.length() * 12;
				System.out.println("stringsize111 = " + stringsize);
			} else {
				stringsize = (temp[0].length() + MGWorld.split(temp[1], "@").length) * 12;
			}
		} else {
			height = 16;
			if (MGPaintEngin.defaultFont.getHeight() > height) {
				height = 24;
			}
			stringsize = MGPaintEngin.defaultFont.stringWidth(stringName);
			// Rounds the measured width up to a multiple of 8, e.g. 61 becomes 64.
			if (stringsize % 8 != 0) {
				stringsize += 8 - stringsize % 8;
			}
		}
		// 16 px of horizontal margin, 8 on each side, since the text is drawn at x + 8.
		int tempWidth = width - 16;

		int lines = 1;

		// Line count is the ceiling of stringsize / tempWidth, e.g. 500 over 224 gives 3. Text
		// that fits shrinks the box to its own width plus the margin.
		if (stringsize > tempWidth) {
			lines = stringsize / tempWidth;
			if (stringsize % tempWidth != 0) {
				lines++;
			}
		} else {
			width = stringsize + 16;
		}
		height = height * lines;

		x = (MGConfig.SW2 - width) / 2;
		y = (MGConfig.SH2 - height) / 2;

		if (rollOver) {
			y = MGConfig.SH2 - 80;
		}
		dialog = new MGDrawDailog(title, x, y, width, height, 8, false);

		stringDrawer = new MGDrawString2(stringName, false, 0, align, tempWidth, lines, lines, lines, x + 8, y + 2, this.matrixFont);
	}

	/**
	 * The spec splits on '#' into title, text, cursor image name and a '*'-separated option list.
	 * Each option is written as text·targetId·align. Options exist only when there are more than
	 * two fields and the third is non-empty, and then a fourth field must be present.
	 */
	public MGShowTip(String initString) {
		matrixFont = MGConfig.useMatrixFont;
		String[] temp = MGWorld.split(initString, "#");
		stringDrawer = new MGDrawString2(temp[1], 0);
		String[] temp2 = null;
		if (temp.length > 2 && !temp[2].equals("")) {
			imageId = MGPaintEngin.addImageToSource(temp[2]);
			hasOptions = true;
			temp2 = MGWorld.split(temp[3], "*");
			options = new MGDrawString2[temp2.length];
			targetIds = new int[temp2.length];
		}
		this.state = 0;

		if (hasOptions) {
			width = MGConfig.SW2 / 2;
		} else {
			width = MGConfig.SW2;
		}
		int stringsize;
		if (matrixFont) {
			height = 16;
			stringsize = stringDrawer.getRealText().length() * 12;
		} else {
			height = MGPaintEngin.FONTHEIGHT + 4;
			stringsize = stringDrawer.getRealText().length() * MGPaintEngin.FONTWIDTH;
		}
		int tempWidth = width - 16;

		// Starts at 2 lines, and wrapped text gets one extra line on top of the ceiling, e.g. 500
		// over 224 gives 2 + 1 + 1 = 4.
		int lines = 2;
		if (stringsize > tempWidth) {
			lines = stringsize / tempWidth;
			lines++;
			if (stringsize % tempWidth != 0) {
				lines++;
			}
		} else if (!hasOptions) {
			width = stringsize + 16;
		}
		// Saved so that option rows start below the text; each option row is 16 px (<< 4).
		int oldlines = lines;
		if (hasOptions) {
			lines += options.length;
		}
		height = height * lines;

		x = (MGConfig.SW2 - width) / 2;
		y = (MGConfig.SH2 - height) / 2;

		dialog = new MGDrawDailog(temp[0], x, y, width, height, 8, false);

		if (hasOptions) {
			if (stringsize > tempWidth) {
				stringDrawer.initStringImage(tempWidth, lines, lines, x + 8, y + 10);
				for (int i = 0; i < options.length; i++) {
					// Centres the option using the part before '—', counted at 12 px per
					// character.
					int tt = (MGConfig.SW2 - MGWorld.split(MGWorld.split(temp2[i], "·")[0], "—")[0].length() * 12) / 2;
					options[i] = new MGDrawString2(MGWorld.split(temp2[i], "·")[0], false, 0, Integer.parseInt(MGWorld.split(temp2[i], "·")[2]), 1, 1, 1, tt, y + (oldlines << 4) + (i << 4) - 4, 0);
					targetIds[i] = Integer.parseInt(MGWorld.split(temp2[i], "·")[1]);
					options[i].startPrint();
				}
			} else {
				// Text that fits on one line is centred on the screen instead of starting at the
				// box edge.
				int oo = (MGConfig.SW2 - stringsize) / 2;
				stringDrawer.initStringImage(tempWidth, lines, lines, oo, y + 10);
				for (int i = 0; i < options.length; i++) {
					int tt = (MGConfig.SW2 - MGWorld.split(MGWorld.split(temp2[i], "·")[0], "—")[0].length() * 12) / 2;
					options[i] = new MGDrawString2(MGWorld.split(temp2[i], "·")[0], false, 0, Integer.parseInt(MGWorld.split(temp2[i], "·")[2]), 1, 1, 1, tt, y + (oldlines << 4) + (i << 4) - 4, 0);
					targetIds[i] = Integer.parseInt(MGWorld.split(temp2[i], "·")[1]);
					options[i].startPrint();
				}
			}
		} else {
			stringDrawer.initStringImage(tempWidth, lines, lines, x + 8, y + 10);
		}
	}

	public void Dispose() {
		if (dialog != null) {
			dialog.dispose();
		}
		stringDrawer.Dispose();
		MGPaintEngin.disposeImageDataSource(imageId);
	}

	/**
	 * Keys count only while the text is shown (state 1). Up and down wrap around the option list
	 * at both ends.
	 */
	public void KeyPressed(int keyCode) {
		if (state == 1) {
			if (hasOptions) {
				if (keyCode == MGConfig.G_UP) {
					selected--;
					if (selected < 0) {
						selected = options.length - 1;
					}
				} else if (keyCode == MGConfig.G_DOWN) {
					selected++;
					if (selected >= options.length) {
						selected = 0;
					}
				} else {
					stringDrawer.KeyPressed(keyCode);
				}
			} else {
				stringDrawer.KeyPressed(keyCode);
			}
		}
	}

	public void Paint(Graphics g) {
		switch (state) {
		case 0:
		case 2:
			dialog.Paint(g);
			break;
		case 1:
			dialog.Paint(g);
			stringDrawer.Paint(g);
			if (hasOptions) {
				for (int i = 0; i < options.length; i++) {
					options[i].Paint(g);
				}
				// The cursor image is drawn just left of the selected option, with a 2 px gap.
				MGPaintEngin.drawMGImage(imageId, options[selected].x - MGPaintEngin.getImageFromSource(imageId).getWidth() - 2, options[selected].y, g);
			}
			break;
		case 3:
			break;
		}
	}

	public void Run() {
		switch (state) {
		case 0:
			dialog.Run();
			// 对话框展开完毕
			if (dialog.getState() == 2) {
				stringDrawer.startPrint();
				state = 1;
			}
			break;
		case 1:
			dialog.Run();
			stringDrawer.Run();
			if (auto) {
				autoCounter++;
				if (autoCounter >= 15) {
					autoCounter = 0;
					stringDrawer.KeyPressed(MGConfig.G_FIRE);
				}
			}
			// When the text drawer reports it is done, dialog state 3 starts the closing
			// animation.
			if (stringDrawer.getIsBack()) {
				dialog.setState(3);
				state = 2;
			}
			break;
		case 2:
			dialog.Run();
			// 对话框关闭完毕
			if (dialog.getState() == 4) {
				// The selected option's target id starts an event, and state is not set to 3 in
				// this branch.
				if (hasOptions) {
					MGCanvas.startEventById((short) targetIds[selected]);
				} else {
					state = 3;
				}
			}
			break;
		}
	}

	public boolean getIsBack() {
		if (state == 3) {
			return true;
		}
		return false;
	}
}
