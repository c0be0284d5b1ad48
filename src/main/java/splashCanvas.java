/*
 * Plays the opening logo sequence. init loads the images from /logo, and Paint first shows the
 * game logo with a sound prompt. KeyPressed or pointerReleased records the answer in
 * MGCanvas.ps.isShowSound and clears showSoundAsk. After that, each Run call steps the static
 * index through animationFrames, and drawLogo draws that row's three logo slots; a MIDI sound
 * starts at row 2 when sound is on. Past the last row Run waits, frees the images and sets isOver,
 * which dsWorld.runState polls to move on.
 */
import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class splashCanvas
{
  private int frameDuration = 45;
  public boolean showLogoEffect = true;
  public boolean showGameLogo = false;
  public boolean showSoundAsk = true;
  private Image gameLogoImage;
  private Image soundAskImage;
  private boolean active = true;
  public boolean isOver;
  private Image logo51Image = null;
  private Image logo52Image = null;
  private Image bgImage = null;
  private Image[] logoImages;
  /**
   * Row of animationFrames being shown; static, and this class only ever increases it.
   */
  public static int index = 0;
  /**
   * Horizontal centres of the three logo slots inside the 176 by 208 area that drawLogo centres on
   * screen.
   */
  private int[] logoX = { 35, 88, 140 };
  /**
   * Vertical offsets added for slots drawn straight from logoImages.
   */
  private int[] offsets = { 16, 14, 5, 1, -3, -2, 2 };
  /**
   * For type 5 slots these values are markers that choose the image rather than positions.
   */
  private int[] yOffsets = { 18, 15, -2, 0 };
  /**
   * drawLogo reads each row as three (type, offset) pairs at i << 1 and (i << 1) + 1, and reads no
   * later entry. Type -1 hides a slot; 0 to 2 draw logoImages[type] at the slot's own x; 3 and 4
   * draw their image at the first or third slot's x; 5 draws an image chosen by its marker.
   */
  private int[][] animationFrames = { { 2, this.offsets[6], 0, this.offsets[6], 1, this.offsets[6], 500 }, { 2, this.offsets[2], 0, this.offsets[2], 1, this.offsets[2], this.frameDuration }, { 2, this.offsets[1], 0, this.offsets[1], 1, this.offsets[1], this.frameDuration }, { 2, this.offsets[0], 0, this.offsets[0], 1, this.offsets[0], this.frameDuration, 2 }, { -1, this.yOffsets[0], -1, this.yOffsets[0], -1, this.yOffsets[0], this.frameDuration }, { -1, this.yOffsets[0], 5, this.yOffsets[0], -1, this.yOffsets[0], this.frameDuration }, { -1, this.yOffsets[0], 5, this.yOffsets[1], -1, this.yOffsets[0], this.frameDuration }, { -1, this.yOffsets[0], 5, this.yOffsets[2], -1, this.yOffsets[0], this.frameDuration }, { -1, this.yOffsets[0], 5, this.yOffsets[3], -1, this.yOffsets[0], this.frameDuration }, { -1, this.yOffsets[0], 5, this.yOffsets[0], -1, this.yOffsets[0], this.frameDuration }, { -1, this.yOffsets[0], 5, this.yOffsets[1], 5, this.yOffsets[0], this.frameDuration, 1 }, { -1, this.yOffsets[0], 5, this.yOffsets[2], 5, this.yOffsets[1], this.frameDuration }, { 5, this.yOffsets[0], 5, this.yOffsets[3], 5, this.yOffsets[2], this.frameDuration }, { 5, this.yOffsets[1], 5, this.yOffsets[0], 5, this.yOffsets[3], this.frameDuration }, { 5, this.yOffsets[2], 5, this.yOffsets[1], 5, this.yOffsets[0], this.frameDuration }, { 5, this.yOffsets[3], 5, this.yOffsets[2], 5, this.yOffsets[1], this.frameDuration }, { 5, this.yOffsets[0], 5, this.yOffsets[3], 5, this.yOffsets[2], this.frameDuration }, { 5, this.yOffsets[1], 5, this.yOffsets[0], 5, this.yOffsets[3], this.frameDuration }, { 5, this.yOffsets[2], 2, this.offsets[0], 5, this.yOffsets[0], this.frameDuration }, { 5, this.yOffsets[3], 2, this.offsets[1], 5, this.yOffsets[1], this.frameDuration }, { 5, this.yOffsets[0], 2, this.offsets[2], 5, this.yOffsets[2], this.frameDuration }, { 5, this.yOffsets[1], 2, this.offsets[3], 5, this.yOffsets[3], this.frameDuration }, { 5, this.yOffsets[2], 2, this.offsets[4], 5, this.yOffsets[0], this.frameDuration }, { 5, this.yOffsets[3], 2, this.offsets[5], 5, this.yOffsets[1], this.frameDuration }, { 3, this.offsets[0], 2, this.offsets[6], 5, this.yOffsets[2], this.frameDuration }, { 3, this.offsets[1], 2, this.offsets[6], 5, this.yOffsets[3], this.frameDuration }, { 3, this.offsets[2], 2, this.offsets[6], 5, this.yOffsets[0], this.frameDuration }, { 3, this.offsets[3], 2, this.offsets[6], 5, this.yOffsets[1], this.frameDuration }, { 3, this.offsets[4], 2, this.offsets[6], 5, this.yOffsets[2], this.frameDuration }, { 3, this.offsets[5], 2, this.offsets[6], 5, this.yOffsets[3], this.frameDuration }, { 4, this.offsets[0], 2, this.offsets[6], 3, this.offsets[6], this.frameDuration }, { 4, this.offsets[1], 2, this.offsets[6], 3, this.offsets[6], this.frameDuration }, { 4, this.offsets[2], 2, this.offsets[6], 3, this.offsets[6], this.frameDuration }, { 4, this.offsets[6], 2, this.offsets[6], 3, this.offsets[6], 1000 } };
  /**
   * Created only by startSound, and only when sound is on.
   */
  private Player player = null;

  public splashCanvas()
  {
    init();
  }

  public void pointerPressed(int x, int y)
  {
  }

  /**
   * Touch answer to the sound prompt: a release with 280 < y <= 320 turns sound on when x < 50 and
   * off when x > 200. Any other release leaves the prompt up.
   */
  public void pointerReleased(int x, int y) {
    if (this.showSoundAsk) {
      if ((x < 50) && (y > 280) && (y <= 320)) {
        MGCanvas.ps.isShowSound = true;
        this.showSoundAsk = false;
      }
      else if ((x > 200) && (y > 280) && (y <= 320)) {
        MGCanvas.ps.isShowSound = false;
        this.showSoundAsk = false;
      }
    }
  }

  public void AddImage() {
  }

  /**
   * Called each tick; it can block its thread with Thread.sleep at three points.
   */
  public void Run() {
    if (this.showGameLogo) {
      try {
        Thread.sleep(1000L);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      this.showGameLogo = false;
    }
    // The animation waits for the sound answer: index does not move while the prompt is up.
    if (!this.showSoundAsk) {
      index += 1;
      // index is increased before this check, so from 0 the sound starts on the second step after
      // the answer.
      if (index == 2) {
        try {
          startSound("sound1", 1);
          Thread.sleep(1000L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }if (index >= this.animationFrames.length)
        try {
          // Past the last row the sequence holds for 2.5 seconds. active is cleared before isOver,
          // so later Paint calls skip drawLogo, whose index is now beyond the table.
          Thread.sleep(2500L);
          this.active = false;
          DisposeImage();
          this.isOver = true;
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }

  public void Paint(Graphics g)
  {
    // One screen is chosen in order: the game logo alone, the logo with the sound prompt, then the
    // animation or a black fill. Nothing is drawn once active is false.
    if (this.active) {
      if (this.showGameLogo)
      {
        g.setColor(0);
        g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
        // The logo is drawn at y 50, and logoImages[2] 50 pixels below the screen centre, both
        // horizontally centred.
        g.drawImage(this.gameLogoImage, (MGConfig.SW - this.gameLogoImage.getWidth()) / 2, 50, 0);
        g.drawImage(this.logoImages[2], (MGConfig.SW - this.logoImages[2].getWidth()) / 2, (MGConfig.SH - this.logoImages[2].getHeight()) / 2 + 50, 0); return;
      }if (this.showSoundAsk)
      {
        g.setColor(0);
        g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);

        g.drawImage(this.gameLogoImage, (MGConfig.SW - this.gameLogoImage.getWidth()) / 2, 50, 0);
        g.drawImage(this.logoImages[2], (MGConfig.SW - this.logoImages[2].getWidth()) / 2, (MGConfig.SH - this.logoImages[2].getHeight()) / 2 + 50, 0);
        // The prompt image sits on the bottom edge of the screen.
        g.drawImage(this.soundAskImage, (MGConfig.SW - this.soundAskImage.getWidth()) / 2, MGConfig.SH - this.soundAskImage.getHeight(), 0); return;
      }if (this.showLogoEffect) {
        drawLogo(g);
      }
      else {
        g.setColor(0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
      }
    }
  }

  /**
   * Left soft key turns sound on and right soft key turns it off; other keys, and every key after
   * the answer, are ignored.
   */
  public void KeyPressed(int keyCode) {
    if (this.showSoundAsk) {
      if (keyCode == MGConfig.G_LEFT_SOFT) {
        MGCanvas.ps.isShowSound = true;
        this.showSoundAsk = false;
      } else if (keyCode == MGConfig.G_RIGHT_SOFT) {
        MGCanvas.ps.isShowSound = false;
        this.showSoundAsk = false;
      }
    }
  }

  public void KeyRelease(int keyCode) {
  }

  /**
   * The player is stopped and closed only when sound is on, the only case in which startSound
   * builds one. If it is still null, the exception is printed and the images are released anyway.
   */
  public void DisposeImage() {
    if (MGCanvas.ps.isShowSound)
      try {
        this.player.stop();
        this.player.close();
        this.player = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    this.gameLogoImage = null;
    this.soundAskImage = null;
    this.bgImage = null;
    for (int i = 0; i < 6; i++) {
      this.logoImages[i] = null;
    }
    this.logoImages = null;
    this.logo51Image = null;
    this.logo52Image = null;
  }
  public void init() {
    // The first load that fails ends the block; the images after it stay null and only a message
    // is printed.
    try {
      this.gameLogoImage = Image.createImage("/logo/gameLogo.png");
      this.soundAskImage = Image.createImage("/logo/soundAsk.png");
      this.bgImage = Image.createImage("/logo/bg.png");
      this.logoImages = new Image[6];
      for (int i = 0; i < 6; i++) {
        this.logoImages[i] = Image.createImage("/logo/logo" + i + ".png");
      }
      this.logo51Image = Image.createImage("/logo/logo51.png");
      this.logo52Image = Image.createImage("/logo/logo52.png");
    } catch (Exception e) {
      System.out.println("there is a error when init");
    }
  }

  /**
   * Drops the image references as DisposeImage does, but leaves the player alone.
   */
  public void clear() {
    this.gameLogoImage = null;
    this.soundAskImage = null;
    this.bgImage = null;
    this.logoImages = null;
    this.logo51Image = null;
    this.logo52Image = null;
  }

  public void drawLogo(Graphics g) {
    // Clips to the current clip size at origin 0,0, fills it dark grey and draws the background.
    g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
    g.setColor(27, 27, 27);
    g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
    g.drawImage(this.bgImage, 0, 0, 0);
    // (SW - 176) / 2 and (SH - 208) / 2 centre a 176 by 208 area. For example, at index 24 slot 0
    // is (3, 16), so logoImages[3] is centred at x 35 and y 116 in that area.
    for (int i = 0; i < 3; i++) {
      if (this.animationFrames[index][(i << 1)] != -1)
      {
        int newX = this.logoX[i];
        // Types 3 and 4 use the first or third slot's x, whichever slot holds them.
        if (this.animationFrames[index][(i << 1)] == 3)
          newX = this.logoX[0];
        else if (this.animationFrames[index][(i << 1)] == 4) {
          newX = this.logoX[2];
        }
        if (this.animationFrames[index][(i << 1)] == 5) {
          // For type 5 the offset is a marker: 18 draws logo51 top-anchored at y 73, 15 draws
          // logoImages[5] at y 100, and -2 draws logo52 at y 72.
          int[] newAddX = { 0, -1, -1 };
          if (this.animationFrames[index][(i << 1) + 1] == this.yOffsets[0])
          {
            // logo51 and logo52 shift slots 1 and 2 left by one pixel.
            g.drawImage(this.logo51Image, (MGConfig.SW - 176) / 2 + newX + newAddX[i], (MGConfig.SH - 208) / 2 + 73, Graphics.TOP | Graphics.HCENTER);
          }
          else if (this.animationFrames[index][((i << 1) + 1)] == this.yOffsets[1])
          {
            // A type 5 slot whose offset is yOffsets[3] draws nothing.
            g.drawImage(this.logoImages[this.animationFrames[index][(i << 1)]], (MGConfig.SW - 176) / 2 + newX, (MGConfig.SH - 208) / 2 + 100, Graphics.HCENTER | Graphics.VCENTER);
          }
          else if (this.animationFrames[index][((i << 1) + 1)] == this.yOffsets[2])
          {
            g.drawImage(this.logo52Image, (MGConfig.SW - 176) / 2 + newX + newAddX[i], (MGConfig.SH - 208) / 2 + 72, Graphics.TOP | Graphics.HCENTER);
          }
        }
        else if (index == 2)
        {
          // Row 2 adds 90 instead of 100 to the offset, so it is drawn 10 pixels higher than the
          // other rows.
          g.drawImage(this.logoImages[this.animationFrames[index][(i << 1)]], (MGConfig.SW - 176) / 2 + newX, (MGConfig.SH - 208) / 2 + this.animationFrames[index][((i << 1) + 1)] + 90, Graphics.HCENTER | Graphics.VCENTER);
        }
        else
        {
          g.drawImage(this.logoImages[this.animationFrames[index][(i << 1)]], (MGConfig.SW - 176) / 2 + newX, (MGConfig.SH - 208) / 2 + this.animationFrames[index][((i << 1) + 1)] + 100, Graphics.HCENTER | Graphics.VCENTER);
        }
      }
    }
  }

  /**
   * Plays /sfx/name.mid as MIDI only when sound is on; playNum goes to setLoopCount, where 1 plays
   * it once. A failure is printed and not passed on.
   */
  public void startSound(String name, int playNum) {
    if (MGCanvas.ps.isShowSound)
      try {
        this.player = Manager.createPlayer(getClass().getResourceAsStream("/sfx/" + name + ".mid"), "audio/midi");
        this.player.setLoopCount(playNum);
        this.player.prefetch();
        this.player.start();
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * These handlers are empty; the splash takes input only through KeyPressed and the int
   * pointerReleased.
   */
  public void KeyReleased(int keyCode)
  {
  }

  public void PointerMove(float x, float y)
  {
  }

  public void PointerPressed(float x, float y)
  {
  }

  public void PointerReleased(float x, float y)
  {
  }
}
