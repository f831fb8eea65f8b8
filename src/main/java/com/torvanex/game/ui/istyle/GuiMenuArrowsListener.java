package com.torvanex.game.ui.istyle;

public interface GuiMenuArrowsListener {
}
