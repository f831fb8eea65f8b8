package com.torvanex.game.object.role;

public interface IRoleDefine {
}
