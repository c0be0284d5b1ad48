package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;

public class MapCMK extends MGMap {
	public static final byte RIGHT = 7;
	public static final byte LEFT = 6;
	public static final byte DOWN = 5;
	public static final byte UP = 4;
	// ================================下面的是跟 卷动 坐标有关的东西
	// 可视宽，
	private int viewWidth;
	// 可视 高，
	private int viewHeight;
	// 地图滚动游标
	private float subX;
	private float subY;

	public MapCMK(int index, int imgIndex, byte imgIndex2, short startx, short starty, int autoPixX, int autoPixY) {
		/**
		 * 初始化地图信息，同时加载地图图片。 imgid = 0 则地图为空 。
		 */
		imageId = imgIndex;
		imageId2 = imgIndex2;
		autoMoveSpeed = autoPixY;
		System.out.println("imgid = " + imageId + " imgid2 = " + imageId2);
		if (imageId != 0) {
			// 图元图片
			sourceImageIndex = MGPaintEngin.addImageToSource("map_" + imageId);
			// 地图读取数据
			readMapArray(index);
		}
		if (imageId2 != 0) {
			thirdImageIndex = MGPaintEngin.addImageToSource("farbg_" + imageId2);
		} else {
			thirdImageIndex = -1;
		}
		viewWidth = MGConfig.SW2 + (MGConfig.SW2 % tileSize);
		viewHeight = MGConfig.SH2 + (MGConfig.SH2 % tileSize);

		if (mapArray != null) {
			mapEndX = (short) (mapArray[0].length * tileSize - MGConfig.SW);
			mapEndY = (short) (mapArray.length * tileSize - MGConfig.SH2);
			X = 0;
			Y = 0;
		}
		// 将镜头定位到指定地点
		scrollTo(startx, starty);
	}

	/**
	 * 地图资源销毁
	 */
	public void dispose() {
		MGPaintEngin.disposeImageDataSource(sourceImageIndex);
		sourceImageIndex = 0;
		MGPaintEngin.disposeImageDataSource(thirdImageIndex);
		thirdImageIndex = 0;
	}

	/**
	 * 绘制 地图
	 */
	public void drawMap(Graphics g) {
		MGPaintEngin.drawMGImage(thirdImageIndex, -X, -Y, g);
	}

	/**
	 * 单步下移
	 * 
	 * @param movePixedY
	 *            下移的像素数，Y 上限为 mapEndY
	 */
	private void stepDown(float movePixedY) {
		if (Y < mapEndY) {
			Y += movePixedY;
			if (Y > mapEndY) {
				// 超越了最下方
				float offTestY2 = movePixedY - (Y - mapEndY);
				Y = mapEndY;
				wrapSubYDown(offTestY2, false);
			} else {
				wrapSubYDown(movePixedY, false);
			}
		}
	}

	/**
	 * 单步左移
	 * 
	 * @param movePixedX
	 *            左移的像素数，X 最小值为0
	 */
	private void stepLeft(float movePixedX) {
		if (X > 0) {
			X -= movePixedX;
			if (X < 0) {
				float offTestX2 = movePixedX + X;
				X = 0;
				wrapSubXUp(offTestX2, false);
			} else {
				wrapSubXUp(movePixedX, false);
			}
		}
	}

	/**
	 * 地图向 下 移动的 函数多次调用stepDown
	 * 
	 * @param movePixedY
	 *            镜头 下移的 像素数
	 */
	public void moveDown(float movePixedY) {
		if (Y < mapEndY) {
			int step_y = (int) movePixedY / tileSize;
			float offTestY = movePixedY % tileSize;
			for (int i = 0; i < step_y; i++) {
				stepDown(tileSize);
			}
			stepDown(offTestY);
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
	 * 地图向 左 移动的 函数多次调用stepLeft
	 * 
	 * @param movePixedX
	 *            镜头 移动的 像素数
	 */
	public void moveLeft(float movePixedX) {
		if (X > 0) {
			int step_x = (int) movePixedX / tileSize;
			float offTestX = movePixedX % tileSize;
			for (int i = 0; i < step_x; i++) {
				stepLeft(tileSize);
			}
			stepLeft(offTestX);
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
	 * 地图向 右 移动的 函数多次调用stepRight
	 * 
	 * @param movePixedX
	 *            镜头 移动的 像素数
	 */
	public void moveRight(float movePixedX) {
		if (X < mapEndX) {
			int step_x = (int) movePixedX / tileSize;
			float offTestX = movePixedX % tileSize;
			for (int i = 0; i < step_x; i++) {
				stepRight(tileSize);
			}
			stepRight(offTestX);
		}
	}

	/**
	 * 地图向 上 移动的 函数多次调用stepUp
	 * 
	 * @param movePixedY
	 *            镜头 移动的 像素数
	 */
	public void moveUp(float movePixedY) {
		if (Y > 0) {
			int step_y = (int) movePixedY / tileSize;
			float offTestY = movePixedY % tileSize;
			for (int i = 0; i < step_y; i++) {
				stepUp(tileSize);
			}
			stepUp(offTestY);
		}
	}

	/**
	 * 单步右移
	 * 
	 * @param movePixedX
	 *            右移的像素数，X 上限为 mapEndX
	 */
	private void stepRight(float movePixedX) {
		if (X < mapEndX) {
			X += movePixedX;
			if (X > mapEndX) {
				float offTestX2 = movePixedX - (X - mapEndX);
				X = mapEndX;
				wrapSubXDown(offTestX2, false);
			} else {
				wrapSubXDown(movePixedX, false);
			}
		}
	}

	/**
	 * 单步上移
	 * 
	 * @param movePixedY
	 *            上移的像素数，Y 最小值为0
	 */
	private void stepUp(float movePixedY) {
		if (Y > 0) {
			Y -= movePixedY;
			if (Y < 0) {
				float offTestY2 = movePixedY + Y;
				Y = 0;
				wrapSubYUp(offTestY2, false);
			} else {
				wrapSubYUp(movePixedY, false);
			}
		}
	}

	/**
	 * 镜头下移的时候 subY 相应减少，超过一个图元时取余
	 * 
	 * @param subYAdd
	 *            subY 变化量
	 */
	private void wrapSubYDown(float subYAdd, boolean need) {
		subY -= subYAdd;
		if (subY <= -tileSize) {
			subY %= tileSize;
		}
	}

	/**
	 * 镜头左移的时候 subX 相应增加，超过一个图元时取余
	 * 
	 * @param subXAdd
	 *            subX 变化量
	 */
	private void wrapSubXUp(float subXAdd, boolean need) {
		subX += subXAdd;
		if (subX >= tileSize) {
			subX %= tileSize;
		}
	}

	/**
	 * 镜头右移的时候 subX 相应减少，超过一个图元时取余
	 * 
	 * @param subXAdd
	 *            subX 变化量
	 */
	private void wrapSubXDown(float subXAdd, boolean need) {
		subX -= subXAdd;
		if (subX <= -tileSize) {
			subX %= tileSize;
		}
	}

	/**
	 * 镜头上移的时候 subY 相应增加，超过一个图元时取余
	 * 
	 * @param subYAdd
	 *            subY 变化量
	 */
	private void wrapSubYUp(float subYAdd, boolean need) {
		subY += subYAdd;
		if (subY >= tileSize) {
			subY %= tileSize;
		}
	}

	/**
	 * 将镜头定位到指定位置 且不超越地图边界
	 * 
	 * @param x
	 * @param y
	 */
	private void scrollTo(int x, int y) {
		int tX = x;
		int tY = y;

		while ((tX - X) > viewWidth / 2) {

			if (X >= mapEndX) {

				X = mapEndX;
				break;
			}
			moveRight(tileSize);

		}
		while ((tY - Y) > viewHeight / 2) {

			if (Y >= mapEndY) {
				Y = mapEndY;

				break;
			}
			moveDown(tileSize);
		}

	}

}
