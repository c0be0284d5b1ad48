/*
 * Draws a framed dialog box from one tile image and animates it opening and closing. The
 * constructor registers the image with MGPaintEngin, Run steps a state machine through INIT, SHOW,
 * FINAL, DISPOSE and OVER once per call, and Paint draws the box for the current state. While
 * opening or closing, Paint clips drawing to a band animHeight pixels tall centered on the box, so
 * the box grows out of its middle line and shrinks back into it. drawDialog2 builds the frame from
 * three square cells at the top of the image, and dispose releases the image.
 */
package MG.Engin.J2ME;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class MGDrawDailog
{
    private int x, y, width, height, imageId, cellSize;
    /**
     * Height in pixels of the visible band; Run moves it in steps of height / 4 between 0 and
     * height.
     */
    private int animHeight;

    public static final int INIT = 0;
    public static final int SHOW = 1;
    public static final int FINAL = 2;
    public static final int DISPOSE = 3;
    public static final int OVER = 4;

    /**
     * One of the constants above; Paint draws nothing in INIT or OVER.
     */
    private int state;

    public MGDrawDailog(String img, int x, int y, int width, int height,
            int cellsize, boolean aboutDialog)
    {
        imageId = MGPaintEngin.addImageToSource(img);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.cellSize = cellsize;

        // An about dialog skips the opening animation and is drawn whole from the first Paint. Its
        // animHeight stays 0, so a later DISPOSE reaches OVER on the first Run.
        if (aboutDialog)
        {
            state = FINAL;
        } else
        {
            state = INIT;
        }
        animHeight = 0;
    }

    /**
     * Same as Paint(Graphics), but it draws at the given position instead of the stored x and y.
     */
    public void Paint(Graphics g, int x, int y)
    {
        if (state == FINAL)
        {
            drawDialog2(g, x, y, width, height, imageId, cellSize);
        } else if (state == SHOW || state == DISPOSE)
        {
            int clipx, clipy, clipwidth, clipheight;
            clipx = g.getClipX();
            clipy = g.getClipY();
            clipwidth = g.getClipWidth();
            clipheight = g.getClipHeight();

            // Band centered on the box: with height 100 and animHeight 50 it spans y + 25 to y +
            // 75. The caller's clip is saved before and restored after so later drawing is not cut
            // off.
            g.setClip(x, y + height / 2 - animHeight / 2, width, animHeight);
            drawDialog2(g, x, y, width, height, imageId, cellSize);

            g.setClip(clipx, clipy, clipwidth, clipheight);
        }
    }

    public void Paint(Graphics g)
    {
        if (state == FINAL)
        {
            drawDialog2(g, x, y, width, height, imageId, cellSize);
        } else if (state == SHOW || state == DISPOSE)
        {
            int clipx, clipy, clipwidth, clipheight;
            clipx = g.getClipX();
            clipy = g.getClipY();
            clipwidth = g.getClipWidth();
            clipheight = g.getClipHeight();

            g.setClip(x, y + height / 2 - animHeight / 2, width, animHeight);
            drawDialog2(g, x, y, width, height, imageId, cellSize);

            g.setClip(clipx, clipy, clipwidth, clipheight);
        }
    }

    /**
     * Opening with height 100 takes animHeight through 25, 50, 75 and 100, then switches to FINAL.
     * Closing goes 75, 50, 25 and 0, and only the next call, which goes below zero, clamps to 0
     * and sets OVER.
     */
    public void Run()
    {
        switch (state)
        {
            case INIT:
                state = SHOW;
                break;

            case SHOW:
                animHeight += height / 4;
                if (animHeight > height)
                    animHeight = height;
                if (animHeight == height)
                    state = FINAL;
                break;

            case FINAL:
                break;

            case DISPOSE:
                animHeight -= height / 4;
                if (animHeight < 0)
                {
                    animHeight = 0;
                    state = OVER;
                }
                break;

            default:
                break;
        }

    }

    public void dispose()
    {
        MGPaintEngin.disposeImageDataSource(imageId);
    }

    public void drawDialog2(Graphics g, int x, int y, int width, int height,
            int backgroupImageId, int cellSize)
    {
        int w1, h1;
        // w1 and h1 are the indices of the last column and row of cells. For example, width 96 and
        // cellSize 16 give w1 = 5, so corners sit at columns 0 and 5 and edges at 1 to 4. A size
        // under two cells sets the index to 0 and prints a warning, which puts both corners of
        // that axis on the same cell.
        if (width < cellSize << 1)
        {
            w1 = 0;
            System.out.println("www" + "对话框图片和参数不符");
        } else
        {
            w1 = width / cellSize - 1;
        }
        if (height < cellSize << 1)
        {
            h1 = 0;
            System.out.println("hhhh" + "对话框图片和参数不符 h=" + height);
        } else
        {
            h1 = height / cellSize - 1;
        }

        // 四个角
        MGPaintEngin.drawRegion(g, backgroupImageId, 0, 0, cellSize, cellSize,
                Sprite.TRANS_NONE, x, y, 0);
        // The one corner cell at image x 0 is turned into place: flipped vertically for the bottom
        // left, rotated 180 for the bottom right and mirrored for the top right.
        MGPaintEngin.drawRegion(g, backgroupImageId, 0, 0, cellSize, cellSize,
                Sprite.TRANS_MIRROR_ROT180, x, y + cellSize * h1,
                0);

        MGPaintEngin.drawRegion(g, backgroupImageId, 0, 0, cellSize, cellSize,
                Sprite.TRANS_ROT180, x + cellSize * w1, y + cellSize * h1,
                0);
        MGPaintEngin.drawRegion(g, backgroupImageId, 0, 0, cellSize, cellSize,
                Sprite.TRANS_MIRROR, x + cellSize * w1, y,
                0);
        // 上下边
        for (int i = 1; i < w1; i++)
        {
            // The top edge uses the edge cell at image x cellSize as it is, and the bottom edge
            // uses its vertical flip.
            MGPaintEngin.drawRegion(g, backgroupImageId, cellSize, 0, cellSize,
                    cellSize, Sprite.TRANS_NONE, x + i * cellSize, y,
                    0);
            MGPaintEngin.drawRegion(g, backgroupImageId, cellSize, 0, cellSize,
                    cellSize, Sprite.TRANS_MIRROR_ROT180, x + i * cellSize, y
                            + cellSize * h1, 0);
        }

        // 左右边
        for (int j = 1; j < h1; j++)
        {
            // The side edges turn the same edge cell 90 degrees for the right side and 270 for the
            // left.
            MGPaintEngin.drawRegion(g, backgroupImageId, cellSize, 0, cellSize,
                    cellSize, Sprite.TRANS_ROT90, x + cellSize * w1, y + j
                            * cellSize, 0);
            MGPaintEngin.drawRegion(g, backgroupImageId, cellSize, 0, cellSize,
                    cellSize, Sprite.TRANS_ROT270, x, y + j * cellSize,
                    0);
        }

        // 中间填充
        if (w1 > 1 && h1 > 1)
        {
            for (int i = 1; i < h1; i++)
            {
                for (int j = 1; j < w1; j++)
                {
                    // Interior cells repeat the fill cell at image x 2 * cellSize.
                    MGPaintEngin.drawRegion(g, backgroupImageId, cellSize << 1,
                            0, cellSize, cellSize, Sprite.TRANS_NONE, x + j
                                    * cellSize, y + i * cellSize,
                            0);

                }
            }
        }

    }

    /**
     * No range check is made. Setting DISPOSE starts the closing animation in Run, and OVER
     * follows when it ends.
     */
    public void setState(int s)
    {
        state = s;
    }

    public int getState()
    {
        return state;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }
}
