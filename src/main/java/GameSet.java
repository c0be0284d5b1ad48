/*
 * Shows the settings screen with a sound on/off choice. Paint draws the background, a back button
 * and the settings panel, plus a marker whose height follows PlaySound.isShowSound. KeyPressed
 * switches that flag together with the background music. The caller polls isBack, which the right
 * soft key sets, to leave the screen, then calls dispose to free the four images the field
 * initializers loaded.
 */
import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.PlaySound;

import javax.microedition.lcdui.Graphics;

public class GameSet {
	private int bgImage = MGPaintEngin.addImageToSource("bg1");
	private int button2Image = MGPaintEngin.addImageToSource("button2");
	private int setImage = MGPaintEngin.addImageToSource("set");
	public boolean isBack;
	private int lifeImage = MGPaintEngin.addImageToSource("life");
	public GameSet(){
		
	}
	public void dispose() {
		MGPaintEngin.disposeImageDataSource(bgImage);
		MGPaintEngin.disposeImageDataSource(button2Image);
		MGPaintEngin.disposeImageDataSource(setImage);
		MGPaintEngin.disposeImageDataSource(lifeImage);
	}
	public void Run(){
		
	}
	public void Paint(Graphics g){
		MGPaintEngin.drawMGImage(bgImage, 0, 0, g);
		MGPaintEngin.drawMGImage(button2Image, MGConfig.SW -MGPaintEngin.getImageFromSource(button2Image).getWidth(), MGConfig.SH - MGPaintEngin.getImageFromSource(button2Image).getHeight(), g);
		MGPaintEngin.drawMGImage(setImage,(MGConfig.SW - MGPaintEngin.getImageFromSource(setImage).getWidth()) / 2, (MGConfig.SH - MGPaintEngin.getImageFromSource(setImage).getHeight()) / 2, g);
		// The marker sits 28 pixels below the panel top when sound is on and 55 when it is off.
		if(PlaySound.isShowSound)
			MGPaintEngin.drawMGImage(lifeImage, (MGConfig.SW - MGPaintEngin.getImageFromSource(setImage).getWidth()) / 2 -15 , (MGConfig.SH - MGPaintEngin.getImageFromSource(setImage).getHeight()) / 2 + 28, g);
		else 
			MGPaintEngin.drawMGImage(lifeImage, (MGConfig.SW - MGPaintEngin.getImageFromSource(setImage).getWidth()) / 2 -15 , (MGConfig.SH - MGPaintEngin.getImageFromSource(setImage).getHeight()) / 2 + 55, g);
	}
	public void KeyPressed(int key){
		if(key == MGConfig.G_DOWN){
			// Each branch checks the flag first, so repeated presses neither stop nor restart
			// music that is already in that state.
			if(PlaySound.isShowSound){
				MGCanvas.ps.stopBgMusic_S();
				PlaySound.isShowSound = false;
			}
		}
		if(key == MGConfig.G_UP){
			if(!PlaySound.isShowSound){
				PlaySound.isShowSound = true;
				MGCanvas.ps.autoStartBgMusic();
			}
		}
		if(key == MGConfig.G_RIGHT_SOFT)
			isBack = true;
	}
}
