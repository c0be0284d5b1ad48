/*
 * Holds a map exit as bytes set once by the constructor: entry cell, exit cell, target map id and
 * two direction values.
 */
package MG.Engin.J2ME;

public class MGExitInfo {

	/** 入口位置 */
	private byte inX, inY;
	/** 地图id */
	private byte mapId;
	/** 出口区域 */
	private byte outX, outY,sway;
	/** 着陆方向 */
	private byte way;

	/**
	 * The rectSp argument is stored as sway and exitWay as way, so arguments come in the order in,
	 * sway, out, map, way.
	 */
	public MGExitInfo(byte inX, byte inY, byte rectSp, byte outX, byte outY,
			/**
			 * 下一个地图id*
			 */
			byte MapID, byte exitWay) {
		this.outX = outX;
		this.outY = outY;
		this.inX = inX;
		this.inY = inY;
		this.mapId = MapID;
		this.way = exitWay;
		this.sway=rectSp;
	}

	public byte getInX() {
		return inX;
	}

	public byte getInY() {
		return inY;
	}

	public byte getMapID() {
		return mapId;
	}

	public byte getOutX() {
		return outX;
	}

	public byte getOutY() {
		return outY;
	}

	public byte getSway() {
		return sway;
	}

	public byte getWay() {
		return way;
	}

}
