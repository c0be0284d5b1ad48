/*
 * Holds global device settings: screen size, key codes, map scroll limits, the resource root and
 * the bitmap font. initMGConfig(type) overwrites them for one device type, and MGCanvas reads
 * type, SW, SH and the key codes. It must therefore run before the canvas is built, because the
 * canvas sizes its buffers from SW and SH.
 */
package MG.Engin.J2ME;

public class MGConfig {
	public static int type;
	/**
	 * These size the MGCanvas deadState and allMission arrays, so any id used as an index must be
	 * below 150 or 250.
	 */
	public static final int DEADSTATE = 150; 
	public static final int MAXMISSION = 250;
	public final static int MAPSHOWSPRITE= 50; 

	/**
	 * The defaults equal the type 0 values; initMGConfig sets them again for each type.
	 */
	public static int G_UP = -1;
	public static int G_DOWN = -2;
	public static int G_LEFT = -3;
	public static int G_RIGHT = -4;
	public static int G_FIRE = -5;
	public static int G_LEFT_SOFT = -6;
	public static int G_RIGHT_SOFT = -7;

	// map move limit
	public static int mapUpLimit;
	public static int mapDownLimit;
	public static int mapLeftLimit;
	public static int mapRightLimit;

	
	/**
	 * The number keys default to character codes, for example '1' is 49, which matches the MIDP
	 * key code for KEY_NUM1.
	 */
	public static int  G_KEY_NUM0=(int)'0';
	public static int G_KEY_NUM1=(int)'1';
	public static int G_KEY_NUM2=(int)'2';
	public static int G_KEY_NUM3=(int)'3';
	public static int G_KEY_NUM4=(int)'4';
	public static int G_KEY_NUM5=(int)'5';
	public static int G_KEY_NUM6=(int)'6';
	public static int G_KEY_NUM7=(int)'7';
	public static int G_KEY_NUM8=(int)'8';
	public static int G_KEY_NUM9=(int)'9';
	public static int G_KEY_STAR=(int)'*';
	public static int G_KEY_POUND=(int)'#';
	
	public static int SW = 240;
	public static int SH = 320;
	public static int SW2 = 240;
	public static int SH2 = 320;
	
	public static String packageName = "/";
	/**
	 * With the default root this gives "/sfx/".
	 */
	public static String getSoundPath(){
		return packageName+"sfx/";
	}
	public static boolean doubleBuffer = false;
	public static boolean useMatrixFont = true;
	/**
	 * 点阵字库
	 */
	public static CustomFont bitMapFont;
	/**
	 * MGCanvas calls this with "/gfont.ft" and height 12.
	 */
	public static void initBitmapFont2(String str, int fontHeight){
	    bitMapFont=new CustomFont(fontHeight,str);
	}
	public static void initMGConfig(short type) {
		MGConfig.type = type;
		// Type 0 and the default case set the same values. Types 1 to 3 differ in soft keys (-21,
		// -22) and left/right limits (150, 60). Type 4 is landscape, 320x240, type 6 uses 176x204
		// with its own direction codes, and type 7 uses 480x854. Type 5 falls to the default
		// 240x320, which fits the 60 + 240 border layout in MGCanvas.
		switch (type) {
		case 0:
			SW = 240;
			SH = 320;
			SW2 = 240;
			SH2 = 320;
			G_UP = -1;
			G_DOWN = -2;
			G_LEFT = -3;
			G_RIGHT = -4;
			G_FIRE = -5;
			G_LEFT_SOFT = -6;
			G_RIGHT_SOFT = -7;
			// map move limit
			mapUpLimit = 220;
			mapDownLimit = 100;
			mapLeftLimit = 190;
			mapRightLimit = 30;
			break;
		case 1:
		case 2:
		case 3:
			SW = 240;
			SH = 320;
			SW2 = 240;
			SH2 = 320;
			G_UP = -1;
			G_DOWN = -2;
			G_LEFT = -3;
			G_RIGHT = -4;
			G_FIRE = -5;
			G_LEFT_SOFT = -21;
			G_RIGHT_SOFT = -22;
			// map move limit
			mapUpLimit = 220;
			mapDownLimit = 100;
			mapLeftLimit = 150;
			mapRightLimit = 60;
			break;
		case 4:
			SW = 320;
			SH = 240;
			SW2 = 320;
			SH2 = 240;
			G_UP = -1;
			G_DOWN = -2;
			G_LEFT = -3;
			G_RIGHT = -4;
			G_FIRE = -5;
			G_LEFT_SOFT = -6;
			G_RIGHT_SOFT = -7;
			// map move limit
			mapUpLimit = 220;
			mapDownLimit = 100;
			mapLeftLimit = 150;
			mapRightLimit = 60;
			
	        // Only type 4 assigns the number, star and pound keys, so they keep these values
	        // through any later call with another type.
	        G_KEY_NUM0=109;
	        G_KEY_NUM1=114;
	        G_KEY_NUM2=116;
	        G_KEY_NUM3=121;
	        G_KEY_NUM4=102;
	        G_KEY_NUM5=103;
	        G_KEY_NUM6=104;
	        G_KEY_NUM7=118;
	        G_KEY_NUM8=98;
	        G_KEY_NUM9=110;
	        G_KEY_STAR=117;
	        G_KEY_POUND=106;
			
			break;
		case 6:
			SW = 176;
			SH = 204;
			SW2 = 176;
			SH2 = 204;
			G_UP = -1;
			G_DOWN = -6;
			G_LEFT = -2;
			G_RIGHT = -5;
			G_FIRE = -20;
			G_LEFT_SOFT = -21;
			G_RIGHT_SOFT = -22;
			// map move limit
			mapUpLimit = 220;
			mapDownLimit = 100;
			mapLeftLimit = 150;
			mapRightLimit = 60;
			break;
		case 7:
			SW = 480;
			SH = 854;
			SW2 = 480;
			SH2 = 854;
			G_UP = -1;
			G_DOWN = -2;
			G_LEFT = -3;
			G_RIGHT = -4;
			G_FIRE = -5;
			G_LEFT_SOFT = -6;
			G_RIGHT_SOFT = -7;
			// map move limit
			mapUpLimit = 220;
			mapDownLimit = 100;
			mapLeftLimit = 400;
			mapRightLimit = 30;
			break;
		default:
			SW = 240;
			SH = 320;
			SW2 = 240;
			SH2 = 320;
			G_UP = -1;
			G_DOWN = -2;
			G_LEFT = -3;
			G_RIGHT = -4;
			G_FIRE = -5;
			G_LEFT_SOFT = -6;
			G_RIGHT_SOFT = -7;
			// map move limit
			mapUpLimit = 220;
			mapDownLimit = 100;
			mapLeftLimit = 190;
			mapRightLimit = 30;
			break;
		}
	}
}
