/*
 * Drives a sprite that crosses the screen along three rows in turn, using a stage field that
 * runState advances: stage 0 waits, 1 moves the sprite along a row, 2 and 3 scroll the map right
 * or left, 5 plays a hit animation and 4 marks the end. initShow puts the sprite at a row's start
 * with a new swing force, built from the speeds that setProperty must fill first. procKeyPressed
 * adds a shot force. runState scores each finished shot into a streak, reports hits and streaks
 * through world.cb, and advances MGCanvas.startEventId after the third row.
 */
import MG.Engin.J2ME.MGActData;
import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGForce;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.PlayerSprite;

import javax.microedition.lcdui.Graphics;

public class EggSprite extends PlayerSprite
{

    /**
     * Resets the static best streak to 0 and lives to 99 on every construction, because these are
     * shared by all instances. The shot force is built here but is added only on a fire key, while
     * the base force is started and added at once and is never removed in this class.
     */
    public EggSprite(dsWorld world)
    {
        
        max = 0;
        lifeCount = 99;
        
        this.world = world;
        
        isStopRole = false;
        type = 100;
        visible = true;
        alwayShow = true;
        moveScreen = false;
        isCrossScreen = true;
        isMulCol = 1;
        width = 20;
        height = 20;
        name = "花轻扬";
        imgId = MGPaintEngin.addImageToSource("actImage_6");
        imgId2 = -1;
        data = new MGActData("act_6");
        roundNpc = new RoundNpc(6, 6, 0);
        setMass(100f);
        moveForce = null;
        shotForce = new MGForce(630f, 100f, 0, G, true);
        baseForce = new MGForce(300f, 100f, 180, G, true);
        baseForce.setFull();
        baseForce.startF();
        addForce(baseForce);
    }

    /**
     * Used only to report hits and streaks through world.cb; the map is read through the static
     * dsWorld.getMap() instead.
     */
    private dsWorld world;

    public boolean getIsWin()
    {
        return isWin;
    }

    /**
     * Stage 4 is set in just one place, in stage 5, once lifeCount drops below zero.
     */
    public boolean getIsEnd()
    {
        if (this.stage == 4)
        {
            return true;
        }
        return false;
    }

    public void setWin()
    {
        this.isWin = true;
    }

    /**
     * The flag is read at the next collision in stage 1, which then starts the hit animation with
     * the WIND frames instead of the scoring effects and clears the flag.
     */
    public void changeWind()
    {
        isWind = true;
        changeState(WIND, true);

    }

    /**
     * Restarts the sprite on row dir (0, 1 or 2): it drops any pending shot credit and the shot
     * force, swaps the swing force for a new one at speeds[dir] and puts the sprite at the row's
     * start. Rows 0 and 2 use angle 90 and frame list 7, and row 1 uses angle 270 and frame list
     * 6. setProperty must have run first, or speeds is null.
     */
    public void initShow(int dir)
    {
        isNum = false;
        shotForce.cancel();
        shotForce.lostForce();
        this.visible = true;
        direction = dir;
        switch (dir)
        {

            case 0:
                // The previous row's swing force is taken off before the new one is added.
                removeForce(swingForce);
                swingForce = new MGForce(speeds[dir], 80f, 90f, G, false);
                swingForce.setFull();
                swingForce.startF();
                addForce(swingForce);
                this.changeState(7, true);
                this.X = 0;
                this.Y = ey[dir];
                break;
            case 1:
                this.removeForce(swingForce);
                swingForce = new MGForce(speeds[dir], 80f, 270f, G, true);
                swingForce.setFull();
                swingForce.startF();
                this.addForce(swingForce);
                this.changeState(6, true);
                // Row 1 starts one screen width past the map's current X, so it depends on how far
                // the map is scrolled; stage 5 scrolls the map to mapEndX before it restarts this
                // row.
                this.X = (int) dsWorld.getMap().X + MGConfig.SW;
                this.Y = ey[dir];
                break;
            case 2:
                this.removeForce(swingForce);
                swingForce = new MGForce(speeds[dir], 80f, 90f, G, false);
                swingForce.setFull();
                swingForce.startF();
                this.addForce(swingForce);
                this.changeState(7, true);
                // Starting at -width puts the whole sprite left of X 0.
                this.X = -width;
                this.Y = ey[dir];
                break;

        }
        // Stage 1 makes runState move and score the sprite.
        stage = 1;
    }

    public void changeState(int id, boolean loop)
    {
        this.changeFrameList(id, loop);
    }

    public void dispose()
    {
    }

    /**
     * In stage 5 the hit animation takes the sprite's place and is drawn only until it reports
     * isOver; in every other stage the sprite image is painted.
     */
    public void drawSprite(Graphics gc, boolean b)
    {

        if (stage == 5)
        {
            if (!roundNpc.isOver)
            {
                roundNpc.drawSprite(gc, b);
            }
        } else
        {
            paint(gc, imgId, imgId2);
        }

    }

    public void procDeadEvent()
    {
    }

    /**
     * Fire works only while frame list 6 or 7 is playing. Switching to frame list 10 blocks a
     * second shot until runState sees the shot end and switches back.
     */
    public void procKeyPressed(int keyCode)
    {
        if ((state == 6 || state == 7))
        {
            if (keyCode == MGConfig.G_FIRE)
            {
                shotForce.setFull();
                this.addForce(shotForce);
                changeState(10, true);
                MGCanvas.ps.startEff(0);
            }
        }
    }

    public void getItemTip(int id, int direction)
    {
    }

    public void procKeyReleased(int keyCode)
    {
    }

    public void releasKey()
    {
    }

    public void killHP(int replyID, int eid, int etype, int index, int lx, int ly,
        boolean f)
    {
    }

    /**
     * Reads one speed per row from the first three strings, indexed like direction.
     * Integer.parseInt throws NumberFormatException on a non-number, and fewer than three strings
     * throw ArrayIndexOutOfBoundsException.
     */
    public void setProperty(String[] strings)
    {
        speeds = new int[3];
        speeds[0] = Integer.parseInt(strings[0]);
        speeds[1] = Integer.parseInt(strings[1]);
        speeds[2] = Integer.parseInt(strings[2]);
    }

    /**
     * Keys are refused while any of the four frame lists set by changeNet and changeB is playing.
     */
    public boolean checkIsAllowKey()
    {
        if (state == NET_L || state == NET_R || state == B_L || state == B_R)
        {
            return false;
        }
        return true;
    }

    /**
     * Picks the variant from the current frame list: 6 gives NET_R and 7 gives NET_L; in any other
     * state, such as a shot, nothing changes.
     */
    public void changeNet()
    {
        if (state == 6)
        {
            changeState(NET_R, true);
            return;
        }
        if (state == 7)
        {
            changeState(NET_L, true);
            return;
        }

    }

    /**
     * Same mapping as changeNet: 6 gives B_R and 7 gives B_L.
     */
    public void changeB()
    {

        if (state == 6)
        {
            changeState(B_R, true);
            return;
        }
        if (state == 7)
        {
            changeState(B_L, true);
            return;
        }
    }

    /**
     * Advances the stage machine by one step. Once isWin is set it returns at once, before any
     * stage is handled.
     */
    public void runState(int actionId)
    {
        isCrossScreen = true;
        if (isWin)
        {
            return;
        }
        switch (stage)
        {
            // Stage 0 counts calls: waitTimer goes 1, 2 … 11, and on the eleventh call it resets
            // and row 0 starts.
            case 0:
                waitTimer++;
                if (waitTimer > 10)
                {
                    waitTimer = 0;
                    initShow(0);
                }
                break;
            case 1:
                // A non-null collitionNpc ends the row in a hit. It is cleared below so the hit is
                // handled once, the sprite is moved to Y 1000, the swing force is dropped and
                // stage 5 plays the hit animation.
                if (collitionNpc != null)
                {
                    if (isWind)
                    {
                        isWind = false;
                        roundNpc.init(this.X, this.Y - 15f, WIND);
                    } else
                    {
                        // A hit after a streak of 3 or more plays effect 4; a shorter streak plays
                        // effect 1.
                        if (count >= 3)
                        {
                            MGCanvas.ps.startEff(4);
                        } else
                        {
                            MGCanvas.ps.startEff(1);
                        }
                        // With actionId below 6 the hit animation starts 7 pixels lower, using
                        // frames 19 shifted 15 pixels left while frame list 7 plays, or frames 18
                        // otherwise; from actionId 6 up, frames 17 start at the sprite's own
                        // position.
                        if (actionId < 6)
                        {
                            if (this.state == 7)
                            {
                                roundNpc.init(this.X - 15f, this.Y + 7f, 19);
                            } else
                            {
                                roundNpc.init(this.X, this.Y + 7f, 18);
                            }
                        } else
                        {
                            roundNpc.init(this.X, this.Y, 17);
                        }
                    }
                    // Every hit resets the streak, while max keeps the best value.
                    count = 0;
                    this.Y = 1000;
                    collitionNpc = null;
                    swingForce.cancel();
                    swingForce.lostForce();
                    stage = 5;
                    world.cb.dead();
                    return;
                }

                // A shot ends when state is 10 and actionId is -1. The count rises only if isNum was
                // set in the meantime, and clearing isNum makes each shot count once.
                if (this.state == 10 && actionId == -1)
                {
                    if (isNum)
                    {
                        isNum = false;
                        count++;
                        if (count > max)
                        {
                            max = count;
                        }
                        // From count 2 on, odd counts play effect 3 and even counts effect 2, so
                        // count 5 gives 3 and count 6 gives 2; count 1 plays none.
                        switch (count)
                        {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                MGCanvas.ps.startEff(2);
                                break;
                            case 3:
                                MGCanvas.ps.startEff(3);
                                break;
                            case 4:
                                MGCanvas.ps.startEff(2);
                                break;
                            default:
                                if (count % 2 == 1)
                                {
                                    MGCanvas.ps.startEff(3);
                                } else
                                {
                                    MGCanvas.ps.startEff(2);
                                }
                                break;
                        }
                        // Only streaks of 2 or more are reported, with the whole streak each time:
                        // a streak of 3 reports 2 and then 3.
                        if (count > 1)
                        {
                            world.cb.add(count);
                        }
                    }
                    // Returns to the swing frame list for the row, which also allows the next
                    // shot.
                    if (direction == 1)
                    {
                        this.changeState(6, true);
                    } else
                    {
                        this.changeState(7, true);
                    }
                }
                // A row ends when the sprite leaves the screen: row 0 past SW goes on to row 1,
                // and row 1 at or below -width-1 (-21 for width 20) goes on to row 2.
                switch (direction)
                {
                    case 0:
                        if (getLogicX() > MGConfig.SW)
                        {
                            initShow(1);
                        }
                        break;
                    case 1:
                        if (getLogicX() <= -width - 1)
                        {
                            initShow(2);
                        }
                        break;
                    case 2:
                        if (this.getLogicX() > MGConfig.SW)
                        {

                            // After row 2 the cycle goes back to stage 0 and the next event id is
                            // taken. Ids 6, 11, 16 and 21 set isWin instead of starting an event,
                            // so every later runState call returns at once.
                            stage = 0;
                            direction = 0;
                            changeState(7, true);
                            switch (++MGCanvas.startEventId)
                            {
                                case 6:
                                case 11:
                                case 16:
                                case 21:
                                    this.isWin = true;
                                    break;
                                default:
                                    MGCanvas.startEventById(MGCanvas.startEventId);
                            }

                        }
                        break;
                }
                break;
            // Stages 2 and 3 scroll the map 32 per call and restart the current row only when map
            // X equals exactly mapEndX or 0.
            case 2:
                dsWorld.getMap().moveRight(32);
                if (dsWorld.getMap().X == dsWorld.getMap().mapEndX)
                {
                    initShow(direction);
                }
                break;
            case 3:
                dsWorld.getMap().moveLeft(32);
                if (dsWorld.getMap().X == 0)
                {
                    initShow(direction);
                }
                break;
            // Stage 5 runs the hit animation to its end and then spends a life. With lifeCount 0
            // the decrement gives -1, which is set back to 0, and stage 4 ends the game; starting
            // from 99, the hundredth hit ends it.
            case 5:
                if (!roundNpc.isOver)
                {
                    roundNpc.Run();
                } else
                {
                    lifeCount--;
                    if (lifeCount < 0)
                    {
                        lifeCount = 0;
                        stage = 4;
                    } else if (direction != 1)
                    {
                        if (dsWorld.getMap().X > 0)
                        {
                            this.Y = 1000;
                            stage = 3;
                        } else
                        {
                            initShow(direction);
                        }
                    } else
                    {
                        if (dsWorld.getMap().X < dsWorld.getMap().mapEndX)
                        {
                            this.Y = 1000;
                            stage = 2;
                        } else
                        {
                            initShow(direction);
                        }
                    }
                }

                break;
        }
    }
    /**
     * Starting Y of each row, indexed by direction.
     */
    public static int[] ey = new int[]
        {
            98, 194, 290
        };
    /**
     * Current row, 0 to 2; it is also the index into ey and speeds.
     */
    private int direction;
    private int waitTimer;
    private int[] speeds;
    public static final int NET_L = 21;
    public static final int NET_R = 20;
    public static final int WIND = 25;
    public static final int B_L = 23;
    public static final int B_R = 24;
    public boolean isOver;
    public boolean isWin = false;
    public boolean isWind;
    /**
     * Public and static. A finished shot adds to the streak only if this is true at that moment,
     * and initShow clears it at every row start.
     */
    public static boolean isNum;
    private MGForce shotForce;
    private RoundNpc roundNpc;
    private MGForce baseForce;
    private MGForce swingForce;
    /**
     * Current streak of counted shots; it carries across rows and is reset to 0 only on a hit.
     */
    private int count;
    /**
     * Stage of runState: 0 wait, 1 row in progress, 2 and 3 map scroll, 4 end, 5 hit animation.
     */
    private int stage;
    /**
     * Best streak since the last construction; static, so it is shared by all instances.
     */
    public static int max;
    /**
     * Remaining lives; shared by all instances and reset to 99 by the constructor.
     */
    public static int lifeCount = 99;
}
