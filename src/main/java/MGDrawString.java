/*
 * Lays out a string into a fixed number of lines and draws it page by page, either one character
 * per speed calls or a whole page at once. Text may embed colored runs written as a · mark, a
 * decimal color, a — mark, a count and a closing ·. That many following characters are stored as
 * separately positioned colored entries. Paint moves state from 0 (filling) to 1 (page full) or 2
 * (text exhausted). Run or KeyPressed then sets 3, which Run turns into a cleared page and state
 * 0, or 100, after which Paint draws nothing and Run raises isBack.
 */
import MG.Engin.J2ME.MGConfig;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MGDrawString
{
    private String text;
    private int lineCount;
    private int textIndex;
    private StringBuffer[] lines;
    /**
     * Number of counter ticks each character takes. In by-character mode a tick is one Paint call;
     * otherwise it is one pass of the layout loop.
     */
    private int speed;
    private int state = 0;
    /**
     * Shared by both kinds of pacing. Paint counts it toward speed while state is 0, and Run
     * counts it toward time while state is 1 or 2.
     */
    private int counter = 0;
    private boolean isBack = false;
    private Vector colorChars;
    private boolean isAutoHide;
    /**
     * With auto-hide, this is the number of Run calls a full page or the finished text stays up.
     * Without auto-hide, it is a 0-18 selector for the dismiss key in matchesKey.
     */
    private int time;
    private String nextChar = "";
    private String colorValue;
    private String colorNumStr= "";
    /**
     * Characters still owed to the current colored run; while it is above 0, each consumed
     * character becomes a colored entry instead of plain text.
     */
    private int colorNum ;
    /**
     * Measures x positions for colored characters. It starts as the current line's own buffer, so
     * colored characters are also appended to that line; it becomes a fresh buffer when the run
     * wraps.
     */
    private StringBuffer colorLine ;
    /**
     * Line number used for the colored characters' y. It advances on its own when a run wraps,
     * apart from curLine.
     */
    private int colorLineIndex;

    /**文本输出类
     * @param str String 字符串
     * @param line int 行
     * @param speed int 速度
     * @param isAutoHide boolean 是否可以自动隐藏提示语
     * @param time int 时间
     */
    public MGDrawString(String str, int line, int speed,
                        boolean isAutoHide, int time)
    {
        this.isAutoHide = isAutoHide;
        this.time = time;
        this.speed = speed;
        text = str;
        lineCount = line;
        // One buffer per line; this length bounds how many lines a page holds.
        lines = new StringBuffer[line];
        for (int j = 0; j < lines.length; j++)
        {
            lines[j] = new StringBuffer();
        }
        curLine = 0;
        colorChars = new Vector();
    }

    public boolean getIsBack()
    {
        return isBack;
    }

    /**是否继续
     * @return boolean
     */
    public boolean isContinue()
    {
        // True only in state 3, until the next Run clears the page.
        if ( state == 3) return true;
        else
            return false;
    }

    /**继续绘画
     *
     */
    public void continuePrint()
    {
        // Returns to filling without clearing the page buffers the way Run does from state 3, so
        // new text is appended to what is already laid out.
        state = 0;
    }

    /**键是否有效
     * @param key int
     * @return boolean
     */
    private boolean matchesKey(int key)
    {
        // time doubles as the key selector. A value outside 0-18 leaves match at 0, so only a key
        // code of 0 would match.
        int match = 0;
        switch (time)
        {
            case 0:
                match = MGConfig.G_FIRE;
                break;
            case 1:
                match = MGConfig.G_LEFT_SOFT;
                break;
            case 2:
                match = MGConfig.G_RIGHT_SOFT;
                break;
            case 3:
                match = MGConfig.G_UP;
                break;
            case 4:
                match = MGConfig.G_DOWN;
                break;
            case 5:
                match = MGConfig.G_LEFT;
                break;
            case 6:
                match = MGConfig.G_RIGHT;
                break;
            case 7:
                match = MGConfig.G_KEY_NUM1;
                break;
            case 8:
                match = MGConfig.G_KEY_NUM2;
                break;
            case 9:
                match = MGConfig.G_KEY_NUM3;
                break;
            case 10:
                match = MGConfig.G_KEY_NUM4;
                break;
            case 11:
                match = MGConfig.G_KEY_NUM5;
                break;
            case 12:
                match = MGConfig.G_KEY_NUM6;
                break;
            case 13:
                match = MGConfig.G_KEY_NUM7;
                break;
            case 14:
                match = MGConfig.G_KEY_NUM8;
                break;
            case 15:
                match = MGConfig.G_KEY_NUM9;
                break;
            case 16:
                match = MGConfig.G_KEY_NUM0;
                break;
            case 17:
                match = MGConfig.G_KEY_STAR;
                break;
            case 18:
                match = MGConfig.G_KEY_POUND;
                break;
        }
        if (key == match)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**按某一键
     * @param key int 键值
     */
    public void KeyPressed(int key)
    {
        // Only text that does not auto-hide reacts to keys. A matching key on a full page asks Run
        // to clear it; on finished text it ends the display.
        if ( state == 1) //不能自动隐藏并且能按下的键是指定的
        {
            if (!isAutoHide &&matchesKey(key))
                {

                    state = 3;
                }
        }
        else if( state == 2)//全部显示完毕
        {
            if (!isAutoHide && matchesKey(key))
            {

                state = 100;
            }
        }

    }


    /**Dispose
     */
    public void Dispose()
    {
        // Must be the last call, because it nulls the buffers and color list that Run and Paint
        // read.
        for (int i0 = 0; i0 < lines.length; i0++)
        {
            lines[i0] = null;
        }
        colorChars.removeAllElements();
        colorChars = null;
        lines = null;
        text = null;
    }

    /**Run
     */
    public void Run()
    {
        if ( state == 1 || state == 2)
        {
            if (isAutoHide) //能自动隐藏
            {
                // With time 40, a full page stays for 40 Run calls, then state 3 clears it; if the
                // text had already ended, isBack is raised as well.
                counter++;

                if (counter >= this.time)
                {
                    counter = 0;
                    if ( state == 2)//全部显示完毕
                    {
                        state = 3;
                        this.isBack = true;
                    }
                    else //一页显示完毕
                    {
                        state = 3;

                    }

                }

            }
        }
        else if (state == 3) // 隐藏提示语
        {
            // New buffers and a new color list empty the page, and curLine 0 restarts layout at
            // the top. textIndex is kept, so filling resumes at the next unread character.
            for (int j = 0; j < lines.length; j++)
            {
                lines[j] = new StringBuffer();
            }
            colorChars.removeAllElements();
            colorChars = new Vector();
            curLine = 0;
            state = 0;
        }
        else if ( state == 100)
        {
            // 如果不能自动隐藏，使所有提示语显示一次
            this.isBack = true;
        }
    }
    
    /**取得去色时的文字
     * @return String 字符串
     */
    public String getText(){
    	// Removes each color header, from the opening · through the closing ·, but keeps the
    	// colored characters after it: "a·255—2·bc" gives "abc". A header that is not closed makes
    	// substring run past the end and throw.
    	StringBuffer buffer = new StringBuffer();
    	String str = null;
        for (int l0 = 0; l0 < text.length(); l0++)
        {
        	str = text.substring(l0, l0 + 1);
        	if(str.equals("·")){
        		l0++;
	            str = text.substring(l0, l0 + 1);
	            while (!str.equals("—"))
	            {
	                l0++;
	                str = text.substring(l0, l0 + 1);
	            }
	            l0++;
	            str = text.substring(l0, l0 + 1);
	            while (!str.equals("·"))
	            {
	                l0++;
	                str = text.substring(l0, l0 + 1);
	            }
        	}else{
        		buffer.append(str);
        	}
        }
    	return buffer.toString();
    }

    /**绘画
     * @param g Graphics
     * @param x int x坐标
     * @param y int y坐标
     * @param right int 右边界x坐标
     * @param lineH int 行高
     * @param isByChar boolean 是否逐字绘画
     */
    public void Paint(Graphics g, int x,
                      int y, int right,
                      int lineH,boolean isByChar)
    {
    	// State 100 means the text was finished and dismissed, so nothing is drawn.
    	if(state != 100){
	        int gc = g.getColor();
	        // SW is the available line width used by every wrap test.
	        int SW = right - x;
	        if (!isByChar)
	        {
	            // In page mode this loop lays out a whole page in one call. counter must still
	            // reach speed, so speed only sets how many passes each character takes.
	            while (state == 0)
	            {
	                counter++;

	                if (counter >= this.speed)
	                {

		            	// At the end of the text this returns before drawing anything in this
		            	// call.
		            	if ( textIndex >= text.length() )
		            	{
		            		state = 2;
		            		return;
		            	}
	                    counter = 0;
	                    curChar = text.substring(textIndex, textIndex + 1);
	                    // For a header ·255—2·ok, colorValue becomes "255" and colorNum 2. 'o' is
	                    // placed at once as a colored entry and colorNum drops to 1. The next step
	                    // takes the colorNum > 0 branch for 'k', leaving 0, so later characters
	                    // are plain again.
	                    if (curChar.equals("·")){

	                    	colorValue = "";
                            textIndex++;
                            nextChar = text.substring(textIndex, textIndex+1);
                            while (!nextChar.equals("—"))
                            {
                                colorValue = colorValue + nextChar;
                                textIndex++;
                                nextChar = text.substring(textIndex, textIndex+1);
                            }
                            textIndex++;
                            colorNumStr = "";
                            nextChar = text.substring(textIndex, textIndex+1);
                            while (!nextChar.equals("·"))
                            {
                                colorNumStr = colorNumStr + nextChar;
                                textIndex++;
                                nextChar = text.substring(textIndex, textIndex+1);
                            }
                            colorNum = Integer.parseInt(colorNumStr);
                            colorLine = lines[curLine];
                            colorLineIndex = curLine;

                            textIndex++;
                            // Wraps when less than one wide character's width is left. For
                            // example, 100 available, 90 used and charWidth 12 leave 10 < 12, so
                            // the colored character starts the next line at x.
                            if (SW - g.getFont().stringWidth(colorLine.toString()) < g.getFont().charWidth('科'))
                            {
                                colorLineIndex++;
                                colorLine = new StringBuffer();

                            }
                            colorChars.addElement(new MGColorStringData(x +
                                g.getFont().stringWidth(colorLine.toString()),
                                y +
                                colorLineIndex * lineH,
                                text.substring(textIndex, textIndex + 1),colorValue));
                            colorLine.append(text.substring(textIndex, textIndex + 1));

                            textIndex++;
                            colorNum--;
					    }
					    else if (colorNum > 0)
					    {
					        System.out.println("" + colorNum);
					        if (SW - g.getFont().stringWidth(colorLine.toString()) < g.getFont().charWidth('科'))
					        {
					            colorLineIndex++;
					            colorLine = new StringBuffer();

					        }
					        colorChars.addElement(new MGColorStringData(x +
					            g.getFont().stringWidth(colorLine.toString()),
					            y +
					            colorLineIndex * lineH,
					            text.substring(textIndex, textIndex + 1),colorValue));
					        colorLine.append(text.substring(textIndex, textIndex + 1));

					        textIndex++;
					        if ( textIndex >= text.length()  )
					        
			                {
					        	state = 2;
					        }
					        colorNum--;
					    }
					    else
	                    {
	                        // Plain characters go straight into the current line buffer.
	                        lines[curLine].append(curChar);
	                        textIndex++;
	                        if ( textIndex >= text.length() )
			                {
					        	state = 2;
					        }
	                    }
	                }
	                // The same width test on the line buffer advances curLine. With lineCount 3,
	                // moving from 2 to 3 clamps back to 2 and marks the page full.
	                if (SW - g.getFont().stringWidth(lines[curLine].toString()) < g.getFont().charWidth('科'))
		            {
			            curLine++;
				            if (curLine >= lineCount)
			                {
				            curLine = lineCount - 1;
				            state = 1; //换页
			            }
		            }
	            }
	        }
	        else
	        {
	            // Places at most one character per call, once counter reaches speed; speed 3 shows
	            // a new character every third Paint.
	            if (state == 0) //逐字显示
	            {
	                counter++;
	                if (counter >= this.speed)
	                {

	                    if ( textIndex >= text.length() )
			                {
					        	state = 2;
					        	return;
					        }

	                    counter = 0;
	                    curChar = text.substring(textIndex, textIndex + 1);
	                    if (curChar.equals("·")){

	                    	colorValue = "";
                            textIndex++;
                            nextChar = text.substring(textIndex, textIndex+1);
                            while (!nextChar.equals("—"))
                            {
                                colorValue = colorValue + nextChar;
                                textIndex++;
                                nextChar = text.substring(textIndex, textIndex+1);
                            }
                            textIndex++;
                            colorNumStr = "";
                            nextChar = text.substring(textIndex, textIndex+1);
                            while (!nextChar.equals("·"))
                            {
                                colorNumStr = colorNumStr + nextChar;
                                textIndex++;
                                nextChar = text.substring(textIndex, textIndex+1);
                            }
                            colorNum = Integer.parseInt(colorNumStr);
                            colorLine = lines[curLine];
                            colorLineIndex = curLine;

                            textIndex++;
                            if (SW - g.getFont().stringWidth(colorLine.toString()) < g.getFont().charWidth('科'))
                            {
                                colorLineIndex++;
                                colorLine = new StringBuffer();

                            }
                            colorChars.addElement(new MGColorStringData(x +
                                g.getFont().stringWidth(colorLine.toString()),
                                y +
                                colorLineIndex * lineH,
                                text.substring(textIndex, textIndex + 1),colorValue));
                            colorLine.append(text.substring(textIndex, textIndex + 1));

                            textIndex++;
                            colorNum--;
					    }
					    else if (colorNum > 0)
					    {
					        System.out.println("" + colorNum);
					        if (SW - g.getFont().stringWidth(colorLine.toString()) < g.getFont().charWidth('科'))
					        {
					            colorLineIndex++;
					            colorLine = new StringBuffer();

					        }
					        colorChars.addElement(new MGColorStringData(x +
					            g.getFont().stringWidth(colorLine.toString()),
					            y +
					            colorLineIndex * lineH,
					            text.substring(textIndex, textIndex + 1),colorValue));
					        colorLine.append(text.substring(textIndex, textIndex + 1));

					        textIndex++;
					        if ( textIndex >= text.length()  )
					        
			                {
					        	state = 2;
					        }
					        colorNum--;
					    }
					    else
	                    {
	                        lines[curLine].append(curChar);
	                        textIndex++;
	                        if ( textIndex >= text.length() )
			                {
					        	state = 2;
					        }
	                    }
	                }
	                if (SW - g.getFont().stringWidth(lines[curLine].toString()) < g.getFont().charWidth('科'))
		            {
			            curLine++;
				            if (curLine >= lineCount)
			                {
				            curLine = lineCount - 1;
				            state = 1; //换页
			            }
		            }
	            }
	        }
	        // Draws on every call so the text appears as it grows. Plain lines are drawn first and
	        // colored entries on top, each in its own color.
	        if (isByChar)
	        {
	            for (int j0 = 0; j0 <= curLine; j0++)
	            {
	                g.drawString(lines[j0].toString(), x, y + j0 * lineH, 0);
	            }

	            for (int k0 = 0; k0 < colorChars.size(); k0++)
	            {
	                MGColorStringData mgcsd = (MGColorStringData) colorChars.
	                    elementAt(k0);
	                g.setColor(mgcsd.color);
	                g.drawString(mgcsd.s, mgcsd.x, mgcsd.y, 0);
	            }
	        }
	        else
	        {
	            // The loop above leaves only with state not 0, so a laid-out page is always drawn
	            // in full here.
	            if (state != 0)
	            {
	                for (int j0 = 0; j0 <= curLine; j0++)
	                {
	                    g.drawString(lines[j0].toString(), x,
	                        y + j0 * lineH, 0);
	                }
	                for (int k0 = 0; k0 < colorChars.size(); k0++)
	                {
	                    MGColorStringData mgcsd = (MGColorStringData) colorChars.
	                        elementAt(k0);
	                    g.setColor(mgcsd.color);
	                    g.drawString(mgcsd.s, mgcsd.x, mgcsd.y, 0);
	                }
	            }
	        }
	        // Restores the caller's color, which the colored entries changed.
	        g.setColor(gc);
    	}
    }

    private String curChar = "";
    /**
     * Line being filled, and the last line Paint draws.
     */
    private int curLine = 0;
}
