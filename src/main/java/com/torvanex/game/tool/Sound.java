/*
 * Plays looping background music through one MediaPlayer, from an asset file or a raw resource,
 * and pauses, resumes or sets the system music volume. Each play call releases the previous player
 * first, so at most one track is loaded at a time. Failures are logged instead of thrown.
 */
package com.torvanex.game.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.torvanex.game.lshf.dl.GameActivity;

/**
 * 背景音乐: 同一时间只播放一首, 循环播放. 文件取自 assets 根目录, 缺失时只记日志.
 */
public class Sound {

	/** 音乐设置: 0 开, 1 关 */
	public static int iSetting;

	private static Sound sound;

	private MediaPlayer player;

	public Sound() {
		// The last Sound constructed becomes the instance getInstence returns; before any is
		// built, getInstence returns null.
		sound = this;
	}

	public static Sound getInstence() {
		return sound;
	}

	/** 播放 assets 中的音乐文件, 如 "city.mp3" */
	public void playMusic(String fileName) {
		stopMusic();
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor afd = GameActivity.assets.openFd(fileName);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor may be closed once setDataSource returns.
			afd.close();
			mp.setLooping(true);
			mp.prepare();
			mp.start();
			// Assigned only after start succeeds; on failure the field stays null from stopMusic,
			// and only the local player is released.
			player = mp;
		} catch (Exception e) {
			mp.release();
			DebugLog.DEBUG.println("Sound", "play " + fileName + " failed: " + e);
		}
	}

	/** 播放 raw 资源中的音乐 */
	public void playMusic(int resId) {
		stopMusic();
		try {
			// create returns null if the resource can't be loaded; the exception this causes on
			// the next call is caught, and stopMusic clears the field.
			player = MediaPlayer.create(GameActivity.getInstance(), resId);
			player.setLooping(true);
			player.start();
		} catch (Exception e) {
			stopMusic();
			DebugLog.DEBUG.println("Sound", "play resource " + resId + " failed: " + e);
		}
	}

	/** 停止并释放当前音乐 */
	private void stopMusic() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void pauseMusic() {
		try {
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		} catch (Exception e) {
			DebugLog.DEBUG.println("Sound", "pause failed: " + e);
		}
	}

	public void resumeMusic() {
		try {
			if (player != null && !player.isPlaying()) {
				player.start();
			}
		} catch (Exception e) {
			DebugLog.DEBUG.println("Sound", "resume failed: " + e);
		}
	}

	private AudioManager getAudioManager() {
		return (AudioManager) GameActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
	}

	/** 当前音乐音量 (系统音乐流) */
	public int getCurVolume() {
		return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/** 设置音乐音量 (系统音乐流) */
	public void setCurVolume(int volume) {
		getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
}
