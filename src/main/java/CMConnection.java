/*
 * Wraps the GameCenter SDK in a small modal dialog. The constructor configures the SDK and opens
 * the login prompt. setSend opens the score prompt, and callRound and callMoreGame hand control to
 * GameCenter. KeyPressed turns soft-key presses into state changes, Paint draws the current state,
 * and run does the blocking network calls on a worker thread. pendingState remembers which action
 * to resume once the user has logged in.
 */
import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGMidlet;
import MG.Engin.J2ME.MGPaintEngin;

import com.emag.open.ChallengeBack;
import com.emag.open.GameCenter;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog flow for GameCenter login and score upload. Each changeState starts a new thread on
 * run(), but only LOGIN, SENDRECORDER, LOGINAFTERROUND and LOGINAFTERMOREMAGE do work there.
 * isBack tells the caller to close the dialog.
 */
public class CMConnection implements ChallengeBack, Runnable {
	/**
	 * The value in state decides both what Paint draws and how KeyPressed and run react.
	 */
	public static final int NOPAINT = 0;
	public static final int TIPLOGIN = 1;
	public static final int LOGIN = 2;
	public static final int TIPSEND = 3;
	public static final int SENDRECORDER = 4;
	public static final int SENDOK = 5;
	public static final int SENDERROR = 6;

	public static final int LOGINAFTERMOREMAGE = 7;
	public static final int LOGINAFTERROUND = 8;

	private MGDrawString tipText;

	private int state;
	private int score;
	public boolean isBack;

	/**
	 * The state to resume after login. -1 means there is none, so a finished or declined login
	 * simply closes the dialog.
	 */
	private int pendingState;

	public boolean isBattel;

	public CMConnection(int appID, String appName, String client) {
		GameCenter.setConfig(appID, appName, client);
		GameCenter.setCloseGameWhenToBrowser(true);
		GameCenter.setKeyCode(MGConfig.G_LEFT_SOFT, MGConfig.G_RIGHT_SOFT);
		changeState(TIPLOGIN);
		pendingState = -1;
	}

	/**
	 * 需要实现的接口
	 * 
	 * @param challengeInfo
	 *            挑战信息
	 */
	public void doChallenge(String challengeInfo) {
		// 这里通过改变状态来把控制权交给游戏
		GameStart.state = GameStart.WAIT;
	}

	// 发送接口
	public void setSend(int s) {
		isBack = false;
		this.score = s;
		// With pendingState set to TIPSEND, a detour through TIPLOGIN returns to this score prompt
		// after login.
		pendingState = TIPSEND;
		changeState(TIPSEND);
	}

	public void changeState(int state) {

		if (state == TIPLOGIN) {
			tipText = new MGDrawString("需要联网才能使用互动功能，是否立刻联网？", 5,
					1, false, 0);

		}

		if (state == TIPSEND)
			tipText = new MGDrawString("当前总积分："
					+ score + " 是否提交成绩?"+"选择[是]提交成绩,"
					+ "选择[否]进入下一关", 15, 1, false, 0);
		this.state = state;
		// The new thread reads state in run(). Prompt and result states fall through to the
		// default case, so their threads end at once.
		new Thread(this).start();
	}

	public void run() {
		switch (state) {
		// 登录游戏
		case LOGIN:
			// login blocks this worker thread. The pending state is then resumed, and for
			// LOGINAFTERROUND or LOGINAFTERMOREMAGE that starts another thread which calls
			// callRound or callMoreGame.
			GameCenter.login();
			if (pendingState == -1) {
				isBack = true;
				changeState(NOPAINT);
			} else
				changeState(pendingState);
			break;
		// 上传分数
		case SENDRECORDER:
			String[] str = sendRecoder(score);
			// Only a first element equal to "0" shows SENDOK; any other value shows SENDERROR.
			if (str[0].equals("0")) {
				changeState(SENDOK);
			} else {
				changeState(SENDERROR);
			}
			break;
		case LOGINAFTERROUND:

			callRound();
			return;
		case LOGINAFTERMOREMAGE:
			callMoreGame();
			return;
		default:
			break;
		}

	}

	/**
	 * Only the prompt and result states react. The left soft key means yes, and the right soft key
	 * means no or back.
	 */
	public void KeyPressed(int key) {
		switch (state) {
		case TIPLOGIN:
			if (key == MGConfig.G_LEFT_SOFT) {
				changeState(LOGIN);
			} else if (key == MGConfig.G_RIGHT_SOFT) {
				if (pendingState == -1) {
					isBack = true;
					changeState(NOPAINT);
				} else if (pendingState == LOGINAFTERMOREMAGE || pendingState == LOGINAFTERROUND) {
					isBack = true;
					changeState(NOPAINT);
				} else
					changeState(pendingState);
			}
			break;
		case TIPSEND:
			if (key == MGConfig.G_LEFT_SOFT) {
				if (checkIsLogin()) {
					changeState(SENDRECORDER);

				} else {
					// pendingState is TIPSEND here, so after LOGIN the user is brought back to the
					// score prompt.
					changeState(TIPLOGIN);
				}
			} else if (key == MGConfig.G_RIGHT_SOFT) {
				isBack = true;
				changeState(NOPAINT);
			}
			break;
		case SENDOK:
		case SENDERROR:
			if (key == MGConfig.G_RIGHT_SOFT) {
				changeState(NOPAINT);
				isBack = true;
			}
			break;

		}
	}

	public void Paint(Graphics g) {
		switch (state) {
		case TIPLOGIN:
			g.setColor(0);
			g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
			g.setColor(0xffffff);
			tipText.Paint(g, 10, MGConfig.SH / 2 - 40, MGConfig.SW - 10, MGPaintEngin.defaultFont
					.getHeight() + 2, false);
			// 是 is drawn at the bottom left and 否 right-aligned at the bottom, matching the left
			// and right soft keys that KeyPressed checks.
			g.drawString("是", 0, MGConfig.SH - MGPaintEngin.defaultFont.getHeight(),
					0);
			g.drawString("否", MGConfig.SW - MGPaintEngin.defaultFont.charWidth('否'), MGConfig.SH
					- MGPaintEngin.defaultFont.getHeight(), 0);
			break;
		case LOGIN:

			g.setColor(0);
			g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
			g.setColor(0xffffff);

			g.drawString("正在登录", (MGConfig.SW - g.getFont().stringWidth("正在登录")) / 2,
					MGConfig.SH / 2, 0);
			break;
		case TIPSEND:
			g.setColor(0);
			g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
			g.setColor(0xffffff);
			tipText.Paint(g, 10, MGConfig.SH / 2 - 40, MGConfig.SW - 10, MGPaintEngin.defaultFont
					.getHeight() + 2, false);
			g.drawString("是", 0, MGConfig.SH - MGPaintEngin.defaultFont.getHeight(),
					0);
			g.drawString("否", MGConfig.SW - MGPaintEngin.defaultFont.charWidth('否'), MGConfig.SH
					- MGPaintEngin.defaultFont.getHeight(), 0);
			break;
		case SENDRECORDER:

			g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
			g.setColor(0xffffff);
			g.drawString("正在上传", (MGConfig.SW - g.getFont().stringWidth("正在上传")) / 2,
					MGConfig.SH / 2, 0);
			break;
		case SENDOK:

			g.setColor(0);
			g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
			g.setColor(0xffffff);
			g.drawString("成绩已提交", (MGConfig.SW - g.getFont().stringWidth("成绩已提交")) / 2,
					MGConfig.SH / 2, 0);
			g.drawString("返回", MGConfig.SW - MGPaintEngin.defaultFont.stringWidth("返回"), MGConfig.SH
					- MGPaintEngin.defaultFont.getHeight(), 0);
			break;
		case SENDERROR:
			g.setColor(0);
			g.fillRect(0, 0, MGConfig.SW, MGConfig.SH);
			g.setColor(0xffffff);
			g.drawString("提交失败", (MGConfig.SW - g.getFont().stringWidth("提交失败")) / 2,
					MGConfig.SH / 2, 0);
			g.drawString("返回", MGConfig.SW - MGPaintEngin.defaultFont.stringWidth("返回"), MGConfig.SH
					- MGPaintEngin.defaultFont.getHeight(), 0);
			break;
		}
	}

	public void callRound() {
		isBack = false;
		if (GameCenter.isLogin()) {
			MGCanvas.ps.stopBgMusic_S();
			// This object is passed as the ChallengeBack, so a challenge started there reaches
			// doChallenge, which sets GameStart.state.
			GameCenter.call(MGMidlet.instance, this);
			isBack = true;
		} else {
			// Not logged in: the user is prompted first. After LOGIN, run() handles
			// LOGINAFTERROUND by calling callRound again.
			pendingState = LOGINAFTERROUND;
			changeState(TIPLOGIN);
		}
	}

	public void callMoreGame() {
		isBack = false;
		if (GameCenter.isLogin()) {
			MGCanvas.ps.stopBgMusic_S();
			GameCenter.call_MoreGame(MGMidlet.instance);
			isBack = true;
		} else {
			// Same detour as callRound: after login, run() handles LOGINAFTERMOREMAGE by calling
			// this method again.
			pendingState = LOGINAFTERMOREMAGE;
			changeState(TIPLOGIN);
		}
	}

	// 判断是否联网
	public boolean isAvalible() {

		boolean b = true;

		return b;
	}

	// 判断是否登录
	public boolean checkIsLogin() {
		return GameCenter.isLogin();
	}

	// 登录
	public void login() {
		GameCenter.login();
		// Waits one second after login; an interrupt or any other exception during the sleep is
		// ignored.
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}

	}

	// 解锁成就
	public String[] unlockAchievement(String ach) {

		return GameCenter.unlockAchievement(ach);
	}

	// 清除挑战
	public void clearChanll() {
		GameCenter.clearChallenge();
	}

	// 判断是否挑战
	public boolean checkIsChanll() {
		return GameCenter.isInChallenge();
	}

	// 上传成绩
	public String[] sendRecoder(int num) {
		String[] strs = null;
		// During a challenge the score goes to the challenge upload and the challenge is cleared
		// afterwards. Otherwise it is a normal score upload.
		if (GameCenter.isInChallenge()) {
			strs = GameCenter.uploadChallengerResult(num);
			clearChanll();
		} else
			strs = GameCenter.uploadScore(num);
		return strs;
	}

}
