/*
 * Holds one coloured text entry; the colour must be a decimal string, since parseInt throws on
 * input such as "0xFF0000".
 */
package MG.Engin.J2ME;

public class MGColorStringData {
	public int x;
	public int y;
	public int color;
	public String s;
	public int count;
	public int position;

	public MGColorStringData(int x, int y, String text, String color,int position,int count) {
		super();
		this.x = x;
		this.y = y;
		this.s = text;
		this.position = position;
		this.color = Integer.parseInt(color);
		this.count = count;
	}

}
