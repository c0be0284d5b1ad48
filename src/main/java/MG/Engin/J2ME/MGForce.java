/*
 * A scalar force with an angle and an autoMove flag. While running, each Run raises it by gainRate
 * / MGCanvas.fps2, capped at maxForce; otherwise each Run lowers it by drainRate / fps2, floored
 * at 0. startF and cancel toggle running, while setFull and lostForce jump straight to the bounds.
 * The no-argument constructor leaves every value 0, so Run keeps the force at 0 until setF is
 * called.
 */
package MG.Engin.J2ME;

public class MGForce {

    private float maxForce, currentForce, gainRate, angle, drainRate;
    private boolean running, autoMove;

    public MGForce(){

    }

    public MGForce(float maxForce, float gainRate, float angle,
            float drainRate, boolean autoMove) {
        this.maxForce = maxForce;
        this.gainRate = gainRate;
        this.angle = angle;
        this.autoMove = autoMove;
        this.drainRate = drainRate;
    }

    public void Run() {
        if (running) {
            // With gainRate 10 and fps2 20, each call adds 0.5, so 20 calls lift 0 to 10 unless
            // maxForce is lower.
            currentForce += gainRate / MGCanvas.fps2;
            if (currentForce > maxForce)
                currentForce = maxForce;
        } else {
            currentForce -= drainRate / MGCanvas.fps2;
            if (currentForce < 0)
                currentForce = 0;
        }
    }

    public void cancel() {
        running = false;
    }

    public float getAngle() {

        return angle;
    }

    public boolean getAutoMove() {
        return autoMove;
    }

    public float getCurrentForce() {

        return currentForce;
    }

    public float getForce() {

        // Adds drainRate to the stored level, so this returns drainRate even when the force is
        // empty.
        return currentForce + drainRate;
    }

    public boolean isEmpty() {
        if (currentForce <= 0)
            return true;

        return false;
    }

    public boolean isFull() {
        if (currentForce >= maxForce)
            return true;
        return false;
    }

    public void lostForce() {
        currentForce = 0;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setCurrentForce(float currentForce) {
        this.currentForce = currentForce;
    }

    public void setF(float maxForce, float gainRate, float angle,
            float drainRate, boolean autoMove) {
        this.maxForce = maxForce;
        this.gainRate = gainRate;
        this.angle = angle;
        this.drainRate = drainRate;
        this.autoMove = autoMove;
    }

    public void setFull() {
        currentForce = maxForce;
    }

    public void startF() {
        running = true;
    }

}
