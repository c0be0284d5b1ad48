/*
 * Shows a fixed screen of three images and waits for the right soft key, which sets isBack for its
 * owner to read. The images are registered in the field initializers when the object is created,
 * and dispose releases all three, so it is called once the screen is left.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;

import javax.microedition.lcdui.Graphics;

public class GameAbout
{

    public GameAbout()
    {
    }
    private int bgImage = MGPaintEngin.addImageToSource("bg1");
    private int buttonImage = MGPaintEngin.addImageToSource("button2");
    private int aboutImage=MGPaintEngin.addImageToSource("about");
    public boolean isBack;

    public void dispose()
    {
        MGPaintEngin.disposeImageDataSource(bgImage);
        MGPaintEngin.disposeImageDataSource(buttonImage);
        MGPaintEngin.disposeImageDataSource(aboutImage);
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
        // The button is placed in the bottom-right corner and the about image is centred, both
        // using the sizes of their loaded images.
        MGPaintEngin.drawMGImage(buttonImage, MGConfig.SW - MGPaintEngin.getImageFromSource(buttonImage).getWidth(), MGConfig.SH - MGPaintEngin.getImageFromSource(buttonImage).getHeight(), g);
        MGPaintEngin.drawMGImage(aboutImage, (MGConfig.SW - MGPaintEngin.getImageFromSource(aboutImage).getWidth()) / 2, (MGConfig.SH - MGPaintEngin.getImageFromSource(aboutImage).getHeight()) / 2, g);

    }
}
