/*
 * Lays out text into rows and shows it in a box that scrolls up one row each time a chosen key is
 * pressed. The constructors parse a delimited string into the text, the key to wait for, a color
 * and, for the bitmap font, a list of glyph entries. initStringImage then splits glyphs or
 * characters into rows by pixel width, and it must have run before Paint in states 1 and 2 because
 * it creates the row lists. startPrint moves from state 3 to 1. KeyPressed then starts a scroll
 * (state 2) or ends the text (state 0), Run animates the scroll, and getIsBack reports the end.
 * Color runs recorded by removeColor are matched by character offset while drawing.
 */
package MG.Engin.J2ME;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MGDrawString2
{
    /**
     * Glyph entries for the bitmap font, one per drawn cell; initStringImage groups them into
     * rows.
     */
    private String[] items;
    /**
     * index counts rows scrolled past, starting from charMax. lastIndex is the value of index at
     * which a key press ends the text instead of scrolling.
     */
    private int color, index;
    private int lastIndex;// 显示到第几个为止

    private String text;
    // 0 结束，1 显示，2 翻页，3 初始
    public int state;
    /**
     * Selects which MGConfig key code KeyPressed waits for; the switch there maps 0 to 18.
     */
    private int keyIndex;
    private Vector lines;
    private int scrollY = 0; // 用于控制翻页的动画
    /**
     * Each element is one row, a Vector of glyph entries, used when matrixFont is true. pageStart
     * is the first row drawn.
     */
    private Vector pages;
    private int pageStart;
    public int x, y; // 字符串的绘画位置
    /**
     * stepCounter counts the pixels scrolled in the current row step, and threshold is the row
     * height that ends the step.
     */
    private int stepCounter;
    private int threshold;
    /**
     * Color runs found by removeColor, with offsets into the stripped text.
     */
    private Vector colorData = new Vector(); // 颜色数据的向量

    private String mdString;// 带颜色标记的原始文本

    /**
     * true draws glyph entries through MGConfig.bitMapFont, and false draws text with the system
     * font. The first constructor keeps this default.
     */
    private boolean matrixFont = true;

    /**
     * value1 is the text, then '—', then '@'-separated glyph entries. A zero width becomes the
     * text length times the font size, for example 6 characters at size 12 give 72, so one entry
     * per character fits on a single row.
     */
    public MGDrawString2(String value1, boolean value2, int value3,
            int value4, int value5, int charMax, int lastIndex,
            int x, int y, int width)
    {
        String[] can = MGWorld.split(value1, "—");
        items = MGWorld.split(can[1], "@");
        if (width == 0) // 如果没有设置宽度，按文字长度计算
            width = can[0].length() * MGConfig.bitMapFont.fontSize;
        state = 3;
        text = can[0];
        color = value4;
        keyIndex = value3;
        initStringImage(width, charMax, lastIndex, x, y);
    }

    /**
     * value1 is a name, optionally followed by '*' and more '@'-separated glyph entries, and
     * backButtun sets matrixFont. A name equal to an entry of CustomFont.name takes that entry's
     * stored glyph list. Otherwise each character is looked up on its own, and the extra entries
     * follow in either case.
     */
    public MGDrawString2(String value1, boolean value2, int keyIndex,
            int color, int width, int value3, int charMax, int lastIndex,
            int x, int y, boolean backButtun)
    {

        String[] can = MGWorld.split(value1, "*");

        matrixFont = backButtun;
        if (matrixFont)
        {
            boolean bool = false;
            for (int r = 0; r < CustomFont.name.length; r++)
            {
                if (can[0].equals(CustomFont.name[r]))
                {
                    bool = true;
                    if (can.length != 1)
                    {
                        String[] s = MGWorld
                                .split(CustomFont.font[r], "@");
                        Vector v = new Vector();
                        for (int i = 0; i < s.length; i++)
                        {
                            v.addElement(s[i]);
                        }

                        String[] s2 = MGWorld.split(can[1], "@");
                        for (int j = 0; j < s2.length; j++)
                        {
                            v.addElement(s2[j]);
                        }
                        items = new String[v.size()];
                        for (int k = 0; k < items.length; k++)
                        {
                            items[k] = v.elementAt(k).toString();
                        }
                    } else
                    {
                        items = MGWorld.split(CustomFont.font[r], "@");
                    }
                    break;
                }
            }
            if (!bool)
            {
                try
                {
                    // One slot per character of the name; a character with no match in
                    // CustomFont.name leaves its slot empty.
                    String[] s = new String[can[0].toCharArray().length];
                    for (int k = 0; k < can[0].toCharArray().length; k++)
                    {
                        for (int r = 0; r < CustomFont.name.length
                                ; r++)
                        {

                            if (String.valueOf(can[0].toCharArray()[k])
                                    .equals(CustomFont.name[r]))
                            {
                                s[k] = CustomFont.font[r];
                                break;
                            }

                        }
                    }
                    Vector v = new Vector();
                    for (int i = 0; i < s.length; i++)
                    {
                        v.addElement(s[i]);
                    }
                    if (can.length > 1)
                    {
                        String[] s2 = MGWorld.split(can[1], "@");
                        for (int j = 0; j < s2.length; j++)
                        {
                            v.addElement(s2[j]);
                        }
                    }

                    items = new String[v.size()];
                    for (int k = 0; k < items.length; k++)
                    {
                        items[k] = v.elementAt(k).toString();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }

        state = 3;
        text = can[0];
        this.color = color;
        this.keyIndex = keyIndex;
        initStringImage(width, charMax, lastIndex, x, y);
    }

    public void Dispose()
    {
    }

    /**
     * Reacts only while showing (state 1). A press of the key chosen by keyIndex ends the text
     * once index has reached lastIndex, and otherwise starts a one-row scroll. A keyIndex outside
     * 0 to 18 leaves kk at 0.
     */
    public void KeyPressed(int keyCode)
    {
        if (state == 1)
        {
            int key = keyCode;
            int kk = 0;
            // 键盘控制。。。
            switch (keyIndex)
            {
                case 0:
                    kk = MGConfig.G_FIRE;
                    break;
                case 1:
                    kk = MGConfig.G_LEFT_SOFT;
                    break;
                case 2:
                    kk = MGConfig.G_RIGHT_SOFT;
                    break;
                case 3:
                    kk = MGConfig.G_UP;
                    break;
                case 4:
                    kk = MGConfig.G_DOWN;
                    break;
                case 5:
                    kk = MGConfig.G_LEFT;
                    break;
                case 6:
                    kk = MGConfig.G_RIGHT;
                    break;
                case 7:
                    kk = MGConfig.G_KEY_NUM1;
                    break;
                case 8:
                    kk = MGConfig.G_KEY_NUM2;
                    break;
                case 9:
                    kk = MGConfig.G_KEY_NUM3;
                    break;
                case 10:
                    kk = MGConfig.G_KEY_NUM4;
                    break;
                case 11:
                    kk = MGConfig.G_KEY_NUM5;
                    break;
                case 12:
                    kk = MGConfig.G_KEY_NUM6;
                    break;
                case 13:
                    kk = MGConfig.G_KEY_NUM7;
                    break;
                case 14:
                    kk = MGConfig.G_KEY_NUM8;
                    break;
                case 15:
                    kk = MGConfig.G_KEY_NUM9;
                    break;
                case 16:
                    kk = MGConfig.G_KEY_NUM0;
                    break;
                case 17:
                    kk = MGConfig.G_KEY_STAR;
                    break;
                case 18:
                    kk = MGConfig.G_KEY_POUND;
                    break;

            }
            if (key == kk)
            {
                if (index >= lastIndex)
                    state = 0;
                else
                    state = 2;
            }
        }
    }

    /**
     * Draws nothing in states 0 and 3. Bitmap rows go 16 pixels apart, at most 4 starting at row
     * pageStart. Each completed scroll adds 16 to scrollY and 1 to pageStart, so row pageStart
     * lands back at y. System-font rows are all drawn, one font height apart.
     */
    public void Paint(Graphics g)
    {

        g.setColor(color);

        if (state == 1
                || state == 2)
        {

            if (matrixFont)
            {
                for (int k = pageStart, j = 0; k < pages.size() && j < 4; k++, j++)
                {
                    // The last argument is the offset of this row's first glyph in the whole text,
                    // used to match color runs. It is k times the size of row getPreSize(k - 1),
                    // so with every row 5 glyphs long, row 3 gets 3 * 5 = 15.
                    MGConfig.bitMapFont
                            .drawString3(
                                    g,
                                    (Vector) pages.elementAt(k),
                                    x,
                                    y - scrollY + (k << 4),
                                    colorData,
                                    k
                                            * ((Vector) pages
                                                    .elementAt(getPreSize(k - 1)))
                                                    .size());
                }
            } else
            {
                for (int k = 0; k < lines.size(); k++)
                {
                    drawStringG(g,
                            ((String) lines.elementAt(k)) + "", x,
                            y - scrollY + k
                                    * MGPaintEngin.defaultFont.getHeight() + 2,
                            colorData, k
                                    * ((String) lines
                                            .elementAt(getPreSize(k - 1)))
                                            .length());
                }
            }

        }
    }

    /**
     * Same as Paint(Graphics) at a given position, except that the system-font path starts from
     * row index instead of row 0.
     */
    public void Paint(Graphics g, int x, int y)
    {

        g.setColor(color);

        if (state == 1
                || state == 2)
        {

            if (matrixFont)
            {
                for (int k = pageStart, j = 0; k < pages.size() && j < 4; k++, j++)
                {
                    MGConfig.bitMapFont
                            .drawString3(
                                    g,
                                    (Vector) pages.elementAt(k),
                                    x,
                                    y - scrollY + (k << 4),
                                    colorData,
                                    k
                                            * ((Vector) pages
                                                    .elementAt(getPreSize(k - 1)))
                                                    .size());
                }
            } else
            {

                for (int k = index; k < lines.size(); k++)
                {
                    drawStringG(g,
                            ((String) lines.elementAt(k)) + "", x,
                            y - scrollY + k
                                    * MGPaintEngin.defaultFont.getHeight() + 2,
                            colorData, k
                                    * ((String) lines
                                            .elementAt(getPreSize(k - 1)))
                                            .length());
                }
            }

        }
    }

    /**
     * In state 2, each call scrolls 2 pixels until a full row has passed: 16 for the bitmap font
     * and FONTHEIGHT otherwise, so 16 pixels take 8 calls. After that the text ends if index
     * equals lastIndex; otherwise the next row becomes first and showing resumes. Other states do
     * nothing here.
     */
    public void Run()
    {

        switch (state)
        {
            case 2:
                scrollY += 2; // 向上翻页效果
                stepCounter += 2;

                if (matrixFont)
                {
                    threshold = 16;
                } else
                {
                    threshold = MGPaintEngin.FONTHEIGHT;
                }
                if (stepCounter >= threshold)
                {
                    stepCounter = 0;
                    if (index == lastIndex)
                    {
                        state = 0;

                    } else
                    {
                        index++;
                        pageStart++;
                        state = 1;

                    }
                }

                break;
        }
    }

    /**
     * Draws one character at a time, FONTWIDTH apart, and sizePre turns column i into an offset in
     * the whole text. A run of length N starting at that offset colors N characters: with N = 3 at
     * offset 5, characters 5, 6 and 7 are colored and 8 returns to the earlier color. The
     * character that ends a run is not checked for the start of a new one. Any exception is caught
     * and only logged.
     */
    public void drawStringG(Graphics g, String text, int x, int y,
            Vector colorData, int sizePre)
    {
        try
        {
            int count = 0;
            boolean draw = false; // 是否开始画颜色字
            int c = g.getColor(); // 用于存放之前的颜色

            MGColorStringData colorString = null;
            for (int i = 0; i < text.length(); i++)
            { // 对每一个字进行遍历
                if (draw)
                {
                    g.setColor(colorString.color);
                    if (count < colorString.count)
                    {
                        count++;
                    } else
                    {
                        g.setColor(c);
                        draw = false;
                    }
                } else
                {
                    if (colorData != null)
                    {
                        int size = colorData.size();
                        for (int j = 0; j < size; j++)
                        {
                            colorString = (MGColorStringData) colorData
                                    .elementAt(j);
                            if (colorString.position == i + sizePre)
                            {
                                draw = true;
                                g.setColor(colorString.color);
                                count = 1;
                                break;
                            }
                        }
                    }
                }
                g.drawString(String.valueOf(text.charAt(i)), x + MGPaintEngin.FONTWIDTH
                        * i, y, 0);
                // Restoring after every character keeps uncolored text in the caller's color; the
                // run color is set again at the top of the next pass.
                g.setColor(c);// 把颜色恢复
            }
        } catch (Exception e)
        {
            System.out.println("输入的内容不在 点阵字库。。");
        }
    }

    public void setPosition(int tx, int ty)
    {
        x = tx;
        y = ty;
    }

    public void startPrint()
    {
        state = 1;
    }

    public boolean getIsBack()
    {

        if (state == 0)
            return true;
        return false;

    }

    /**
     * Maps a row number to the row whose length scales the color offset: negative numbers and zero
     * give 0, others give one less.
     */
    public int getPreSize(int size)
    {
        if (size <= 0)
        {
            return 0;
        }
        return size - 1;
    }

    public String getRealText()
    {
        return text;
    }

    /**
     * value1 holds fields separated by '`'. Field 0 must parse as an integer, field 1 is keyIndex,
     * field 3 the color, field 4 the text with color markers and field 5 the '@'-separated glyph
     * entries when the bitmap font is used. A parse failure is caught and leaves the later fields
     * unset. initStringImage is not called here, so it has to run before painting in states 1 and
     * 2.
     */
    public MGDrawString2(String value1, int charmax)
    {

        try
        {
            matrixFont = MGConfig.useMatrixFont;
            scrollY = 0;
            state = 3;
            String[] can = MGWorld.split(value1, "`");
            int bildIndex = Integer.parseInt(can[0]);
            keyIndex = Integer.parseInt(can[1]);
            color = Integer.parseInt(can[3]);
            mdString = can[4];

            text = removeColor(); // 去除颜色标记，并记录颜色数据
            if (matrixFont)
            {
                String fontParm = can[5];
                items = MGWorld.split(fontParm, "@");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // 颜色标记格式：·颜色—字数…·
    private String removeColor()
    {
        // Copies mdString without its markers. A marker is '·', color text, '—', one digit, then
        // anything up to a closing '·'. It adds nothing to the text and records the color text,
        // the current stripped length and the digit. For example, 'ab·X—3…·cde' gives 'abcde' with
        // color text X, offset 2 and length 3. Only one digit is read, so lengths reach 9 at most.
        // A marker missing its closing parts makes substring run past the end and throw, and the
        // constructor's catch absorbs it.
        StringBuffer buffer = new StringBuffer();
        String c = "";
        int start = 0;
        for (int i = 0; i < mdString.length(); i++)
        {
            String s = mdString.substring(i, i + 1);
            if (s.equals("·"))
            {
                c = "";
                i++;
                s = mdString.substring(i, i + 1);
                while (!s.equals("—"))
                {
                    c += s;
                    i++;
                    s = mdString.substring(i, i + 1);
                }
                i++;
                s = mdString.substring(i, i + 1);
                start = Integer.parseInt(s);
                while (!s.equals("·"))
                {
                    i++;
                    s = mdString.substring(i, i + 1);
                }
                colorData.addElement(new MGColorStringData(0, 0, "ff", c,
                        buffer.length(), start));
            } else
            {
                buffer.append(s);
            }
        }
        return buffer.toString();
    }

    /**
     * Sets the position, sets index to charMax and stores lastIndex, then breaks the content into
     * fresh row lists. A row closes once its count times the glyph width reaches width, and the
     * last partial row closes at the end. With font size 16 and width 64, 10 glyphs give rows of
     * 4, 4 and 2.
     */
    public void initStringImage(int width, int charMax, int lastIndex, int x, int y)
    {
        try
        {
            this.x = x;
            this.y = y;
            index = charMax;
            this.lastIndex = lastIndex;
            pages = new Vector();
            lines = new Vector();
            if (matrixFont)
            {
                for (int i = 0; i < items.length; i++)
                {
                    lines.addElement(items[i]);
                    if ((lines.size()) * MGConfig.bitMapFont.fontSize >= width)
                    {
                        pages.addElement(lines);
                        lines = new Vector();
                    } else if (i == items.length - 1)
                    {
                        pages.addElement(lines);
                    }
                }
            } else
            {
                StringBuffer stb = new StringBuffer();
                for (int i = 0; i < text.length(); i++)
                {
                    stb.append(text.charAt(i));

                    // System-font rows are strings, measured with the fixed FONTWIDTH per
                    // character.
                    if (stb.length() * MGPaintEngin.FONTWIDTH >= width)
                    {

                        lines.addElement(stb.toString());
                        stb = new StringBuffer();
                    } else if (i == text.length() - 1)
                    {
                        lines.addElement(stb.toString());
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
