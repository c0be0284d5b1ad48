/*
 * Shows a fixed help screen of three images and waits for the right soft key, which sets isBack.
 * The images are registered in the field initializers, so GameMenu builds a new instance each time
 * help is chosen, polls isBack in Run and then calls dispose to release them.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

public class GameHelp
{

    public GameHelp()
    {
    }
    private int bgImage = MGPaintEngin.addImageToSource("bg1");
    private int buttonImage = MGPaintEngin.addImageToSource("button2");
    private int helpImage = MGPaintEngin.addImageToSource("help");
    public boolean isBack;

    public void dispose()
    {
        MGPaintEngin.disposeImageDataSource(bgImage);
        MGPaintEngin.disposeImageDataSource(buttonImage);
        MGPaintEngin.disposeImageDataSource(helpImage);
    }

    public void KeyPressed(int keyCode)
    {
        if (keyCode == MGConfig.G_RIGHT_SOFT)
        {
            this.isBack = true;
        }
    }

    public void Run()
    {
    }

    public void Paint(Graphics g)
    {
        MGPaintEngin.drawMGImage(bgImage, 0, 0, g);
        // The button is placed in the bottom-right corner and the help image is centred, both
        // using the sizes of their loaded images.
        MGPaintEngin.drawMGImage(buttonImage, MGConfig.SW - MGPaintEngin.getImageFromSource(buttonImage).getWidth(), MGConfig.SH - MGPaintEngin.getImageFromSource(buttonImage).getHeight(), g);
        MGPaintEngin.drawMGImage(helpImage, (MGConfig.SW - MGPaintEngin.getImageFromSource(helpImage).getWidth()) / 2, (MGConfig.SH - MGPaintEngin.getImageFromSource(helpImage).getHeight()) / 2, g);

    }
}
