/*
 * Wraps an Image with its name and a use count that starts at 1 and is adjusted by addCount and
 * deleteCount; dispose drops the image and name but leaves the count. Static helpers read ARGB
 * pixels row by row, turn pure white transparent, and load Image/<name>.png, returning null on
 * failure.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Image;

public class MGImage {

	private Image image;
	private String name;
	private int count;

	public MGImage(String imgName, Image img) {
		image = img;
		name = imgName;
		count = 1;
	}

	public MGImage(String imgName) {
		name = imgName;
		this.image = loadImage(name);
		count = 1;
	}

	public void addCount() {
		count++;
	}

	public void deleteCount() {
		count--;
	}

	public void dispose() {
		image = null;
		name = null;
	}

	public int getCount() {
		return count;
	}

	public static int[] getData(Image img) {
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return rgb;
	}

	public Image getImg() {
		return image;
	}

	public String getName() {
		return name;
	}

	/** makes pure white pixels fully transparent */
	public static Image getRGBImage(Image source) {
		int[] data = new int[source.getWidth() * source.getHeight()];
		source.getRGB(data, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		for (int i = 0; i < data.length; i++) {
			// For example, 0xFFFFFFFF becomes 0x00FFFFFF (alpha cleared), while 0xFF000000 keeps
			// its alpha.
			int alpha = data[i] & 0xFFFFFF;
			if (alpha == 0xFFFFFF) {
				data[i] &= 0xFFFFFF;
			}
		}
		Image img = Image.createRGBImage(data, source.getWidth(), source.getHeight(), true);
		return img;
	}

	public static Image loadImage(String fileName) {
		try {
			Image img = Image.createImage(MGConfig.packageName + "Image/" + fileName + ".png");
			return img;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setImage(Image image) {
		this.image = image;
	}
}
