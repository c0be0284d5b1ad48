/*
 * Animates a grid of black squares centred in their cells; each Run call grows or shrinks them by
 * 4 pixels until over is set.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;

public class RectSp {
	private boolean expanding;
	private int columnCount;
	private int rowCount;
	private int cellSize;
	private int currentSize = 2;

	public boolean over;

	public RectSp(boolean expanding, int colnum) {
		this.expanding = expanding;
		this.columnCount = colnum;

		this.cellSize = MGConfig.SW / this.columnCount;
		// One extra row covers the screen height left over when it does not divide evenly by
		// cellSize.
		this.rowCount = MGConfig.SH / cellSize + 1;
		if (!this.expanding)
			this.currentSize = cellSize;
	}

	public void Paint(Graphics g) {
		g.setColor(0x000000);
		for (int x, y, i = 0; i < rowCount; i++) {
			for (int k = 0; k < columnCount; k++) {
				x = k * cellSize + (cellSize - currentSize) / 2;
				y = i * cellSize + (cellSize - currentSize) / 2;
				g.fillRect(x, y, currentSize, currentSize);
			}
		}
	}

	public void Run() {
		if (expanding) {
			// Squares grow past their cell and overlap neighbours, up to 1.5 cells. With cellSize
			// 24, 9 calls take the size from 2 to 38, and it is then set back to 24.
			currentSize += 4;
			if (currentSize > cellSize + cellSize / 2) {
				currentSize = cellSize;
				over = true;
			}
		} else {
			currentSize -= 4;
			if (currentSize <= 0) {
				currentSize = 0;
				over = true;
			}
		}
	}
}
