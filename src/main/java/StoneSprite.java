import MG.Engin.J2ME.MGForce;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;
import MG.Engin.J2ME.MGWorld;

import javax.microedition.lcdui.Graphics;

/**
 * Falling stone enemy. Drops with gravity down to a randomly chosen Y.
 * State 0: Idle / cooldown (counter >= interval -> drop)
 * State 6: Falling (has force with G gravity)
 * State 10: Impact (animation end -> reset to state 0)
 */
public class StoneSprite extends MGSprite
{
	private int counter;
	private int interval;
	private MGForce force;
	private int targetY;

	public StoneSprite()
	{
		isActionArea = true;
		isCrossScreen = true;
		alwayShow = true;
		isCheckNpc = false;
		isCheckMap = false;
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
	 * Execute state machine logic. Drops the stone with gravity and marks the player on contact.
	 * @param actionId The action ID from the animation system
	 */
	public void runState(int actionId)
	{
		switch (state) {
			case 0:
				counter++;
				if (counter >= interval) {
					counter = 0;
					force = new MGForce(120.0f, 100.0f, 180.0f, G, true);
					force.startF();
					addForce(force);
					int rand = MGWorld.getRandomNumber(0, 3);
					targetY = EggSprite.ey[rand];
					changeState(6, true);
				}
				break;
			case 6:
				if (checkCollisionByNpc(dsWorld.ps, 0, 0)) {
					MGWorld.ps.collitionNpc = this;
				}
				if (Y >= targetY) {
					Y = targetY + 10;
					clearForce();
					changeState(10, true);
				}
				break;
			case 10:
				if (checkCollisionByNpc(dsWorld.ps, 0, 0)) {
					MGWorld.ps.collitionNpc = this;
				}
				if (actionId == -1) {
					Y = oldY;
					X = oldX;
					changeState(0, true);
				}
				break;
		}
	}

	/**
	 * Set actor-specific properties from map data.
	 * @param property Array with: [12]=interval (frames between drops)
	 */
	public void setProperty(String[] property)
	{
		interval = Integer.parseInt(property[12]);
	}
}
