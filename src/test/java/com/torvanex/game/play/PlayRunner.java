package com.torvanex.game.play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The run command's entry: plays the script named by -Dplay.script against the world file named by
 * -Dplay.world, writing shots to -Dplay.out (default target/play). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class PlayRunner {

	@Test
	public void play() throws Exception {
		String world = System.getProperty("play.world");
		Play play = new Play(new File(System.getProperty("play.out", "target/play")), System.out);
		play.start(world == null ? null
				: new String(Files.readAllBytes(new File(world).toPath()), StandardCharsets.UTF_8));
		try {
			for (String line : Files.readAllLines(new File(System.getProperty("play.script")).toPath(),
					StandardCharsets.UTF_8)) {
				play.run(line);
			}
		} finally {
			play.stop();
		}
	}
}
