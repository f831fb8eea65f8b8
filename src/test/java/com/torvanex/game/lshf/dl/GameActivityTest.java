package com.torvanex.game.lshf.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameActivityTest {

	@Test
	public void startOpensTheMainMenuAndKeepsTheDeviceId() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertTrue(Windows.getInstance().getWindowByID(8) instanceof MainMenuWindow);
		String id = activity.getSharedPreferences("base65", Context.MODE_PRIVATE)
				.getString(VariableUtil.strDeviceId, null);
		assertTrue(id, id.startsWith("1"));
		assertEquals(id, VariableUtil.deviceId);
	}
}
