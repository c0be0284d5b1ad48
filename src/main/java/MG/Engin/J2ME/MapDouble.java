/*
 * A map drawn from one pre-rendered image. The constructor loads the tile sheet and map data, then
 * builds the whole map into one image. drawMap copies the screen-sized window at the camera
 * position (X, Y) over an optional far background. Movement and set methods change X and Y and
 * clamp them to the map edges computed in the constructor.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapDouble extends MGMap {
	public static boolean isrun;

	/**
	 * autoPixX is used as the tile sheet's tiles per row, and autoPixY as autoMoveSpeed. The start
	 * point is snapped to a tile and then shifted back by half a screen so that it sits near the
	 * centre. For example, tileSize 16, startx 200 and SW 240 give tile 12, X 192, then X 72. When
	 * there is no map data, the camera stays at 0, 0.
	 */
	public MapDouble(int index, int imgIndex, byte imgIndex2, short startx, short starty, int autoPixX, int autoPixY) {
		/**
		 * 初始化地图信息，同时加载地图图片。 imgid = 0 则地图为空 。
		 */
		imageId = imgIndex;
		imageId2 = imgIndex2;
		autoMoveSpeed = autoPixY;
		if (imageId != 0) {
			// 图元图片
			sourceImageIndex = MGPaintEngin.addImageToSource("map_" + imageId);
			// 地图读取数据
			readMapArray(index);
		}

		this.rowImageCount = autoPixX;

		if (imageId2 != 0) {
			thirdImageIndex = MGPaintEngin.addImageToSource("farbg_" + imageId2);
		} else {
			thirdImageIndex = -1;
		}
		short tilePosX = (short) (startx / tileSize);
		short tilePosY = (short) (starty / tileSize);
		if (mapArray != null) {
			// The largest camera offsets: the map's pixel size minus the screen size.
			mapEndX = (short) (mapArray[0].length * tileSize - MGConfig.SW);
			mapEndY = (short) (mapArray.length * tileSize - MGConfig.SH2);
			X = tilePosX * tileSize;
			if (X < MGConfig.SW / 2) {
				X = 0;
			} else if (X > MGConfig.SW / 2) {

				X -= MGConfig.SW / 2;
			}
			Y = tilePosY * tileSize;
			if (Y < MGConfig.SH2 / 2) {
				Y = 0;
			} else if (Y > MGConfig.SH2 / 2) {

				Y -= MGConfig.SH2 / 2;
			}
			if (X > mapEndX) {

				X = mapEndX;
			}
			if (Y > mapEndY) {

				Y = mapEndY;
			}
		} else {
			X = 0;
			Y = 0;
		}
		// Must come after readMapArray and rowImageCount, because the image is built from both.
		buildMapImage();
	}

	/**
	 * 地图资源销毁
	 */
	public void dispose() {
		// An index of -1 means no image was loaded, so it is skipped.
		if (thirdImageIndex != -1) {
			MGPaintEngin.disposeImageDataSource(thirdImageIndex);
		}
		if (sourceImageIndex != -1) {
			MGPaintEngin.disposeImageDataSource(sourceImageIndex);
		}
	}

	/**
	 * 合成地图Image
	 */
	private void buildMapImage() {
		if (mapArray != null) {
			Image img = Image.createImage(tileSize * mapArray[0].length, tileSize * mapArray.length);
			Graphics g = img.getGraphics();
			int posy = 0;
			int tile;
			for (int y = 0; y < mapArray.length; y++) {
				int posx = 0;
				for (int x = 0; x < mapArray[0].length; x++) {
					if (mapArray[y][x] != 0) {
						// Tile bytes are signed, so 256 is added to get 0–255, e.g. -3 becomes
						// 253. The sheet cell is column tile % rowImageCount and row tile /
						// rowImageCount; with 10 per row, tile 23 is column 3, row 2.
						if ((tile = mapArray[y][x]) < 0) {
							tile += 256;
						}
						// tiledAngle 1–9 transforms the ground tile, and 11–19 (taken modulo 10)
						// transforms the upper tile. The upper layer is drawn only over a non-zero
						// ground tile.
						if (tiledAngle[y][x] > 0 && tiledAngle[y][x] < 10) {
							MGPaintEngin.drawRegion(g, sourceImageIndex, ((tile % rowImageCount) * tileSize), ((tile / rowImageCount) * tileSize), this.tileSize, this.tileSize, tiledAngle[y][x], posx * tileSize, posy * tileSize, 0);
						} else {
							MGPaintEngin.drawRegion(g, sourceImageIndex, ((tile % rowImageCount) * tileSize), ((tile / rowImageCount) * tileSize), this.tileSize, this.tileSize, 0, posx * tileSize, posy * tileSize, 0);
						}
						if (upArray[y][x] != 0) {
							if ((tile = upArray[y][x]) < 0) {
								tile += 256;
							}
							if (tiledAngle[y][x] > 10 && tiledAngle[y][x] < 20) {
								MGPaintEngin.drawRegion(g, sourceImageIndex, ((tile % rowImageCount) * tileSize), ((tile / rowImageCount) * tileSize), this.tileSize, this.tileSize, (tiledAngle[y][x] % 10), posx * tileSize, posy * tileSize, 0);
							} else {
								MGPaintEngin.drawRegion(g, sourceImageIndex, ((tile % rowImageCount) * tileSize), ((tile / rowImageCount) * tileSize), this.tileSize, this.tileSize, 0, posx * tileSize, posy * tileSize, 0);
							}
						}
					}
					posx++;
				}
				posy++;
			}
			// Clears the alpha of pure-white pixels so they become transparent. The result is then
			// stored under sourceImageIndex in place of the tile sheet.
			int[] rgb = new int[img.getWidth() * img.getHeight()];
			img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
			// 白色像素设为透明
			for (int i = 0; i < rgb.length; i++) {
				if ((rgb[i] & 0x00FFFFFF) == 0x00FFFFFF) {
					rgb[i] &= 0x00FFFFFF;
				}
			}
			img = Image.createRGBImage(rgb, img.getWidth(), img.getHeight(), true);
			MGPaintEngin.setImageInSource(sourceImageIndex, img);
		}
	}

	/**
	 * 绘制 地图
	 */
	public void drawMap(Graphics g) {
		if (thirdImageIndex != -1) {
			MGPaintEngin.drawMGImage(thirdImageIndex, 0.0F, 0.0F, g);
		}
		// The camera position is truncated to whole pixels for the window copy.
		MGPaintEngin.clipDrawFrame(sourceImageIndex, (int) X, (int) Y, 0, 0, MGConfig.SW2, MGConfig.SH2, g);
	}

	/**
	 * 地图向 下 移动的 函数
	 * 
	 * @param movePixedY
	 *            镜头 下移的 像素数
	 */
	public void moveDown(float movePixedY) {

		// Each move adds the distance and clamps only the edge it moves toward.
		Y += movePixedY;
		if (Y > mapEndY) {
			Y = mapEndY;
		}
	}

	/**
	 * 地图向 左下 移动的 函数
	 * 
	 * @param cnt
	 *            镜头 移动的 像素数
	 */
	public void moveLD(float cnt) {
		moveDown(cnt);
		moveLeft(cnt);
	}

	/**
	 * 地图向 左上 移动的 函数
	 * 
	 * @param cnt
	 *            镜头 移动的 像素数
	 */
	public void moveLU(float cnt) {
		moveUp(cnt);
		moveLeft(cnt);
	}

	/**
	 * 地图向 左 移动的 函数
	 * 
	 * @param movePixedX
	 *            镜头 移动的 像素数
	 */
	public void moveLeft(float movePixedX) {
		X -= movePixedX;
		if (X < 0) {
			X = 0;
		}
	}

	/**
	 * 地图向 右下 移动的 函数
	 * 
	 * @param cnt
	 *            镜头 移动的 像素数
	 */
	public void moveRD(float cnt) {
		moveDown(cnt);
		moveRight(cnt);
	}

	/**
	 * 地图向 右上 移动的 函数
	 * 
	 * @param cnt
	 *            镜头 移动的 像素数
	 */
	public void moveRU(float cnt) {
		moveUp(cnt);
		moveRight(cnt);
	}

	/**
	 * 地图向 右 移动的 函数
	 * 
	 * @param movePixedX
	 *            镜头 移动的 像素数
	 */
	public void moveRight(float movePixedX) {
		X += movePixedX;
		if (X > mapEndX) {
			X = mapEndX;
		}
	}

	/**
	 * 地图向 上 移动的 函数
	 * 
	 * @param movePixedY
	 *            镜头 移动的 像素数
	 */
	public void moveUp(float movePixedY) {
		Y -= movePixedY;
		if (Y < 0) {
			Y = 0;
		}
	}

	/**
	 * Limited only to mapEndX; no lower bound is applied here.
	 */
	public void setX(int x) {
		X = x;
		if (X > mapEndX) {
			X = mapEndX;
		}
	}

	public void setY(int y) {
		Y = y;
		if (Y > mapEndY) {
			Y = mapEndY;
		}
	}
}
