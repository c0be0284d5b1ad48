/*
 * Reads event resources named event/event_<id>.dat. Each file holds two 2-byte shorts, a 4-byte
 * length and a UTF-8 text that MGSprite.parsePro splits into parameters, then a one-byte command
 * count. getEventInfo builds the info from a stream the caller opened, and loadEventData reopens
 * the file by eventId to return its commands as MGEventData. The getters parse numeric parameters
 * by position.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;
import java.util.Vector;

public class MGEventInfo {

	public static final int NEEDMISSION = 0;
	public static final int NEEDITEMID = 1;
	public static final int NEEDITEMCOUNT = 2;
	private short eventId;

	private String params[];

	/**
	 * Only the id and the parameter array are stored.
	 */
	public MGEventInfo(short id, short missionState, short i, String pro[]) {
		eventId = id;
		params = pro;

	}

	final short getId() {
		return eventId;
	}

	public static MGEventInfo getEventInfo(short eventId, DataInputStream dis) {

		try {

			byte[] bb = new byte[2];

			// The stream is closed before returning, and any read or decode error makes the method
			// return null.
			dis.readFully(bb);
			short missionId = MGWorld.byteToShort(bb);
			dis.readFully(bb);
			short missionState = MGWorld.byteToShort(bb);

			byte[] b = new byte[4];

			dis.readFully(b);

			byte[] b1 = new byte[MGWorld.byteToInt2(b)];
			dis.readFully(b1, 0, b1.length);
			String event = new String(b1, "UTF-8");
			System.out.println("ts = " + event);
			System.out.println("event " + eventId + " = " + event);
			String[] params_ = null;
			params_ = MGSprite.parsePro(event);

			MGEventInfo eventInfo = new MGEventInfo(eventId, missionId,
					missionState, params_);
			dis.close();
			return eventInfo;
		} catch (Exception e) {
			System.out.println("读取事件错误， ID " + eventId);
			e.printStackTrace();
			return null;
		}
	}

	final Vector loadEventData() {
		DataInputStream dis = new DataInputStream(this.getClass()
				.getResourceAsStream(
						MGConfig.packageName + "event/event_" + eventId + ".dat"));

		try {

			byte[] bb = new byte[2];

			// mission id and mission state are skipped
			dis.readFully(bb);
			MGWorld.byteToShort(bb);
			dis.readFully(bb);
			MGWorld.byteToShort(bb);

			byte[] b = new byte[4];

			dis.readFully(b);

			byte[] b1 = new byte[MGWorld.byteToInt2(b)];
			dis.readFully(b1, 0, b1.length);
			String event = new String(b1, "UTF-8");
			System.out.println("event = " + event);

			// The count is a signed byte, so a file yields at most 127 commands; each command is a
			// type byte, a 4-byte length and that many UTF-8 bytes.
			int length = dis.readByte();
			byte[] bb2 = new byte[4];
			Vector v = new Vector();
			for (int i = 0; i < length; i++) {
				int type = dis.readByte();
				dis.readFully(bb2);
				byte[] bb1 = new byte[MGWorld.byteToInt2(bb2)];
				dis.readFully(bb1);
				String order = new String(bb1, "UTF-8");
				v.addElement(new MGEventData(type, order));
			}

			dis.close();
			return v;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	public int getNeedItem() {

		// Throws if the parameter is missing or not an integer.
		return Integer.parseInt(params[MGEventInfo.NEEDITEMID]);
	}

	public int getNeedItemCount() {

		return Integer.parseInt(params[MGEventInfo.NEEDITEMCOUNT]);
	}

	public int getNeedMission() {

		return Integer.parseInt(params[MGEventInfo.NEEDMISSION]);
	}

	public int gettemp() {

		return Integer.parseInt(params[3]);
	}
}
