/*
 * Abstract scrolling tile map whose subclasses draw it and move it. readMapArray fills the base,
 * upper and angle layers, plus an optional top layer, from a map resource, then reads tileSize and
 * one attribute per tile of the source image from an image-info resource. getMapTilde and
 * getMapTildePro turn pixel coordinates into a clamped tile cell and look up those attributes. Run
 * calls the abstract move methods to scroll when a sprite passes the configured screen limits.
 * imageId and sourceImageIndex must be set before readMapArray, and readMapArray must succeed
 * before any tile query.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public abstract class MGMap {
	public float X;
	public float Y;

	public int tileSize;

	public int autoMoveSpeed;

	public int rowImageCount;

	public int sourceImageIndex;

	/**
	 * Layers are indexed [row][column]; each cell holds a signed byte used as an unsigned tile
	 * index into mapSetup.
	 */
	public byte[][] mapArray = null;

	/**
	 * Attribute byte per tile index of the source image; the size is (image width / tileSize) *
	 * (image height / tileSize).
	 */
	public byte[] mapSetup;

	public byte[][] tiledAngle;

	public byte[][] topArrayLayer;

	public byte[][] upArray;

	public int imageId = -1;

	public int imageId2 = -1;

	public int mapEndX;
	public int mapEndY;

	public int thirdImageIndex;

	public MGMap() {

	}

	public abstract void drawMap(Graphics g);

	/**
	 * Returns 3 if the tile at the cell has attribute 3 on the base, upper or (when loaded) top
	 * layer, otherwise 0. Coordinates are clamped to edge cells: with tileSize 16, plx -20 gives
	 * tx -1, which is clamped to 0. Because Java division truncates, plx -5 already gives 0.
	 */
	public byte getMapTildePro(int plx, int ply) {
		int ty = ply / tileSize;
		if (ty < 0)
			ty = 0;
		if (ty >= mapArray.length)
			ty = mapArray.length - 1;
		int tx = plx / tileSize;
		if (tx < 0)
			tx = 0;
		if (tx >= mapArray[0].length)
			tx = mapArray[0].length - 1;

		int t = mapArray[ty][tx];
		// Bytes are signed, so adding 256 maps -128..-1 to 128..255 and lets the value index
		// mapSetup as 0..255.
		if (t < 0)
			t += 256;

		if (mapSetup[t] == 3)
			return 3;
		else {
			int ta = upArray[ty][tx];

			if (ta < 0)
				ta += 256;
			if (mapSetup[ta] == 3)
				return 3;

			if (topArrayLayer != null) {
				ta = topArrayLayer[ty][tx];
				if (ta < 0)
					ta += 256;
				if (mapSetup[ta] == 3)
					return 3;
			}
		}
		return 0;
	}

	/**
	 * An upper-layer attribute of 1 or 3 is reported as 1; otherwise the base tile's attribute is
	 * returned unchanged. Any exception, such as layers not yet loaded or a tile index past
	 * mapSetup, is printed and 1 is returned.
	 */
	public byte getMapTilde(int plx, int ply) {
		try {
			int ty = ply / tileSize;
			if (ty < 0)
				ty = 0;
			if (ty >= mapArray.length)
				ty = mapArray.length - 1;

			int tx = plx / tileSize;
			if (tx < 0)
				tx = 0;
			if (tx >= mapArray[0].length)
				tx = mapArray[0].length - 1;

			int u = upArray[ty][tx];
			if (u < 0)
				u += 256;
			if (mapSetup[u] == 1)
				return 1;
			else if (mapSetup[u] == 3)
				return 1;

			int t = mapArray[ty][tx];
			if (t < 0)
				t += 256;
			return mapSetup[t];
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	public abstract void moveRU(float s);

	public abstract void moveRD(float s);

	public abstract void moveLU(float s);

	public abstract void moveLD(float s);

	public abstract void moveLeft(float d);

	public abstract void moveRight(float d);

	public abstract void moveUp(float d);

	public abstract void moveDown(float d);

	/**
	 * Always builds a MapCMK from the image, row length, tile width, start position and the two
	 * ids.
	 */
	public static MGMap initMap(int mapId, int imageId, int rowlen, byte imageWidth, short x, short y, int id, int id2) {
		MGMap map;
		map = new MapCMK(imageId, rowlen, imageWidth, x, y, id, id2);
		return map;
	}

	// scrolls the map so the sprite stays within the configured screen limits
	public void Run(MGSprite sp) {
		switch (sp.way) {
		case 4:
			// In each case d is how far the sprite is past the limit. If d is below the sprite
			// speed, the map scrolls exactly d; if d is above speed plus autoMoveSpeed, it scrolls
			// that sum; otherwise it scrolls speed. Example: speed 4, autoMoveSpeed 2: d 3 scrolls
			// 3, d 10 scrolls 6, d 5 scrolls 4.
			if (sp.getLogicY() < MGConfig.mapUpLimit) {
				int d = MGConfig.mapUpLimit - sp.getLogicY();
				if (d < (int) sp.moveSpeed)
					moveUp(d);
				else if (d > (int) sp.moveSpeed + autoMoveSpeed)
					moveUp((int) sp.moveSpeed + autoMoveSpeed);
				else
					moveUp((int) sp.moveSpeed);
			}
			break;
		case 5:
			if (sp.getLogicY() > MGConfig.mapDownLimit) {
				int d = sp.getLogicY() - MGConfig.mapDownLimit;
				if (d < (int) sp.moveSpeed)
					moveDown(d);
				else if (d > (int) sp.moveSpeed + autoMoveSpeed)
					moveDown((int) sp.moveSpeed + autoMoveSpeed);
				else
					moveDown((int) sp.moveSpeed);
			}
			break;
		case 6:
			if (sp.getLogicX() < MGConfig.mapLeftLimit) {
				int d = MGConfig.mapLeftLimit - sp.getLogicX();
				if (d < (int) sp.moveSpeed)
					moveLeft(d);
				else if (d > (int) sp.moveSpeed + autoMoveSpeed)
					moveLeft((int) sp.moveSpeed + autoMoveSpeed);
				else
					moveLeft((int) sp.moveSpeed);
			}
			break;
		case 7:
			if (sp.getLogicX() > MGConfig.mapRightLimit) {
				int d = sp.getLogicX() - MGConfig.mapRightLimit;
				if (d < (int) sp.moveSpeed)
					moveRight(d);
				else if (d > (int) sp.moveSpeed + autoMoveSpeed)
					moveRight((int) sp.moveSpeed + autoMoveSpeed);
				else
					moveRight((int) sp.moveSpeed);
			}
			break;
		default:
			break;
		}
	}

	public abstract void dispose();

	/**
	 * Map format: column count and row count as unsigned bytes (at most 255 each), then three
	 * bytes per cell in row-major order (base, upper, angle), then a flag byte. When the flag is
	 * 0, one top-layer byte per cell follows. Any exception is printed and leaves the fields
	 * partly set.
	 */
	public void readMapArray(int mid) {
		System.out.println("array id = " + mid);
		DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(MGConfig.packageName
				+ "mapArray/map_" + mid + ".map"));

		int coloum;
		try {
			byte b = dis.readByte();
			System.out.println("coloum = " + b);
			coloum = b < 0 ? b + 256 : b;
			b = dis.readByte();
			System.out.println("row = " + b);
			int row = b < 0 ? b + 256 : b;

			mapArray = new byte[row][coloum];
			upArray = new byte[row][coloum];
			tiledAngle = new byte[row][coloum];
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < coloum; j++) {
					mapArray[i][j] = dis.readByte();
					upArray[i][j] = dis.readByte();
					tiledAngle[i][j] = dis.readByte();
				}
			}

			b = dis.readByte();
			if (b == 0) { // 有第三层
				topArrayLayer = new byte[row][coloum];
				for (int i = 0; i < row; i++) {
					for (int j = 0; j < coloum; j++) {
						topArrayLayer[i][j] = dis.readByte();
					}
				}
			}

			dis.close();

			dis = new DataInputStream(this.getClass().getResourceAsStream(
					MGConfig.packageName + "mapImageInfo/mapImageInfo_" + imageId + ".txt"));
			// tileSize divides every coordinate and the image size, so it must be nonzero.
			tileSize = dis.readByte();

			MGPaintEngin.getImageFromSource(sourceImageIndex);

			System.out.println("tileSize = " + tileSize);
			// Example: a 256x128 source image with tileSize 16 gives 16*8 = 128 attribute bytes,
			// read in tile order.
			mapSetup = new byte[(MGPaintEngin.getImageFromSource(
					sourceImageIndex).getWidth() / tileSize)
					* (MGPaintEngin.getImageFromSource(sourceImageIndex).getHeight() / tileSize)];

			for (int i = 0; i < mapSetup.length; i++) {
				mapSetup[i] = dis.readByte();
			}
			dis.close();

		} catch (Exception e) {
			System.out.println("111111111111111111111111111111111111111");
			e.printStackTrace();
		}
	}

	public int tcount;

	public int tcount2;

	public int pl;

	public int plCount;

	public int varbY;

	public int varbX;

	public int varibCount;

	public boolean isvarb;

	/**
	 * Only sets varibCount to 1; isvarb and the offsets are left as they are.
	 */
	public void stopVarib() {
		varibCount = 1;
	}

	/**
	 * Stores the offsets, the count in varibCount and p in pl, resets tcount to 0 and raises
	 * isvarb.
	 */
	public void varib(int mx, int my, int time, int p) {
		pl = p;
		varbX = mx;
		varbY = my;
		tcount = 0;
		varibCount = time;
		isvarb = true;
	}
}
