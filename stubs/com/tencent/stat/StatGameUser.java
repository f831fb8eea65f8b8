// Stand-in for the Tencent stat SDK's game-user record: world name, account and level.
package com.tencent.stat;

public class StatGameUser {
    String worldName;
    String account;
    String level;

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
