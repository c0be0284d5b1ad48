/*
 * Loads one mission definition: a four-byte length, then that many UTF-8 bytes split on '#' into
 * positional fields. The getters return those fields by fixed position, parsing the numeric ones.
 * If loading fails, missionInfo stays null and every getter throws.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;

public class MGMission {

	public int missionId;

	/**
	 * Positions 0-5 hold name, description, event, over-mission event, in-mission event and
	 * completion text; 6-9 hold numbers: mission NPC, over-mission NPC, needed item and needed
	 * count.
	 */
	public String[] missionInfo;

	public MGMission(int missionId) {

		this.missionId = missionId;

		try {
			DataInputStream dis = new DataInputStream(getClass()
					.getResourceAsStream(
							MGConfig.packageName + "missionInfo/mission_"
									+ missionId + ".dat"));
			byte[] byteLength = new byte[4];
			dis.readFully(byteLength);
			byte[] data = new byte[MGWorld.byteToInt2(byteLength)];
			dis.readFully(data, 0, data.length);
			missionInfo = MGWorld.split(new String(data, "UTF-8"), "#");
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getMissionName() {
		return missionInfo[0];
	}

	public String getMissionDes() {
		return missionInfo[1];
	}

	public String getMissionEvent() {
		return missionInfo[2];
	}

	public String getOverMissionEvent() {
		return missionInfo[3];
	}

	public String getInMissionEvent() {
		return missionInfo[4];
	}

	public String getMissionComplet() {
		return missionInfo[5];
	}

	public int getMissionNpc() {
		return Integer.parseInt(missionInfo[6]);
	}

	public int getOverMissionNpc() {
		return Integer.parseInt(missionInfo[7]);
	}

	public int getNeedItem() {
		return Integer.parseInt(missionInfo[8]);
	}

	public int getNeedItemCount() {
		return Integer.parseInt(missionInfo[9]);
	}
}
