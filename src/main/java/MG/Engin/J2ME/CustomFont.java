/*
 * Renders text with a bitmap font loaded at construction. run3 reads a lookup table, an offset
 * table and fixed-size glyph bitmaps, then a list of name/font pairs from a second resource.
 * getByteCode turns a character into a two-byte key, read or readIndex maps that key to a glyph,
 * and the drawString variants plot the glyph's bits one pixel at a time. drawString can recolour
 * runs of characters described by MGColorStringData entries, and getStringImage2 wraps a message
 * into rows on a new image. Lookup and drawing depend on the tables that run3 fills.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomFont {
	public static final String ENCODE = "GB2312";
	private String hzkPath="/HZK12";
	private String systemFontPath="/systemfont.ft";
	/**
	 * Holds triples, one per lead-byte row: the row's start in offsetTable, its base glyph index,
	 * and the lowest second-byte value it covers. read and readIndex address a row as key0*3.
	 */
	private short[] indexTable;
	/**
	 * Filled by run3 as parallel arrays, so font[i] belongs to name[i]. They are static, so each
	 * load replaces them for every instance.
	 */
	public  static String font[];
	/**
	 * Each glyph is fontSize*2 bytes: two bytes per pixel row give 16 pixels, with the high bit
	 * leftmost as tested through mask.
	 */
	private byte[][] glyphs;
	public int fontSize;// 当前点阵大小
	private Graphics graphics;
	// 记录字符编码
	private int[] code;
	public boolean loadOver;
	public static final int[] mask = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02,
			0x01 };
	private int columns = 30;// 字库列数
	public static String[] name;
	/**
	 * Holds per-position adjustments that read and readIndex subtract from a key's column offset.
	 * A row's entries start at the first value of its indexTable triple.
	 */
	private byte[] offsetTable;
	private Image image;

	public CustomFont(int size,String hzkName) {
		this.fontSize = size;
		this.hzkPath=hzkName;
		if(MGConfig.useMatrixFont){
			run3();//矩阵字库
		}else{
			loadOver=true;//不使用字库
		}
	}
	/**
	 * Draws one glyph per character from x, advancing 12 pixels per character whatever fontSize
	 * is. pos is str's offset within a longer message, so colorList positions match message-wide
	 * indexes (getStringImage2 passes i*col). Any exception, such as a character getByteCode
	 * cannot map, stops drawing and only prints a message.
	 */
	public void drawString(Graphics g, String str, int x, int y,Vector colorList,int pos) 
	{

		try 
		{
			 MGColorStringData punData=null;
			
			 boolean fgA=false;
			 int index=0;
			 int oc=g.getColor();
			 for (int k = 0; k < str.length(); k++) 
			 {
				 // A matched entry colours count characters. With position 2 and count 3,
				 // characters 2, 3 and 4 are coloured (index goes 1, 2, 3); at character 5 index
				 // equals count, so the original colour returns. colorList is not scanned while a
				 // run is active, including the character that ends it.
				 if(fgA)
				 {

					 g.setColor(punData.color);
					 if(index<punData.count)
					 {
						 
						 index++;
						

					 }else{
						 g.setColor(oc);
						 fgA=false;
					 }
				 }else{
					 	if(colorList!=null)
					 	{
					 			
						 		for(int i=0;i<colorList.size();i++)
						 		{
						 			punData=(MGColorStringData)colorList.elementAt(i);
						 			
					 				if(punData.position==k+pos)
					 				{
					 					fgA=true;
					 					g.setColor(punData.color);
					 					index=1;
					 					
					 					break;
					 				}
						 		}
						 		
					 	}
				 }
				 int[] key = getByteCode(str.substring(k, k + 1));
				 byte[] glyph = read(key[0], key[1]);
				 int ind = 0;
				 // Plots fontSize rows of 16 pixels from two bytes each, testing bits high to low.
				 // drawLine with equal endpoints sets a single pixel.
				 for (int i = 0; i < fontSize; i++) 
				 {
						int px = 0;
						for (int j = 0; j < 2; j++) 
						{
								for (int p = 0; p < mask.length; p++) 
								{
									if ((glyph[ind] & mask[p]) == mask[p]) 
									{
											g.drawLine(px+x + k * 12, y + i, px+x + k * 12, y + i);
									}
									px++;
								}
								ind++;
						}
				}
				// Restores the caller's colour after each glyph; while a run is active, the top of
				// the loop sets the run colour again.
				g.setColor(oc);
			}
		} catch (Exception e) 
		{
				System.out.println("输入的内容不在 点阵字库。。");
		}
	}
	/**
	 * Plots a single glyph bitmap at (x, y) in the same 16-pixel-per-row layout as drawString. gly
	 * needs at least fontSize*2 bytes, and exceptions are only printed.
	 */
	public void drawString2(Graphics g,  int x, int y, byte[] gly ){

		 
			 
			int ind = 0;
			
				try{
				 for (int i = 0; i < fontSize; i++) 
				 {
						int px = 0;
						for (int j = 0; j < 2; j++) 
						{
								for (int p = 0; p < mask.length; p++) {
									if ((gly[ind] & mask[p]) == mask[p]) {
										
											g.drawLine(px+x, y + i, px+x, y + i);
									}
									px++;
								}
								ind++;
						}
				}
	
				}catch (Exception e) 
				{
					e.printStackTrace();
						
				}
	}

	/**
	 * Colours and plots like drawString, but each element of s is a glyph index, as produced by
	 * getStringIndex. Its toString value is parsed and used directly into glyphs, with no
	 * character lookup.
	 */
	public void drawString3(Graphics g, Vector s, int x, int y,Vector colorList,int pos) 
	{


		 try 
		 {
			
				int ind = 0;
				boolean fgA=false;
				 int index=0;
				MGColorStringData  punData=null;
				int oc=g.getColor();
				 for (int k = 0; k < s.size(); k++) 
				 {
					 if(fgA)
					 {

						 g.setColor(punData.color);
						 if(index<punData.count)
						 {
						
							 index++;
							

						}else{
							g.setColor(oc);
							 fgA=false;
						}								 

					 }else{
						 if(colorList!=null){
								
								
									for(int i=0;i<colorList.size();i++)
									{
								
											punData=(MGColorStringData)colorList.elementAt(i);
										 
									
								
							if(punData.position==k+pos)
							{
								fgA=true;
				
								g.setColor(punData.color);
								index=1;
								break;
							}
									}
							
								
						 }
					 }
					 int key = Integer.parseInt(s.elementAt(k).toString());
					  byte[] gly = glyphs[key];
					  ind = 0;
					 for (int i = 0; i < fontSize; i++) {
							int px = 0;
							for (int j = 0; j < 2; j++) {
								for (int p = 0; p < mask.length; p++) {
									if ((gly[ind] & mask[p]) == mask[p]) {
										g.drawLine(px+x + k * 12, y + i,
												px+ x + k * 12, y + i);
									}
									px++;
								}
								ind++;
							}
					 }
					 g.setColor(oc);	
				 }
		 }catch (Exception e) 
		 {
			 System.out.println("输入的内容不在 点阵字库。。");
		 }
		
	}

	/**
	 * Returns the byte as unsigned, 0..255; for example, -1 gives 255.
	 */
	public int getByte(byte i) {
		if (i < 0)
			return i + 256;
		return i;
	}

	/**
	 * Converts a one-character string to a zero-based row and column key. ASCII goes through zimu
	 * and other characters are encoded as GB2312; then the first byte is reduced by 0xa1 and the
	 * second by 0xa0. For example, 'A' gives bytes 163 and 193 and so key {2, 33}.
	 */
	protected int[] getByteCode(String s) {
		byte[] b1 = new byte[2];
		int[] key = new int[2];
		try {
			  
			 if(s.charAt(0)<128)
			 {

						b1=zimu(s);
			 }else{
				 b1 = s.getBytes(ENCODE);
			 }

		} catch (Exception e) {
			e.printStackTrace();
		}
		// When zimu has no mapping for an ASCII character, b1 is null and this line throws outside
		// the try; the drawString catch reports it.
		if (b1[0] < 0)
			key[0] = b1[0] + 256;
		else
			key[0] = b1[0];
		key[0] -= 0xa1;
		if (b1[1] < 0)
			key[1] = b1[1] + 256;
		else
			key[1] = b1[1];
		key[1] -= 0xa0;
		return key;
	}
	/**
	 * Returns the short as unsigned, 0..65535; for example, -1 gives 65535.
	 */
	public int getShort(short i) {
		if (i < 0)
			return i + 65536;
		return i;
	}

	/**
	 * Wraps msg into row lines of width/fontSize characters each, on a new image of height
	 * row*(fontSize+space), drawing in color with the colouring in punData. row must not exceed
	 * the lines msg needs, or substring gets a negative length and throws. The image and graphics
	 * fields are replaced on each call.
	 */
	public Image getStringImage2(String msg, int width, int row,
			int space,Vector punData,int color) 
	{


			int col = width / fontSize;
			
						
			image = Image.createImage(width, row * fontSize + row * space);
			graphics = image.getGraphics();
			graphics.setColor(color);
			if (row != 1) 
			{
				
				StringBuffer[] buf = new StringBuffer[row];
				for (int i = 0; i < row; i++) 
				{
					
					buf[i] = new StringBuffer();
					 int leng=(i+1) * col;
					 int temp;
					 // Full lines take col characters and the last takes the remainder. For length
					 // 25, col 10 and row 3, the lines get 10, 10 and 10-(30-25) = 5 characters.
					 if( leng< msg.length())
					 {
						temp=col;
					 }else{
						 temp=col-(leng-msg.length());
					 }
					buf[i]
							.append(msg
									.substring(i * col, i * col + temp));
					
				}
				

				for (int i = 0; i < buf.length; i++) {
					drawString(graphics, buf[i].toString(), 0, i * fontSize + i
							* space,punData,i*col);
		
				}
			} else {
				drawString(graphics, msg, 0, 0,punData,0);
			}


		return MGImage.getRGBImage(image);
	}
	/**
	 * Returns the glyph index for one character and keeps its key in code.
	 */
	public int getStringIndex(String s) 
	{

		code = getByteCode(s);

		
		return readIndex(code[0], code[1]);
	}

	/**
	 * a is the column relative to the row's first covered column. offsetTable[row start + a] is
	 * subtracted from a, and the row's base index is added. For example, with triple {10, 100, 1},
	 * key1 5 and offsetTable[14] = 1: a = 4, b = 3, so the glyph is 103.
	 */
	protected byte[] read(int key0, int key1) {
		int a = key1 - indexTable[key0 * 3 + 2];
		int b = a - offsetTable[a + indexTable[key0 * 3]];

		int c = 0;
		c = indexTable[key0 * 3 + 1] + b;
		return glyphs[c];
	}
	/**
	 * Uses the same computation as read but returns the index instead of the bitmap.
	 */
	protected int readIndex(int key0, int key1) {
		int a = key1 - indexTable[key0 * 3 + 2];
		int b = a - offsetTable[a + indexTable[key0 * 3]];
		int c = 0;
		c = indexTable[key0 * 3 + 1] + b;
		return c;
	}

	/**
	 * Exceptions are only printed.
	 */
	public short readShort(DataInputStream data) {
		byte[] in = new byte[2];
					try {
						data.readFully(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
		// Converts the two-byte buffer whether or not readFully filled it.
		return MGWorld.byteToShort(in);
	}
	/**
	 * Loads the font like run3 but reads header values big-endian with DataInputStream.readShort.
	 * It then draws every glyph onto a square sheet fontSize*30 pixels on each side. The
	 * constructor calls run3, not this method.
	 */
	public void run2() {

	 columns=30;
		DataInputStream data = new DataInputStream(this.getClass().getResourceAsStream(hzkPath));
		try {

			// The index count is read as unsigned and then filled in triples of two shorts and an
			// unsigned byte. The loop steps by 3, so the count is expected to be a multiple of 3.
			indexTable = new short[getShort(data.readShort())];
			for (int i = 0; i < indexTable.length; i += 3) {
				indexTable[i]=((short) getShort(data.readShort()));
				indexTable[i + 1]= ((short)getShort(data.readShort())) ;
				indexTable[i + 2]=((short) getByte(data.readByte())) ;
			}

			offsetTable = new byte[getShort(data.readShort())];
			for (int i = 0; i < offsetTable.length; i++) {
				offsetTable[i] = data.readByte();
			}
			
			// The glyph count is unsigned 16-bit, so -1 read as a short becomes 65535.
			int length = data.readShort();
			if(length<0){
				length = 65536 + length;
			}
			glyphs = new byte[length][fontSize << 1];
			int count = 0;
			// 读到流结束为止
			for (int j = 0; ; j++) {
				// Reading stops only at end of stream, so the header count must cover every
				// record.
				byte[] alt = new byte[fontSize << 1];// 一个字所占字节
				int s;
				// read may return fewer bytes than one record, and readFully completes it. A -1 at
				// the start of a record ends the loop.
				if ((s = data.read(alt, 0, alt.length)) == -1)
					break;
				data.readFully(alt, s, alt.length - s);
				glyphs[j] = alt;
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				data.close();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		Image img = Image.createImage(fontSize * columns, fontSize * columns);
		Graphics g = img.getGraphics();
		g.setColor(0xffffff);// 白色背景
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(0xffffe1);// 当字库显示层的颜色
		int col = 0, row = 0;
		for (int i = 0; i < glyphs.length; i++) {
			// Glyph i goes to column i%30 and row i/30, so glyph 31 lands at (fontSize, fontSize).
			drawString2(g, (i % columns) * fontSize, (i / columns) * fontSize, glyphs[i]);
		}
		MGImage.getRGBImage(img);
		loadOver=true;
	
		}
	
	/**
	 * Reads the font at hzkPath, taking 16-bit values through this class's readShort, then reads
	 * the name/font list from systemFontPath. Both reads catch their own exceptions, so loadOver
	 * becomes true even when either fails, and tables may stay null or partly filled.
	 */
	public void run3() {

		 columns=30;
			DataInputStream data = new DataInputStream(this.getClass().getResourceAsStream(hzkPath));
			try {

				indexTable = new short[getShort(readShort(data))];
				for (int i = 0; i < indexTable.length; i += 3) {
					indexTable[i]=((short) getShort(readShort(data)));
					indexTable[i + 1]= ((short)getShort(readShort(data))) ;
					indexTable[i + 2]=((short) getByte(data.readByte())) ;
				}

				offsetTable = new byte[getShort(readShort(data))];
				for (int i = 0; i < offsetTable.length; i++) {
					offsetTable[i] = data.readByte();
				}
				
				int length = readShort(data);
				if(length<0){
					length = 65536 + length;
				}
				glyphs = new byte[length][fontSize << 1];
				int count = 0;
				// 读到流结束为止
				for (int j = 0; ; j++) {
					byte[] alt = new byte[fontSize << 1];// 一个字所占字节
					int s;
					if ((s = data.read(alt, 0, alt.length)) == -1)
						break;
					data.readFully(alt, s, alt.length - s);
					glyphs[j] = alt;
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			finally
			{
				try 
				{
					data.close();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			
			try
			{
				// The second resource holds a 4-byte length and that many bytes of UTF-8 text.
				// Records are separated by '*' and split at '#' into name and font, and the last
				// '*' piece is not used.
				data=new DataInputStream(this.getClass().getResourceAsStream(systemFontPath));
				byte[] in=new byte[4];
				data.readFully(in);
				int length=MGWorld.byteToInt2(in);
				in=new byte[length];
				data.readFully(in);
				String info=new String(in,"UTF-8");
				String [] vector=MGWorld.split(info, "*");

				name=new String[vector.length-1];
				font=new String[vector.length-1];
				for(int i=0;i<name.length;i++)
				{
					
					String alter=vector[i];
					String [] parts=MGWorld.split(alter, "#");
					name[i]=parts[0];
					font[i]=parts[1];
				}

			}catch (Exception e) 
			{
				e.printStackTrace();
			}finally
			{
				try
				{
					data.close();
				}catch (Exception e)
				{
				}
			}
	
	
			loadOver=true;
		
		}
	/**
	 * Maps printable ASCII to the byte pair getByteCode decodes. Characters 33..125 get first byte
	 * -93 (163) and second byte char+128, so 'A' gives 193. '~', space and tab get fixed pairs,
	 * with space and tab sharing one; any other character returns null.
	 */
	public byte[] zimu(String s)
	{
		byte[] b = new byte[2];
		if(s.charAt(0)>=33&&s.charAt(0)<=125)
		{
			b[0]=-93;
			b[1]=(byte)(s.charAt(0)-32+160);
			
			return b;
			
		}
		else if(s.charAt(0)==126)
		{
			b[0]=-95;
			b[1]=-85;
			return b;
		}
		else if(s.charAt(0)==32)
		{
			b[0]=-95;
			b[1]=-96;
			return b;
		}else if(s.charAt(0)==0x9)
		{
			b[0]=-95;
			b[1]=-96;
			return b;
		}
		return null;
	}
}
