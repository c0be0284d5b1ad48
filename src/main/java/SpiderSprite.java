import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Patrolling spider actor. Drops down on a thread and shoots nets to trap the egg character.
 * State 1: Waits 20 animation cycles, then shoots a net
 * State 4: Climbing back up to the thread anchor
 * State 5: Dropping down until a Y limit is passed
 * State 6/7: Patrolling horizontally
 */
public class SpiderSprite extends MGSprite
{
	private int counter;
	private int interval = 50;
	private int yLimitAlt;
	private int yLimit;
	private boolean useAltLimit;
	private int netX;
	private int netY;
	private int stateCounter;
	private SpiderNet netTemplate;
	private Vector nets;

	public SpiderSprite()
	{
		alwayShow = true;
		isActionArea = true;
		nets = new Vector();
		netTemplate = new SpiderNet(13, 13, 0);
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
		netTemplate.dispose();
	}

	/**
	 * Render the sprite including all active spider nets and the thread.
	 * @param g Graphics context for drawing
	 * @param translate Passed on to the nets
	 */
	public void drawSprite(Graphics g, boolean translate)
	{
		for (int n = 0; n < nets.size(); n++) {
			MGSprite net = (MGSprite)nets.elementAt(n);
			net.drawSprite(g, translate);
		}
		g.setColor(0xFFFFFF);
		g.drawLine(netX + width / 2 - (int)dsWorld.getMap().X, netY - (int)dsWorld.getMap().Y, getLogicX() + width / 2, getLogicY() - height);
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
	 * Execute state machine logic. Shoots spider nets, handles dropping/climbing and horizontal patrol.
	 * @param actionId The action ID from the animation system
	 */
	public void runState(int actionId)
	{
		for (int i = 0; i < nets.size(); i++) {
			SpiderNet net = (SpiderNet)nets.elementAt(i);
			net.Run();
			if (net.isOver) {
				nets.removeElementAt(i--);
			}
		}
		switch (state) {
			case 5:
				if (useAltLimit) {
					if (Y > yLimitAlt) {
						changeState(1, true);
					}
				} else if (Y > yLimit) {
					changeState(1, true);
				}
				break;
			case 1:
				stateCounter++;
				if (actionId == -1) {
					changeState(1, false);
					if (stateCounter >= 20) {
						stateCounter = 0;
						SpiderNet net = new SpiderNet();
						netTemplate.clone(net);
						net.init(X, Y);
						nets.addElement(net);
						changeState(4, true);
					}
				}
				break;
			case 7:
				if (X + width > dsWorld.getMap().mapEndX + MGConfig.SW) {
					changeState(6, true);
				}
				counter++;
				netX = (int)X;
				netY = (int)Y;
				if (counter >= interval) {
					counter = 0;
					changeState(5, true);
					if (dsWorld.getRandomNumber(0, 2) == 1) {
						useAltLimit = true;
					} else {
						useAltLimit = false;
					}
				}
				break;
			case 6:
				if (X < 0.0f) {
					changeState(7, true);
				}
				counter++;
				netX = (int)X;
				netY = (int)Y;
				if (counter >= interval) {
					counter = 0;
					changeState(5, true);
					if (dsWorld.getRandomNumber(0, 2) == 1) {
						useAltLimit = true;
					} else {
						useAltLimit = false;
					}
				}
				break;
			case 4:
				if (Y <= netY) {
					Y = netY;
					if (dsWorld.getRandomNumber(0, 4) > 1) {
						changeState(7, true);
					} else {
						changeState(6, true);
					}
				}
				break;
		}
	}

	/**
	 * Set actor-specific properties from map data.
	 * @param property Array with: [3]=yLimitAlt, [4]=yLimit, [5]=interval (frames between movements)
	 */
	public void setProperty(String[] property)
	{
		yLimitAlt = Integer.parseInt(property[3]);
		yLimit = Integer.parseInt(property[4]);
		interval = Integer.parseInt(property[5]);
	}
}
