import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;

import javax.microedition.lcdui.Graphics;

/**
 * Wind enemy. Periodically blows wind that affects the player on contact.
 * State 0: Idle / cooldown (counter >= interval -> fire)
 * State 8: Wind blowing (collision -> player wind touch, anim end -> reset)
 */
public class WindSprite extends MGSprite
{
	private int counter;
	private int interval;
	private boolean hit;

	public WindSprite()
	{
		isCheckNpc = false;
		alwayShow = true;
		isActionArea = true;
	}

	/**
	 * Change the active animation frame list.
	 * @param id The frame list index to activate
	 * @param loop Passed on to changeFrameList
	 */
	public void changeState(int id, boolean loop)
	{
		changeFrameList(id, loop);
	}

	/**
	 * Release the sprite's image resources.
	 */
	public void dispose()
	{
		MGPaintEngin.disposeImageDataSource(imgId);
		MGPaintEngin.disposeImageDataSource(imgId2);
	}

	/**
	 * Render the sprite using its current animation frames.
	 * @param g Graphics context
	 * @param translate Unused
	 */
	public void drawSprite(Graphics g, boolean translate)
	{
		paint(g, imgId, imgId2);
	}

	/**
	 * Not used by this actor.
	 */
	public void killHP(int vv, int dir, int val, int cardid, int lv, int power, boolean isPlayer)
	{
	}

	/**
	 * Not used by this actor.
	 */
	public void procDeadEvent()
	{
	}

	/**
	 * Execute state machine logic. Fires wind periodically, handles player wind touch on collision.
	 * @param actionId The action ID from the animation system
	 */
	public void runState(int actionId)
	{
		switch (state) {
			case 0:
				counter++;
				if (counter >= interval) {
					counter = 0;
					changeState(8, true);
				}
				break;
			case 8:
				if (actionId == -1) {
					hit = false;
					changeState(0, true);
					break;
				}
				if (checkCollisionByNpc(dsWorld.ps, 0, 0) && !hit) {
					dsWorld.ps.collitionNpc = this;
					((EggSprite)dsWorld.ps).changeWind();
					hit = true;
				}
				break;
		}
	}

	/**
	 * Set actor-specific properties from map data.
	 * @param property Array with: [8]=interval (frames between wind fires)
	 */
	public void setProperty(String[] property)
	{
		interval = Integer.parseInt(property[8]);
	}
}
