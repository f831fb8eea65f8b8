package com.torvanex.game.ui.istyle;

public class TextImageLabel {
}
