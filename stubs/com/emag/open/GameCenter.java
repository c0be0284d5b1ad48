/*
 * Stand-in for the game-center SDK, which can't be had: only the members CMConnection calls.
 * Signing in always succeeds here, nothing goes over a network, and the community hands back one
 * challenge. An upload answers "0" first when signed in, and a failure code otherwise.
 */
package com.emag.open;

import javax.microedition.midlet.MIDlet;

public class GameCenter {
	public static final String NOT_LOGGED_IN = "1";

	private static int appId;
	private static String appName;
	private static String client;
	private static boolean closeGameWhenToBrowser;
	private static int leftSoftKey;
	private static int rightSoftKey;
	private static boolean loggedIn;
	private static boolean inChallenge;
	private static int lastScore = -1;
	private static int lastChallengeResult = -1;
	private static String lastAchievement;

	public static void setConfig(int id, String name, String clientName) {
		appId = id;
		appName = name;
		client = clientName;
	}

	public static void setCloseGameWhenToBrowser(boolean close) {
		closeGameWhenToBrowser = close;
	}

	public static void setKeyCode(int left, int right) {
		leftSoftKey = left;
		rightSoftKey = right;
	}

	public static void login() {
		loggedIn = true;
	}

	public static boolean isLogin() {
		return loggedIn;
	}

	/** The community: a moment after it returns, the player takes up a challenge. */
	public static void call(MIDlet midlet, final ChallengeBack back) {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				inChallenge = true;
				back.doChallenge(appName + " challenge");
			}
		}.start();
	}

	public static void call_MoreGame(MIDlet midlet) {
	}

	public static boolean isInChallenge() {
		return inChallenge;
	}

	public static void clearChallenge() {
		inChallenge = false;
	}

	public static String[] uploadScore(int score) {
		if (!loggedIn)
			return new String[] { NOT_LOGGED_IN };
		lastScore = score;
		return new String[] { "0", String.valueOf(score) };
	}

	public static String[] uploadChallengerResult(int score) {
		if (!loggedIn)
			return new String[] { NOT_LOGGED_IN };
		lastChallengeResult = score;
		return new String[] { "0", String.valueOf(score) };
	}

	public static String[] unlockAchievement(String achievement) {
		if (!loggedIn)
			return new String[] { NOT_LOGGED_IN };
		lastAchievement = achievement;
		return new String[] { "0", achievement };
	}

	public static int getLastScore() {
		return lastScore;
	}

	public static int getLastChallengeResult() {
		return lastChallengeResult;
	}
}
