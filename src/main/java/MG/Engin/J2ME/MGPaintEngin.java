/*
 * Static drawing helpers for a MIDP game, built around a shared image table. Images are registered
 * by path in imageDataSource through addImageToSource, which returns a Vector index that the
 * frame, number and region drawing methods use as a handle. Entries are reference-counted by name
 * and released through disposeImageDataSource. initImageDataSource must run before the first
 * registration, so that slot 0 holds a placeholder and the lookups, which all start at index 1,
 * can find every real image. The frame-based methods set a temporary clip, draw one cell of a
 * sprite sheet and restore the caller's clip. Other helpers draw text that uses MGConfig
 * screen-edge sentinels, outlined text, translucent fills and digit strings.
 */
package MG.Engin.J2ME;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class  MGPaintEngin{
  /**
   * These values match the transform codes that Graphics.drawRegion accepts (the Sprite TRANS_
   * constants), so they can be passed straight to drawRegion below.
   */
  public static final int TRANS_NONE = 0;                 //普通
  public static final int TRANS_ROT90 = 5;                //顺时针旋转90度
  public static final int TRANS_ROT180 = 3;               //旋转180
  public static final int TRANS_ROT270 = 6;               //顺时针旋转270
  public static final int TRANS_MIRROR = 2;               //沿着左边的竖线镜像
  public static final int TRANS_MIRROR_ROT180 = 1;        //沿着上边的横线镜像
  public static final int TRANS_MIRROR_ROT90 = 7;         //旋转90角度然后镜像
  public static final int TRANS_MIRROR_ROT270 = 4;        //旋转270角度然后镜像
  /**
   * Bit 4 is set in exactly the four codes that rotate by 90 or 270 degrees (4, 5, 6 and 7), and
   * those swap width and height. Test it with (trans & INVERTED_AXES) != 0.
   */
  public static final int INVERTED_AXES = 4;              //交换X/Y轴
  public static int FONTWIDTH = 0;  //定义默认字符的宽度
  public static int FONTHEIGHT = 0; //定义默认字符的高度
  public static Font defaultFont = null;                  //默认字体
  /**
   * Index 0 is reserved for the placeholder added by initImageDataSource. Every other index is a
   * handle returned by addImageToSource.
   */
  public static Vector imageDataSource = new Vector();    //图片数据源链表

  static {
    // FONTWIDTH is measured on a full-width CJK character so it covers the widest glyph.
    defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); //初始化默认字体
    FONTHEIGHT = defaultFont.getHeight();
    FONTWIDTH = defaultFont.charWidth('科');
  }

  public MGPaintEngin() {
  }

  /**
   * 增加数据引用
   * @param index int
   */
  public static void addImageCount(int index) {
    // There is no bounds or placeholder check, so an index past the end throws from elementAt.
    // Each call should be matched by a disposeImageDataSource(index) call for the image to be
    // released.
    MGImage temImg= (MGImage) imageDataSource.elementAt(index);
    if (temImg != null) {
      temImg.addCount();
    }
  }

  /**
   * 装入数据方法,返回整型数下标
   * @param picPath String
   * @return int
   */
  public static int addImageToSource(String picPath) {
    MGImage mgImg=null;
    int countIndex=0;
    // First pass: a slot already registered under the same path is shared. Its reference count
    // goes up and its index is returned, so loading one path twice yields one image.
    for (int i = 1; i < imageDataSource.size(); i++) {
      mgImg = (MGImage) imageDataSource.elementAt(i);
      if (mgImg != null && mgImg.getName() != null && mgImg.getName().equals(picPath)) {
        mgImg.addCount();
        return i;
      }
    }
    // Second pass: reuse the first slot that is empty or has no name. Example: with [placeholder,
    // A, unnamed, B], adding C returns 2.
    for (int i = 1; i < imageDataSource.size(); i++) {
      mgImg = (MGImage) imageDataSource.elementAt(i);
      if (mgImg == null || mgImg.getName() == null) {
        mgImg = new MGImage(picPath);
        imageDataSource.setElementAt(mgImg, i);
        return i;
      }
    }
    // With no free slot, append, so the handle is the last index. On an empty table, before
    // initImageDataSource has run, this lands on index 0, which both search loops skip.
    mgImg = new MGImage(picPath);
    imageDataSource.addElement(mgImg);
    countIndex = imageDataSource.size() - 1;
    return countIndex;
  }

  /**
   * Uses the same lookup, reuse and append order as the path-only overload, but a new entry wraps
   * the given Image. When the path is already registered, img is not used and the existing image
   * is kept.
   */
  public static int addImageToSource(String picPath, Image img) {
    MGImage mgImg = null;
    int countIndex = 0;
    for (int i = 1; i < imageDataSource.size(); i++) {
      mgImg = (MGImage) imageDataSource.elementAt(i);
      if (mgImg != null && mgImg.getName() != null && mgImg.getName().equals(picPath)) {
        mgImg.addCount();
        return i;
      }
    }
    for (int i = 1; i < imageDataSource.size(); i++) {
      mgImg = (MGImage) imageDataSource.elementAt(i);
      if (mgImg == null || mgImg.getName() == null) {
        mgImg = new MGImage(picPath, img);
        imageDataSource.setElementAt(mgImg, i);
        return i;
      }
    }
    mgImg = new MGImage(picPath, img);
    imageDataSource.addElement(mgImg);
    countIndex = imageDataSource.size() - 1;
    return countIndex;
  }

  /**
   *        绘制半透明图片
   * @param source_image Image
   * @param alphaState int
   * @return Image
   */
  public static final Image alfImage(Image source_image, int alphaState) {
    // Reads every pixel, caps its alpha with a bitwise mask and returns a new image. alphaState is
    // on a 0 to 10 scale. For example, 5 gives alf = 1275 / 10 = 127 and mask 0x7FFFFFFF, while 10
    // gives 0xFFFFFFFF and leaves the pixels unchanged.
    int imgWidth = source_image.getWidth(), imgHeight = source_image.getHeight();
    Image r_image;
    //从原始图象获得ARGB数据
    int[] rgb = new int[imgWidth * imgHeight];
    source_image.getRGB(rgb, 0, imgWidth, 0, 0, imgWidth, imgHeight);
    int alf = 255 * alphaState / 10;
    alf = alf << 24;
    int rgbMark = alf | 0XFFFFFF;
    //修改ARGB数据
    for (int i = 0; i < rgb.length; i++) {
      // Alpha is combined by bitwise AND, not by taking a minimum: a source alpha of 0x80 with
      // mask alpha 0x7F yields 0. Fully transparent pixels stay transparent, and the colour bits
      // always pass through.
      rgb[i] = rgb[i] & rgbMark;
    }
    r_image = Image.createRGBImage(rgb, imgWidth, imgHeight, true);
    return r_image;
  }

  public static void clipDrawFrame(int index, int ox, int oy, int clipX,
                                   int clipY, int clipW, int clipH,
                                   Graphics g) {
    // Saves the caller's clip so it can be restored after drawing. ox and oy are pixel offsets
    // into the source image: drawing at (clipX - ox, clipY - oy) puts source pixel (ox, oy) at the
    // clip's top-left corner.
    int x = g.getClipX();
    int y = g.getClipY();
    int w = g.getClipWidth();
    int h = g.getClipHeight();
    // setClip replaces the clip rather than intersecting it, so the cell can draw outside the area
    // the caller had clipped to.
    g.setClip(clipX, clipY, clipW, clipH);
    g.drawImage(getImageFromSource(index), clipX - ox, clipY - oy,
                0);
    g.setClip(x, y, w, h);
  }

  public static void clipDrawFrame2(int index, int ox, int oy, int clipX,
                                    int clipY, int clipW, int clipH,
                                    Graphics g) {
    // Draws exactly as clipDrawFrame does, with the same save, clip, draw and restore steps.
    int x = g.getClipX();
    int y = g.getClipY();
    int w = g.getClipWidth();
    int h = g.getClipHeight();
    g.setClip(clipX, clipY, clipW, clipH);
    g.drawImage(getImageFromSource(index), clipX - ox, clipY - oy,
                0);
    g.setClip(x, y, w, h);
  }

  /**
   * 清除图片数据源
   */
  public static void disposeImageDataSource() {
    // Every entry, including the placeholder at 0, is disposed regardless of its reference count.
    // All previously returned indices lose their meaning.
    MGImage mgImg = null;
    for (int i = 0; i < imageDataSource.size(); i++) {
      mgImg = (MGImage) imageDataSource.elementAt(i);
      if (mgImg != null) {
        mgImg.dispose();
      }
    }
    imageDataSource.removeAllElements();
    imageDataSource = new Vector();
    // Rebuilds the table with a fresh placeholder at index 0, so new registrations start at 1
    // again.
    initImageDataSource();
  }

  public static void disposeImageDataSource(int index) {
    try {
      MGImage mgImg = null;
      // Index 0 is skipped, so the shared placeholder is never released. A shared image only loses
      // one reference. The last reference disposes the image but leaves the MGImage object in its
      // slot.
      if (index > 0) {
        mgImg = (MGImage) imageDataSource.elementAt(index);
        if (mgImg != null) {
          if (mgImg.getCount() > 1) {
            mgImg.deleteCount();
          }
          else {
            mgImg.dispose();
          }
        }
      }
    }
    catch (Exception ex) {
      // Out-of-range indices and failures inside MGImage are only printed, so a bad handle does
      // not stop the caller.
      ex.printStackTrace();
    }
  }

  /**
   * to draw alpha effect
   * @param alpha int
   * @param clipW int
   * @param clipH int
   * @param g Graphics
   */
  public static void drawAlpha(int alpha, int clipW, int clipH,
                               Graphics g) {
    // The new array is zero-filled, so rgbData[i] & 0x00FFFFFF is always 0 and every pixel becomes
    // black at the given alpha; for example, alpha 128 gives 0x80000000. The rectangle is drawn at
    // (0, 0), and an alpha above 255 keeps only its low byte after the shift.
    int rgbData[] = new int[clipW * clipH];
    for (int i = 0; i < rgbData.length; i++) {
      rgbData[i] = ( (alpha << 24) | (rgbData[i] & 0x00FFFFFF));
    }
    g.drawRGB(rgbData, 0, clipW, 0, 0, clipW, clipH, true);
  }

/**
   *
   * @param g Graphics
   * @param spx int
   * @param spy int
   * @param width int
   * @param height int
   * @param index int
   */
  public static void drawDialog(Graphics g, int spx, int spy, int width,
                                int height, int index) {
    // Draws a box from a 32 by 32 nine-part source image with 16 by 16 corners, 8-pixel edge
    // strips and an 8 by 8 centre tile. Sizes below 32 are raised to 32 so the corners fit.
    if (width < 32) {
      width = 32;
    }
    if (height < 32) {
      height = 32;
    }
    // w and h count 8-pixel cells, and the edges and centre fill cells 2 to w-3. Example: width 64
    // gives w 8, tiles at x offsets 16, 24, 32 and 40, and the right corner at 48.
    int w = width / 8;
    int h = height / 8;
    // frameX and frameY count cells of the size given, so frameX 1 at width 16 reads source x 16.
    // The top edge reads source x 8 to 16 with height 16.
    drawFrame(index, 0, spx, spy, 16, 16, 0, g);
    drawFrame(index, 1, spx + width - 16, spy, 16, 16, 0, g);
    for (int x = 2; x < w - 2; x++) {
      drawFrame(index, 1, spx + (x << 3), spy, 8, 16, 0, g);
    }
    // Side edges read source y 8 to 16 and are drawn only while the inner loop runs. A width under
    // 40 gives w 4, so the middle rows stay empty.
    for (int y = 2; y < h - 2; y++) {
      for (int x = 2; x < w - 2; x++) {
        if (x == 2) {
          drawFrame(index, 0, spx, spy + y * 8, 16, 8, 1, g);
        }
        else if (x == w - 3) {
          drawFrame(index, 1, spx + width - 16, spy + y * 8,
                    16, 8, 1, g);
        }
        drawFrame(index, 1, spx + (x << 3), spy + y * 8, 8, 8, 1, g);
      }
    }
    // The bottom edge and both bottom corners read source y 16 to 32 (frameY 1 with height 16).
    for (int i = 2; i < w - 2; i++) {
      drawFrame(index, 1, spx + (i << 3), spy + height - 16, 8, 16,
                1, g);
    }
    drawFrame(index, 0, spx, spy + height - 16, 16, 16, 1, g);
    drawFrame(index, 1, spx + width - 16, spy + height - 16, 16,
              16, 1, g);
  }

  public static void drawEffString(Graphics g, String str, int x, int y,
                                   int rgbF, int rgbB, int anchor) {
    // Outline effect: the text is drawn 25 times in rgbB, at every offset from -2 to 2 on both
    // axes, then once in rgbF on top. This leaves rgbF as the current colour.
    g.setColor(rgbB);
    for (int i = -2; i <= 2; i++) {
      for (int j = -2; j <= 2; j++) {
        g.drawString(str, x + i, y + j, anchor);
      }
    }
    g.setColor(rgbF);
    g.drawString(str, x, y, anchor);
  }

  /**
   * Shows one cell of a grid of frameWidth by frameHeight cells by shifting the image so that cell
   * falls under the temporary clip at (spx, spy). Example: frameX 2, frameY 1 with 16 by 16 cells
   * draws the image at (spx - 32, spy - 16).
   */
  public static void drawFrame(int index, int frameX, int spx, int spy,
                               int frameWidth, int frameHeight, int frameY,
                               Graphics g) {
    int x = g.getClipX();
    int y = g.getClipY();
    int w = g.getClipWidth();
    int h = g.getClipHeight();
    g.setClip(spx, spy, frameWidth, frameHeight);
    g.drawImage(getImageFromSource(index),
                spx - frameX * frameWidth, spy - frameY * frameHeight, 0);
    g.setClip(x, y, w, h);
  }

  /**
   * Draws the same cell as drawFrame, step for step.
   */
  public static void drawFrameBack(int index, int frameX, int spx, int spy,
                                   int frameWidth, int frameHeight, int frameY,
                                   Graphics g) {
    int x = g.getClipX();
    int y = g.getClipY();
    int w = g.getClipWidth();
    int h = g.getClipHeight();
    g.setClip(spx, spy, frameWidth, frameHeight);
    g.drawImage(getImageFromSource(index),
                spx - frameX * frameWidth, spy - frameY * frameHeight, 0);
    g.setClip(x, y, w, h);
  }
/**
 * 水平居中数字
 * @param g Graphics
 * @param index int 数字图片索引
 * @param w int 每个数字的宽度
 * @param h int 数字高度
 * @param frameY int 0个数字起始帧
 * @param num int 需要绘制的数字
 * @param middleX int 需要居中的X坐标（中点)
 * @param spy int 需要绘制的数字起始Y坐标
 */
  public static void drawHcenterNum(Graphics g, int index, int w, int h,
                                    int frameY, int num, int middleX, int spy) {
    // The minus frame comes from source x w*10 in row 0 and is placed one digit width left of
    // middleX, whatever the number's length.
    if (num < 0) {
      clipDrawFrame(index, w * 10, 0, middleX - w, spy, w, h, g);
    }
    // Each digit is cut from source x digit*w. frameY is passed as the source y in pixels, not
    // multiplied by h.
    String str = String.valueOf(Math.abs(num));
    int len = str.length();
    // Digit i (1-based from the left) goes to middleX - len*w/2 - w + w*i. Example: 123 with w 10
    // and middleX 100 puts digits at 85, 95 and 105, spanning 85 to 115 around 100.
    for (int i = len; i > 0; i--) {
      int temNum = Integer.parseInt(str.substring(i - 1, i));
      clipDrawFrame(index, temNum * w, frameY,
               middleX - (len * w) / 2 - w + w * i, spy, w, h, g);
    }
  }

  /**
   * 水平居中绘制数字，末尾附加一个符号帧
   * @param g Graphics
   * @param index int 数字图片索引
   * @param w int 每个数字的宽度
   * @param h int 每个数字的高度
   * @param frameNumY0 int 0或者正数得时候部分数字帧在Y轴上的帧标号
   * @param num int 需要绘制的数
   * @param middleX int 需要绘制的中线X座标
   * @param spy int 绘制起始点的Y座标
   */
  public static void drawHcenterNum2(Graphics g, int index, int w, int h, int frameNumY0, int num, int middleX, int spy) {
    if (num < 0) {
      clipDrawFrame(index, w * 10, 0, middleX - w, spy, w, h, g);
    }
    String str = String.valueOf(Math.abs(num));
    int len = str.length();
    // The symbol from source x w*11 goes right after the last digit, at middleX - len*w/2 + len*w.
    // For 123 with w 10 and middleX 100, that is 115.
    clipDrawFrame(index, w * 11, frameNumY0, middleX - (len * w) / 2 - w + w * (len + 1), spy, w, h, g);
    for (int i = len; i > 0; i--) {
      int temNum = Integer.parseInt(str.substring(i - 1, i));
      clipDrawFrame(index, temNum * w, frameNumY0,
                    middleX - (len * w) / 2 - w + w * i, spy, w, h, g);
    }
  }


  /**
   * Like drawHcenterNum2, but the symbol comes from source x w*10 in row frameNumY0 and sits one
   * width before the first digit, at middleX - len*w/2 - w. For 123 with w 10 and middleX 100,
   * that is 75.
   */
  public static void drawHcenterNum3(Graphics g, int index, int w, int h, int frameNumY0, int num, int middleX, int spy) {
    if (num < 0) {
      clipDrawFrame(index, w * 10, 0, middleX - w, spy, w, h, g);
    }
    String str = String.valueOf(Math.abs(num));
    int len = str.length();
    clipDrawFrame(index, w * 10, frameNumY0, middleX - (len * w) / 2 - w, spy, w, h, g);
    for (int i = len; i > 0; i--) {
      int temNum = Integer.parseInt(str.substring(i - 1, i));
      clipDrawFrame(index, temNum * w, frameNumY0,
                    middleX - (len * w) / 2 - w + w * i, spy, w, h, g);
    }
  }


  public static void drawMGImage(int index, float sx, float sy, Graphics g) {
    // The int casts truncate toward zero, so 10.9 draws at 10. An empty slot throws
    // NullPointerException inside getImageFromSource before the null check is reached.
    if (getImageFromSource(index) != null) {
      g.drawImage(getImageFromSource(index), (int) sx, (int) sy, 0);
    }
  }

  public static void drawMGImage2(int index, float sx, float sy, Graphics g) {
    if (getImageFromSource(index) != null) {
      int rgb[] = new int[getImageFromSource(index).getWidth() *
          getImageFromSource(index).getHeight()];
      getImageFromSource(index).getRGB(rgb, 0,
                                       getImageFromSource(index).getWidth(), 0, 0,
                                       getImageFromSource(index).getWidth(),
                                       getImageFromSource(index).getHeight());
      // Pure white pixels lose their alpha, so 0xFFFFFFFF becomes 0x00FFFFFF and white acts as a
      // transparent key once drawRGB processes alpha. Every other pixel keeps its own alpha.
      for (int i = 0; i < rgb.length; i++) {
        if ( (rgb[i] & 0x00FFFFFF) == 0x00FFFFFF) {
          rgb[i] = ( (rgb[i] & 0x00FFFFFF));
        }
      }
      g.drawRGB(rgb, 0, getImageFromSource(index).getWidth(), (int) sx,
                (int) sy, getImageFromSource(index).getWidth(),
                getImageFromSource(index).getHeight(), true);
    }
  }

  /**
   * 绘制MGString
   * @param str String
   * @param x int 文字坐标X，如果为SW则靠右
   * @param y int 文字坐标Y，如果为SH则靠下
   * @param g Graphics
   * @param anchor int 0：其余方向居中；1：按坐标绘制
   */
  public static void drawMGString(String str, int x, int y, Graphics g,
                                  int anchor) {
    // In mode 0, x and y count only as sentinels. x == MGConfig.SW right-aligns with a 1-pixel
    // margin and any other x centres the text; for example, SW 176 and a 60-pixel string start at
    // 58. y == MGConfig.SH bottom-aligns and any other y centres vertically.
    if (anchor == 0) {
      int temX = 0;
      int temY = 0;
      if (x == MGConfig.SW) {
        temX = MGConfig.SW - g.getFont().stringWidth(str) - 1;
      }
      else {
        temX = (MGConfig.SW - g.getFont().stringWidth(str)) / 2;
      }
      if (y == MGConfig.SH) {
        temY = MGConfig.SH - g.getFont().getHeight() - 1;
      }
      else {
        temY = (MGConfig.SH - g.getFont().getHeight() -1) / 2;
      }
      // An anchor of 0 in drawString means top-left.
      g.drawString(str, temX, temY, 0);
    }
    else if (anchor == 1) {
      // Mode 1 draws at (x, y) but still honours the SW and SH sentinels. Any anchor value other
      // than 0 or 1 draws nothing.
      int temX = x;
      int temY = y;
      if (x == MGConfig.SW) {
        temX = MGConfig.SW - g.getFont().stringWidth(str) - 1;
      }
      if (y == MGConfig.SH) {
        temY = MGConfig.SH - g.getFont().getHeight() - 1;
      }
      g.drawString(str, temX, temY, 0);
    }
  }

  public static void drawMaxOrMinNum(Graphics g, int max, int x, int y, int w,
                                     int h, int iconIndex, int level,
                                     int levelIndex) {
      // Draws max as digit frames from iconIndex, then frame 10 of levelIndex as a separator 2
      // pixels later, then level via drawNum. Example: max 25 puts digits at x and x+w, the
      // separator at x+2w+2 and level at x+3w+4. A max of 1,000,000 or more draws nothing, and a
      // negative max takes this branch with a negative frame number.
      if (max < 10) {
          drawFrame(iconIndex, max, x, y, w, h, 0, g);
          drawFrame(levelIndex, 10, x + w + 2, y, w, h, 0, g);
          drawNum(g, level, x + (w << 1)+4, y, w, h, levelIndex);
      }
      else if (max >= 10 && max < 100) {
          drawFrame(iconIndex, max / 10, x, y, w, h, 0, g);
          drawFrame(iconIndex, max % 10, x + w, y, w, h, 0, g);
          drawFrame(levelIndex, 10, x + (w << 1)+2, y, w, h, 0, g);
          drawNum(g, level, x + w * 3+ 4, y, w, h, levelIndex);
      }
      else if (max >= 100 && max < 1000) {
          drawFrame(iconIndex, max / 100, x, y, w, h, 0, g);
          drawFrame(iconIndex, max % 100 / 10, x + w, y, w, h, 0, g);
          drawFrame(iconIndex, max % 100 % 10, x + (w << 1), y, w, h, 0, g);
          drawFrame(levelIndex, 10, x + w * 3+2, y, w, h, 0, g);
          drawNum(g, level, x + (w<<2)+4, y, w, h, levelIndex);
      }
      else if (max >= 1000 && max < 10000) {
          drawFrame(iconIndex, max / 1000, x, y, w, h, 0, g);
          drawFrame(iconIndex, max % 1000 / 100, x + w, y, w, h, 0, g);
          // max % 100 / 10 is still the tens digit here; for example, 4321 % 100 / 10 = 2.
          drawFrame(iconIndex, max % 100 / 10, x + (w << 1), y, w, h, 0, g);
          drawFrame(iconIndex, max % 1000 % 100 % 10, x + w * 3, y, w, h, 0, g);
          drawFrame(levelIndex, 10, x + (w<<2)+2, y, w, h, 0, g);
          drawNum(g, level, x + w * 5+4, y, w, h, levelIndex);
      }
      else if (max >= 10000 && max < 100000) {
          drawFrame(iconIndex, max / 10000, x, y, w, h, 0, g);
          drawFrame(iconIndex, max % 10000 / 1000, x + w, y, w, h, 0, g);
          drawFrame(iconIndex, max % 1000 / 100, x + (w << 1), y, w, h, 0, g);
          drawFrame(iconIndex, max % 100 / 10, x + w * 3, y, w, h, 0, g);
          drawFrame(iconIndex, max % 10000 % 1000 % 100 % 10, x + (w << 2),
                    y, w, h, 0, g);
          drawFrame(levelIndex, 10, x + w * 5+2, y, w, h, 0, g);
          drawNum(g, level, x + w * 6+4, y, w, h, levelIndex);
      }
      else if (max >= 100000 && max < 1000000) {
          drawFrame(iconIndex, max / 100000, x, y, w, h, 0, g);
          drawFrame(iconIndex, max % 100000 / 10000, x + w, y, w, h, 0, g);
          drawFrame(iconIndex, max % 10000 / 1000, x + (w << 1), y, w, h, 0, g);
          drawFrame(iconIndex, max % 1000 / 100, x + w * 3, y, w, h, 0, g);
          drawFrame(iconIndex, max % 100 / 10, x + (w << 2), y, w, h, 0, g);
          drawFrame(iconIndex, max %100000% 10000 % 1000 % 100 % 10, x + w * 5, y,
                    w, h, 0, g);
          drawFrame(levelIndex, 10, x + w * 6+2, y, w, h, 0, g);
          drawNum(g, level, x + w * 7+4, y, w, h, levelIndex);
      }
  }

    /**
     * Uses the same layout as the overload above, but the digits, the separator frame 10 and the
     * trailing num all come from the single image imgIndex.
     */
    public static void drawMaxOrMinNum(Graphics g, int max, int x, int y, int w,
                                       int h, int imgIndex, int num) {
        if (max < 10) {
            drawFrame(imgIndex, max, x, y, w, h, 0, g);
            drawFrame(imgIndex, 10, x + w + 2, y, w, h, 0, g);
            drawNum(g, num, x + (w << 1) + 4, y, w, h, imgIndex);
        }
        else if (max >= 10 && max < 100) {
            drawFrame(imgIndex, max / 10, x, y, w, h, 0, g);
            drawFrame(imgIndex, max % 10, x + w, y, w, h, 0, g);
            drawFrame(imgIndex, 10, x + (w << 1) + 2, y, w, h, 0, g);
            drawNum(g, num, x + w * 3 + 4, y, w, h, imgIndex);
        }
        else if (max >= 100 && max < 1000) {
            drawFrame(imgIndex, max / 100, x, y, w, h, 0, g);
            drawFrame(imgIndex, max % 100 / 10, x + w, y, w, h, 0, g);
            drawFrame(imgIndex, max % 100 % 10, x + (w << 1), y, w, h, 0, g);
            drawFrame(imgIndex, 10, x + w * 3 + 2, y, w, h, 0, g);
            drawNum(g, num, x + (w << 2) + 4, y, w, h, imgIndex);
        }
        else if (max >= 1000 && max < 10000) {
            drawFrame(imgIndex, max / 1000, x, y, w, h, 0, g);
            drawFrame(imgIndex, max % 1000 / 100, x + w, y, w, h, 0, g);
            drawFrame(imgIndex, max % 100 / 10, x + (w << 1), y, w, h, 0, g);
            drawFrame(imgIndex, max % 1000 % 100 % 10, x + w * 3, y, w, h, 0, g);
            drawFrame(imgIndex, 10, x + (w << 2) + 2, y, w, h, 0, g);
            drawNum(g, num, x + w * 5 + 4, y, w, h, imgIndex);
        }
        else if (max >= 10000 && max < 100000) {
            drawFrame(imgIndex, max / 10000, x, y, w, h, 0, g);
            drawFrame(imgIndex, max % 10000 / 1000, x + w, y, w, h, 0, g);
            drawFrame(imgIndex, max % 1000 / 100, x + (w << 1), y, w, h, 0, g);
            drawFrame(imgIndex, max % 100 / 10, x + w * 3, y, w, h, 0, g);
            drawFrame(imgIndex, max % 10000 % 1000 % 100 % 10, x + (w << 2),
                      y, w, h, 0, g);
            drawFrame(imgIndex, 10, x + w * 5 + 2, y, w, h, 0, g);
            drawNum(g, num, x + w * 6 + 4, y, w, h, imgIndex);
        }
        else if (max >= 100000 && max < 1000000) {
            drawFrame(imgIndex, max / 100000, x, y, w, h, 0, g);
            drawFrame(imgIndex, max % 100000 / 10000, x + w, y, w, h, 0, g);
            drawFrame(imgIndex, max % 10000 / 1000, x + (w << 1), y, w, h, 0, g);
            drawFrame(imgIndex, max % 1000 / 100, x + w * 3, y, w, h, 0, g);
            drawFrame(imgIndex, max % 100 / 10, x + (w << 2), y, w, h, 0, g);
            drawFrame(imgIndex, max % 100000 % 10000 % 1000 % 100 % 10, x + w * 5,
                      y, w, h, 0, g);
            drawFrame(imgIndex, 10, x + w * 6 + 2, y, w, h, 0, g);
            drawNum(g, num, x + w * 7 + 4, y, w, h, imgIndex);
        }
    }


  public static void drawNum(Graphics g, int num, int x, int y, int w, int h,
                             int index) {
    // Splits num into at most six digits by division and remainder and draws them left to right
    // from x, stepping by w. Example: 407 draws frames 4, 0 and 7 at x, x+w and x+2w. Values of
    // 1,000,000 or more draw nothing, and a negative num falls into this branch.
    if (num < 10) {
      drawFrame(index,  num, x, y, w, h, 0, g);
    }
    else if (num >= 10 && num < 100) {
      drawFrame(index,  num / 10, x, y, w, h, 0, g);
      drawFrame(index, num % 10, x + w, y, w, h, 0, g);
    }
    else if (num >= 100 && num < 1000) {
      drawFrame(index, num / 100, x, y, w, h, 0, g);
      drawFrame(index, num % 100 / 10, x + w, y, w, h, 0, g);
      drawFrame(index, num % 100 % 10, x + (w << 1), y, w, h, 0, g);
    }
    else if (num >= 1000 && num < 10000) {
      drawFrame(index, num / 1000, x, y, w, h, 0, g);
      drawFrame(index, num % 1000 / 100, x + w, y, w, h, 0, g);
      drawFrame(index, num % 100 / 10, x + (w << 1), y, w, h, 0, g);
      drawFrame(index, num % 1000 % 100 % 10, x + w * 3, y, w, h, 0, g);
    }
    else if (num >= 10000 && num < 100000) {
      drawFrame(index, num / 10000, x, y, w, h, 0, g);
      drawFrame(index, num % 10000 / 1000, x + w, y, w, h, 0, g);
      drawFrame(index, num % 1000 / 100, x + (w << 1), y, w, h, 0, g);
      drawFrame(index, num % 100 / 10, x + w * 3, y, w, h, 0, g);
      // The chained remainders reduce to num % 10, the units digit.
      drawFrame(index, num % 10000 %1000 % 100 % 10, x + (w << 2), y, w, h, 0, g);
    }
    else if (num >= 100000 && num < 1000000) {
      drawFrame(index, num / 100000, x, y, w, h, 0, g);
      drawFrame(index, num % 100000 / 10000, x + w, y, w, h, 0, g);
      drawFrame(index, num % 10000  / 1000, x + (w << 1), y, w, h, 0, g);
      drawFrame(index, num % 1000  / 100, x + w * 3, y, w, h, 0, g);
      drawFrame(index, num % 100  / 10, x + (w << 2), y, w, h, 0, g);
      drawFrame(index, num %100000% 10000 % 1000 % 100 % 10, x + w * 5, y, w,
                h, 0, g);
    }
  }

    public static void drawRegion(Graphics g, int index, int pox, int poy, int in_width, int in_height, int in_trans, int Lpox, int Lpoy, int anchor){
        try {
            // Any exception, such as a region outside the image or a bad index, is swallowed, and
            // nothing is drawn.
            g.drawRegion(getImageFromSource(index), pox, poy, in_width, in_height, in_trans, Lpox, Lpoy, anchor);
        } catch (Exception ex) {
        }
    }
    /**
     * 在图片中截图数据
     * @param index int 图片索引
     * @param oX int 原始图拷贝起始点X座标
     * @param oY int 原始图拷贝起始点Y座标
     * @param w int 原始图拷贝宽度
     * @param h int 原始图拷贝高度
     * @return int[] 返回一维数据
     */
    public static int[] getImageData(int index, int oX, int oY, int w,int h) {
        // Copies the w by h block at (oX, oY) with scanlength w, so block pixel (px, py) is stored
        // at data[py*w + px]. A region outside the image or a bad index returns null, which
        // callers must check.
        try {
            Image img=getImageFromSource(index);
            int data[] = new int[w*h];
            img.getRGB(data, 0, w, oX,oY, w, h);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

  public static Image getImageFromSource(int i) {
    // There is no bounds or null check: an index past the end throws, and an empty slot throws
    // NullPointerException.
    MGImage mgImg = (MGImage) imageDataSource.elementAt(i);
    return mgImg.getImg();
  }

  public static int getImageSize() {
    int count = 0;
    // Counts loaded images, skipping the placeholder at 0. Every slot from index 1 must hold an
    // MGImage object.
    for (int i = 1; i < imageDataSource.size(); i++) {
      MGImage mgImg = (MGImage) imageDataSource.elementAt(i);
      if (mgImg.getImg() != null) {
        count++;
      }
    }
    return count;
  }

  /**
   * 初始化图片数据源
   */
  public static void initImageDataSource() {
    // Places a 1 by 1 image at index 0, so real images get indices from 1. If creating it fails,
    // the table stays empty.
    imageDataSource = new Vector();
    try {
      MGImage mgImg = new MGImage("MGEnginBackImage654321",
                                  Image.createImage(1, 1));
      imageDataSource.addElement(mgImg);
    }
    catch (Exception ex) {
      System.out.println("new ininimageengin");
      ex.printStackTrace();
    }
  }

  public static void printText(Graphics g, String text, int x, int y){
      // Wrapping is by character count, not by word: lineNum is how many full-width CJK characters
      // fit between x and the screen edge, minus one. Example: SW 176, x 16 and a character width
      // of 12 give 160 / 12 - 1 = 12 per line. If SW - x is zero or less than two widths, lineNum
      // is zero or less, and a zero makes the division throw ArithmeticException.
      int lineNum=(MGConfig.SW-x)/g.getFont().charWidth('科')-1;
      for(int i=0;i<text.length()/lineNum;i++){
          g.drawString(text.substring(i*lineNum,(i+1)*lineNum),x,y+i*g.getFont().getHeight(),0);
      }
      // Characters left over after the full lines go on one more line, one line height further
      // down.
      if(text.length()%lineNum!=0){
          g.drawString(text.substring((text.length()/lineNum)*lineNum,text.length()),x,y+(text.length()/lineNum)*g.getFont().getHeight(),0);
      }
  }

  public static void rushScreen(int color, Graphics g) {
    // Fills the MGConfig.SW by SH screen, still limited by the current clip, and leaves color set
    // on g.
    g.setColor(color);
    g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);

  }

  public static void setImageInSource(int index, Image img) {
    // Swaps the image in an existing slot without changing its name or reference count.
    MGImage mgImg = (MGImage) imageDataSource.elementAt(index);
    mgImg.setImage(img);
  }

  public Image[] splitImage(Image img, int[][] position, int count){
    // This method is not static. Each row of position is {x, y, width, height} within img, and
    // count must not exceed position.length.
    Image temImg[]=new Image[count];
    for(int i=0;i<count;i++){
      temImg[i]=Image.createImage(img,position[i][0],position[i][1],position[i][2],position[i][3],0);
    }
    return temImg;
  }

  public static boolean testAddImageToSource(String tempPath){
       MGImage tempImg=null;
       // Checks registration by path from index 1 without changing any reference count.
       for (int i = 1; i < imageDataSource.size(); i++) {
         tempImg = (MGImage) imageDataSource.elementAt(i);
         if (tempImg.getName() != null && tempImg.getName().equals(tempPath)) {
           return true;
         }
       }
       return false;
     }

  public static void updateImageDataSource(String path1,String path2) {
    MGImage tempImg = null;
    // Only the first slot named path1 is changed: its image is reloaded from path2, or cleared
    // when path2 is null. No lookup name or count is changed here.
    for (int i = 1; i < imageDataSource.size(); i++) {
      tempImg = (MGImage) imageDataSource.elementAt(i);
      if (tempImg.getName() != null && tempImg.getName().equals(path1)) {
        if(path2==null){
          tempImg.setImage(null);
        }
        else{
        tempImg.setImage(MGImage.loadImage(path2));
      }
        return;
     }
    }
  }

  public static void updateImageDataSource2(String tempPath, Image tempImage) {
	    MGImage mgImg = null;
	    // Uses the same first-match search, but stores the given Image directly. Nothing changes
	    // if tempPath is not registered.
	    for (int i=1; i<imageDataSource.size(); i++) {
	      mgImg = (MGImage) imageDataSource.elementAt(i);
	      if(mgImg.getName() != null && mgImg.getName().equals(tempPath)){
	    	  mgImg.setImage(tempImage);
	    	  return;
	      }
	    }
  }


}
