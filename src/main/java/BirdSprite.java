/*
 * Moves a sprite through a flight pattern and owns a Vector of spawned children that it updates
 * and paints along with itself. Each runState first runs every child and removes those whose
 * isOver is set. Then it advances its own states: hover and shoot a SpiderNet, rise to the top,
 * then fly left or right while dropping Bird2Sprite children at random EggSprite.ey heights. New
 * children are clones of childTemplate followed by an init call.
 */
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGSprite;
import MG.Engin.J2ME.MGWorld;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BirdSprite extends MGSprite {

	private int timer;
	private int waitTime = 50;
	private int netTimer;

	private Vector children;
	/**
	 * Holds the loaded images and act data. Each child copies it through clone and gets its
	 * position from init.
	 */
	private Bird2Sprite childTemplate;

	public BirdSprite() {
		alwayShow = true;
		isActionArea = true;
		children = new Vector();
		childTemplate = new Bird2Sprite(21, 21, 0);
	}

	public void changeState(int state, boolean flag) {

		changeFrameList(state, flag);

	}

	public void killHP(int hp, int hitStr, int kx, int ky, int t, int mtype,
			boolean dead) {
	}

	public void procDeadEvent() {

	}

	public void runState(int keyEvent) {

		for (int i = 0; i < children.size(); i++) {
			// Children are the drops (Bird2Sprite) and the nets shot in state 1 (SpiderNet).
			MGSprite tempSprite = (MGSprite) children
					.elementAt(i);
			tempSprite.Run();
			// After a removal, i is decremented so the element that shifted into slot i is not
			// skipped.
			if (tempSprite instanceof SpiderNet ? ((SpiderNet) tempSprite).isOver : ((Bird2Sprite) tempSprite).isOver) {
				children.removeElementAt(i--);
			}
		}

		switch (state) {
		case 1:
			netTimer++;
			if (keyEvent == -1) {

				changeState(1, false);

				// netTimer rises on every tick in state 1, but a net is only spawned on a tick
				// where keyEvent is -1 and at least 20 ticks have passed.
				if (netTimer >= 20) {
					netTimer = 0;
					SpiderNet net = new SpiderNet();
					childTemplate.clone(net);
					net.init(X, Y);
					children.addElement(net);
					changeState(4, true);
				}

			}
			break;
		case 4:// 上升
			if (Y <= 0) {
				Y = 0;
				if (dsWorld.getRandomNumber(0, 4) > 1) {
					changeState(7, true);
				} else {
					changeState(6, true);
				}
			}
			break;
		case 5:
			if (Y > 0) {
				changeState(1, true);
			}
			break;
		case 6:// 向左飞
			if (X < 0) {
				changeState(7, true);
			}
			timer++;
			if (timer >= waitTime) {
				timer = 0;
				Bird2Sprite bs = new Bird2Sprite();
				childTemplate.clone(bs);
				int t = MGWorld.getRandomNumber(0, 3);
				// t indexes EggSprite.ey, so that array needs an entry for every value
				// getRandomNumber(0, 3) can return.
				bs.init(X, Y, EggSprite.ey[t]);
				children.addElement(bs);
			}
			break;
		case 7:
			// Turns back once the right edge passes the map end plus one screen width.
			if (X + width > dsWorld.getMap().mapEndX + MGConfig.SW) {
				changeState(6, true);
			}
			timer++;
			if (timer >= waitTime) {
				timer = 0;
				Bird2Sprite bs = new Bird2Sprite();
				childTemplate.clone(bs);
				int t = MGWorld.getRandomNumber(0, 3);
				bs.init(X, Y, EggSprite.ey[t]);
				children.addElement(bs);
			}
			break;
		}
	}

	public void setProperty(String[] value) {
		// Only entry 11 of the property row is used; a non-numeric value throws
		// NumberFormatException.
		waitTime = Integer.parseInt(value[11]);
	}

	public void drawSprite(Graphics g, boolean f) {

		// Children are painted before the sprite, so the sprite is drawn over its nets and drops.
		for (int i = 0; i < children.size(); i++) {
			MGSprite tempSprite = (MGSprite) children
					.elementAt(i);
			tempSprite.drawSprite(g, f);
		}

		paint(g, imgId, imgId2);
	}

	public void dispose() {
		MGPaintEngin.disposeImageDataSource(imgId);
		MGPaintEngin.disposeImageDataSource(imgId2);
	}

}
