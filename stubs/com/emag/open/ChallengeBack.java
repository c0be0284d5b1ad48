/*
 * Stand-in for the game-center SDK, which can't be had: only what CMConnection uses.
 */
package com.emag.open;

/**
 * Told by the community when the player takes up a challenge.
 */
public interface ChallengeBack {
	void doChallenge(String challengeInfo);
}
