import MG.Engin.J2ME.MGActData;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;

import javax.microedition.lcdui.Graphics;

/**
 * Spider web / net projectile. Used to trap the egg character.
 * A template instance is cloned for each spider shot.
 * State 18 = death/despawn animation. isOver used to detect completion.
 */
public class SpiderNet extends MGSprite
{
	public int dailogImage;
	public boolean isOver;

	public SpiderNet()
	{
		alwayShow = true;
	}

	/**
	 * Constructor for the template net.
	 * @param actionId Animation action ID
	 * @param imageId Image resource ID for the spider web projectile
	 * @param imageId2 Secondary image (0 = none)
	 */
	public SpiderNet(int actionId, int imageId, int imageId2)
	{
		alwayShow = true;
		isMulCol = 1;
		isOver = true;
		this.imgId = MGPaintEngin.addImageToSource("actImage_" + imageId);
		this.data = new MGActData("act_" + actionId);
		this.imgId2 = imageId2;
		if (imageId2 != 0) {
			this.imgId2 = MGPaintEngin.addImageToSource("actImage_" + imageId2);
		}
		isCrossScreen = true;
		alwayShow = true;
		visible = true;
		isActionArea = true;
		changeState(0, true);
	}

	/**
	 * Initialize/spawn this net at a position (clone of template).
	 * Position offset: X-35, Y+40.
	 * @param spawnX Spawn X position
	 * @param spawnY Spawn Y position
	 */
	public void init(float spawnX, float spawnY)
	{
		isOver = false;
		X = spawnX - 35.0f;
		Y = spawnY + 40.0f;
		changeState(0, true);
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
	 * Execute state machine logic. State 18 = despawn after net collides with player.
	 * @param actionId The action ID from the animation system
	 */
	public void runState(int actionId)
	{
		switch (state) {
			case 18:
				if (actionId == -1) {
					isOver = true;
				}
				break;
			default:
				if (checkCollisionByNpc(dsWorld.ps, 0, 0)) {
					changeState(18, true);
					((EggSprite)dsWorld.ps).changeNet();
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
