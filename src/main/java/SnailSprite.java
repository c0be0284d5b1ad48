import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;

import javax.microedition.lcdui.Graphics;

/**
 * Snail actor. On contact with the player, state 6 switches to 14 and state 7 to 15.
 * After holding the last frame for 50 cycles it switches to state 12 or 13.
 */
public class SnailSprite extends MGSprite
{
	private int counter;

	public SnailSprite()
	{
		isCheckNpc = false;
		alwayShow = true;
	}

	/**
	 * Called when the player touches this actor. Switches to the matching reaction state.
	 */
	public void change()
	{
		if (state == 6) {
			isStopRole = false;
			isActionArea = true;
			clearForce();
			changeState(14, true);
		} else if (state == 7) {
			isStopRole = false;
			isActionArea = true;
			clearForce();
			changeState(15, true);
		}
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
	 * Execute state machine logic and handle collisions.
	 * @param actionId The action ID from the animation system
	 */
	public void runState(int actionId)
	{
		switch (state) {
			case 14:
			case 15:
				if (actionId != -1) return;
				counter++;
				if (counter <= 50) {
					setLastFrameIndex();
					return;
				}
				isActionArea = false;
				counter = 0;
				if (state == 14) {
					changeState(12, true);
				} else {
					changeState(13, true);
				}
				break;
			case 6:
			case 7:
				if (checkCollisionByNpc(dsWorld.ps, 0, 0)) {
					change();
				}
				break;
		}
	}

	/**
	 * Not used by this actor.
	 * @param property Property strings from the map data
	 */
	public void setProperty(String[] property)
	{
	}
}
