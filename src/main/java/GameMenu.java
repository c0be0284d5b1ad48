/*
 * Runs the main menu as a page machine: page 0 is a five-item menu, and pages 1 to 4 pass keys,
 * Run and Paint on to a GameSet panel, a GameHelp screen or a GLogo prompt. KeyPressed moves the
 * cursor and opens a page, and Run polls the open page's isBack flag to return to page 0,
 * releasing the help or GameSet images on the way. Its own isBack and isReturn flags tell the
 * owner to leave the menu.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

//游戏主菜单
public class GameMenu
{

    public GameMenu()
    {

        // The two menu images are registered here and released only by DisposeImage.
        AddImage();
    }
    public boolean isReturn;
    public boolean isBack;
    /**
     * Menu item 0 to 4, wrapping at both ends.
     */
    private int cursor = 0;
    /**
     * 0 menu, 1 GameSet panel, 2 help, 3 back-to-menu prompt, 4 exit prompt.
     */
    private int page = 0;
    private GameHelp helpPage;
    private GameSet setPanel;
    private GLogo logo;

    public void AddImage()
    {
        fontImgId = MGPaintEngin.addImageToSource("menuFont");
        lifeImgId = MGPaintEngin.addImageToSource("life");
    }

    public void Run()
    {


        switch (page)
        {
            case 0:
                break;
            case 1:
                setPanel.Run();
                if (setPanel.isBack)
                {

                    setPanel.dispose();
                    page = 0;
                    return;
                }
                break;
            case 2:
                helpPage.Run();
                if (helpPage.isBack)
                {
                    helpPage.dispose();
                    page = 0;
                }
                break;
            // A yes on the back-to-menu prompt is passed on as this menu's isReturn; page 3 stays
            // open and draws only a black screen, so the owner has to act on the flag.
            case 3:
                logo.Run();
                if (logo.isBack)
                {
                    page = 0;
                } else if (logo.isReturn)
                {
                    this.isReturn = true;
                }
                break;
            // A yes here quits inside the prompt's Run; a no returns to the menu.
            case 4:
                logo.Run();
                if (logo.isBack)
                {
                    page = 0;
                }
            default:
                break;
        }
    }

    public void KeyRelease(int keyCode)
    {
    }

    public void DisposeImage()
    {
        MGPaintEngin.disposeImageDataSource(fontImgId);
        MGPaintEngin.disposeImageDataSource(lifeImgId);

    }

    public void KeyPressed(int keyCode)
    {
        switch (page)
        {
            case 0:
                // The cursor wraps: down from 4 gives 5, which is reset to 0, and up from 0 gives
                // -1, which is set to 4.
                if (keyCode == MGConfig.G_DOWN)
                {
                    cursor++;
                    if (cursor > 4)
                    {
                        cursor = 0;
                        break;
                    }
                } else if (keyCode == MGConfig.G_UP)
                {
                    cursor--;
                    if (cursor < 0)
                    {
                        cursor = 4;
                        break;
                    }
                } else if (keyCode == MGConfig.G_FIRE)
                {
                    // Item 0 leaves the menu through isBack. Each other item builds a new page
                    // object before it switches page, so Run and Paint always find that page's
                    // object set.
                    switch (cursor)
                    {
                        case 0:
                            this.isBack = true;
                            break;
                        case 1:
                            helpPage = new GameHelp();
                            page = 2;
                            break;
                        case 2:
                            setPanel = new GameSet();
                            page = 1;
                            break;
                        case 3:
                            logo = new GLogo(GLogo.ASKBACKMENU);
                            page = 3;
                            break;
                        case 4:
                            logo = new GLogo(GLogo.ASKEXIT);
                            page = 4;
                            break;
                    }
                }
                break;
            case 1:
                setPanel.KeyPressed(keyCode);
                break;
            case 2:
                helpPage.KeyPressed(keyCode);
                break;
            case 3:
            case 4:
                logo.keyPressed(keyCode);
                break;
        }
    }

    public void Paint(Graphics g)
    {

        switch (page)
        {
            case 0:
                // The marker is drawn 20 pixels left of the menu image and 25 pixels lower per
                // item, so cursor 2 puts it 50 pixels below the image's top; its X comes from the
                // menu image's width.
                MGPaintEngin.drawMGImage(fontImgId, (MGConfig.SW - MGPaintEngin.getImageFromSource(fontImgId).getWidth()) / 2, (MGConfig.SH - MGPaintEngin.getImageFromSource(fontImgId).getHeight()) / 2, g);
                MGPaintEngin.drawMGImage(lifeImgId, (MGConfig.SW - MGPaintEngin.getImageFromSource(fontImgId).getWidth()) / 2 - 20, (MGConfig.SH - MGPaintEngin.getImageFromSource(fontImgId).getHeight()) / 2 + (cursor) * 25, g);
                break;
            case 1:
                setPanel.Paint(g);

                break;
            case 2:
                helpPage.Paint(g);
                break;
            case 3:
            case 4:
                logo.Paint(g);
            default:
                break;
        }
    }
    private int fontImgId;
    private int lifeImgId;
}
