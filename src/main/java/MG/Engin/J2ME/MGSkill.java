/*
 * Loads one skill's fields from the resource skillInfo/skill_<id>.dat under MGConfig.packageName.
 * Each field is read in a fixed order. Every length or integer is 4 bytes converted by
 * MGWorld.byteToInt2.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;

/**
 * 技能信息
 */
public class MGSkill {
	public int id;
	public String name; // 名称
	public String des; // 描述
	public String[] pro; // 属性变化
	public int addType; // 类型
	public int sid; // 技能播放id

	public int imgId;
	public int imgId2;

	/**
	 * Order: name, description and property text (each a length-prefixed UTF-8 string), then
	 * addType, sid, imgId and imgId2. Any exception is printed, and the fields not yet read keep
	 * their defaults.
	 */
	public MGSkill(int index) {
		this.id = index;
		try {
			DataInputStream input = new DataInputStream(this.getClass().getResourceAsStream(MGConfig.packageName + "skillInfo/skill_" + id + ".dat"));
			byte[] temp = new byte[4];

			input.readFully(temp);
			int nameLength = MGWorld.byteToInt2(temp);
			byte[] nameBytes = new byte[nameLength];
			input.readFully(nameBytes);
			name = new String(nameBytes, "UTF-8");
			System.out.println("name = " + name);

			input.readFully(temp);
			int length = MGWorld.byteToInt2(temp);
			byte[] desBytes = new byte[length];
			input.readFully(desBytes);
			des = new String(desBytes, "UTF-8");

			input.readFully(temp);
			int length1 = MGWorld.byteToInt2(temp);
			byte[] proBytes = new byte[length1];
			input.readFully(proBytes);
			String temp2 = new String(proBytes, "UTF-8");
			// The property text splits on '·'; for example, three pieces give a pro array of two
			// entries.
			String[] temp3 = MGWorld.split(temp2, "·");
			// 最后一段不计入属性
			pro = new String[temp3.length - 1];
			for (int i = 0; i < pro.length; i++) {
				pro[i] = temp3[i];
			}

			input.readFully(temp);
			addType = MGWorld.byteToInt2(temp);

			input.readFully(temp);
			sid = MGWorld.byteToInt2(temp);
			System.out.println("sid = " + sid);

			input.readFully(temp);
			imgId = MGWorld.byteToInt2(temp);

			input.readFully(temp);
			imgId2 = MGWorld.byteToInt2(temp);

			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
