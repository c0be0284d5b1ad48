/*
 * Shows a yes/no prompt on a black screen and turns the soft-key answer into flags or actions,
 * according to a mode set at construction. keyPressed handles the exit and back-to-menu prompts:
 * the right soft key sets isBack, and the left one either sets mode 3, which the next Run call
 * turns into quitting the app, or sets isReturn. Run also handles TOWAP by making a platform
 * request and quitting. The owner reads isBack and isReturn after each call.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGMidlet;
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

//退出游戏、返回主界面
public class GLogo
{

    /**
     * Mode 1010 matches no case in keyPressed, Run or Paint, so once it is set the object ignores
     * keys and Paint only clears the screen.
     */
    private int mode;
    public boolean isBack;
    public static final int ASKEXIT = 0;
    public static final int ASKBACKMENU = 1;
    public static final int TOWAP = 2;
    public static final int ASKDELSAVE = 4;
    public boolean isReturn;

    public GLogo(int mode)
    {
        this.mode = mode;
    }

    public void keyPressed(int key)
    {
        switch (mode)
        {
            // A yes to exit is not carried out here; mode 3 leaves the quit to Run.
            case ASKEXIT:
                if (key == MGConfig.G_LEFT_SOFT)
                {
                    mode = 3;
                } else if (key == MGConfig.G_RIGHT_SOFT)
                {
                    this.isBack = true;
                }
                break;

            case ASKBACKMENU:
                if (key == MGConfig.G_LEFT_SOFT)
                {
                    mode = 1010;
                    this.isReturn = true;
                } else if (key == MGConfig.G_RIGHT_SOFT)
                {
                    this.isBack = true;
                }
        }

    }

    public void Run()
    {
        switch (mode)
        {
            // The mode is set to 1010 first so that the request and the quit happen once. An
            // exception from platformRequest is printed, and the app quits anyway.
            case TOWAP:
                mode = 1010;
                try
                {
                    MGMidlet.instance.platformRequest("http://wap.gameportal.example/gamecms/go/jpgd?cpId=CP_ID&contentId=CONTENT_ID");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                MGMidlet.quitApp();
                break;
            case 3:
                mode = 1010;
                MGMidlet.quitApp();
                break;
        }
    }

    public void Paint(Graphics g)
    {

        // The screen is cleared on every call. The prompt is centred horizontally at mid height,
        // and the two labels sit in the bottom corners, raised by the default font height.
        g.setColor(0);
        g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
        switch (mode)
        {
            case ASKEXIT:
                g.setColor(0xffffff);
                g.drawString("是否退出游戏", (MGConfig.SW - g.getFont().stringWidth("是否退出游戏")) / 2, MGConfig.SH / 2, 0);
                g.drawString("是", 0, MGConfig.SH - (MGPaintEngin.defaultFont.getHeight()), 0);
                g.drawString("否", MGConfig.SW - g.getFont().stringWidth("否"), MGConfig.SH - (MGPaintEngin.defaultFont.getHeight()), 0);
                break;
            case ASKBACKMENU:
                g.setColor(0xffffff);
                g.drawString("是否返回菜单", (MGConfig.SW - g.getFont().stringWidth("是否返回菜单")) / 2, MGConfig.SH / 2, 0);
                g.drawString("是", 0, MGConfig.SH - (MGPaintEngin.defaultFont.getHeight()), 0);
                g.drawString("否", MGConfig.SW - g.getFont().stringWidth("否"), MGConfig.SH - (MGPaintEngin.defaultFont.getHeight()), 0);
                break;
                
            // This mode has a two-line prompt, but keyPressed has no case for it.
            case ASKDELSAVE:
                g.setColor(0xffffff);
                g.drawString("已有存档", (MGConfig.SW - g.getFont().stringWidth("已有存档")) / 2, MGConfig.SH / 2 - 30, 0);
                g.drawString("是否覆盖", (MGConfig.SW - g.getFont().stringWidth("是否覆盖")) / 2, MGConfig.SH / 2, 0);
                g.drawString("是", 0, MGConfig.SH - (MGPaintEngin.defaultFont.getHeight()), 0);
                g.drawString("否", MGConfig.SW - g.getFont().stringWidth("否"), MGConfig.SH - (MGPaintEngin.defaultFont.getHeight()), 0);
                break;
        }
    }

    public void DisposeImage()
    {
    }
}
