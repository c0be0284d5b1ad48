/*
 * Plays background music and sound effects through MIDP media Players loaded from resources under
 * MGConfig.getSoundPath(). Effect players are created and prefetched once in the constructor and
 * then started by index. Background music gets a fresh player on each start, after the old one is
 * stopped and closed. The static isShowSound flag gates all playback.
 */
package MG.Engin.J2ME;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class PlaySound {

    private Player player;
    private Player[] effPlayers; // 播放的音效

    private String bgMusicName; // 播放背景音乐
    private boolean loopBgMusic; // 播放背景音乐->是否循环播放
    public static boolean isShowSound = true; // 是否开启声音

    
    public PlaySound() {
    	
    }
    
    public PlaySound(String[] eff) {
    	effPlayers = new Player[eff.length];
		String[] config;
		for (int i = 0; i < effPlayers.length; i++) {
			// Each name needs exactly one dot so that its extension selects the format. At the
			// first bad name, construction stops and leaves that slot and all later slots null.
			config = MGWorld.split(eff[i], ".");
			if (config.length != 2) {
				System.out.println("初始化音效必须带格式名称");
				return;
			}
			effPlayers[i] = createPlayer(getSoundType(config[1]),MGConfig.getSoundPath() + eff[i]);
		}
	}

    // 自动开始播放背景音乐
	public void autoStartBgMusic() {
		// Replays whatever startBgMusic last recorded, even if it was recorded while sound was
		// off.
		if (isShowSound && bgMusicName != null) {
			stopBgMusic();
			String[] config = MGWorld.split(bgMusicName, ".");
			if (loopBgMusic) {
				playBgMusic(bgMusicName, -1, getSoundType(config[1]));
			} else {
				playBgMusic(bgMusicName, 1, getSoundType(config[1]));
			}
		}
	}

	// 创建播放器
	private Player createPlayer(int type, String url) {
		Player newPlayer = null;
		try {
			switch (type) {
			case 1:
				// The stream is read from the class's resources, and prefetch acquires the data up
				// front so that start() begins quickly. Any failure is printed and null is
				// returned.
				newPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(
						url), "audio/midi");
				break;
			case 2:
				newPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(
						url), "audio/amr");
				break;
			case 3:
				newPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(
						url), "audio/x-wav");
				break;
			default:
				break;
			}
			newPlayer.prefetch();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newPlayer;
	}

    private static int getSoundType(String name) {
        // Unrecognised extensions fall back to 1 (MIDI), so every name maps to one of the three
        // types createPlayer handles.
        if (name.equals("mid") || name.equals("MID") || name.equals("MIDI") || name.equals("midi")) {
            return 1;
        } else if (name.equals("AMR") || name.equals("amr")) {
            return 2;
        } else if (name.equals("wav") || name.equals("WAV")) {
            return 3;
        }

        return 1;
    }


    /**
	 * 1.MID音乐 2.AMR 3.WAV
	 */

    private void playBgMusic(String url, int loop, int type) {
        try {
            player = createPlayer(type, MGConfig.getSoundPath() + url);
            // A loop count of -1 repeats indefinitely. If createPlayer returned null, the
            // resulting exception is caught here and no music plays.
            player.setLoopCount(loop);
            player.start();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    // 开始播放背景音乐
  	public void startBgMusic(String bgMusicName, boolean loop) {
  		// The name and loop flag are stored before the isShowSound check so autoStartBgMusic can
  		// start them later. The name must contain a dot, because config[1] is read.
  		this.bgMusicName = bgMusicName;
  		String[] config = MGWorld.split(this.bgMusicName, ".");
  		loopBgMusic = loop;
  		if (isShowSound) {
  			stopBgMusic();
  			if (loop) {
  				playBgMusic(bgMusicName, -1, getSoundType(config[1]));
  			} else {
  				playBgMusic(bgMusicName, 1, getSoundType(config[1]));
  			}
  		}

  	}

  	// 开始播放音效(playIndex对应音效数组effPlayers中的下标序号)
  	public void startEff(int playIndex) {

  		if (isShowSound) {
  			try {
  				// playIndex must be a valid index into the effect array built by the constructor.
  				// Errors are only printed.
  				effPlayers[playIndex].start();
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  		}
  	}


    // 停止播放背景音乐
	public void stopBgMusic() {
		try {
			if (player != null) {
				player.stop();
				player.close();
				// Clearing the field makes later stop calls do nothing and forces the next start
				// to build a new player.
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 停止播放背景音乐--》S
	 * 
	 */
	public void stopBgMusic_S() {
		try {
			if (player != null) {
				player.stop();
				player.close();
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
