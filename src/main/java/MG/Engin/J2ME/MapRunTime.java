/*
 * Scrolls a tile map by keeping a pre-rendered cache image that is one tile larger than the view
 * on every side. The constructor loads the tile sheet and map, places the camera, creates the
 * cache and fills it. The move methods shift X and Y, clamped to the map, and add the unclamped
 * part to offsetX and offsetY. drawMap blits the cache shifted by those offsets and re-renders it
 * through drawMapTiles once either offset reaches a whole tile, so tiles are redrawn only once per
 * tileSize pixels of scrolling.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapRunTime extends MGMap {

	private int cacheImageIndex;
	private Graphics cacheGraphics;

	private float offsetX; // X坐标偏移量
	private float offsetY; // Y坐标偏移量

	public MapRunTime(int mapId, int drawLayerMapId, byte backgroundIndex,
			short intX, short intY, int line, int autoMoveSpeed) {
		super();
		imageId = drawLayerMapId;
		imageId2 = backgroundIndex;
		this.autoMoveSpeed = autoMoveSpeed;
		// Because the offsets start at a full tile, the first drawMap call renders the cache again
		// from the camera position in effect at that time.
		offsetX = tileSize;
		offsetY = tileSize;

		if (imageId != 0) {
			sourceImageIndex = MGPaintEngin.addImageToSource("map_" + imageId);
			readMapArray(mapId); // 加载内存地图
		}
		// Tiles per row in the tile sheet, used to turn a tile number into a source column and
		// row.
		rowImageCount = line;
		if (imageId2 != 0)
			thirdImageIndex = MGPaintEngin.addImageToSource("farbg_" + imageId2); // 背景图片的序号
		else
			thirdImageIndex = -1;// 如果没配远景图片

		short nx = (short) (intX / tileSize);
		short ny = (short) (intY / tileSize);
		if (mapArray != null) {
			// Largest camera position is the map size in pixels minus one screen, so the view does
			// not pass the right or bottom edge.
			mapEndX = (short) ((mapArray[0].length * tileSize) - MGConfig.SW);
			mapEndY = (short) ((mapArray.length * tileSize) - MGConfig.SH2);

			// The camera starts tile-aligned, moves back half a screen to centre the start point,
			// and is clamped to 0..mapEndX. Example with tileSize 16 and SW 240: intX 500 gives
			// tile 31 and X 496, which becomes 376. A value exactly equal to SW / 2 is left
			// unchanged.
			this.X = nx * tileSize;
			if (this.X < MGConfig.SW / 2)
				this.X = 0;
			else if (this.X > MGConfig.SW / 2)
				this.X -= MGConfig.SW / 2;

			this.Y = ny * tileSize;
			if (this.Y < MGConfig.SH2 / 2)
				this.Y = 0;
			else if (this.Y > MGConfig.SH2 / 2)
				this.Y -= MGConfig.SH2 / 2;

			if (this.X > mapEndX)
				this.X = mapEndX;
			if (this.Y > mapEndY)
				this.Y = mapEndY;
		} else {
			this.X = 0.0f;
			this.Y = 0.0f;
		}

		// 创建一张图片，作为地图的缓存
		cacheImageIndex = MGPaintEngin.addImageToSource("mapcache", Image
				.createImage(MGConfig.SW2 + (tileSize << 1),
						MGConfig.SH2 + (tileSize << 1)));

		// The cache is SW2 by SH2 plus one tile on each side, so up to a tile of scroll in any
		// direction can be shown before a redraw.
		cacheGraphics = MGPaintEngin.getImageFromSource(cacheImageIndex)
				.getGraphics();

		// 画MAP贴图的函数
		drawMapTiles(cacheGraphics);
	}

	/**
	 * Releases the tile sheet, the far background and the cache images registered in MGPaintEngin.
	 */
	public void dispose() {
		MGPaintEngin.disposeImageDataSource(sourceImageIndex);
		MGPaintEngin.disposeImageDataSource(thirdImageIndex);
		MGPaintEngin.disposeImageDataSource(cacheImageIndex);
	}

	// 把当前视野内的贴图画到缓存中（四周多留一格）
	private void drawMapTiles(Graphics g) {

		// The far background fills the whole cache first, or white does if none is configured, so
		// empty tiles show through to it.
		if (thirdImageIndex != -1)
			MGPaintEngin.drawMGImage(thirdImageIndex, 0, 0, g);
		else {
			g.setColor(0xffffff);
			g.fillRect(0, 0, MGConfig.SW2 + (tileSize << 1), MGConfig.SH2 + (tileSize << 1));
		}

		if (mapArray != null) {

			// Loops start one tile before the view, but nx and ny start one higher. Each tile is
			// drawn one tile right and down in the cache, which drawMap undoes by drawing at
			// -tileSize.
			for (int k, y = (int) Y / tileSize - 1, ny = (int) Y / tileSize; y < Y
					/ tileSize
					+ MGConfig.SH
					/ tileSize + 2f; y++, ny++) {
				for (int x = (int) X / tileSize - 1, nx = (int) X / tileSize; x < X
						/ tileSize + MGConfig.SW2 / tileSize + 3f; x++, nx++) {

					if (y < mapArray.length && y >= 0) {
						if (x < mapArray[0].length && x >= 0)
							if (mapArray[y][x] != 0) {
								// Tile numbers are stored as signed bytes, and adding 256 maps
								// negatives to 128..255. Tile k is cut from column k %
								// rowImageCount and row k / rowImageCount, so with 8 tiles per
								// row, tile 19 comes from (3, 2).
								k = mapArray[y][x];
								if (k < 0)
									k += 256;

								if (tiledAngle[y][x] > 0 // 旋转值为1－9时旋转底层贴图
										&& tiledAngle[y][x] < 10)
								{
									MGPaintEngin.drawRegion(g, sourceImageIndex,
											k % rowImageCount * tileSize,
											(k / rowImageCount) * tileSize, tileSize, tileSize,
											tiledAngle[y][x], nx * tileSize - (int) X,
											ny * tileSize - (int) Y, 0);

								} else
									MGPaintEngin.drawRegion(g, sourceImageIndex,
											k % rowImageCount * tileSize,
											(k / rowImageCount) * tileSize, tileSize, tileSize, 0,
											nx * tileSize - (int) X, ny * tileSize - (int) Y,
											0);

								// The upper layer is drawn only over a non-zero base tile and uses
								// the same sheet. Angles 11..19 rotate it by the angle minus 10.
								if (upArray[y][x] != 0) {

									k = upArray[y][x];

									if (k < 0)
										k += 256;

									if (tiledAngle[y][x] > 10 // 旋转值为11－19时旋转上层贴图
											&& tiledAngle[y][x] < 20)
									{
										MGPaintEngin.drawRegion(g, sourceImageIndex,
												k % rowImageCount * tileSize,
												(k / rowImageCount) * tileSize, tileSize, tileSize,
												tiledAngle[y][x] % 10, nx * tileSize
														- (int) X, ny * tileSize - (int) Y, 0);
									} else
										MGPaintEngin.drawRegion(g, sourceImageIndex,
												k % rowImageCount * tileSize,
												(k / rowImageCount) * tileSize, tileSize, tileSize, 0,
												nx * tileSize - (int) X, ny * tileSize - (int) Y,
												0);

								}
							}
					}
				}
			}
		}
	}

	// 画地图
	public void drawMap(Graphics g) {
		// A redraw uses the current X and Y, so both offsets are cleared whichever axis crossed a
		// tile. The second check then sees zero, so at most one redraw happens per call. The cache
		// is then drawn at minus one tile to hide its spare border.
		if (Math.abs(offsetX) >= tileSize) {
			offsetX = 0.0f;
			offsetY = 0.0f;

			drawMapTiles(cacheGraphics);
		}

		if (Math.abs(offsetY) >= tileSize) {
			offsetY = 0.0f;
			offsetX = 0.0f;

			drawMapTiles(cacheGraphics);
		}

		// 按偏移量画出地图缓存

		MGPaintEngin.drawMGImage(cacheImageIndex, -offsetX - tileSize, -offsetY
				- tileSize, g);

	}

	/**
	 * Offsets grow only by the part of a move that is not clamped at a map edge, so the cache is
	 * not scrolled past the border.
	 */
	public void moveDown(float y) {
		// Example: with mapEndY 200, Y 195 and y 10, Y becomes 205, so offsetY grows by 5 and Y
		// stops at 200.
		Y += y;
		if (Y > mapEndY) {
			offsetY += y - (Y - mapEndY);
			Y = mapEndY;
		} else
			offsetY += y;
	}

	public void moveLD(float d) {
		moveDown(d);
		moveLeft(d);
	}

	public void moveLU(float d) {
		moveUp(d);
		moveLeft(d);
	}

	public void moveLeft(float x) {
		// Example: with X 3 and x 5, X becomes -2, so offsetX drops by 3 and X stops at 0.
		X -= x;
		if (X < 0.0f) {
			offsetX -= x + X;
			X = 0.0f;
		} else
			offsetX -= x;
	}

	public void moveRD(float d) {
		moveDown(d);
		moveRight(d);
	}

	public void moveRU(float d) {
		moveUp(d);
		moveRight(d);
	}

	public void moveRight(float x) {
		X += x;
		if (X > mapEndX) {
			offsetX += x - (X - mapEndX);
			X = mapEndX;
		} else
			offsetX += x;
	}

	public void moveUp(float y) {
		Y -= y;
		if (Y < 0.0f) {
			offsetY -= y + Y;
			Y = 0.0f;
		} else
			offsetY -= y;
	}

}
